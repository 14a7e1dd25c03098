/*
 * Finds the first risk disclosure in the shared order info whose investor state is not 1 and shows
 * its material in the base preview WebView. The material value is JSON parsed into an
 * OssRemoteFile. The bottom button opens RiskRevealSignActivity with the chosen disclosure. An
 * empty material value reports error code 2 and broadcasts FinishAcitivtyEvent, which this
 * registered activity also receives. Back presses show a confirmation dialog instead of closing.
 */
package com.mitator.signstandardsdk.ui.activity.web;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.event.FinishAcitivtyEvent;
import com.mitator.signstandardsdk.http.bean.OssRemoteFile;
import com.mitator.signstandardsdk.http.bean.RiskReveal;
import com.mitator.signstandardsdk.ui.activity.RiskRevealSignActivity;
import com.mitator.signstandardsdk.ui.contract.RiskRevealReadContract;
import com.mitator.signstandardsdk.ui.presenter.RiskRevealReadPersenter;
import com.mitator.signstandardsdk.utils.ActivityUtil;

public class RiskRevealReadActivity
        extends BaseContractPreviewActivity<RiskRevealReadContract.IView, RiskRevealReadContract.IPresenter>
        implements RiskRevealReadContract.IView {
    /**
     * Set only when a disclosure qualifies; if none does it stays null and the button forwards
     * null.
     */
    private RiskReveal riskReveal;

    /**
     * Closes on any FinishAcitivtyEvent, including the one initView posts for empty material.
     */
    @Subscribe
    public void finishActivity(FinishAcitivtyEvent event) {
        finish();
    }





    @Override
    public void getIntentExtras() {
        super.getIntentExtras();

    }

    @Override
    public void initView() {
        super.initView();

        // Null or empty risk lists skip loading entirely, leaving the WebView uninitialised.
        if (Base.getOrderInfo() != null && Base.getOrderInfo().getRisks() != null && Base.getOrderInfo().getRisks().size() > 0) {
            for (int i = 0; i < Base.getOrderInfo().getRisks().size(); i++) {
                // Risks with investorState 1 are skipped; the loop stops at the first other one,
                // whether it loads or fails.
                if (Base.getOrderInfo().getRisks().get(i).getInvestorState() != 1) {

                    // Error code 2 reaches the host before the broadcast closes the screens.
                    if (TextUtils.isEmpty(Base.getOrderInfo().getRisks().get(i).getMaterialValue())) {
                        Base.callBackListener.onError(2, "订单数据异常");
                        RxBus.get().post(new FinishAcitivtyEvent());
                        break;
                    } else {
                        riskReveal = Base.getOrderInfo().getRisks().get(i);
                        // materialValue holds JSON describing the remote file, not a plain URL.
                        OssRemoteFile ossRemoteFile = JSON.parseObject(Base.getOrderInfo().getRisks().get(i).getMaterialValue(), OssRemoteFile.class);
                        initWebview(ossRemoteFile);
                        break;

                    }

                }

            }
        }

        // The back handler is installed whether or not a disclosure was found.
        setMybackListener("风险揭示书文件");

    }

    @Override

    public void onBackPressed() {
        // Back asks for confirmation through a dialog instead of finishing.
        showBackDialog("风险揭示书");
    }

    @Override
    public void onClickBottomBtnEvent() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("risk_reveal", riskReveal);
        // Unlike PreviewActivity, no type extra is added to the bundle.
        ActivityUtil.next(this, RiskRevealSignActivity.class, bundle, false);
    }

    @Override
    public String setBtnTxt() {
        // The button text comes from the shared Base configuration rather than from intent extras.
        return Base.getRiskSureTxt();
    }


    @Override
    public RiskRevealReadContract.IPresenter initPresenter() {
        return new RiskRevealReadPersenter();
    }

    @Override
    protected boolean rxBusRegist() {
        return true;
    }

    @Override
    protected String setToolbarTitle() {
        return "基金风险揭示书";
    }



}
