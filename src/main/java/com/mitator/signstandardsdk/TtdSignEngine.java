/*
 * Serves as the SDK's public entry point: each method either writes configuration into Base's
 * static fields or checks its arguments and starts a screen with an Intent. init records the app
 * id, environment, callback listener and the PDF viewer address taken from DnsFactory. The launch
 * methods share one pattern. An empty required argument shows a short toast and returns without
 * starting anything. Otherwise the flow code and parameters go into the Intent, and
 * FLAG_ACTIVITY_NEW_TASK is added when the Context is not an Activity, as Android needs for
 * starting an activity from outside one. Flows based on an order pass the order number through
 * Base, not the Intent.
 */
package com.mitator.signstandardsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitator.signstandardsdk.http.bean.PreviewFileParam;
import com.mitator.signstandardsdk.http.bean.SignFileParam;
import com.mitator.signstandardsdk.http.bean.TtdStyle;
import com.mitator.signstandardsdk.http.dns.DnsFactory;
import com.mitator.signstandardsdk.ui.activity.BlankActivity;
import com.mitator.signstandardsdk.ui.activity.web.OrderFilesPreviewActivity;
import com.mitator.signstandardsdk.ui.activity.web.OrderFilesSignActivity;
import com.mitator.signstandardsdk.ui.listener.CallBackListener;
import com.mitator.signstandardsdk.ui.listener.IImageLoadProvider;
import com.mitator.signstandardsdk.utils.ToastUtil;

/**
 * 代码混淆:
 * -keep class com.mitator.signstandardsdk.TtdSignEngine { *; }
 * -keep interface com.mitator.signstandardsdk.ui.listener.CallBackListener { *; }
 */
public class TtdSignEngine {

    /**
     * 初始化
     *
     * @param appid            合作方唯一标识
     * @param callBackListener
     */
    public static void init(String appid,
                            CallBackListener callBackListener) {
        // Passes isDebug as false, so Base.environment becomes RELEASE.
        init(appid, false, callBackListener);
    }

    /**
     * 初始化
     * <p>
     * 为保证体验SDK正常使用，请使用RELEASE配置
     *
     * @param appid            合作方唯一标识
     * @param isDebug          true:DEBUG,false:RELEASE
     * @param callBackListener
     */
    public static void init(String appid, boolean isDebug,
                            CallBackListener callBackListener) {
        Base.APPID = appid;
        Base.environment = isDebug ? Base.DEBUG : Base.RELEASE;
        Base.callBackListener = callBackListener;
        // Reads the PDF viewer address once here and keeps it in Base.pdfBrowseUrl.
        Base.pdfBrowseUrl = DnsFactory.getInstance().getDns().getPdfViewerUrl();
    }

    public static void setImageLoadProvider(IImageLoadProvider imageLoadProvider) {
        Base.imageLoadProvider = imageLoadProvider;
    }

