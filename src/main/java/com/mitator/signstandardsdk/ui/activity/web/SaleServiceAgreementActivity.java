/*
 * Shows the sale service agreement carried in the intent's "saleServiceAgreement" Parcelable. On
 * confirmation it records a per-order flag in SpUtil and forwards the same extras to the activity
 * class given in the "class" extra. Both back paths report onBack to the host and close the
 * screen. getIntentExtras must run before initView, because initView reads the bundle it stores.
 */
package com.mitator.signstandardsdk.ui.activity.web;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.http.bean.OssRemoteFile;
import com.mitator.signstandardsdk.http.bean.SaleServiceAgreement;
import com.mitator.signstandardsdk.ui.contract.RiskRevealReadContract;
import com.mitator.signstandardsdk.ui.presenter.RiskRevealReadPersenter;
import com.mitator.signstandardsdk.utils.ActivityUtil;
import com.mitator.signstandardsdk.utils.SpUtil;

public class SaleServiceAgreementActivity extends BaseContractPreviewActivity<RiskRevealReadContract.IView, RiskRevealReadContract.IPresenter> implements RiskRevealReadContract.IView {

    private SaleServiceAgreement saleServiceAgreement;
    /**
     * Intent extras kept so that initView and the confirm button can both read them.
     */
    private Bundle bundle;

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
        bundle = getIntent().getExtras();

    }

    @Override
    public void initView() {
        super.initView();
        // A missing agreement reports error code 2 but does not close the screen.
        saleServiceAgreement = bundle.getParcelable("saleServiceAgreement");
        if (saleServiceAgreement != null) {
            initWebview(JSON.parseObject(saleServiceAgreement.getSaleServiceProtocol(), OssRemoteFile.class));
        } else {
            Base.callBackListener.onError(2,"订单数据异常");
        }

    }

    @Override
    protected String setToolbarTitle() {
        return "销售服务协议";
    }

    @Override
    public String setBtnTxt() {
        return "我已知晓并确认该协议内容";
    }

    @Override
    public void backClick() {
        // The host is notified before the screen closes; no confirmation flag is written on this
        // path.
        Base.callBackListener.onBack();
        finish();

    }

    @Override
    public void onBackPressed() {
        Base.callBackListener.onBack();
        finish();
    }

    @Override
    public void onClickBottomBtnEvent() {
        // The key ends with the order number, so the confirmation is remembered per order. For
        // example, orderNo "A1" gives "isConfirmSaleServiceAgreementA1".
        SpUtil.put("isConfirmSaleServiceAgreement"+ Base.orderNo,true);
        // The whole incoming bundle, including "class" itself, is passed on to the next screen.
        ActivityUtil.next(this,(Class) bundle.getSerializable("class"), bundle, true,false);
    }

    @Override
    public RiskRevealReadContract.IPresenter initPresenter() {
        return new RiskRevealReadPersenter();
    }


}
