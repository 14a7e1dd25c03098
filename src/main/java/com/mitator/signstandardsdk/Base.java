/*
 * Holds the SDK's shared state as static fields: the app id, environment, callback and
 * image-loading hooks that TtdSignEngine sets, the current order and signer, display options, and
 * a per-user record of whether the signing password must be checked. setOrderInfo spreads one
 * OrderInfo into the signer number, institution flag, password record and signature images.
 * Because the password record is keyed by the current userNo, setOrderInfo or setUserNo has to run
 * before isVerifyPwd can answer for that signer. getContext works only after initialize has stored
 * a Context. getRequestInfo builds a JSON description of the device once and then reuses it.
 */
package com.mitator.signstandardsdk;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.mitator.frame4sdk.TtdAesUtils;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.RequestInfoEntity;
import com.mitator.signstandardsdk.http.bean.TtdStyle;
import com.mitator.signstandardsdk.ui.listener.CallBackListener;
import com.mitator.signstandardsdk.ui.listener.IImageLoadProvider;
import com.mitator.signstandardsdk.utils.DeviceUtils;

import java.util.HashMap;

public class Base {
    public static String APPID;

    //    AES加密需要
    public final static String KEY = TtdAesUtils.getKey();
    public final static String IV = TtdAesUtils.getIv();
    /**
     * Starts as an empty map, so getToken returns null only if setToken was given null.
     */
    private static HashMap<String, String> mToken = new HashMap<>();
    /**
     * 签署的静态引用
     */
    private static String userNo;
    private static OrderInfo orderInfo;

    /**
     * TtdSignEngine.init assigns only these two values, and RELEASE stays the value until init
     * runs.
     */
    public final static int DEBUG = 999;
    public final static int RELEASE = 997;
    public static int environment = RELEASE;

    public static CallBackListener callBackListener;
    public static IImageLoadProvider imageLoadProvider;

    /**
     * 要签署的订单号
     */
    public static String orderNo;
    /**
     * TtdSignEngine中设置进来的一些属性
     */
    public static int userOrderStatus;
    public static String pdfBrowseUrl;
    private static boolean previewOnly = false;
    private static int minTime = -1;
    private static boolean needRead2End = true;
    private static String signText;
    private static boolean signBatchWithNeedReadAllFiles = false;
    private static int onfiguration;
    private static String RiskSureTxt = "进入投资者声明确认";
    private static PanelSignModel panelSignModel = PanelSignModel.HAND;
    /**
     * 用户类型 true为机构 false为普通用户
     */
    private static boolean isOrg = false;
    /**
     * 按用户编号记录是否需要验证签字密码，false可以签署，true需先验证
     */
    private static HashMap<String, Boolean> map = new HashMap<>();
    /**
     * 用户签名图片
     */
    private static String signatureImage;
    /**
     * 爬虫签名图片
     */
    private static String crawlSignatureImage;
    /**
     * 为0时按map中的记录判断是否需要验证密码，其他值时始终需要验证
     */
    private static int signPasswordVerifyModel = 0;
    public static String financialName;
    public static String financialIdCardNo;
    private static String requestInfo="";

    /**
     * Reads mContext under the class lock and throws NullPointerException until initialize has
     * stored a Context.
     */
    public static Context getContext() {
        synchronized (Base.class) {
            if (mContext == null) {
                throw new NullPointerException(
                        "Call BaseUtil.initialize(context) within your Application onCreate() method.");
            }
            return mContext;
        }
    }

    private static Context mContext;

    /**
     * Stores the Context as given, and getContext returns this same object until initialize is
     * called again.
     */
    public static void initialize(@NonNull Context context) {
        mContext = context;
    }

    public static HashMap<String, String> getToken() {
        return mToken;
    }

    public static void setToken(HashMap<String, String> token) {
        Base.mToken = token;
    }

    public static boolean isPreviewOnly() {
        return previewOnly;
    }

    public static int getMinTime() {
        return minTime;
    }

    public static boolean isNeedRead2End() {
        return needRead2End;
    }

    public static String getSignText() {
        return signText;
    }

    public static void setPreviewOnly(boolean previewOnly) {
        Base.previewOnly = previewOnly;
    }

    public static void setMinTime(int minTime) {
        Base.minTime = minTime;
    }

    public static void setNeedRead2End(boolean needRead2End) {
        Base.needRead2End = needRead2End;
    }

    public static void setSignText(String signText) {
        Base.signText = signText;
    }

    public static boolean isSignBatchWithNeedReadAllFiles() {
        return signBatchWithNeedReadAllFiles;
    }

    public static void setSignBatchWithNeedReadAllFiles(boolean signBatchWithNeedReadAllFiles) {
        Base.signBatchWithNeedReadAllFiles = signBatchWithNeedReadAllFiles;
    }

