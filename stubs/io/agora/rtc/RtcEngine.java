/*
 * Stand-in for Agora RTC 3.x io.agora.rtc.RtcEngine (the served Agora versions don't fit the
 * project's calls and load Android native libraries that can't load here). A plain local engine:
 * joining a channel reports onJoinChannelSuccess on the engine's own thread as the real engine
 * does, the local user's audio is captured from the device microphone (android.media.AudioRecord)
 * and handed to the registered IAudioFrameObserver, audio mixing "plays" a WAV file for its length
 * and reports the mixing states, leaving reports onLeaveChannel. There is no network, no remote
 * user and no camera: calls that only configure the engine are accepted and return 0.
 */
package io.agora.rtc;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.view.SurfaceView;

import io.agora.rtc.audio.AudioParams;
import io.agora.rtc.models.ChannelMediaOptions;
import io.agora.rtc.proxy.LocalAccessPointConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RtcEngine {
    // error codes and mixing states/reasons of the Agora 3.x API
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_SUPPORTED = -4;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    private static final int MIXING_PLAYING = 710;
    private static final int MIXING_PAUSED = 711;
    private static final int MIXING_STOPPED = 713;
    private static final int MIXING_FAILED = 714;
    private static final int REASON_CAN_NOT_OPEN = 701;
    private static final int REASON_STARTED_BY_USER = 720;
    private static final int REASON_ALL_LOOPS_COMPLETED = 723;
    private static final int REASON_STOPPED_BY_USER = 724;
    private static final int REASON_PAUSED_BY_USER = 725;
    private static final int REASON_RESUMED_BY_USER = 726;
    private static final String ASSETS_PREFIX = "/assets/";

    private static RtcEngine sInstance;

    private final Context context;
    private final IRtcEngineEventHandler handler;
    private final ScheduledExecutorService events = Executors.newSingleThreadScheduledExecutor();

    private String channel;
    private long joinTime;
    private int localUid;
    private volatile IAudioFrameObserver audioObserver;
    private volatile boolean localAudioEnabled = true;
    private volatile int volumeIndicationInterval;
    private Thread captureThread;
    private volatile boolean capturing;

    private ScheduledFuture<?> mixingEnd;
    private long mixingRemainingMs;
    private long mixingResumedAt;
    private int mixingState = MIXING_STOPPED;

    private RtcEngine(Context context, IRtcEngineEventHandler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (TextUtils.isEmpty(appId)) {
            throw new RuntimeException("invalid app id");
        }
        if (sInstance == null) {
            sInstance = new RtcEngine(context, handler);
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.leaveChannel();
            sInstance.events.shutdown();
            sInstance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int uid,
                                        ChannelMediaOptions options) {
        if (TextUtils.isEmpty(channelName)) {
            return ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        channel = channelName;
        joinTime = System.currentTimeMillis();
        localUid = uid != 0 ? uid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        final String joined = channel;
        final int joinedUid = localUid;
        events.execute(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(joined, joinedUid, (int) (System.currentTimeMillis() - joinTime));
            }
        });
        startCapture();
        return 0;
    }

    public synchronized int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        stopCapture();
        stopMixing(false);
        channel = null;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinTime) / 1000);
        events.execute(new Runnable() {
            @Override
            public void run() {
                handler.onLeaveChannel(stats);
            }
        });
        return 0;
    }

    public synchronized int registerAudioFrameObserver(IAudioFrameObserver observer) {
        audioObserver = observer;
        if (observer == null) {
            stopCapture();
        } else {
            startCapture();
        }
        return 0;
    }

    public int registerVideoFrameObserver(IVideoFrameObserver observer) {
        return 0;
    }

    public synchronized int enableLocalAudio(boolean enabled) {
        localAudioEnabled = enabled;
        if (enabled) {
            startCapture();
        } else {
            stopCapture();
        }
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeIndicationInterval = interval;
        return 0;
    }

    // ---- audio mixing: a WAV file "plays" for its own length ----

    public synchronized int startAudioMixing(final String filePath, boolean loopback, boolean replace, final int cycle) {
        stopMixing(false);
        final long lengthMs = wavLengthMs(filePath);
        if (lengthMs < 0) {
            mixingState = MIXING_FAILED;
            report(MIXING_FAILED, REASON_CAN_NOT_OPEN);
            return 0;
        }
        mixingRemainingMs = lengthMs * Math.max(cycle, 1);
        playMixing(REASON_STARTED_BY_USER);
        return 0;
    }

    public synchronized int stopAudioMixing() {
        stopMixing(true);
        return 0;
    }

    public synchronized int pauseAudioMixing() {
        if (mixingState != MIXING_PLAYING) {
            return 0;
        }
        mixingEnd.cancel(false);
        mixingRemainingMs -= System.currentTimeMillis() - mixingResumedAt;
        mixingState = MIXING_PAUSED;
        report(MIXING_PAUSED, REASON_PAUSED_BY_USER);
        return 0;
    }

    public synchronized int resumeAudioMixing() {
        if (mixingState == MIXING_PAUSED) {
            playMixing(REASON_RESUMED_BY_USER);
        }
        return 0;
    }

    private void playMixing(int reason) {
        mixingState = MIXING_PLAYING;
        mixingResumedAt = System.currentTimeMillis();
        report(MIXING_PLAYING, reason);
        mixingEnd = events.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (RtcEngine.this) {
                    mixingState = MIXING_STOPPED;
                }
                handler.onAudioMixingStateChanged(MIXING_STOPPED, REASON_ALL_LOOPS_COMPLETED);
                handler.onAudioMixingFinished();
            }
        }, Math.max(mixingRemainingMs, 0), TimeUnit.MILLISECONDS);
    }

    private void stopMixing(boolean byUser) {
        if (mixingState == MIXING_PLAYING || mixingState == MIXING_PAUSED) {
            mixingEnd.cancel(false);
            mixingState = MIXING_STOPPED;
            if (byUser) {
                report(MIXING_STOPPED, REASON_STOPPED_BY_USER);
            }
        }
    }

    private void report(final int state, final int reason) {
        events.execute(new Runnable() {
            @Override
            public void run() {
                handler.onAudioMixingStateChanged(state, reason);
            }
        });
    }

    /** length of a PCM WAV file in ms, -1 if it can't be opened */
    private long wavLengthMs(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return -1;
        }
        try (InputStream in = filePath.startsWith(ASSETS_PREFIX)
                ? context.getAssets().open(filePath.substring(ASSETS_PREFIX.length()))
                : new FileInputStream(new File(filePath))) {
            DataInputStream data = new DataInputStream(in);
            byte[] header = new byte[44];
            data.readFully(header);
            ByteBuffer b = ByteBuffer.wrap(header).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            int byteRate = b.getInt(28);
            int dataSize = b.getInt(40);
            if (byteRate <= 0 || header[0] != 'R' || header[8] != 'W') {
                return -1;
            }
            return dataSize * 1000L / byteRate;
        } catch (IOException e) {
            return -1;
        }
    }

    // ---- microphone capture for the audio observer ----

    private void startCapture() {
        if (capturing || channel == null || audioObserver == null || !localAudioEnabled) {
            return;
        }
        capturing = true;
        captureThread = new Thread(new Runnable() {
            @Override
            public void run() {
                capture();
            }
        }, "RtcEngine-capture");
        captureThread.start();
    }

    private void stopCapture() {
        capturing = false;
        Thread thread = captureThread;
        captureThread = null;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void capture() {
        IAudioFrameObserver observer = audioObserver;
        AudioParams params = observer == null ? null : observer.getRecordAudioParams();
        int sampleRate = params == null ? 16000 : params.sampleRate;
        int channels = params == null ? 1 : params.channel;
        int samplesPerCall = params == null ? 1024 : params.samplesPerCall;
        int frameBytes = samplesPerCall * channels * 2;
        long frameMs = samplesPerCall * 1000L / sampleRate;

        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRate,
                channels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, frameBytes * 4);
        record.startRecording();
        long next = System.currentTimeMillis();
        long sinceIndication = 0;
        int peak = 0;
        try {
            while (capturing) {
                byte[] buffer = new byte[frameBytes];
                int read = record.read(buffer, 0, frameBytes);
                observer = audioObserver;
                if (read > 0 && observer != null) {
                    ByteBuffer samples = ByteBuffer.allocate(read);
                    samples.put(buffer, 0, read);
                    samples.flip();
                    observer.onRecordFrame(new AudioFrame(samples));
                    peak = Math.max(peak, peakVolume(buffer, read));
                }
                sinceIndication += frameMs;
                int interval = volumeIndicationInterval;
                if (interval > 0 && sinceIndication >= interval) {
                    indicateVolume(peak);
                    sinceIndication = 0;
                    peak = 0;
                }
                // the device delivers audio in real time
                next += frameMs;
                long wait = next - System.currentTimeMillis();
                if (wait > 0) {
                    Thread.sleep(wait);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            record.stop();
            record.release();
        }
    }

    /** 0..255 from the loudest 16-bit sample */
    private static int peakVolume(byte[] pcm, int length) {
        int peak = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            peak = Math.max(peak, Math.abs(sample));
        }
        return Math.min(255, peak >> 7);
    }

    private void indicateVolume(final int volume) {
        final IRtcEngineEventHandler.AudioVolumeInfo local = new IRtcEngineEventHandler.AudioVolumeInfo();
        local.uid = 0;
        local.volume = volume;
        local.vad = volume > 0 ? 1 : 0;
        events.execute(new Runnable() {
            @Override
            public void run() {
                handler.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{local}, volume);
            }
        });
    }

    // ---- settings: accepted, nothing to drive without a camera, speaker or network ----

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int disableAudio() {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    public int enableFaceDetection(boolean enabled) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return volume < 0 || volume > 400 ? ERR_INVALID_ARGUMENT : 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        return volume < 0 || volume > 400 ? ERR_INVALID_ARGUMENT : 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    public int setLocalAccessPoint(LocalAccessPointConfiguration config) {
        return 0;
    }

    public int setLocalRenderMode(int renderMode) {
        return 0;
    }

    public int setRemoteRenderMode(int uid, int renderMode) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int takeSnapshot(String channel, int uid, String filePath) {
        // no camera frames to take a snapshot of
        return ERR_NOT_SUPPORTED;
    }
}
