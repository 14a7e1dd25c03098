/*
 * Lists the order's still-unsigned documents as tabs over one WebView and lets the investor
 * continue to the next signing step. initView binds the views, hides the hand-write container for
 * states 10007 and 10024 or in preview-only mode, and then builds mList from Base.getOrderInfo():
 * risk disclosures the investor has not signed, plus the contract and each supplement with file
 * state 1. Selecting a tab fetches the PDF viewer base URL and loads the chosen file through it.
 * The sign button checks the order state against Base.userOrderStatus and the "class" extra, then
 * either opens that class directly or asks the presenter for a sales service agreement, whose
 * answer arrives in getSaleServiceAgreement.
 */
package com.mitator.signstandardsdk.ui.activity.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.R;
import com.mitator.signstandardsdk.base.window.BaseMvpActivity;
import com.mitator.signstandardsdk.http.HttpCallback;
import com.mitator.signstandardsdk.http.HttpMethod;
import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.OssRemoteFile;
import com.mitator.signstandardsdk.http.bean.ResultInfo;
import com.mitator.signstandardsdk.http.bean.RiskReveal;
import com.mitator.signstandardsdk.http.bean.SaleServiceAgreement;
import com.mitator.signstandardsdk.http.bean.SignFileParam;
import com.mitator.signstandardsdk.http.bean.Supplement;
import com.mitator.signstandardsdk.http.dns.DnsFactory;
import com.mitator.signstandardsdk.ui.contract.BlankContract;
import com.mitator.signstandardsdk.ui.presenter.BlankPresenter;
import com.mitator.signstandardsdk.utils.ActivityUtil;
import com.mitator.signstandardsdk.utils.OnMultiClickListener;
import com.mitator.signstandardsdk.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilePreviewActivity extends BaseMvpActivity<BlankContract.IView,BlankContract.IPresenter> implements BlankContract.IView {
    private TabLayout tabTitle;
    private WebView webView;
    private LinearLayout btnHandWrite;
    private TextView BtnSign;

    /**
     * Extras of the launching intent, read in getIntentExtras and passed on to the next screen.
     */
    private Bundle bundle;
    /**
     * Tab positions index into this list, so tabs are added in the list's order and the two must
     * stay aligned.
     */
    private List<UnSignedFile> mList = new ArrayList<UnSignedFile>();

    private void initTablayout() {
        List<RiskReveal> riskList = Base.getOrderInfo().getRisks();

        if(riskList != null) {
            List<RiskReveal> unSignRiskList = new ArrayList<>();
            // Risks whose investor state is 1 are skipped; any other value counts as unsigned.
            for (RiskReveal riskReveal : Base.getOrderInfo().getRisks()) {
                if (riskReveal.getInvestorState() != 1) {
                    unSignRiskList.add(riskReveal);
                }
            }
            // A single unsigned risk gets a plain title. With two or more, each is labelled as the
            // manager or distributor version by getIsManagerRevealBook() == 1, so three unsigned
            // risks flagged 1, 0, 0 yield one manager tab and two distributor tabs.
            if (unSignRiskList.size() == 1) {
                mList.add(new UnSignedFile("风险揭示书", JSON.parseObject(unSignRiskList.get(0).getOriginalValue(), OssRemoteFile.class)));
            }else if (unSignRiskList.size() > 1) {
                for (RiskReveal riskReveal : unSignRiskList) {
                    if (riskReveal.getIsManagerRevealBook() == 1) {
                        mList.add(new UnSignedFile("风险揭示书\n（管理人版）", JSON.parseObject(riskReveal.getOriginalValue(), OssRemoteFile.class)));
                    } else {
                        mList.add(new UnSignedFile("风险揭示书\n（代销机构版）", JSON.parseObject(riskReveal.getOriginalValue(), OssRemoteFile.class)));
                    }
                }
            }
        }


        // The contract and supplements are added only when their file state is 1; each supplement
        // title embeds its version through the positional %1$s.
        if (Base.getOrderInfo().getContract() != null && Base.getOrderInfo().getContract().getFileState()==1) {
            mList.add(new UnSignedFile("合同", JSON.parseObject(Base.getOrderInfo().getContract().getOriginalValue(), OssRemoteFile.class)));
        }
        if(Base.getOrderInfo().getSupplements()!= null){
            for(Supplement s:Base.getOrderInfo().getSupplements()){
                if(s.getFileState()==1){
                    mList.add(new UnSignedFile(String.format("补充协议%1$s",s.getVersion()),JSON.parseObject(s.getOriginalValue(), OssRemoteFile.class)));
                }
            }
        }
        // With no unsigned files there is nothing to show, so the host gets error 2 and the
        // activity finishes; the return also keeps getTabAt(0) below from running on an empty tab
        // bar.
        if(mList.size() == 0){
            Base.callBackListener.onError(2,"订单数据异常");
            finish();
            return;
        }

        // More than three tabs scroll sideways; up to three share the width.
        tabTitle.setTabMode(mList.size() > 3 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        // The listener is registered before the tabs are added, so the explicit select() of tab 0
        // fires onTabSelected and loads the first file.
        tabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                initWebview(mList.get(tab.getPosition()).getFile().getUrl());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        for (UnSignedFile s : mList) {
            // Passing false stops addTab from selecting the first tab by itself, which leaves the
            // single initial load to the select() call below.
            tabTitle.addTab(tabTitle.newTab().setText(s.getName()), false);
        }

        tabTitle.getTabAt(0).select();
    }

    /**
     * Pairs a tab title with the parsed remote file that the tab previews.
     */
    class UnSignedFile {
        String name;
        OssRemoteFile file;

        public UnSignedFile(String name, OssRemoteFile file) {
            this.name = name;
            this.file = file;
        }

        public OssRemoteFile getFile() {
            return file;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setFile(OssRemoteFile file) {
            this.file = file;
        }

    }


    /**
     * Each tab selection calls this again, so the interface, settings and client are re-applied to
     * the same WebView before every load.
     */
    private void initWebview(final String url) {
        // Exposes MyJavascriptInterface to page scripts under the name js_interface.
        webView.addJavascriptInterface(new MyJavascriptInterface(), "js_interface");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);// 允许访问 content URL
        webView.getSettings().setAllowFileAccess(true);
        // Plain file access stays on, but pages loaded from file URLs may not read other files or
        // remote origins.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        //设置避免使用Webview的时候，跳出js的密码保存对话框
        webView.getSettings().setSavePassword(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_" + Build.VERSION.SDK_INT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The wait dialog is dismissed as soon as a page starts loading, not when it
                // finishes.
                hideWaitDialog();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Any SSL error cancels the request and closes the whole screen instead of showing
                // the page.
                handler.cancel();
                finish();
            }
        });

        // The viewer base URL is fetched on every selection. On success with a non-null result,
        // its "browseVersion" entry replaces Base.pdfBrowseUrl; on error or a null result, the
        // value already stored is used.
        HttpMethod.getPdfViewerUrl(new HttpCallback() {
            @Override
            public void onError(String message) {
                super.onError(message);
                loadUrl(Base.pdfBrowseUrl,url);
            }
            @Override
            public void onNext(Object o) {
                if(o !=null) {
                    HashMap<String, String> map = (HashMap<String, String>) o;
                    Base.pdfBrowseUrl = map.get("browseVersion");
                }
                loadUrl(Base.pdfBrowseUrl,url);
            }

        });
    }

    private void loadUrl(final String Url,final String url){
        // The viewer URL callback can arrive after onDestroy has set webView to null, and in that
        // case the load is skipped.
        if(webView == null){
            return;
        }
        // Zoom is turned on only when the base equals the CDN viewer URL from DnsFactory: pinch
        // zoom works, but the on-screen zoom buttons stay hidden. Because the WebView is reused,
        // these settings stay on for later loads.
        if(DnsFactory.getInstance().getDns().getPdfViewerUrlByCDN().equals(Url)){
            webView.getSettings().setBuiltInZoomControls(true);//显示放大缩小按钮
            webView.getSettings().setSupportZoom(true);//可以缩放
            webView.getSettings().setDisplayZoomControls(false);//不显示webview缩放按钮
        }
        webView.loadUrl(Url + Uri.encode(url));
    }

    @Override
    public void backClick() {
        super.backClick();
        Base.callBackListener.onBack();
    }

    @Override
    public void getIntentExtras() {
        super.getIntentExtras();
        bundle = getIntent().getExtras();
    }

    @Override
    protected String setToolbarTitle() {
        return "签约文件预览";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_preview;
    }

    @Override
    public void initView() {
        super.initView();
        tabTitle = findViewById(R.id.tabTitle);
        webView = findViewById(R.id.webView);
        btnHandWrite = findViewById(R.id.btnHandWrite);
        BtnSign = findViewById(R.id.BtnSign);

        // States 10007 and 10024, or preview-only mode, hide the hand-write container.
        if(Base.getOrderInfo().getState() == 10007 || Base.getOrderInfo().getState() == 10024 || Base.isPreviewOnly()){
            btnHandWrite.setVisibility(View.GONE);
        }

        Utils.setBtnDrawable(BtnSign,this);
        // Runs after the views are found, because initTablayout uses tabTitle and may finish the
        // activity when nothing is unsigned.
        initTablayout();

        BtnSign.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // If the order's current state differs from Base.userOrderStatus, the host gets
                // orderStatusNoMatch with the already signed results, or with null when that list
                // is null or empty, and the screen closes without signing.
                if(Base.userOrderStatus != Base.getOrderInfo().getState()){
                    List<ResultInfo> signedList = OrderInfo.getSignedList(Base.getOrderInfo());
                    if(signedList !=null && signedList.size()>0) {
                        Base.callBackListener.orderStatusNoMatch(Base.getOrderInfo().getState(), signedList);
                    }else {
                        Base.callBackListener.orderStatusNoMatch(Base.getOrderInfo().getState(), null);
                    }
                    finish();
                    return;
                }
                // The next screen's class must be in the extras as a Serializable; without it the
                // host gets error 3.
                if(bundle.getSerializable("class") == null){
                    Base.callBackListener.onError(3,"订单状态异常");
                    finish();
                    return;
                }
                // If the agreement is already confirmed, the class is opened at once; otherwise
                // the presenter's answer comes back through getSaleServiceAgreement.
                if(bundle.getBoolean("isConfirmSaleServiceAgreement",false)){
                    ActivityUtil.next(FilePreviewActivity.this,(Class) bundle.getSerializable("class"), bundle);
                    FilePreviewActivity.this.finish();
                }else {
                    //查询投资人是否需要确认销售协议
                    mPresenter.getSaleServiceAgreement(Base.orderNo,bundle);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops loading, turns off script, releases the WebView and sets the field to null so that
        // late callbacks see null.
        if (webView != null) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.freeMemory();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onError(String msg) {
        // An empty message closes the screen without telling the host; otherwise the message is
        // passed on with error code 1.
        if(!TextUtils.isEmpty(msg)) {
            Base.callBackListener.onError(1,msg);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Base.callBackListener.onBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Page scripts call setBtnEnable on a WebView background thread, not on the UI thread, and the
     * method only calls Base.getMinTime().
     */
    public class MyJavascriptInterface {
        @JavascriptInterface
        public void setBtnEnable() {
            Base.getMinTime();
        }
    }


    @Override
    public BlankContract.IPresenter initPresenter() {
        return new BlankPresenter();
    }

    @Override
    public void getSaleServiceAgreement(Bundle bundle, SaleServiceAgreement saleServiceAgreement) {
        // A null agreement or empty protocol text skips the agreement screen and opens the class
        // from the extras. Otherwise the agreement is put into the bundle and
        // SaleServiceAgreementActivity opens. In both cases this screen finishes.
        if(saleServiceAgreement == null || TextUtils.isEmpty(saleServiceAgreement.getSaleServiceProtocol())) {
            //没有销售协议条款，或者条款为空
           ActivityUtil.next(this, (Class) bundle.getSerializable("class"), bundle);
        }else{
            bundle.putParcelable("saleServiceAgreement",saleServiceAgreement);
            ActivityUtil.next(this, SaleServiceAgreementActivity.class, bundle);
        }
        FilePreviewActivity.this.finish();
    }

    @Override
    public void getPrivewFileUrlSuccess(String type, String borrowingNo, String url) {

    }

    @Override
    public void selectFile(FileInfo fileInfo, SignFileParam signFileParam) {

    }

    @Override
    public void getOrderInfo(OrderInfo orderInfo) {

    }
}
