package com.mitator.signstandardsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.http.bean.ResultInfo;
import com.mitator.signstandardsdk.ui.activity.BlankActivity;
import com.mitator.signstandardsdk.ui.activity.ContractWebviewPanelActivity;
import com.mitator.signstandardsdk.http.bean.TtdStyle;
import com.mitator.signstandardsdk.ui.activity.RiskRevealSignActivity;
import com.mitator.signstandardsdk.ui.activity.web.ContractPreviewActivity;
import com.mitator.signstandardsdk.ui.activity.web.RiskRevealReadActivity;
import com.mitator.signstandardsdk.ui.activity.web.FileSignActivity;
import com.mitator.signstandardsdk.ui.activity.web.OrderFilesSignActivity;
import com.mitator.signstandardsdk.ui.activity.web.PreviewActivity;
import com.mitator.signstandardsdk.ui.listener.CallBackListener;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.SignServerHandlers;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TtdSignEngineTest {

    // the SDK keeps its HTTP clients (and so the server address) once made: one server for the class
    private static StandInServer server;
    private static String serverUrl;

    private final List<String> events = new ArrayList<>();
    private Activity host;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new StandInServer();
            new SignServerHandlers().registerOn(server);
            serverUrl = server.start();
            System.setProperty("tianlang.server.url", serverUrl);
        }
        Application app = RuntimeEnvironment.getApplication();
        Base.initialize(app);
        TtdSignEngine.clearTTDSignPasswordInCache();
        TtdSignEngine.setStyle(null);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("tianlang.server.url");
        server.stop();
        server = null;
    }

    @Test
    public void signingWithAnUnknownPartnerIdReportsTheFailedRequest() throws Exception {
        TtdSignEngine.init("no-such-partner", listener());
        TtdSignEngine.signOrder(host, "TL20261210001", TTDFileSignStatus.TTDFileSignStatusContract);

        ActivityController<BlankActivity> blank = next(host, BlankActivity.class);
        waitFor("error reported", () -> !events.isEmpty());
        assertEquals(Arrays.asList("error 1 请求失败,请稍后重试"), events);
        assertTrue(blank.get().isFinishing());
    }

    @Test
    public void previewFileShowsTheStoredDocumentAndReportsTheEndOfThePreview() throws Exception {
        TtdSignEngine.init("ttd-tl-fund", listener());
        TtdSignEngine.previewFile(host, "ttd-public", "docs/fund-prospectus.pdf", "招募说明书", "我已阅读");

        ActivityController<BlankActivity> blank = next(host, BlankActivity.class);
        waitFor("preview opened", () -> blank.get().isFinishing());
        ActivityController<PreviewActivity> preview = next(blank.get(), PreviewActivity.class);
        PreviewActivity activity = preview.get();
        WebView webView = activity.findViewById(R.id.webView);
        String document = serverUrl + "oss/ttd-public/docs/fund-prospectus.pdf";
        waitFor("document loaded", () -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals(serverUrl + "mini-h5/pdfviewer/web/viewer.html?file=" + Uri.encode(document),
                shadowOf(webView).getLastLoadedUrl());
        assertEquals("招募说明书", ((TextView) activity.findViewById(R.id.mToolbarTitleLabel)).getText().toString());

        TextView button = activity.findViewById(R.id.btnSign);
        assertEquals("我已阅读", button.getText().toString());
        pastDoubleClickGuard();
        button.performClick();
        assertEquals(Arrays.asList("previewEnd"), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signOrderSignsTheContractAfterThePasswordAndReportsTheSignedFile() throws Exception {
        TtdSignEngine.init("ttd-tl-fund", listener());
        TtdSignEngine.signOrder(host, "TL20261210001", TTDFileSignStatus.TTDFileSignStatusContract);

        ActivityController<BlankActivity> blank = next(host, BlankActivity.class);
        waitFor("contract screen opened", () -> blank.get().isFinishing());
        ActivityController<ContractPreviewActivity> contract = next(blank.get(), ContractPreviewActivity.class);
        pastDoubleClickGuard();
        contract.get().findViewById(R.id.btnSign).performClick();

        ActivityController<ContractWebviewPanelActivity> panel = signOnPanel(contract.get(), "135790");

        waitFor("signed", () -> !events.isEmpty());
        assertEquals(Arrays.asList("signSuccess 10003 10007 ttd-order/TL20261210001/contract-signed.pdf"), events);
        assertTrue(panel.get().isFinishing());
        assertTrue(contract.get().isFinishing());
    }

    @Test
    public void signOrderAtTheRiskDisclosureHasEveryStatementConfirmedBeforeSigning() throws Exception {
        TtdStyle style = new TtdStyle();
        style.getRiskViewStyle().setModel(1); // statements are ticked
        TtdSignEngine.setStyle(style);
        TtdSignEngine.init("ttd-tl-fund", listener());
        TtdSignEngine.signOrder(host, "TL20261210002", TTDFileSignStatus.TTDFileSignStatusRisk);

        ActivityController<BlankActivity> blank = next(host, BlankActivity.class);
        waitFor("risk disclosure opened", () -> blank.get().isFinishing());
        ActivityController<RiskRevealReadActivity> read = next(blank.get(), RiskRevealReadActivity.class);
        pastDoubleClickGuard();
        read.get().findViewById(R.id.btnSign).performClick();

        ActivityController<RiskRevealSignActivity> statements = next(read.get(), RiskRevealSignActivity.class);
        RecyclerView lines = statements.get().findViewById(R.id.recyclerView);
        View sign = statements.get().findViewById(R.id.btnSign);
        assertEquals(2, lines.getChildCount());
        lines.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sign.isEnabled());
        lines.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sign.isEnabled());
        pastDoubleClickGuard();
        sign.performClick();

        signOnPanel(statements.get(), "135790");
        waitFor("signed", () -> !events.isEmpty());
        assertEquals(Arrays.asList("signSuccess 10022 10003 ttd-order/TL20261210002/risk-signed.pdf"), events);
        assertTrue(read.get().isFinishing());
    }

    @Test
    public void signBatchForInvestorSignsAllItsFilesAndReportsTheBatch() throws Exception {
        TtdSignEngine.init("ttd-tl-fund", listener());
        TtdSignEngine.signBatchForInvestor(host, "U1001", (String) null, "B4001", "B4002");

        ActivityController<OrderFilesSignActivity> files = next(host, OrderFilesSignActivity.class);
        RecyclerView list = files.get().findViewById(R.id.recyclerView);
        TextView tips = files.get().findViewById(R.id.tvwTips);
        waitFor("files listed", () -> tips.getText().length() > 0);
        assertEquals("您即将签署以下文件：", tips.getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        files.get().findViewById(R.id.btnSign).performClick();

        waitFor("sign panel opened", () -> shadowOf(files.get()).peekNextStartedActivity() != null);
        signOnPanel(files.get(), "135790");

        waitFor("batch signed", () -> !events.isEmpty());
        assertEquals(Arrays.asList("batch null B4001,B4002"), events);
        assertTrue(files.get().isFinishing());
    }

    @Test
    public void signFileForInvestorSignsTheFileAndReportsIt() throws Exception {
        TtdSignEngine.init("ttd-tl-fund", listener());
        TtdSignEngine.signFileForInvestor(host, "F3001", "U1001");

        ActivityController<BlankActivity> blank = next(host, BlankActivity.class);
        waitFor("file opened", () -> blank.get().isFinishing());
        ActivityController<FileSignActivity> file = next(blank.get(), FileSignActivity.class);
        assertEquals("基金合同补充协议", ((TextView) file.get().findViewById(R.id.mToolbarTitleLabel)).getText().toString());
        pastDoubleClickGuard();
        file.get().findViewById(R.id.btnSign).performClick();

        waitFor("sign panel opened", () -> shadowOf(file.get()).peekNextStartedActivity() != null);
        signOnPanel(file.get(), "135790");
        waitFor("signed", () -> !events.isEmpty());
        assertEquals(Arrays.asList("signFileSuccess F3001"), events);
        assertTrue(file.get().isFinishing());
    }

    /** on the sign panel the screen opened: hand-writes a signature, agrees and gives the sign password */
    private static ActivityController<ContractWebviewPanelActivity> signOnPanel(Activity from, String password) {
        ActivityController<ContractWebviewPanelActivity> panel = next(from, ContractWebviewPanelActivity.class);
        ((ContractWebviewPanelActivity.PanelJsInterface) shadowOf((WebView) panel.get().findViewById(R.id.webView))
                .getJavascriptInterface("js_interface")).signComplete("c2lnbmF0dXJlLXBuZw==");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sure = ShadowDialog.getLatestDialog();
        ((EditText) sure.findViewById(R.id.edtPwd)).setText(password);
        sure.findViewById(R.id.chkAgree).performClick();
        sure.findViewById(R.id.positiveButton).performClick();
        return panel;
    }

    private CallBackListener listener() {
        return new CallBackListener() {
            @Override
            public void onBack() {
                events.add("back");
            }

            @Override
            public void signSuccess(int signType, int orderStatus, List<ResultInfo> resultInfos) {
                StringBuilder sb = new StringBuilder("signSuccess " + signType + " " + orderStatus);
                for (ResultInfo info : resultInfos) {
                    sb.append(' ').append(info.getBacketName()).append('/').append(info.getObjectKey());
                }
                events.add(sb.toString());
            }

            @Override
            public void previewEnd() {
                events.add("previewEnd");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                events.add("error " + errorCode + " " + errorMsg);
            }

            @Override
            public void orderStatusNoMatch(int signType, List<ResultInfo> resultInfos) {
                events.add("statusNoMatch " + signType);
            }

            @Override
            public void signFileSuccess(FileInfo fileInfo) {
                events.add("signFileSuccess " + fileInfo.getFileId());
            }

            @Override
            public void onSignBatchSuccess(String message, String billId, String... billStatus) {
                events.add("batch " + billId + " " + String.join(",", billStatus));
            }
        };
    }

    /** the screen the given one started last, brought up as the system would */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** the SDK's buttons ignore a click within a second of the last one (kept across tests) */
    private static void pastDoubleClickGuard() throws InterruptedException {
        Thread.sleep(1100);
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
