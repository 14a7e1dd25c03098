/*
 * Previews a single file passed in the intent and runs its signing. getIntentExtras reads the
 * FileInfo and the SignFileParam, and initView loads the file URL in the inherited web preview; if
 * either is missing, it reports error 2 and posts FinishAcitivtyEvent. The bottom button goes
 * straight to the signing screen for sign type 2. For other types it first asks the presenter for
 * the user's configuration, and setUserConfig stores that in Base before opening the signing
 * screen. The result comes back under the "file_sign" tag to fileSigned, which reports success to
 * the host and posts FinishAcitivtyEvent, closing this screen through finishActivity.
 */
package com.mitator.signstandardsdk.ui.activity.web;

import android.os.Bundle;
import android.text.TextUtils;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.event.FinishAcitivtyEvent;
import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.http.bean.OssRemoteFile;
import com.mitator.signstandardsdk.http.bean.SignFileParam;
import com.mitator.signstandardsdk.ui.activity.ContractWebviewPanelActivity;
import com.mitator.signstandardsdk.ui.contract.FileSignContract;
import com.mitator.signstandardsdk.ui.presenter.FileSignPersenter;
import com.mitator.signstandardsdk.utils.ActivityUtil;

public class FileSignActivity extends BaseContractPreviewActivity<FileSignContract.IView, FileSignContract.IPresenter> implements FileSignContract.IView {
    private FileInfo mFileInfo;
    private SignFileParam mSignFileParam;

    @Override
    public void backClick() {
        showBackDialog("");
    }

    @Subscribe(tags = {@Tag("file_sign")})
    public void fileSigned(FileInfo fileInfo) {
        // A result counts only when it has a non-empty file id; anything else is reported as error
        // 2, and every subscribed screen closes.
        if (fileInfo != null && !TextUtils.isEmpty(fileInfo.getFileId())) {
            saveFileSuccess(fileInfo);
        }else {
            Base.callBackListener.onError(2,"文件签署返回的数据为空");
            RxBus.get().post(new FinishAcitivtyEvent());
        }
    }


    @Subscribe
    public void finishActivity(FinishAcitivtyEvent event) {
        finish();
    }

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
        Bundle bundle = getIntent().getExtras();
        // Both extras are cast as they are read, and initView treats a null value in either one as
        // bad order data.
        mFileInfo = (FileInfo) bundle.getSerializable("fileInfo");
        mSignFileParam = (SignFileParam) bundle.getSerializable("signFileParam");
    }

    @Override
    protected String setToolbarTitle() {
        // Uses the file's type name as the title when it is not null, and otherwise the default
        // title.
        if (mFileInfo.getTypeName() != null) {
            return mFileInfo.getTypeName();
        }
        return "文件签署";
    }


    @Override
    public void initView() {
        super.initView();
        if (mFileInfo != null && mSignFileParam != null) {
            // Only the URL is copied into a new OssRemoteFile, because initWebview takes that
            // type.
            OssRemoteFile ossRemoteFile = new OssRemoteFile();
            ossRemoteFile.setUrl(mFileInfo.getUrl());
            initWebview(ossRemoteFile);
        } else {
            Base.callBackListener.onError(2, "订单数据异常");
            RxBus.get().post(new FinishAcitivtyEvent());
        }
        setMybackListener("文件");
    }

    @Override
    public FileSignContract.IPresenter initPresenter() {
        return new FileSignPersenter();
    }

    @Override
    protected boolean rxBusRegist() {
        return true;
    }

    @Override
    public void onBackPressed() {
        showBackDialog("");
    }

    @Override
    public void saveFileSuccess(FileInfo fileInfo) {
        Base.callBackListener.signFileSuccess(fileInfo);
        RxBus.get().post(new FinishAcitivtyEvent());
    }

    private void toPanelActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("rxbug_tag", "file_sign");
        bundle.putString("title", "文件签署");
        bundle.putString("content", getString(R.string.contract_webview_panel_dialog_content, "文件"));
        // financial is true only when the sign type, parsed from its string form, equals 2;
        // Integer.valueOf throws NumberFormatException for a value that is not numeric.
        bundle.putBoolean("financial", Integer.valueOf(mSignFileParam.getSignType()) == 2);
        bundle.putSerializable("signFileParam", mSignFileParam);
        ActivityUtil.next(this, Base.isIsOrg()?ContractAgencySealActivity.class:ContractWebviewPanelActivity.class, bundle, false);
    }

    @Override
    public void setUserConfig( boolean isOrg, String signatureImage, String crawlSignatureImage, boolean isExistPwd) {
        // The user number comes from the sign parameters, not from the presenter's answer; all
        // these Base values are stored before toPanelActivity opens the signing screen.
        Base.setUserNo(mSignFileParam.getUserNo());
        Base.setIsOrg(isOrg);
        Base.existPwd(isExistPwd);
        Base.setSignatureImage(signatureImage);
        Base.setCrawlSignatureImage(crawlSignatureImage);
        toPanelActivity();
    }

    @Override
    public void onError() {
        showMsg("获取签署配置失败，请稍后重试");
    }

    @Override
    public void setButtonIsVisible(boolean visible) {
        super.setButtonIsVisible(visible);
    }

    @Override
    public String setBtnTxt() {
        return "确认内容并签署";
    }


    @Override
    public void onClickBottomBtnEvent() {
        // Sign type 2 skips the configuration request. Every other type fetches it, and a
        // successful answer continues in setUserConfig.
        if(Integer.valueOf(mSignFileParam.getSignType()) == 2) {
            toPanelActivity();
            return;
        }
        mPresenter.getUserConifg(mSignFileParam.getUserNo());
    }


    @Override
    public void setFootTips() {
    }
}
