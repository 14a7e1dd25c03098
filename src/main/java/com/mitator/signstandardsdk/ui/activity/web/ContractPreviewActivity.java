/*
 * Shows the order's contract in the inherited web preview and turns the result of the signing
 * screen into a callback to the host. On start it checks that the shared order holds a contract
 * with a material value, parses that JSON into an OssRemoteFile and loads it on the UI thread;
 * otherwise it reports error 2 and posts a FinishAcitivtyEvent. The bottom button opens a signing
 * screen chosen by Base.isIsOrg() and passes the tag "contract_sign", and signResult receives the
 * OrderInfo posted under that tag. A success calls signSuccess with 10003 and the order state,
 * then posts FinishAcitivtyEvent, which finishActivity answers by closing the screen.
 */
package com.mitator.signstandardsdk.ui.activity.web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;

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
import com.mitator.signstandardsdk.ui.activity.ContractWebviewPanelActivity;
import com.mitator.signstandardsdk.ui.contract.ContractPreviewContract;
import com.mitator.signstandardsdk.ui.presenter.ContractPreviewPersenter;
import com.mitator.signstandardsdk.utils.ActivityUtil;
import com.mitator.signstandardsdk.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class ContractPreviewActivity extends BaseContractPreviewActivity<ContractPreviewContract.IView,ContractPreviewContract.IPresenter> implements ContractPreviewContract.IView {
    /**
     * Decodes the indicator mipmap and returns it PNG-encoded as a Base64 string; the quality of
     * 100 has no effect because PNG is lossless.
     */
    private String getBitmapStrBase64() {
        //将图片资源转换为Base64字符串
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.indicator_img, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);//还有CompressFormat.JPEG
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Posts the parse and load to the UI thread via runOnUiThread, since initWebview works on
     * views; the material value is read from Base again when the Runnable runs, so it depends on
     * initView's null checks still holding then.
     */
    private void loadPdfOnThread() {
        runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              initWebview(JSON.parseObject(Base.getOrderInfo().getContract().getMaterialValue(), OssRemoteFile.class));
                              return;
                          }
                      }
        );
    }


    @Override
    public void backClick() {
        showBackDialog("合同");
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.d("ttd", "====LeakActivity has been recycled!");
    }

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
        // All three links must be non-null before loading; if any is missing, the host gets error
        // 2 and the posted FinishAcitivtyEvent reaches finishActivity, because rxBusRegist returns
        // true and this instance is therefore subscribed.
        if (Base.getOrderInfo() != null && Base.getOrderInfo().getContract() != null && Base.getOrderInfo().getContract().getMaterialValue() != null) {
            loadPdfOnThread();
        } else {
            Base.callBackListener.onError(2, "订单数据异常");
            RxBus.get().post(new FinishAcitivtyEvent());
        }
        // Runs in both branches, so the back handling is set even when the screen is about to
        // close.
        setMybackListener("合同");
    }

    @Override
    protected String setToolbarTitle() {
        return "合同签署";
    }


    private void toPanelActivity() {
        Bundle bundle = new Bundle();
        // The key is spelled "rxbug_tag", and the value "contract_sign" matches the @Tag on
        // signResult below.
        bundle.putString("rxbug_tag", "contract_sign");
        bundle.putString("content", getString(R.string.contract_webview_panel_dialog_content, "合同"));
        bundle.putString("title", "合同签署");
        // Organisation users go to ContractAgencySealActivity and everyone else goes to
        // ContractWebviewPanelActivity.
        ActivityUtil.next(this, Base.isIsOrg()?ContractAgencySealActivity.class:ContractWebviewPanelActivity.class, bundle, false);
    }


    @Override
    public ContractPreviewContract.IPresenter initPresenter() {
        return new ContractPreviewPersenter();
    }

    @Override
    protected boolean rxBusRegist() {
        return true;
    }

    @Override
    public void onBackPressed() {
        showBackDialog("合同");
    }

    /**
     * A null order gives state -1, which saveEContractSuccess rejects with a retry toast while the
     * screen stays open. Otherwise the contract's material value JSON is parsed into a ResultInfo,
     * given the contract's file URL and version, and wrapped in a list.
     */
    @Subscribe(tags = {@Tag("contract_sign")})
    public void signResult(OrderInfo orderInfo) {
        int orderStatus = -1;
        if (orderInfo != null) {
            orderStatus = orderInfo.getState();
        }
        if (orderInfo == null) {
            saveEContractSuccess(orderStatus, null);
            return;
        }
        ResultInfo resultInfo = ResultInfo.strJsonToBan(orderInfo.getContract().getMaterialValue());
        resultInfo.setUrl(orderInfo.getContract().getFileUrl());
        resultInfo.setVersion(orderInfo.getContract().getVersion());
        saveEContractSuccess(orderStatus, ResultInfo.createResultInfoList(resultInfo));
    }

    @Override
    public void saveEContractSuccess(int orderStatus, List<ResultInfo> list) {
        // -1 is the value signResult uses for a missing order; any order whose state is really -1
        // also takes this path.
        if (orderStatus == -1) {
            ToastUtil.showShort(this, "数据出错,请重试");
            return;
        }
        // 10003 goes to signSuccess together with the order's state and the result list; the
        // FinishAcitivtyEvent then closes every screen subscribed to that event, this one
        // included.
        Base.callBackListener.signSuccess(10003, orderStatus, list);
        RxBus.get().post(new FinishAcitivtyEvent());
    }

    @Override
    public void setButtonIsVisible(boolean visible) {
        super.setButtonIsVisible(visible);
    }

    @Override
    public String setBtnTxt() {
        return "签署";
    }


    @Override
    public void onClickBottomBtnEvent() {
        toPanelActivity();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The host's onBack fires on the back key-down before the superclass handles the key,
        // separately from the confirm dialog that onBackPressed shows.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Base.callBackListener.onBack();
        }
        return super.onKeyDown(keyCode, event);
    }
}
