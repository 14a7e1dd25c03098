package com.valvoza.shop.webcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.valvoza.shop.webcore.audio.CleanAllVoiceHandler;
import com.valvoza.shop.webcore.audio.UploadVoiceHandler;
import com.valvoza.shop.webcore.audio.VoiceManager;
import com.valvoza.shop.webcore.core.back.WebKeyBackHandler;
import com.valvoza.shop.webcore.core.bridge.WebViewJavascriptBridge;
import com.valvoza.shop.webcore.core.webview.ICustomWebView;
import com.valvoza.shop.webcore.handler.api.HandlerRegistry;
import com.valvoza.shop.webcore.handler.media.DownloadVoiceHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WebcoreBridgeTest {

    // the shop's web server: serves a voice file and takes uploads (from the logged-in page only)
    private static StandInServer server;
    private static String serverUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer();
        server.register("/voice/", exchange -> StandInServer.respond(exchange, 200, "audio/aac", "AAC-DOWNLOADED"));
        server.register("/common_h5/upload_file", exchange -> {
            String body = StandInServer.readBody(exchange);
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            boolean ok = body.contains("name=\"upload_file\"") && body.contains("AAC-RECORDED")
                    && cookie != null && cookie.contains("session=u42");
            StandInServer.respond(exchange, 200, "application/json",
                    ok ? "{\"code\":0,\"data\":\"https://cdn.example.com/v/1.aac\"}" : "{\"code\":401}");
        });
        serverUrl = server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private Activity activity;
    private WebView webView;
    private WebViewJavascriptBridge.NativeEndpoint page;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        webView.loadUrl("https://shop.example.com/h5/index");
        WebViewJavascriptBridge bridge = new WebViewJavascriptBridge(webView);
        HandlerRegistry.clear();
        HandlerRegistry.register(new CleanAllVoiceHandler(activity));
        HandlerRegistry.register(new UploadVoiceHandler(activity));
        HandlerRegistry.register(new DownloadVoiceHandler(activity));
        HandlerRegistry.registerAll(bridge);
        page = (WebViewJavascriptBridge.NativeEndpoint)
                shadowOf(webView).getJavascriptInterface(WebViewJavascriptBridge.NATIVE_NAME);
    }

    /** The answer the page's callback receives for callbackId, from the script the bridge evaluated last. */
    private JSONObject answerTo(String callbackId) throws Exception {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "window._valvozaBridgeOnCallBack && window._valvozaBridgeOnCallBack(";
        assertTrue(script, script.startsWith(prefix) && script.endsWith(");"));
        JSONArray args = new JSONArray("[" + script.substring(prefix.length(), script.length() - 2) + "]");
        assertEquals(callbackId, args.getString(0));
        return new JSONObject(args.getString(1));
    }

    private JSONObject callFromPage(String handlerName, String data, String callbackId) throws Exception {
        page.callHandler(handlerName, data, callbackId);
        shadowOf(Looper.getMainLooper()).idle();
        return answerTo(callbackId);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pageCallOfRegisteredHandlerAnswersThroughItsCallBack() throws Exception {
        JSONObject answer = callFromPage("cleanAllVoice", "{}", "cb1");

        assertEquals(0, answer.getInt("code"));
        assertEquals("清空录音", answer.getJSONObject("data").getString("action"));
    }

    @Test
    public void uploadVoiceRefusesAFileOutsideTheRecordingFolder() throws Exception {
        String localId = VoiceManager.SDK_DIR + "voice/../../secret.aac";

        JSONObject answer = callFromPage("uploadVoice", "{\"localId\":\"" + localId + "\"}", "cb2");

        assertEquals(-1, answer.getInt("code"));
        assertEquals("invalid localId", answer.getString("msg"));
    }

    @Test
    public void uploadVoiceSendsTheRecordingToThePagesServerAndAnswersItsUrl() throws Exception {
        File recording = new File(VoiceManager.SDK_DIR + "voice", "rec.aac");
        recording.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write("AAC-RECORDED".getBytes(StandardCharsets.UTF_8));
        }
        webView.loadUrl(serverUrl + "h5/index");
        CookieManager.getInstance().setCookie(serverUrl, "session=u42");

        page.callHandler("uploadVoice", "{\"localId\":\"" + recording.getPath() + "\"}", "cb3");
        waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("\"cb3\""));

        JSONObject answer = answerTo("cb3");
        assertEquals(0, answer.getInt("code"));
        assertEquals("https://cdn.example.com/v/1.aac", answer.getJSONObject("data").getString("audioUrl"));
    }

    @Test
    public void downloadVoiceSavesThePagesFileInTheCache() throws Exception {
        page.callHandler("downloadVoice", "{\"serverId\":\"" + serverUrl + "voice/hello.aac\"}", "cb4");
        File saved = new File(activity.getCacheDir(), "hello.aac");
        waitFor(() -> ("success:" + saved.getAbsolutePath()).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("AAC-DOWNLOADED", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("\"cb4\""));
        assertEquals(saved.getAbsolutePath(), answerTo("cb4").getJSONObject("data").getString("localId")); // the page told where
    }

    @Test
    public void backKeyGoesBackInTheWebHistory() {
        // the pages the web engine has shown so far
        shadowOf(webView).pushEntryToHistory("https://shop.example.com/h5/index");
        shadowOf(webView).pushEntryToHistory("https://shop.example.com/h5/detail");
        WebKeyBackHandler backHandler = new WebKeyBackHandler(new ICustomWebView() {
            @Override public boolean canGoBackPage() { return webView.canGoBack(); }
            @Override public boolean goBackAgent() {
                if (!webView.canGoBack()) return false;
                webView.goBack();
                return true;
            }
            @Override public Object getWebSetting() { return webView.getSettings(); }
        }, null);

        assertTrue(backHandler.onKey(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("https://shop.example.com/h5/index", webView.getUrl());
    }
}