    /**
     * 签署文件-修正协议补充协议
     *
     * @param context
     * @param fileId  文件ID
     * @param mobile  手机号
     * @param idCard  证件号码
     * @param name    姓名
     */
    public static void signFileForFinancial(Context context,
                                            String fileId,
                                            String mobile,
                                            String idCard,
                                            String name) {
        // All four values must be non-empty; if one is missing, a toast is the only result and no
        // screen starts.
        if (TextUtils.isEmpty(fileId)
                || TextUtils.isEmpty(mobile)
                || TextUtils.isEmpty(idCard)
                || TextUtils.isEmpty(name)) {
            ToastUtil.showShort(context, "参数不正确");
            return;
        }
        SignFileParam param = new SignFileParam();
        // 2、修正协议/补充协议
        param.setFileId(fileId);
        // Sign type "2" stands for the correction or supplement agreement signer;
        // signFileForInvestor uses "1" for an investor.
        param.setSignType("2");
        param.setMobile(mobile);
        param.setIdCard(idCard);
        param.setName(name);
        Intent intent = new Intent(context, BlankActivity.class);

        intent.putExtra(BizsConstant.KEY_SIGN_TYPE, BizsConstant.SIGN_FILE);
        intent.putExtra(BizsConstant.KEY_SIGN_PARAM, param);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 签署文件
     *
     * @param context        Context
     * @param fileId         文件Id
     * @param userNo         UserNo
     */
    public static void signFileForInvestor(Context context,
                                           String fileId,
                                           String userNo) {
        if (TextUtils.isEmpty(fileId)
                || TextUtils.isEmpty(userNo)) {
            ToastUtil.showShort(context, "参数不正确");
            return;
        }
        SignFileParam param = new SignFileParam();
        // 1、投资人
        param.setFileId(fileId);
        param.setSignType("1");
        param.setUserNo(userNo);
        Intent intent = new Intent(context, BlankActivity.class);
        intent.putExtra(BizsConstant.KEY_SIGN_TYPE, BizsConstant.SIGN_FILE);
        intent.putExtra(BizsConstant.KEY_SIGN_PARAM, param);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 设置界面样式
     *
     * @param style
     */
    public static void setStyle(TtdStyle style) {
        Base.style = style;
    }

    /**
     * 控制签署panel的一些参数用的。
     * 提供两种方式：自动签署，和手写签署
     * 默认为手写签署
     *
     * @param model PanelSignModel.AUTO or PanelSignModel.HAND
     */
    public static void setPanelSignModel(PanelSignModel model) {
        Base.setPanelSignModel(model);
    }

    /**
     * 设置文本之中的按钮左右间距
     *
     * @param configuration
     */
    public static void setPanelOnfiguration(int configuration) {
        Base.setOnfiguration(configuration);
    }

    /**
     * 是否只预览
     *
     * @param previewOnly
     */
    public static void setPreviewOnly(boolean previewOnly) {
        Base.setPreviewOnly(previewOnly);
    }

    /**
     * 设置要签署的订单号和订单状态，状态10001按10022处理
     *
     * @param orderdNo
     */
    public static void setSignDatas(String orderdNo, int userOrderStatus) {
        Base.orderNo = orderdNo;
        Base.userOrderStatus = userOrderStatus;
        // 10001 is the only remapped status; any other code, such as 10003, is stored unchanged.
        if (Base.userOrderStatus == 10001) {
            Base.userOrderStatus = TTDFileSignStatus.TTDFileSignStatusRisk;
        }
    }

    /**
     * 针对首笔投资风险揭示的签署方式，该文件需多次签署,
     * 提供通过滚动到底部进行提示的方法
     *
     * @param needRead2End
     */
    public static void setSignWithReadToEnd(boolean needRead2End) {
        Base.setNeedRead2End(needRead2End);
    }

    /**
     * 设置合同最短浏览时间
     *
     * @param minTime
     */
    public static void setMinContractBrowsingTime(int minTime) {
        Base.setMinTime(minTime);
    }

    /**
     * 设置签字警告语的方法
     *
     * @param signWarningText
     * @return 始终返回true
     */
    public static boolean setSignWarningText(String signWarningText) {
        Base.setSignText(signWarningText);
        return true;
    }

    /**
     * 设置风险揭示书的按钮文案
     * 默认: 进入投资者声明确认
     *
     * @param RiskSureTxt
     */
    public static void setRiskSureTxt(String RiskSureTxt) {
        Base.setRiskSureTxt(RiskSureTxt);
    }

    /**
     * 是否限制批量签署必须读完所有的文件
     *
     * @param signBatchWithNeedReadAllFiles
     */

    public static void setSignBatchWithNeedReadAllFiles(boolean signBatchWithNeedReadAllFiles) {
        Base.setSignBatchWithNeedReadAllFiles(signBatchWithNeedReadAllFiles);
    }

    /**
     * 预览
     *
     * @param context
     * @param bucketName
     * @param objectKey
     * @param title      预览标题
     * @param content    确认按钮文案
     */
    public static void previewFile(Context context, String bucketName, String objectKey, @Nullable String title, @Nullable String content) {
        if (TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(objectKey)) {
            ToastUtil.showShort(context, "参数不正确");
            return;
        }
        PreviewFileParam param = new PreviewFileParam();
        param.setBucketName(bucketName);
        param.setObjectKey(objectKey);
        // Title and button text are optional, and an empty value leaves the PreviewFileParam
        // default in place.
        if (!TextUtils.isEmpty(title)) {
            param.setPreviewTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            param.setConfirmButtonTitle(content);
        }

        Intent intent = new Intent(context, BlankActivity.class);
        intent.putExtra(BizsConstant.KEY_SIGN_TYPE, BizsConstant.TYPE_PREVIEW);
        intent.putExtra(BizsConstant.KEY_PREVIEW_PARAM, param);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param userNo  投资人编号
     * @param orderNo 订单号
     * @param fileIds 需要预览的文件id
     */
    public static void previewBatchFiles(Context context, @Nullable String userNo, @Nullable String orderNo, @Nullable String... fileIds) {
        // Passes no top ids, so the joined list holds only fileIds.
        previewBatchFiles(context, userNo, null, orderNo, fileIds);
    }

    /**
     * @param context
     * @param userNo     投资人编号
     * @param topFileIds 置顶的文件id
     * @param orderNo    订单号
     * @param fileIds    需要预览的文件id
     */
    public static void previewBatchFiles(Context context, @Nullable String userNo, @Nullable String[] topFileIds, @Nullable String orderNo, @Nullable String... fileIds) {
        // Joins the top ids first and then the other ids into one comma-separated list. Example:
        // top {"a"} and ids {"b","c"} give "a,b,c" after the trailing comma is dropped. A null
        // entry is appended as the text null.
        StringBuilder sb = new StringBuilder();
        if (topFileIds != null && topFileIds.length > 0) {
            for (int i = 0; i < topFileIds.length; i++) {
                sb.append(topFileIds[i]);
                sb.append(",");
            }
        }
        if (fileIds != null && fileIds.length > 0) {
            for (int i = 0; i < fileIds.length; i++) {
                sb.append(fileIds[i]);
                sb.append(",");
            }
        }
        // Removes the last character only when something was appended, so an empty list stays
        // empty instead of calling deleteCharAt(-1).
        if (!TextUtils.isEmpty(sb)) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // Either an order number or at least one id is enough to continue.
        if (TextUtils.isEmpty(orderNo) && sb.length() == 0) {
            ToastUtil.showShort(context, "orderNo和fileIds不能同时为空");
            return;
        }
        // Base.orderNo is overwritten even with null or empty, so passing only file ids clears an
        // order left by an earlier call.
        Base.orderNo = orderNo;
        Intent intent = new Intent(context, OrderFilesPreviewActivity.class);
        // Sends the joined string and both original arrays, so the screen gets the full ordered
        // list as well as the top and remaining groups; either array may be null.
        intent.putExtra(BizsConstant.PARAM_FILE_ID, sb.toString());
        intent.putExtra(BizsConstant.PARAM_TOP_FILE_ID, topFileIds);
        intent.putExtra(BizsConstant.PARAM_BOTTOM_FILE_ID, fileIds);
        if (!TextUtils.isEmpty(userNo)) {
            intent.putExtra(BizsConstant.PARAM_USERNO, userNo);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 签署订单号
     *
     * @param context
     * @param orderNo 订单号
     */
    public static void signOrder(Context context, String orderNo, int userOrderStatus) {
        // Goes through setSignDatas, so status 10001 is remapped here as well before BlankActivity
        // starts with SIGN_CONTRACT.
        if (TextUtils.isEmpty(orderNo)) {
            ToastUtil.showShort(context, "参数不正确");
            return;
        }
        setSignDatas(orderNo, userOrderStatus);
        Intent intent = new Intent(context, BlankActivity.class);
        intent.putExtra(BizsConstant.KEY_SIGN_TYPE, BizsConstant.SIGN_CONTRACT);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 签署订单号
     *
     * @param context
     * @param orderNo 订单号
     */
    public static void signOrderWithFinancial(Context context, String orderNo, String financialName, String financialIdCardNo) {
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(financialName) || TextUtils.isEmpty(financialIdCardNo)) {
            ToastUtil.showShort(context, "参数不正确");
            return;
        }
        // The status is fixed to TTDFileSignStatusRiskOfManager whatever was set before. The
        // financial name and ID number are kept in Base, not in the Intent.
        setSignDatas(orderNo, TTDFileSignStatus.TTDFileSignStatusRiskOfManager);
        Base.financialName = financialName;
        Base.financialIdCardNo = financialIdCardNo;
        Intent intent = new Intent(context, BlankActivity.class);
        intent.putExtra(BizsConstant.KEY_SIGN_TYPE, BizsConstant.SIGN_CONTRACT);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    //预览订单下的合同
    public static void previewOrderFiles(Context context, String orderNo, int userOrderStatus) {
        if (TextUtils.isEmpty(orderNo)) {
            ToastUtil.showShort(context, "参数不正确");
            return;
        }
        // Same path as signOrder, but the flow code is PREVIEW_ALL.
        setSignDatas(orderNo, userOrderStatus);
        Intent intent = new Intent(context, BlankActivity.class);
        intent.putExtra(BizsConstant.KEY_SIGN_TYPE, BizsConstant.PREVIEW_ALL);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param userNo  UserNo
     * @param fileIds 多个文件一次性签署的ID列表
     */
    public static void signBatchForInvestor(Context context, @NonNull String userNo, @Nullable String orderNo, @Nullable String... fileIds) {
        // Passes no top ids, so only fileIds are joined.
        signBatchForInvestor(context, userNo, null, orderNo, fileIds);
    }

    /**
     * @param context
     * @param userNo     UserNo
     * @param topFileIds 置顶的文件id
     * @param orderNo    订单号
     * @param bottomFileIds    多个文件一次性签署的ID列表
     */
    public static void signBatchForInvestor(Context context, @NonNull String userNo, @Nullable String[] topFileIds, @Nullable String orderNo, @Nullable String... bottomFileIds) {
        // Unlike previewBatchFiles, this flow needs a user number and always puts it into the
        // Intent.
        if (TextUtils.isEmpty(userNo)) {
            ToastUtil.showShort(context, "userNo不能为空");
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (topFileIds != null && topFileIds.length > 0) {
            for (int i = 0; i < topFileIds.length; i++) {
                sb.append(topFileIds[i]);
                sb.append(",");
            }
        }
        if (bottomFileIds != null && bottomFileIds.length > 0) {
            for (int i = 0; i < bottomFileIds.length; i++) {
                sb.append(bottomFileIds[i]);
                sb.append(",");
            }
        }
        if (!TextUtils.isEmpty(sb)) {
            sb.deleteCharAt(sb.length() - 1);
        }
        if (TextUtils.isEmpty(orderNo) && sb.length() == 0) {
            ToastUtil.showShort(context, "orderNo和fileIds不能同时为空");
            return;
        }
        // As in previewBatchFiles, a null order number clears Base.orderNo.
        Base.orderNo = orderNo;
        Intent intent = new Intent(context, OrderFilesSignActivity.class);
        intent.putExtra(BizsConstant.PARAM_FILE_ID, sb.toString());
        intent.putExtra(BizsConstant.PARAM_TOP_FILE_ID, topFileIds);
        intent.putExtra(BizsConstant.PARAM_BOTTOM_FILE_ID, bottomFileIds);
        intent.putExtra(BizsConstant.PARAM_USERNO, userNo);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 清空signPassword密码验证缓存
     */
    public static void clearTTDSignPasswordInCache() {
        // Empties the records of all users, so the next isVerifyPwd call for any user starts again
        // from the signPasswordVerifyMode rule.
        Base.clearVerifyPwd();
    }

    public static void signVisitFile(Context context, String visitCode, String userNo) {
        if (TextUtils.isEmpty(visitCode) || TextUtils.isEmpty(userNo)) {
            ToastUtil.showShort(context, "参数不正确");
            return;
        }
        Intent intent = new Intent(context, BlankActivity.class);
        // Clears Base.orderNo and sets the status to 0, so no order from an earlier call stays in
        // Base; the visit code and user number go in the Intent.
        TtdSignEngine.setSignDatas(null, 0);
        intent.putExtra(BizsConstant.PARAM_VISIT_CODE, visitCode);
        intent.putExtra(BizsConstant.PARAM_USERNO, userNo);
        intent.putExtra(BizsConstant.KEY_SIGN_TYPE, BizsConstant.SOLE_VISIT);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 设置签字密码验证方式,默认0
     * */
    public static void setSignPasswordVerifyMode(int type){
        // With 0, Base decides from its per-user record; with any other value, isVerifyPwd returns
        // true.
        Base.setSignPasswordVerifyModel(type);
    }

}
