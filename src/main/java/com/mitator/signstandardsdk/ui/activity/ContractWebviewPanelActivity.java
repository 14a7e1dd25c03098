package com.mitator.signstandardsdk.ui.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.hwangjr.rxbus.RxBus;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.BizsConstant;
import com.mitator.signstandardsdk.PanelSignModel;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.TTDFileSignStatus;
import com.mitator.signstandardsdk.base.window.BaseMvpActivity;
import com.mitator.signstandardsdk.event.FinishAcitivtyEvent;
import com.mitator.signstandardsdk.event.HasSignPicEvent;
import com.mitator.signstandardsdk.http.HttpCallback;
import com.mitator.signstandardsdk.http.HttpMethod;
import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.OrderVisitEntity;
import com.mitator.signstandardsdk.http.bean.Seal;
import com.mitator.signstandardsdk.http.bean.SignFileParam;
import com.mitator.signstandardsdk.http.dns.DnsFactory;
import com.mitator.signstandardsdk.ui.contract.CommonSignContract;
import com.mitator.signstandardsdk.ui.presenter.CommonSignPresenter;
import com.mitator.signstandardsdk.widget.dialog.SignSureDialog;

import java.util.List;

/**
 * 签署面板：网页签字板上手写（或按签名图自动生成）签名，确认（需要时校验签署密码）后提交签署，
 * 结果按 rxbug_tag 通过 RxBus 交回发起签署的页面。
 * 机构用户由 ContractAgencySealActivity 选好印章后转到这里，以印章提交签署。
 */
public class ContractWebviewPanelActivity extends BaseMvpActivity<CommonSignContract.IView, CommonSignContract.IPresenter> implements CommonSignContract.IView {

    public static final String PARAM_SEAL_ID = "seal_id";

