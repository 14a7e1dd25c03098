/*
 * Displays the first risk-disclosure document in the shared order that is not yet signed, and
 * collects a signature for it. The bottom button opens ContractWebviewPanelActivity with the RxBus
 * tag "risk_financial_sign". The OrderInfo that is posted back on that tag reaches signResult.
 * That method gathers result entries for the signed risks and reports them through
 * Base.callBackListener.signSuccess with code 10024. It then posts a FinishAcitivtyEvent, which
 * every subscribed activity handles by closing itself, this one included.
 */
package com.mitator.signstandardsdk.ui.activity.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.event.FinishAcitivtyEvent;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.OssRemoteFile;
import com.mitator.signstandardsdk.http.bean.ResultInfo;
import com.mitator.signstandardsdk.http.bean.RiskReveal;
import com.mitator.signstandardsdk.ui.activity.ContractWebviewPanelActivity;
import com.mitator.signstandardsdk.ui.contract.RiskRevealSignContract;
import com.mitator.signstandardsdk.ui.presenter.RiskRevealSignPersenter;
import com.mitator.signstandardsdk.utils.ActivityUtil;
import com.mitator.signstandardsdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RiskRevealSignFinancialActivity extends BaseContractPreviewActivity<RiskRevealSignContract.IView, RiskRevealSignContract.IPresenter> implements RiskRevealSignContract.IView {

    @Override
    protected boolean rxBusRegist() {
        return true;
    }


    /**
     * Runs for any posted FinishAcitivtyEvent, including the one this activity posts itself after
     * reporting success.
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

        // A null order or a null or empty risk list leaves the webview unloaded, but the back
        // listener below is still set.
        if (Base.getOrderInfo() != null&&Base.getOrderInfo().getRisks()!=null && Base.getOrderInfo().getRisks().size() > 0) {
            for (int i = 0; i < Base.getOrderInfo().getRisks().size(); i++) {
                // Picks the first risk whose planner state is not 1. For example, states [1, 0, 0]
                // load index 1, and the break stops the search there.
                if (!(Base.getOrderInfo().getRisks().get(i).getPlannerState() == 1)) {//第一份未签过的
                    String materialValue = Base.getOrderInfo().getRisks().get(i).getMaterialValue();
                    // An empty material value reports error code 2 and posts the finish event
                    // instead of loading anything.
                    if (!TextUtils.isEmpty(materialValue))
                        initWebview(JSON.parseObject(materialValue, OssRemoteFile.class));
                    else {
                        Base.callBackListener.onError(2,"订单数据异常");
                        RxBus.get().post(new FinishAcitivtyEvent());
                    }
                    break;
                }

            }
        }
        setMybackListener("风险揭示书文件");
    }

    @Override
    public String setBtnTxt() {
        return "签署";
    }

    @Override
    protected String setToolbarTitle() {
        return "基金风险揭示书";
    }

    @Override
    public RiskRevealSignContract.IPresenter initPresenter() {
        return new RiskRevealSignPersenter();
    }

    @Override
    public void backClick() {
        showBackDialog("风险揭示书");

    }


    @Override
    public void onBackPressed() {
        showBackDialog("风险揭示书");
    }

    @Override
    public void onClickBottomBtnEvent() {

        Bundle bundle = new Bundle();
        // This tag must equal the @Subscribe tag on signResult, or the panel's result never comes
        // back here.
        bundle.putString("rxbug_tag", "risk_financial_sign");
        bundle.putString("title", "风险揭示书签署");
        bundle.putString("content", "您是否已仔细阅读该风险揭示书内容，已知晓该项目风险情况，并确认提交此次签署。");
        bundle.putBoolean("financial", true);
        ActivityUtil.next(this, ContractWebviewPanelActivity.class, bundle, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The host is told onBack as soon as the back key goes down, before default handling and
        // whatever the back dialog decides.
        int keyEvent = event.getKeyCode();
        if (keyEvent == KeyEvent.KEYCODE_BACK) {
            Base.callBackListener.onBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives the OrderInfo that the signing panel posts under the tag set in
     * onClickBottomBtnEvent.
     */
    @Subscribe(tags = @Tag(value = "risk_financial_sign"))
    public void signResult(OrderInfo orderInfo) {

        signRiskRevealSuccess(orderInfo);
    }


    @Override
    public void signRiskRevealSuccess(OrderInfo orderInfo) {

        List<ResultInfo> datas = new ArrayList<>();
        // A null order maps to -1, which shows a toast and keeps the screen open so the user can
        // retry.
        int result = orderInfo != null?orderInfo.getState():-1;
        if(result==-1){
            ToastUtil.showShort(this,"数据出错,请重试");
            return;
        }
        for (int i = 0; i < orderInfo.getRisks().size(); i++) {


            // Only risks with planner state 1 are reported. For example, states [1, 1, 0] yield
            // two entries.
            if (orderInfo.getRisks().get(i).getPlannerState() == 1) {

                ResultInfo info = ResultInfo.strJsonToBan(orderInfo.getRisks().get(i).getMaterialValue());
               info.setUrl(orderInfo.getRisks().get(i).getFileUrl());
               info.setVersion(orderInfo.getRisks().get(i).getVersion());
                datas.add(info);
            }
        }

        // Passes the fixed code 10024 and the order's state, then closes every subscribed
        // activity.
        Base.callBackListener.signSuccess(10024, result, datas);
        RxBus.get().post(new FinishAcitivtyEvent());

    }
}
