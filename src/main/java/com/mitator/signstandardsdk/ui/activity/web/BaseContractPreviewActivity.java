package com.mitator.signstandardsdk.ui.activity.web;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.base.presenter.IBasePresenter;
import com.mitator.signstandardsdk.base.window.BaseMvpActivity;
import com.mitator.signstandardsdk.http.HttpCallback;
import com.mitator.signstandardsdk.http.HttpMethod;
import com.mitator.signstandardsdk.http.bean.OssRemoteFile;
import com.mitator.signstandardsdk.utils.OnMultiClickListener;
import com.mitator.signstandardsdk.utils.Utils;
import com.mitator.signstandardsdk.widget.dialog.CustomDialog;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 文件预览签署页基类：网页中浏览 PDF 文件，底部为签署提示语与操作按钮（最短浏览时间内不可点），
 * 返回时提示确认退出
 */
public abstract class BaseContractPreviewActivity<V, P extends IBasePresenter> extends BaseMvpActivity<V, P> {

    protected WebView webView;
    protected RelativeLayout layoutTips;
    private TextView tvwTips;
    private LinearLayout btnHandWrite;
    private TextView btnSign;
    private CustomDialog mDialog;
    private Disposable countdownDisposable;

    /**
     * 底部按钮文案
     */
    public abstract String setBtnTxt();

    /**
     * 点击底部按钮
     */
    public abstract void onClickBottomBtnEvent();

    @Override
    public int getLayoutId() {
        return R.layout.ttd_activity_contract_preview;
    }

    @Override
    public void initView() {
        super.initView();
        webView = findViewById(R.id.webView);
        layoutTips = findViewById(R.id.layoutTips);
        tvwTips = findViewById(R.id.tvwTips);
        btnHandWrite = findViewById(R.id.btnHandWrite);
        btnSign = findViewById(R.id.btnSign);
        Utils.setBtnDrawable(btnSign, this);
        btnSign.setText(setBtnTxt());
        btnSign.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onClickBottomBtnEvent();
            }
        });
        setFootTips();
        if (Base.getMinTime() > 0) {
            countdown();
        }
    }

    /**
     * 底部签署警告语
     */
    public void setFootTips() {
        if (TextUtils.isEmpty(Base.getSignText())) {
            layoutTips.setVisibility(View.GONE);
        } else {
            tvwTips.setText(Base.getSignText());
            layoutTips.setVisibility(View.VISIBLE);
        }
    }

    public void setButtonIsVisible(boolean visible) {
        btnHandWrite.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 最短浏览时间倒计时，结束后按钮可点
     */
    private void countdown() {
        btnSign.setEnabled(false);
        final int minTime = Base.getMinTime();
        countdownDisposable = Flowable.intervalRange(0L, minTime + 1, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        btnSign.setText(String.format("%1$s(%2$ds)", setBtnTxt(), minTime - aLong));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        btnSign.setText(setBtnTxt());
                        btnSign.setEnabled(true);
                    }
                })
                .subscribe();
    }

    protected void initWebview(final OssRemoteFile file) {
        showLoadingDialog("正在加载");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                hideWaitDialog();
            }
        });
        HttpMethod.getPdfViewerUrl(new HttpCallback() {
            @Override
            public void onError(String msg) {
                super.onError(msg);
                loadFile(file);
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    HashMap<String, String> map = (HashMap<String, String>) o;
                    if (!TextUtils.isEmpty(map.get("browseVersion"))) {
                        Base.pdfBrowseUrl = map.get("browseVersion");
                    }
                }
                loadFile(file);
            }
        });
    }

    private void loadFile(OssRemoteFile file) {
        if (webView != null) {
            webView.loadUrl(Base.pdfBrowseUrl + Uri.encode(file.getUrl()));
        }
    }

    /**
     * 标题栏返回时提示确认退出
     */
    protected void setMybackListener(final String txt) {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackDialog(txt);
            }
        });
    }

    protected void showBackDialog(String txt) {
        if (isFinishing()) {
            return;
        }
        mDialog = new CustomDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(getString(R.string.contract_back_dialog_tips, txt))
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Base.callBackListener.onBack();
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    @Override
    protected void onDestroy() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
