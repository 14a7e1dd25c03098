/*
 * Shows one document in the shared web-preview screen, using a URL, button text, title, page type
 * and RiskReveal taken from the launching intent. Type 0 is a plain preview: the bottom button
 * reports previewEnd to the host callback and closes the screen. Type 1 is a risk disclosure: the
 * tips area is shown and the button opens RiskRevealSignActivity with the RiskReveal. An empty URL
 * reports error code 2 and broadcasts FinishAcitivtyEvent on RxBus. This activity is registered on
 * RxBus, so that event also closes it.
 */
package com.mitator.signstandardsdk.ui.activity.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.event.FinishAcitivtyEvent;
import com.mitator.signstandardsdk.http.bean.OssRemoteFile;
import com.mitator.signstandardsdk.http.bean.RiskReveal;
import com.mitator.signstandardsdk.ui.activity.RiskRevealSignActivity;
import com.mitator.signstandardsdk.ui.contract.PreviewContract;
import com.mitator.signstandardsdk.ui.presenter.PreviewPersenter;
import com.mitator.signstandardsdk.utils.ActivityUtil;

public class PreviewActivity
        extends BaseContractPreviewActivity<PreviewContract.IView, PreviewContract.IPresenter>
        implements PreviewContract.IView {
    /**
     * Both come from the extras; mUrl must be non-empty or initView aborts the screen, and
     * mTitleStr may be empty.
     */
    private String mUrl,mTitleStr;
    private String mBtnTxt;
    /***
     * 页面类型：0--预览，1--风险揭示书
     */
    private int type;
    /**
     * Forwarded to the sign screen only when type is 1; for type 0 it is read but never used.
     */
    private RiskReveal data;

    @Override
    public void backClick() {
        finish();
    }

    /**
     * Runs for any FinishAcitivtyEvent on the bus, including the one initView posts when the URL
     * is missing; rxBusRegist returning true enables this subscription.
     */
    @Subscribe
    public void finishActivity(FinishAcitivtyEvent event) {
        finish();
    }

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
        Bundle bundle = getIntent().getExtras();
        // Strings are read with getSerializable and cast, so a missing key gives null rather than
        // an error.
        mUrl = (String) bundle.getSerializable("url");
        mBtnTxt = (String) bundle.getSerializable("btnTxt");
        mTitleStr=(String) bundle.getSerializable("title");
        // A missing "type" extra falls back to 0, the plain preview.
        type = getIntent().getIntExtra("type", 0);
        data = getIntent().getParcelableExtra("data");
    }

    @Override
    public void initView() {
        super.initView();
        // The bottom button is hidden when no button text was passed.
        setButtonIsVisible(!TextUtils.isEmpty(mBtnTxt));
        // Tips are shown for every type except 0.
        layoutTips.setVisibility(type==0?View.GONE:View.VISIBLE);

        if (!TextUtils.isEmpty(mUrl)) {
            OssRemoteFile ossRemoteFile=new OssRemoteFile();
            ossRemoteFile.setUrl(mUrl);
            initWebview(ossRemoteFile);
        } else {
            // The error goes to the host callback first, then the broadcast finish closes this and
            // any other subscribed screens.
            Base.callBackListener.onError(2, "订单数据异常");
            RxBus.get().post(new FinishAcitivtyEvent());
        }

    }

    @Override
    public void setFootTips() {

    }





    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClickBottomBtnEvent() {
        // Only 0 and 1 do anything; any other type leaves the button inert.
        switch (type) {
            case 0://预览
                Base.callBackListener.previewEnd();
                finish();
                break;
            case 1://风险揭示书
                Bundle bundle = new Bundle();
                bundle.putParcelable("risk_reveal", data);
                bundle.putInt("type", 1);
                ActivityUtil.next(this, RiskRevealSignActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public String setBtnTxt() {
        return mBtnTxt;
    }

    @Override
    public void setButtonIsVisible(boolean visibility) {
        super.setButtonIsVisible(visibility);
    }

    @Override
    protected String setToolbarTitle() {
        // With no title extra the toolbar falls back to "预览".
        return TextUtils.isEmpty(mTitleStr)?"预览":mTitleStr;
    }


    @Override
    public PreviewContract.IPresenter initPresenter() {
        return new PreviewPersenter();
    }

    @Override
    protected boolean rxBusRegist() {
        return true;
    }



}
