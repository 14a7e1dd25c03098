package com.mitator.qarecordlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mitator.qarecordlib.ui.QaRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;
import standin.server.VideoServerHandlers;

@RunWith(RobolectricTestRunner.class)
public class TtdQARecordSDKTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        new VideoServerHandlers().registerOn(server);
        System.setProperty("tianlang.server.url", server.start());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        System.clearProperty("tianlang.server.url");
        server.stop();
    }

    @Test
    public void startRecordOpensQaRecordActivityWhichJoinsAndRunsTheQuestionThroughToSuccess() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Customer customer = new Customer();
        ShadowAudioRecord.setSource(customer);

        List<String> init = new ArrayList<>();
        TtdQARecordSDK.getInstance().initSDK(app, "ttd-demo-app", true, new IQARecordInitListener() {
            @Override
            public void onSuccess() {
                // a record asked for in the callback finds the SDK ready: 1002 for the entity without talkings, not 999
                init.add("ok " + TtdQARecordSDK.getInstance().startRecord(app, new RecordEntity(), null));
            }

            @Override
            public void onError(int errCode, String des) {
                init.add(errCode + " " + des);
            }
        });
        waitFor("init", () -> !init.isEmpty());
        assertEquals(Arrays.asList("ok 1002"), init);
        shadowOf(Looper.getMainLooper()).idle();

        RecordEntity entity = new RecordEntity();
        entity.setSerialNo("SN20261210001");
        entity.setTalkings(new QATalkingEntity[]{
                new QATalkingEntity("您是否已阅读并理解产品说明书？", new String[]{"是的"})});
        List<String> events = new ArrayList<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        int code = TtdQARecordSDK.getInstance().startRecord(host, entity, new IRecordEventHandler() {
            @Override
            public void onSuccess(String serialNo) {
                events.add("success " + serialNo);
            }

            @Override
            public void onComplate(RecordEntity errEntity, int errCode) {
                events.add("complete " + errCode);
            }
        });
        assertEquals(0, code);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(QaRecordActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<QaRecordActivity> controller = Robolectric.buildActivity(QaRecordActivity.class, intent).setup();
        QaRecordActivity activity = controller.get();
        FrameLayout preview = activity.findViewById(R.id.managerLY);
        waitFor("channel joined", () -> preview.getChildCount() == 1 && preview.getChildAt(0) instanceof SurfaceView);

        activity.findViewById(R.id.layoutRecord).performClick();
        TextView title = activity.findViewById(R.id.tvwTitle1);
        waitFor("question 1 asked", () -> visible(activity, R.id.layoutTTS) && "问题1".equals(title.getText().toString()));
        assertEquals("1/1", text(activity, R.id.tvwTitle2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutTime).getVisibility());

        waitFor("answer asked for", () -> visible(activity, R.id.layoutIAT));
        assertEquals("识别中，请回答", text(activity, R.id.tvwIatState));
        customer.say("是的");
        waitFor("answer recognised", () -> "是的".equals(text(activity, R.id.tvwIatResult)));
        assertEquals("回答通过", text(activity, R.id.tvwIatState));

        waitFor("recording finished", activity::isFinishing);
        assertEquals(Arrays.asList("success SN20261210001"), events);
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("success SN20261210001", "complete 0"), events);
    }

    @Test
    public void initWithoutAppIdReportsTheAppIdError() {
        List<String> init = new ArrayList<>();
        TtdQARecordSDK.getInstance().initSDK(app, "", new IQARecordInitListener() {
            @Override
            public void onSuccess() {
                init.add("ok");
            }

            @Override
            public void onError(int errCode, String des) {
                init.add(errCode + " " + des);
            }
        });
        assertEquals(Arrays.asList("-1 未正确配置示例平台Appid"), init);
    }

    /** the customer in front of the microphone: silent, or saying an answer once */
    private static class Customer implements ShadowAudioRecord.AudioRecordSource {
        private volatile byte[] words;

        void say(String answer) {
            words = answer.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
            Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 0);
            byte[] spoken = words;
            words = null;
            if (spoken != null) {
                System.arraycopy(spoken, 0, audioData, offsetInBytes, Math.min(spoken.length, sizeInBytes));
            }
            return sizeInBytes;
        }
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
