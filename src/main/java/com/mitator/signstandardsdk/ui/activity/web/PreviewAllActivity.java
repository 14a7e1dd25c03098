/*
 * Steps through a list of files one at a time in a WebView, starting at an index passed in the
 * intent. For each file, the fileUrl JSON gives a bucket and key, getFileUrl turns them into a
 * viewable URL, and getPdfViewerUrl supplies a viewer base URL to load it through. Moving to the
 * next file depends on two flags. toZero is set when the per-file countdown finishes. toBottom is
 * set when the page reports through the JavaScript bridge that it has been read to the end.
 * signBtnEnable combines both flags and, when all files must be read before batch signing, marks
 * the file read and posts it on RxBus. Destroying the screen posts a completion event and tears
 * down the WebView.
 */
package com.mitator.signstandardsdk.ui.activity.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hwangjr.rxbus.RxBus;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;
import com.mitator.signstandardsdk.base.window.BaseActivity;
import com.mitator.signstandardsdk.event.FinishAcitivtyEvent;
import com.mitator.signstandardsdk.http.HttpCallback;
import com.mitator.signstandardsdk.http.HttpMethod;
import com.mitator.signstandardsdk.http.bean.FileInfoEx;
import com.mitator.signstandardsdk.http.bean.OssRemoteFile;
import com.mitator.signstandardsdk.http.bean.PreviewEntity;
import com.mitator.signstandardsdk.http.dns.DnsFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PreviewAllActivity extends BaseActivity implements IBaseLoadingDialogView {


    /**
     * files and index come from the intent; index must point into files, and the buttons keep it
     * in range because prev is disabled at 0 and next finishes at the last file.
     */
    private List<FileInfoEx> files;
    WebView mWebView;
    TextView btnPrev, btnNext;
    RelativeLayout layoutTips;
    private int index = 0;
    /*********
     * 按钮是否可用
     *****/
    private boolean toZero = true, toBottom = true;
    LinearLayout mBtnHandWrite;
    /******
     * 倒计时
     ******/
    private Disposable countdownDisposable;

    @Override
    public void backClick() {
        // Attaches the close handler to the toolbar back view instead of finishing at call time.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
        Bundle bundle = getIntent().getExtras();
        files = bundle.getParcelableArrayList("files");
        index = bundle.getInt("index");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_preview_all;
    }

    /**
     * intervalRange(0, minTime + 1) emits 0..minTime one second apart. For example, minTime 3
     * emits 0,1,2,3 and the label shows 3,2,1,0 remaining before completion replaces it.
     */
    private void delay() {
        /****倒计时***/
        countdownDisposable = Flowable.intervalRange(0L, (Base.getMinTime() + 1), 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // The remaining seconds, minTime - aLong, fill the string; the "last file"
                        // variant is used when index is the final position.
                        btnNext.setText(Html.fromHtml(getString(index == files.size() - 1 ? R.string.file_preview_last : R.string.file_preview_new_next, (Base.getMinTime() - aLong))));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        // The countdown only clears toZero's gate; whether next is enabled still
                        // depends on toBottom inside signBtnEnable.
                        toZero = true;
                        btnNext.setText(index == files.size() - 1 ? "阅读完毕" : "下一份");
                        signBtnEnable();
                    }
                })
                .subscribe();
    }

    @Override
    public void initView() {
        super.initView();
        // The dialog is hidden as soon as a page starts loading in onPageStarted.
        showLoadingDialog("正在加载");
        mWebView = ((WebView) findViewById(R.id.webView));
        mBtnHandWrite = ((LinearLayout) findViewById(R.id.BtnHandWrite));
        layoutTips = ((RelativeLayout) findViewById(R.id.layoutTips));
        btnPrev = ((TextView) findViewById(R.id.btnPrev));
        btnNext = ((TextView) findViewById(R.id.btnNext));
        initWebview();

        // Loads the starting file; files must be non-empty and index valid here.
        getFile(files.get(index));

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Safe to decrement because prev is disabled when index is 0.
                index--;
                getFile(files.get(index));
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A file that must be scrolled to the end blocks moving on with a toast until the
                // page calls setBtnEnable.
                if (!toBottom) {
                    showMsg("滑动页面继续阅读，完毕后再操作");
                    return;
                }
                // On the last file the button closes the screen, which triggers the completion
                // post in onDestroy.
                if (index == files.size() - 1) {
                    finish();
                } else {
                    index++;
                    getFile(files.get(index));
                }
            }
        });


    }

    /****
     * provide js interface
     *******/
    public class MyJavascriptInterface {
        /**
         * Invoked by page JavaScript as js_interface on a WebView background thread, which is why
         * signBtnEnable hops to the UI thread. It has an effect only when all files must be read
         * for batch signing.
         */
        @JavascriptInterface
        public void setBtnEnable() {
            if (Base.isSignBatchWithNeedReadAllFiles()) {
                toBottom = true;
                signBtnEnable();
            }
        }
    }

    public void initWebview() {

        // Registered before any URL is loaded so the first page can already call it.
        mWebView.addJavascriptInterface(new MyJavascriptInterface(), "js_interface");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setSavePassword(false);
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_" + Build.VERSION.SDK_INT);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Hides the wait dialog on page start, not on page finish.
                hideWaitDialog();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Any SSL error cancels the load and closes the whole screen rather than showing a
                // partial file.
                handler.cancel();// Android默认的处理方式
                finish();
            }
        });

    }


    private void getFile(FileInfoEx fileInfo) {
        // The title switches to the new file before its URL request returns.
        setTitle(fileInfo.getFileName());
        // fileUrl holds JSON, not a URL; only its bucket name and object key are sent to
        // getFileUrl.
        OssRemoteFile ossRemoteFile = JSON.parseObject(fileInfo.getFileUrl(), OssRemoteFile.class);
        HttpMethod.getFileUrl(this, ossRemoteFile.getBucketName(), ossRemoteFile.getObjectKey(), new HttpCallback() {
            @Override
            public void onNext(Object object) {
                // A null result is ignored silently, while an entity with an empty URL asks the
                // user to retry.
                if (object == null)
                    return;
                PreviewEntity previewEntity = (PreviewEntity) object;
                if (previewEntity == null || TextUtils.isEmpty(previewEntity.getUrl())) {
                    showToastMsg("请重试");
                } else {
                    loadFile(previewEntity);
                }

            }
        });
    }

    private void loadFile(final PreviewEntity previewEntity) {


        if (!TextUtils.isEmpty(previewEntity.getUrl())) {
            OssRemoteFile ossRemoteFile = new OssRemoteFile();
            ossRemoteFile.setUrl(previewEntity.getUrl());
            loadfileEx(ossRemoteFile);

            //是否可点上一份
            btnPrev.setEnabled(!(index == 0));

            btnNext.setText(index == files.size() - 1 ? "阅读完毕" : "下一份");

            /***
             * 文件风险状态为 0 ：未阅读过 1 :已阅读过
             * isNeedRead2End 是否需要阅读到底
             * isSignBatchWithNeedReadAllFiles 是否需要阅读完所有文件才能点击签署
             */
            if (files.get(index).getRiskState() == 0 && Base.isNeedRead2End() && Base.isSignBatchWithNeedReadAllFiles()) {

                // The scroll gate applies only to an unread file (riskState 0) when reading to the
                // end and reading all files are both required; the tips stay visible until the
                // page reports the end.
                toBottom = false;
                layoutTips.setVisibility(View.VISIBLE);

            } else {

                toBottom = true;
                layoutTips.setVisibility(View.GONE);
            }

            // With a min time of zero or less this block is skipped, toZero keeps its current
            // value, and the buttons are not recomputed here.
            if (Base.getMinTime() > 0) {
                // Stops the previous file's countdown so its completion cannot set toZero for the
                // newly shown file.
                if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                    countdownDisposable.dispose();
                }
                /*****
                 *  文件已读则按钮可用，否则禁用并等待计时
                 * *************/
                if (files.get(index).getRiskState() == 0) {
                    // An unread file disables next and starts the countdown; a file already marked
                    // read gets the time gate cleared at once.
                    toZero = false;
                    signBtnEnable();
                    delay();
                } else {
                    toZero = true;
                    signBtnEnable();
                }

            }

        } else {
            // An empty preview URL aborts the whole flow: error code 2 goes to the host and every
            // subscribed screen is asked to finish.
            Base.callBackListener.onError(2, "订单数据异常");
            RxBus.get().post(new FinishAcitivtyEvent());
        }
    }

    private void loadfileEx(final OssRemoteFile ossRemoteFile) {

        // The viewer base URL is requested for every file; on error the last value stored in
        // Base.pdfBrowseUrl is used instead.
        HttpMethod.getPdfViewerUrl(new HttpCallback() {
            @Override
            public void onError(String error) {
                super.onError(error);
                loadUrl(Base.pdfBrowseUrl, ossRemoteFile.getUrl());
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    HashMap<String, Object> hashMap = (HashMap<String, Object>) o;
                    // A successful result overwrites the shared Base.pdfBrowseUrl with its
                    // browseVersion entry, so later loads and fallbacks use it; a null result
                    // keeps the old value.
                    Base.pdfBrowseUrl = (String) hashMap.get("browseVersion");
                }
                loadUrl(Base.pdfBrowseUrl, ossRemoteFile.getUrl());
            }
        });


        // The null check comes before comparing, so a missing page count is never unboxed; only a
        // count of exactly 1 recomputes the buttons.
        if (ossRemoteFile.getPdfPage() != null && ossRemoteFile.getPdfPage() == 1) {
            signBtnEnable();
        }

    }

    private void loadUrl(String baseUrl, String url) {
        // mWebView is null once onDestroy has run, so a late network callback closes the screen
        // instead of loading.
        if (mWebView == null) {
            finish();
            return;
        }
        // Zoom controls are turned on only when the base is the CDN viewer URL from the DNS
        // factory.
        if (DnsFactory.getInstance().getDns().getPdfViewerUrlByCDN().equals(baseUrl)) {
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setDisplayZoomControls(false);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(baseUrl).append(Uri.encode(url));
        mWebView.loadUrl(stringBuilder.toString());

    }


    private void setTitle(String fileName) {

        ((TextView) findViewById(R.id.mTitle)).setText(fileName);
    }


    @Override
    public void loadingDialogDismiss() {

        hideWaitDialog();
    }

    @Override
    public void showLoadingDialog(String message) {
        showWaitDialog(message);
    }

    @Override
    public void showMsg(String msg) {
        showToastMsg(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops a pending countdown from updating views after the screen is gone.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }


        // Posted on every destroy, whichever file was reached.
        RxBus.get().post("order_file_readed_complate", 1);

        if (mWebView != null) {
            mWebView.stopLoading();//暂停加载
            // JavaScript is switched off before destroy so the bridge is not called during
            // teardown.
            mWebView.getSettings().setJavaScriptEnabled(false);//防止js被重复调用
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.freeMemory();
            mWebView.destroy();
            mWebView = null;
        }
    }


    /**
     * Recomputes the navigation buttons from toZero and toBottom on the UI thread. When all files
     * must be read, it also posts the current file on "order_file_readed" and sets its riskState
     * to 1. Revisiting a file with riskState 1 skips both the countdown and the scroll gate.
     */
    public void signBtnEnable() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                btnNext.setEnabled(toZero && toBottom);

                //是否可点上一份
                btnPrev.setEnabled(!(index == 0));

                if (toBottom) {
                    layoutTips.setVisibility(View.GONE);
                }

                if (Base.isSignBatchWithNeedReadAllFiles()) {

                    if (toZero && toBottom) {
                        RxBus.get().post("order_file_readed", files.get(index));
                        files.get(index).setRiskState(1);//标记为已读
                    }

                }

            }
        });


    }


}