    private String mTag;
    private String mTitle;
    private String mContent;
    private boolean mFinancial;
    private SignFileParam mSignFileParam;
    private String mFileIds;
    private String mUserNo;
    private String mVisitCode;
    private String mSealId;
    private WebView webView;
    private SignSureDialog mSureDialog;

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
        Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        mTag = bundle.getString(BizsConstant.PARA_RXBUX_TAG);
        mTitle = bundle.getString(BizsConstant.PARAM_TITLE);
        mContent = bundle.getString(BizsConstant.PARAM_CONTENT);
        mFinancial = bundle.getBoolean(BizsConstant.PARAM_FINANCIAL, false);
        mSignFileParam = (SignFileParam) bundle.getSerializable("signFileParam");
        mFileIds = bundle.getString(BizsConstant.PARAM_FILE_ID);
        mUserNo = bundle.getString(BizsConstant.PARAM_USERNO);
        mVisitCode = bundle.getString(BizsConstant.PARAM_VISIT_CODE);
        mSealId = bundle.getString(PARAM_SEAL_ID);
    }

    @Override
    protected String setToolbarTitle() {
        return mTitle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ttd_activity_webview_panel;
    }

    @Override
    public void initView() {
        super.initView();
        webView = findViewById(R.id.webView);
        if (!TextUtils.isEmpty(mSealId)) {
            // 机构印章已确认，直接提交
            HasSignPicEvent event = new HasSignPicEvent();
            event.setPicbase64(mSealId);
            sign(event);
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new PanelJsInterface(), "js_interface");
        if (Base.getPanelSignModel() == PanelSignModel.AUTO && !TextUtils.isEmpty(Base.getSignatureImage())) {
            webView.loadUrl(DnsFactory.getInstance().getDns().getAutoPanelUrl() + Uri.encode(Base.getSignatureImage()));
        } else {
            webView.loadUrl(DnsFactory.getInstance().getDns().getWebPanelUrl());
        }
    }

    /**
     * 签字板网页的回调
     */
    public class PanelJsInterface {

        /**
         * 签名完成
         *
         * @param picBase64 签名图片（Base64）
         */
        @JavascriptInterface
        public void signComplete(final String picBase64) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HasSignPicEvent event = new HasSignPicEvent();
                    event.setPicbase64(picBase64);
                    showSureDialog(event);
                }
            });
        }
    }

    /**
     * 签署确认：同意数字证书服务合同，需要时输入签署密码
     */
    private void showSureDialog(final HasSignPicEvent event) {
        if (isFinishing()) {
            return;
        }
        final boolean needPwd = !mFinancial && Base.isVerifyPwd();
        final SignSureDialog.Builder builder = new SignSureDialog.Builder(this);
        builder.setTitle(mTitle)
                .setMessage(mContent)
                .setInputEable(needPwd)
                .setCustomerClickListener(new SignSureDialog.CustomerDialogClickListener() {
                    @Override
                    public void onCustomClickEvent(int eventType, DialogInterface dialogView, String msg) {
                        if (eventType == 0) {
                            dialogView.dismiss();
                        } else {
                            showMsg(msg);
                        }
                    }
                })
                .setPositiveButton("确认签署", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!needPwd) {
                            dialog.dismiss();
                            sign(event);
                        } else if (TextUtils.isEmpty(builder.getPwdStr())) {
                            showMsg("请输入签署密码");
                        } else {
                            mPresenter.verifySignPwd(event, Base.getUserNo(), builder.getPwdStr(), dialog);
                        }
                    }
                });
        mSureDialog = builder.create();
        mSureDialog.show();
    }

    @Override
    public void verifySuccess(HasSignPicEvent hasSignedEvent, DialogInterface dialog) {
        dialog.dismiss();
        sign(hasSignedEvent);
    }

    @Override
    public void verifyError(String msg) {
        showMsg(msg);
    }

    /**
     * 按发起页提交签署
     */
    private void sign(HasSignPicEvent event) {
        String pic = event.getPicbase64();
        if ("contract_sign".equals(mTag)) {
            mPresenter.signOrderFile(Base.orderNo, pic, BizsConstant.FILE_TYPE_CONTRACT);
        } else if ("supplement_sign".equals(mTag)) {
            mPresenter.signOrderFile(Base.orderNo, pic, BizsConstant.FILE_TYPE_SUPPLEMENT);
        } else if ("risk_investor_sign".equals(mTag)) {
            mPresenter.signOrderFile(Base.orderNo, pic, BizsConstant.FILE_TYPE_RISK);
        } else if ("risk_financial_sign".equals(mTag)) {
            HttpMethod.signRiskWithFinancial(this, pic, new HttpCallback() {
                @Override
                public void onNext(Object object) {
                    signOrderFileSuccess((OrderInfo) object);
                }

                @Override
                public void onError(String msg) {
                    signFailed();
                }
            });
        } else if ("file_sign".equals(mTag)) {
            mPresenter.signFile(mSignFileParam, pic);
        } else if ("order_files_sign".equals(mTag)) {
            JSONObject signPic = new JSONObject();
            signPic.put("signPictureBase64", pic);
            HttpMethod.signOrderFiles(this, mUserNo, mFileIds, signPic.toJSONString(), new HttpCallback() {
                @Override
                public void onNext(Object object) {
                    RxBus.get().post("order_files_sign", Integer.valueOf(0));
                    finish();
                }

                @Override
                public void onError(String msg) {
                    signFailed();
                }
            });
        } else if ("contract_visit".equals(mTag)) {
            JSONObject signPic = new JSONObject();
            signPic.put("signPictureBase64", pic);
            mPresenter.visitSure(mVisitCode, Base.orderNo, "", signPic.toJSONString());
        }
    }

    @Override
    public void signOrderFileSuccess(OrderInfo orderInfo) {
        RxBus.get().post(mTag, orderInfo);
        finish();
    }

    @Override
    public void signSignalFileSuccess(FileInfo fileInfo) {
        RxBus.get().post(mTag, fileInfo);
        finish();
    }

    @Override
    public void signVisitFileSuccess(OrderVisitEntity entity) {
        Base.callBackListener.signSuccess(TTDFileSignStatus.TTDFileSignStatusVisit, entity != null ? entity.getState() : -1, null);
        RxBus.get().post(new FinishAcitivtyEvent());
        finish();
    }

    @Override
    public void signFailed() {
        if (!TextUtils.isEmpty(mSealId)) {
            finish();
        }
    }

    @Override
    public void exit() {
        RxBus.get().post(new FinishAcitivtyEvent());
        finish();
    }

    @Override
    public void onError() {
        showMsg("获取签署信息失败，请稍后重试");
    }

    @Override
    public void setSeals(List<Seal> list) {
    }

    @Override
    public CommonSignContract.IPresenter initPresenter() {
        return new CommonSignPresenter();
    }

    @Override
    protected void onDestroy() {
        if (mSureDialog != null && mSureDialog.isShowing()) {
            mSureDialog.dismiss();
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
