package com.mitator.signstandardsdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.BizsConstant;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.TTDFileSignStatus;
import com.mitator.signstandardsdk.base.window.BaseMvpActivity;
import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.PreviewFileParam;
import com.mitator.signstandardsdk.http.bean.ResultInfo;
import com.mitator.signstandardsdk.http.bean.SaleServiceAgreement;
import com.mitator.signstandardsdk.http.bean.SignFileParam;
import com.mitator.signstandardsdk.ui.activity.web.ContractPreviewActivity;
import com.mitator.signstandardsdk.ui.activity.web.FilePreviewActivity;
import com.mitator.signstandardsdk.ui.activity.web.FileSignActivity;
import com.mitator.signstandardsdk.ui.activity.web.PreviewActivity;
import com.mitator.signstandardsdk.ui.activity.web.RiskRevealReadActivity;
import com.mitator.signstandardsdk.ui.activity.web.RiskRevealSignFinancialActivity;
import com.mitator.signstandardsdk.ui.activity.web.SaleServiceAgreementActivity;
import com.mitator.signstandardsdk.ui.activity.web.SupplementPreviewActivity;
import com.mitator.signstandardsdk.ui.contract.BlankContract;
import com.mitator.signstandardsdk.ui.presenter.BlankPresenter;
import com.mitator.signstandardsdk.utils.ActivityUtil;
import com.mitator.signstandardsdk.utils.SpUtil;

import java.util.List;

/**
 * 入口中转页：按 TtdSignEngine 传入的类型查询订单/文件，再转到对应的预览或签署页
 */
public class BlankActivity extends BaseMvpActivity<BlankContract.IView, BlankContract.IPresenter> implements BlankContract.IView {

    private int mSignType;
    private Bundle mExtras;

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
        mExtras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        mSignType = mExtras.getInt(BizsConstant.KEY_SIGN_TYPE, -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ttd_activity_blank;
    }

    @Override
    public void initView() {
        super.initView();
        switch (mSignType) {
            case BizsConstant.SIGN_CONTRACT:
            case BizsConstant.PREVIEW_ALL:
                mPresenter.getOrderInfo(Base.orderNo);
                break;
            case BizsConstant.SIGN_FILE:
                mPresenter.selectFile((SignFileParam) mExtras.getSerializable(BizsConstant.KEY_SIGN_PARAM));
                break;
            case BizsConstant.TYPE_PREVIEW:
                mPresenter.getPrivewFileUrl((PreviewFileParam) mExtras.getSerializable(BizsConstant.KEY_PREVIEW_PARAM));
                break;
            case BizsConstant.SOLE_VISIT:
                Bundle bundle = new Bundle();
                bundle.putString(BizsConstant.PARA_RXBUX_TAG, "contract_visit");
                bundle.putString(BizsConstant.PARAM_TITLE, "回访确认");
                bundle.putString(BizsConstant.PARAM_CONTENT, getString(R.string.contract_webview_panel_dialog_content, "回访"));
                bundle.putString(BizsConstant.PARAM_VISIT_CODE, mExtras.getString(BizsConstant.PARAM_VISIT_CODE));
                Base.setUserNo(mExtras.getString(BizsConstant.PARAM_USERNO));
                ActivityUtil.next(this, ContractWebviewPanelActivity.class, bundle, true);
                break;
            default:
                Base.callBackListener.onError(BizsConstant.ERROR_INTERNAL, "参数不正确");
                finish();
                break;
        }
    }

    /**
     * 订单当前状态对应的签署页
     */
    private static Class<?> signActivityOf(int state) {
        switch (state) {
            case TTDFileSignStatus.TTDFileSignStatusRisk:
                return RiskRevealReadActivity.class;
            case TTDFileSignStatus.TTDFileSignStatusRiskOfManager:
                return RiskRevealSignFinancialActivity.class;
            case TTDFileSignStatus.TTDFileSignStatusContract:
                return ContractPreviewActivity.class;
            case TTDFileSignStatus.TTDFileSignStatusSupplement:
                return SupplementPreviewActivity.class;
            default:
                return null;
        }
    }

    @Override
    public void getOrderInfo(OrderInfo orderInfo) {
        Base.setOrderInfo(orderInfo);
        Bundle bundle = new Bundle();
        Class<?> cls = signActivityOf(orderInfo.getState());
        if (cls != null) {
            bundle.putSerializable("class", cls);
        }
        bundle.putInt(BizsConstant.PARAM_ORDER_STATUS, orderInfo.getState());
        boolean confirmed = SpUtil.get(BizsConstant.SP_IS_CONFIRM_SALE_SERVICE_AGREEMENT + Base.orderNo, false);
        bundle.putBoolean(BizsConstant.SP_IS_CONFIRM_SALE_SERVICE_AGREEMENT, confirmed);
        if (mSignType == BizsConstant.PREVIEW_ALL) {
            ActivityUtil.next(this, FilePreviewActivity.class, bundle, true);
            return;
        }
        if (Base.userOrderStatus != orderInfo.getState()) {
            List<ResultInfo> signedList = OrderInfo.getSignedList(orderInfo);
            Base.callBackListener.orderStatusNoMatch(orderInfo.getState(),
                    signedList != null && signedList.size() > 0 ? signedList : null);
            finish();
            return;
        }
        if (cls == null) {
            Base.callBackListener.onError(BizsConstant.ERROR_CODE_ORDER_STATUS, BizsConstant.ERROR_ORDER_STATUS);
            finish();
            return;
        }
        if (confirmed) {
            ActivityUtil.next(this, cls, bundle, true);
        } else {
            // 查询投资人是否需要确认销售协议
            mPresenter.getSaleServiceAgreement(Base.orderNo, bundle);
        }
    }

    @Override
    public void getSaleServiceAgreement(Bundle bundle, SaleServiceAgreement saleServiceAgreement) {
        if (saleServiceAgreement == null || TextUtils.isEmpty(saleServiceAgreement.getSaleServiceProtocol())) {
            ActivityUtil.next(this, (Class<?>) bundle.getSerializable("class"), bundle, true);
        } else {
            bundle.putParcelable("saleServiceAgreement", saleServiceAgreement);
            ActivityUtil.next(this, SaleServiceAgreementActivity.class, bundle, true);
        }
    }

    @Override
    public void selectFile(FileInfo fileInfo, SignFileParam signFileParam) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("fileInfo", fileInfo);
        bundle.putSerializable("signFileParam", signFileParam);
        ActivityUtil.next(this, FileSignActivity.class, bundle, true);
    }

    @Override
    public void getPrivewFileUrlSuccess(String fileUrl, String btnTxt, String title) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("url", fileUrl);
        bundle.putSerializable("btnTxt", btnTxt);
        bundle.putSerializable("title", title);
        ActivityUtil.next(this, PreviewActivity.class, bundle, true);
    }

    @Override
    public void onError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Base.callBackListener.onError(BizsConstant.ERROR_CODE_INTERFACE, msg);
        }
        finish();
    }

    @Override
    public BlankContract.IPresenter initPresenter() {
        return new BlankPresenter();
    }
}