    /**
     * Creates a default TtdStyle only when no style is set, so a style passed earlier through
     * TtdSignEngine.setStyle is kept.
     */
    public static void initStyle() {
        if (style != null) {
            return;
        }
        style = new TtdStyle();
    }

    public static TtdStyle style;

    public static int getOnfiguration() {
        return onfiguration;
    }

    public static void setOnfiguration(int onfiguration) {
        Base.onfiguration = onfiguration;
    }

    public static String getUserNo() {
        return userNo;
    }

    public static void setUserNo(String userNo) {
        Base.userNo = userNo;
    }


    public static String getRiskSureTxt() {
        return RiskSureTxt;
    }

    public static void setRiskSureTxt(String riskSureTxt) {
        RiskSureTxt = riskSureTxt;
    }

    public static PanelSignModel getPanelSignModel() {
        return panelSignModel;
    }

    public static void setPanelSignModel(PanelSignModel panelSignModel) {
        Base.panelSignModel = panelSignModel;
    }

    public static void setIsOrg(boolean isOrg) {
        Base.isOrg = isOrg;
    }

    public static boolean isIsOrg() {
        return isOrg;
    }

    /**
     * Answers whether the current userNo must pass password verification before signing. If the
     * user has a record and the model is 0, the stored flag decides. If the user has a record and
     * the model is anything else, the answer is true. If the user has no record, false is stored
     * first and the result is true only for a nonzero model. Example: in model 0, existPwd(true)
     * for a new user stores true, so this returns true until verifyPwdSuccess stores false.
     */
    public static boolean isVerifyPwd() {
        if (map.containsKey(userNo)) {
            if (signPasswordVerifyModel == 0) {
                return map.get(userNo);
            } else {
                return true;
            }
        } else {
            map.put(userNo, false);
            return signPasswordVerifyModel != 0;
        }
    }

    /**
     * A user without a password is always recorded as not needing a check. A user with a password
     * is marked as needing one only when no record exists yet. So a false stored by
     * verifyPwdSuccess survives a later setOrderInfo for the same user.
     */
    public static void existPwd(boolean isExist) {
        if (!isExist) {
            map.put(userNo, false);
        } else if (!map.containsKey(userNo)) {
            map.put(userNo, true);
        }
    }

    /**
     * After this, isVerifyPwd returns false for this user in model 0 until clearVerifyPwd empties
     * the map.
     */
    public static void verifyPwdSuccess() {
        map.put(userNo, false);
    }

    public static void clearVerifyPwd() {
        map.clear();
    }

    public static void setSignPasswordVerifyModel(int model) {
        signPasswordVerifyModel = model;
    }

    public static OrderInfo getOrderInfo() {
        return orderInfo;
    }

    /**
     * A null order is ignored and all previous values stay. setUserNo runs before existPwd because
     * existPwd keys its record by userNo. Investor type 2 marks an institution, and an empty or
     * null sign password counts as having no password.
     */
    public static void setOrderInfo(OrderInfo orderInfo) {
        if (orderInfo != null) {
            Base.orderInfo = orderInfo;
            setUserNo(orderInfo.getUserNo());
            setIsOrg((orderInfo.getInvesterType() == 2));
            Base.existPwd(!TextUtils.isEmpty(orderInfo.getSignPassword()));
            Base.setSignatureImage(orderInfo.getSignatureImage());
            Base.setCrawlSignatureImage(orderInfo.getCrawlSignatureImage());
        }
    }

    public static String getSignatureImage() {
        return signatureImage;
    }

    public static void setSignatureImage(String signatureImage) {
        Base.signatureImage = signatureImage;
    }

    public static String getCrawlSignatureImage() {
        return crawlSignatureImage;
    }

    public static void setCrawlSignatureImage(String crawlSignatureImage) {
        Base.crawlSignatureImage = crawlSignatureImage;
    }

    /**
     * Caches the JSON in requestInfo, so the device model, OS, WebKit info and SDK version are
     * gathered only on the first call that succeeds. If building the JSON throws, the error is
     * printed and the current value is returned, which starts as the empty string, and the next
     * call tries again.
     */
    public static String getRequestInfo() {
        try {
            if (TextUtils.isEmpty(requestInfo)) {
                RequestInfoEntity requestInfoEntity = new RequestInfoEntity();
                requestInfoEntity.setDeviceType(DeviceUtils.getModel());
                requestInfoEntity.setOs(DeviceUtils.getOsString());
                requestInfoEntity.setWebkitInfo(DeviceUtils.getWebKitInfo());
                requestInfoEntity.setVersion(com.mitator.signstandardsdk.BuildConfig.SDK_VERSION);
                requestInfo = JSON.toJSONString(requestInfoEntity);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return requestInfo;
    }
}
