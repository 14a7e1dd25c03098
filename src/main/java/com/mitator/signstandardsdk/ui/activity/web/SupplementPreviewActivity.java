/*
 * Walks the shared order's supplement list with one activity instance per entry, using the
 * "sign_times" extra as the index. Notices (type 3) are counted without being shown. Entries with
 * file state 1 are shown for signing through a panel that posts back on "supplement_sign". Any
 * other entry is skipped. Each instance finishes itself and starts the next one, passing along the
 * index, the effective count and the status. After the last entry, the collected results are
 * filtered with the effective count, reported with code 11001, and a FinishAcitivtyEvent closes
 * the chain.
 */
package com.mitator.signstandardsdk.ui.activity.web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.event.FinishAcitivtyEvent;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.OssRemoteFile;
import com.mitator.signstandardsdk.http.bean.ResultInfo;
import com.mitator.signstandardsdk.http.bean.Supplement;
import com.mitator.signstandardsdk.ui.activity.ContractWebviewPanelActivity;
import com.mitator.signstandardsdk.ui.contract.SupplementPreviewContract;
import com.mitator.signstandardsdk.ui.presenter.SupplementPreviewPersenter;
import com.mitator.signstandardsdk.utils.ActivityUtil;
import com.mitator.signstandardsdk.utils.LogUtil;
import com.mitator.signstandardsdk.utils.StringUtils;
import com.mitator.signstandardsdk.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SupplementPreviewActivity extends BaseContractPreviewActivity<SupplementPreviewContract.IView, SupplementPreviewContract.IPresenter> implements SupplementPreviewContract.IView {


    /**
     * These codes are compared with the supplement's fileType string after it is parsed to an int.
     */
    public static int SUPPLEMENT_TYPE_SUPPLEMENT = 1;//1:补充协议
    public static int SUPPLEMENT_TYPE_OPINION = 2;//2:征询意见函
    public static int SUPPLEMENT_TYPE_NOTICE = 3;// 3：通知书


    private int mSupplementType;
    /**
     * Set only as a side effect of setToolbarTitle; it stays null for notices and is used as the
     * back-dialog text.
     */
    private String mConfirmTxt;
    private boolean mNoSignBtnEnable = false;
    /**
     * Index into the order's supplement list; the first instance defaults to 0.
     */
    private int currentTimes = 0;
    /**
     * Number of supplements passed through signContractSuccess, carried from one instance to the
     * next.
     */
    private int mEffectiveTimes = 0;
    private int orderStatus;
    /**
     * Set in getIntentExtras and checked in initView, so the two must run in that order.
     */
    private boolean mOrderDataError = false;

    @Override
    protected boolean rxBusRegist() {
        return true;
    }


    @Override
    protected String setToolbarTitle() {
        if (mSupplementType == SUPPLEMENT_TYPE_SUPPLEMENT) {
            mConfirmTxt = "补充协议";
            return mConfirmTxt;
        } else if (mSupplementType == SUPPLEMENT_TYPE_OPINION) {
            mConfirmTxt = "征求意见函";
            return mConfirmTxt;
        } else {
            return null;
        }
    }

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
        currentTimes = getIntent().getIntExtra("sign_times", 0);
        mEffectiveTimes = getIntent().getIntExtra("effective_times", 0);
        // -1 when the extra is absent; continueOpt treats -1 at the end of the list as a data
        // error.
        orderStatus = getIntent().getIntExtra("order_status", -1);
        LogUtil.loge("ttd", "getIntentExtras  currentTimes:" + currentTimes + "    orderStatus:" + orderStatus);
        // Only the entry at currentTimes is checked for a non-null file type.
        if (Base.getOrderInfo() != null && Base.getOrderInfo().getSupplements() != null && Base.getOrderInfo().getSupplements().size() != 0 && Base.getOrderInfo().getSupplements().get(currentTimes).getFileType() != null) {
            mSupplementType = StringUtils.stringToInt(this, Base.getOrderInfo().getSupplements().get(currentTimes).getFileType());
        } else {
            mOrderDataError = true;
            Base.callBackListener.onError(2,"订单数据异常");
            RxBus.get().post(new FinishAcitivtyEvent());
        }
    }

    @Override
    public void initView() {

        super.initView();
        // Stops here because every later step dereferences the order's supplements.
        if (mOrderDataError) {
            finish();
            return;
        }
        if (mSupplementType == SUPPLEMENT_TYPE_NOTICE) {
            //通知书 无需浏览 无需签署
            List<ResultInfo> datas = new ArrayList<>();
            // Notices are neither shown nor signed. They go straight through signContractSuccess,
            // so they still add to mEffectiveTimes.
            ResultInfo info = ResultInfo.strJsonToBan(Base.getOrderInfo().getSupplements().get(currentTimes).getMaterialValue());
            info.setUrl(Base.getOrderInfo().getSupplements().get(currentTimes).getFileUrl());
            info.setVersion(Base.getOrderInfo().getSupplements().get(currentTimes).getVersion());
            datas.add(info);
            signContractSuccess(orderStatus, datas);

        } else {

            // Entries with file state 1 are shown. Skipped entries call continueOpt directly, so
            // they do not raise the effective count.
            if (Base.getOrderInfo().getSupplements().get(currentTimes).getFileState() == 1) {
                //展示文件供浏览签署
                initWebview(JSON.parseObject(Base.getOrderInfo().getSupplements().get(currentTimes).getMaterialValue(), OssRemoteFile.class));
                setMybackListener("补充协议文件");
            } else {
                //跳过当前文件，继续处理
                continueOpt(orderStatus, new ArrayList<>());
            }

        }


    }


    private void toPanelActivity() {
        Bundle bundle = new Bundle();

        // A title and content are set only for supplements and opinion letters; notices never
        // reach this point.
        if (mSupplementType == SUPPLEMENT_TYPE_SUPPLEMENT) {
            //协议
            bundle.putString("title", "补充协议签署");
            bundle.putString("content", getString(R.string.contract_webview_panel_dialog_content, "补充协议"));
        } else {
            if (StringUtils.stringToInt(this, Base.getOrderInfo().getSupplements().get(currentTimes).getFileType()) == SUPPLEMENT_TYPE_OPINION) {
                //意见函
                bundle.putString("title", "征询意见函签署");
                bundle.putString("content", getString(R.string.contract_webview_panel_dialog_content, "征询意见函"));
            }

        }
        bundle.putString("rxbug_tag", "supplement_sign");

        // Organisation orders use ContractAgencySealActivity, others use the webview panel; both
        // are given the same bundle.
        ActivityUtil.next(this, Base.isIsOrg()?ContractAgencySealActivity.class:ContractWebviewPanelActivity.class, bundle, false);
    }


    /**
     * Decodes the indicator_img mipmap, encodes it as PNG (the quality value is ignored for PNG),
     * and returns Base64 with flag 0, the DEFAULT option.
     */
    private String getBitmapStrBase64() {

        //将Bitmap转换成字符串
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.indicator_img, null);
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        byte[] bytes = bStream.toByteArray();

        return Base64.encodeToString(bytes, 0);

    }


    @Subscribe(tags = @Tag(value = "supplement_sign"))
    public void signResult(OrderInfo orderInfo) {

        // A null order gives status -1. Every supplement is then collected, whatever its state.
        int result = orderInfo != null ? orderInfo.getState() : -1;
        List<ResultInfo> datas = new ArrayList<>();

        if (orderInfo != null && orderInfo.getSupplements().size() > 0) {
            for (int i = 0; i < orderInfo.getSupplements().size(); i++) {

                ResultInfo info = ResultInfo.strJsonToBan(orderInfo.getSupplements().get(i).getMaterialValue());
                info.setUrl(orderInfo.getSupplements().get(i).getFileUrl());
                info.setVersion(orderInfo.getSupplements().get(i).getVersion());
                datas.add(info);

            }
        }
        signContractSuccess(result, datas);
    }

    public void continueOpt(int status, List<ResultInfo> datas) {

        // Any status other than 11001 moves the index to the last entry, so no further instance is
        // started.
        if (status != 11001) {
            //指向最后一份，不再继续下一份
            currentTimes = Base.getOrderInfo().getSupplements().size() - 1;
        }

        // For example, with 3 supplements: currentTimes 0 and status 11001 gives 3 > 1, so the
        // next instance opens; at currentTimes 2, 3 > 3 is false and the result is reported.
        if (Base.getOrderInfo().getSupplements().size() > currentTimes + 1) {
            Bundle bundle = new Bundle();
            // Pre-increment so that the field and the extra both hold the next index.
            int nextTimes = ++currentTimes;

            bundle.putInt("sign_times", nextTimes);
            bundle.putInt("effective_times", mEffectiveTimes);
            bundle.putInt("order_status", status);
            ActivityUtil.next(this, SupplementPreviewActivity.class, bundle);

        } else {

            if (status == -1) {
                ToastUtil.showShort(this, "数据出错,请重试");
                // Returns before finish(), so this instance stays open after the toast.
                return;
            }
            //返回有效的数据
            List<ResultInfo> effectDatas = ResultInfo.effectiveResultInfoList(datas, mEffectiveTimes);
            Base.callBackListener.signSuccess(11001, status, effectDatas);
            RxBus.get().post(new FinishAcitivtyEvent());

        }

        // Closes this instance after the next one starts, so only one preview stays on the back
        // stack.
        finish();

    }

    @Subscribe
    public void finishActivity(FinishAcitivtyEvent event) {
        finish();
    }


    @Override
    public void backClick() {
        // Uses the title text chosen in setToolbarTitle; it is null for notices.
        showBackDialog(mConfirmTxt);
    }

    @Override
    public void onBackPressed() {
        showBackDialog(mConfirmTxt);
    }

    @Override
    public void onClickBottomBtnEvent() {

        toPanelActivity();
    }

    @Override
    public String setBtnTxt() {
        return "签署";
    }

    @Override
    public SupplementPreviewContract.IPresenter initPresenter() {
        return new SupplementPreviewPersenter();
    }


    @Override
    public void signContractSuccess(int status, List<ResultInfo> datas) {
        //单个补充协议签署成功 继续下一步
        mEffectiveTimes++;
        continueOpt(status, datas);

    }

}
