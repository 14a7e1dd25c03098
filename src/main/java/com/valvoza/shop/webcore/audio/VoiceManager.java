/*
 * Records microphone audio as AAC segment files and plays local audio through one shared instance.
 * A single state field holds either a recording state (2xx) or a playback state (3xx), and
 * starting either side stops and releases the other's recorder or player. Pausing a recording
 * closes the current segment and resuming adds another; stopping merges them into one file whose
 * path becomes outputPath. A self-rescheduling handler message drives per-second callbacks and a
 * 60-second cap, while a background thread samples input level.
 */
package com.valvoza.shop.webcore.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.SeekBar;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class VoiceManager {


    /**
     * Lazily created singleton that holds a Context, hence the lint suppression.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile VoiceManager instance;

    /**
     * 播放
     */
    private String playPath;
    /**
     * Bound to the Looper of the thread that first builds the instance; amplitude callbacks run
     * there.
     */
    private final Handler mainHandler = new Handler();


    /**
     * Context from the first getInstance call; contexts passed in later calls are ignored.
     */
    private Context context;
    private VoicePlayListener playListener;
    private VoiceRecordListener recordListener;
    private AmplitudeMonitor amplitudeMonitor;
    public static final String SDK_DIR = Environment.getExternalStorageDirectory() + "/shopSdk/";

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private VoiceManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking: the second null check inside the lock stops a thread that waited
     * from building another instance.
     */
    public static VoiceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VoiceManager.class) {
                if (instance == null) {
                    instance = new VoiceManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * mkdirs also creates missing parents; its result is ignored, so the returned directory may
     * not exist.
     */
    public static File ensureDirectory(String dir) {
        File targetDir = new File(dir);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        return targetDir;
    }

    /**
     * Polls the recorder's peak level every 100 ms and posts a rough decibel value to the
     * main-thread handler. It exits when stopMonitoring is called or the recorder field is null,
     * while an interrupt only shortens one sleep.
     */
    private class AmplitudeMonitor extends Thread {
        private volatile boolean running = true;

        public void stopMonitoring() {
            this.running = false;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
                if (recorder == null) {
                    break;
                }
                if (!running) {
                    break;
                }
                try {
                    // This is integer division before widening: a peak of 15000 gives 100, and any
                    // peak under 150 gives 0 and is skipped.
                    final double amplitude = recorder.getMaxAmplitude() / 150;
                    if (amplitude == 0) continue;
                    if (recordListener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Applies 20·log10, so 100 becomes 40; a value of 1, from peaks of
                                // 150 to 299, reports 0.
                                double nAmp = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
                                int nIndicator = (int) (nAmp);
                                recordListener.onAmplitude(nIndicator);
                            }
                        });
                    }
                } catch (RuntimeException ee) {
                    ee.printStackTrace();
                }

            }
        }
    }

    /**
     * 播放完成监听
     */
    private final MediaPlayer.OnCompletionListener playCompletionListener = new MediaPlayer.OnCompletionListener() {
        // Marks playback stopped before releasing the player, so play() cannot take its resume
        // branch for this released object. It then removes pending ticks, rewinds any seek bar and
        // reports the finished path.
        @Override
        public void onCompletion(MediaPlayer mp) {
            state = statePlayStopped;
            progressHandler.removeMessages(progressMessage);
            player.stop();
            player.release();
            if (seekBar != null)
                seekBar.setProgress(0);
            if (playListener != null) {
                playListener.onPlayEnd(playPath);
            }
        }
    };


    /**
     * Single slot: a new listener replaces the old one, and null silences play callbacks because
     * each call site checks for null.
     */
    public void setPlayListener(VoicePlayListener playListener) {
        this.playListener = playListener;
    }

    public void setRecordListener(VoiceRecordListener recordListener) {
        this.recordListener = recordListener;
    }


    /**
     * onPlayError codes used here: 0 when preparing fails, 1 for another exception, 2 for an empty
     * path.
     */
    public interface VoicePlayListener {
        void onPlayProgress(long endSecond, String strLength);

        void onDuration(long second, String strLength);

        void onPlayError(int errorCode, String errorMsg);

        void onPlayEnd(String playPath);

        void onPaused();
    }

    /**
     * onRecordError codes used here: 1 when external storage is not mounted, and 0 when a stop
     * comes before any second was counted.
     */
    public interface VoiceRecordListener {
        void onRecordError(int errorCode, String errorMsg);

        void onRecordEnd(boolean isTimeOut, long length, String strLength, String path);

        void onRecordTick(long tick, String strTick);

        void onRecordStart(boolean isNewTask);

        void onRecordPaused();

        void onAmplitude(int maxAmplitude);
    }

    /**
     * Null until a stop merges segments, and null again after clearRecordings.
     */
    public String getOutputPath() {
        return outputPath;
    }

    /**
     * Seconds counted across all segments of the current recording; only progress ticks raise it.
     */
    private long recordedDuration;
    /**
     * Segments in recording order; they are deleted after a successful merge or on a fresh start.
     */
    private final ArrayList<File> recordedFiles = new ArrayList<File>();
    private String recordDir = "";
    private MediaRecorder recorder;
    private SeekBar seekBar;

    /**
     * Sets source, format, encoder and output file, then prepares, which is the order
     * MediaRecorder requires; output goes to a new timestamped .aac file in recordDir. With
     * preStart it also starts recording and starts the amplitude thread if none is running. Any
     * exception returns null.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private File prepareRecorder(MediaRecorder recorder, boolean preStart) {
        File audioFile = null;
        if (recorder == null) return null;
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // ADTS gives every AAC frame its own header, which lets mergeRecordings join segments
            // by plain concatenation.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            audioFile = new File(recordDir, TimeSpan.fileNameTimestamp() + ".aac");
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            if (preStart) {
                recorder.start();
                if (amplitudeMonitor == null) {
                    amplitudeMonitor = new AmplitudeMonitor();
                    amplitudeMonitor.start();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            audioFile = null;
        }
        return audioFile;
    }

    private String outputPath;
    private String recordStartTime;

    private final String fileExtension = ".aac";


    /**
     * Returns true only if stop succeeded. If stop throws, release is skipped, but the amplitude
     * thread is ended on both paths.
     */
    private boolean stopRecorder(MediaRecorder recorder, boolean reset) {
        boolean success = false;
        try {
            if (recorder != null) {
                recorder.stop();
                if (reset) recorder.release();
                success = true;
            }
            if (amplitudeMonitor != null) {
                amplitudeMonitor.stopMonitoring();
                amplitudeMonitor = null;
            }
        } catch (Exception ex) {
            if (amplitudeMonitor != null) {
                amplitudeMonitor.stopMonitoring();
                amplitudeMonitor = null;
            }
        }
        return success;
    }

    private MediaPlayer player;

    private boolean stopPlayer(MediaPlayer player, boolean reset) {
        boolean success = false;
        try {
            if (player != null) {
                player.stop();
                if (reset) player.release();
                success = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return success;
    }

    private void deleteFiles(ArrayList<File> fs) {
        for (File f : fs) {
            f.delete();
        }
        fs.clear();
    }

    /**
     * Code paths that start a chain remove pending copies before sending, so one tick chain runs
     * at a time.
     */
    public final int progressMessage = 100;
    /**
     * Restarted at a full minute for every segment, so after a pause the cumulative 60-second cap
     * comes from progressHandler instead.
     */
    private final CountDownTimer timeoutTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            timeoutTimer.cancel();
            stopRecording(true);
        }
    };


    /**
     * One field holds one of these codes, so recording and playing exclude each other.
     */
    public final int stateIdle = 200;
    public final int stateRecordStopped = 210;
    public final int stateRecording = 220;
    public final int stateRecordPaused = 230;

    public final int statePlayStopped = 310;
    public final int statePlaying = 320;
    public final int statePlayPaused = 330;
    private int state = stateIdle;

    /**
     * reset zeroes the counted seconds and deletes old segments for a fresh recording; without it
     * the new segment is appended as a resume. If preparation fails, nothing is reported and the
     * state is unchanged.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void beginRecording(boolean reset) {
        if (reset) {
            this.recordedDuration = 0;
            deleteFiles(recordedFiles);
        }
        stopRecorder(recorder, true);
        recorder = null;
        stopPlayer(player, true);
        player = null;
        recorder = new MediaRecorder();

        File recordFile = prepareRecorder(recorder, true);
        if (recordFile != null) {
            if (recordListener != null) {
                recordListener.onRecordStart(reset);
            }
            state = stateRecording;
            recordStartTime = TimeSpan.formatDateTime(System.currentTimeMillis());
            recordedFiles.add(recordFile);
            timeoutTimer.start();
            progressHandler.removeMessages(progressMessage);
            progressHandler.sendEmptyMessage(progressMessage);
        }
    }


    /**
     * Deletes files at any depth; directories are descended into but not removed.
     */
    private void deleteRecursively(File path) {
        if (path.isDirectory()) {
            for (File child : path.listFiles()) {
                deleteRecursively(child);
            }
        } else if (path.exists()) {
            path.delete();
        }
    }

    /**
     * This wrapper and the next three each make one MediaPlayer call, print any exception and
     * report whether the call went through; seekPlayer also rejects negative positions.
     */
    private boolean startPlayer(MediaPlayer player) {
        boolean success = false;
        try {
            if (player != null) {
                player.start();
                success = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return success;
    }

    private boolean seekPlayer(MediaPlayer player, int progress) {
        boolean success = false;
        try {
            if (player != null && progress >= 0) {
                player.seekTo(progress);
                success = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return success;
    }

    private boolean pausePlayer(MediaPlayer player) {
        boolean success = false;
        try {
            if (player != null) {
                player.pause();
                success = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return success;
    }

    /**
     * prepare() is synchronous, blocking the caller until the file is ready or fails.
     */
    private boolean preparePlayer(MediaPlayer player, String playPath) {
        boolean success = false;
        try {
            player.setDataSource(playPath);
            player.prepare();
            success = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return success;
    }

    /**
     * Always builds a new MediaPlayer for playPath after releasing the recorder and the old
     * player, and reports the duration and zero progress. It seeks to 0 when resetSeek is set, or
     * else to the seek bar's position, then starts the progress chain.
     */
    private void startPlay(boolean resetSeek) {
        try {
            stopRecorder(recorder, true);
            recorder = null;
            stopPlayer(player, true);
            player = null;
            player = new MediaPlayer();
            player.setOnCompletionListener(playCompletionListener);
            if (preparePlayer(player, playPath)) {
                state = VoiceManager.this.statePlaying;
                // Milliseconds are truncated to seconds: 125400 ms gives 125.
                long second = player.getDuration() / 1000;
                TimeSpan timeDuration = TimeSpan.ofSeconds(second);
                String strLength = String.format("%02d:%02d:%02d", timeDuration.hours, timeDuration.minutes,
                        timeDuration.seconds);
                if (playListener != null) {
                    playListener.onDuration(second, strLength);
                    playListener.onPlayProgress(0, "00:00:00");
                }
                // The max is at least 1 because getDuration can return -1 when the length is
                // unknown.
                if (seekBar != null)
                    seekBar.setMax(Math.max(1, player.getDuration()));
                // 是否重新播放
                if (resetSeek) {
                    if (seekBar != null)
                        seekBar.setProgress(0);
                    seekPlayer(player, 0);
                } else if (seekBar != null) {
                    seekPlayer(player, seekBar.getProgress());
                }
                if (startPlayer(player)) {
                    progressHandler.removeMessages(progressMessage);
                    progressHandler.sendEmptyMessage(progressMessage);
                }
                Log.e("VoiceManager", "startPlay: voice duration " + player.getDuration());
            } else {
                if (playListener != null) {
                    playListener.onPlayError(0, "抱歉，播放器不支持该类型的音频文件");
                }
            }
        } catch (Exception ex) {
            Log.e("播放出错了", ex.getMessage());
            if (playListener != null) {
                playListener.onPlayError(1, "播放出错了");
            }
        }
    }

    /**
     * 合并文件
     */
    private File mergeRecordings(ArrayList<File> recordedFiles) {
        // Appends the segments, in list order, to one new timestamped file in recordDir. If the
        // output stream fails to open, the segments are read but nothing is written, and
        // stopRecording's length check then skips the report.
        byte[] buffer;
        int dataLength;
        File dir = ensureDirectory(recordDir);
        File mergedFile = new File(dir, TimeSpan.fileNameTimestamp() + ".aac");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mergedFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int j = 0; j < recordedFiles.size(); j++) {
            File file = recordedFiles.get(j);
            FileInputStream fis;
            try {
                fis = new FileInputStream(file);
                dataLength = fis.available();
                // available() on a local file gives the bytes remaining, so one read normally
                // copies the whole segment.
                buffer = new byte[dataLength];
                if (j == 0) {
                    while (fis.read(buffer) > 0) {
                        if (fos != null) {
                            fos.write(buffer, 0, dataLength);
                        }
                    }
                } else {
                    while (fis.read(buffer) > 0) {
                        if (fos != null) {
                            fos.write(buffer, 0, dataLength);
                        }
                    }
                }
                if (fos != null) {
                    fos.flush();
                }
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mergedFile;
    }

    /**
     * 删除录音
     */
    public void clearRecordings() {
        // There is no state check here, and the cleanAllVoice handler is what refuses while
        // recording. Merged outputs under recordDir are removed too.
        deleteRecursively(ensureDirectory(recordDir));
        outputPath = null;
        playPath = null;
    }

    /**
     * Pending ticks are left in place; the next one sees the paused state and does not reschedule.
     */
    public void pausePlayback() {
        if (state == statePlaying) {
            state = statePlayPaused;
            pausePlayer(player);
            if (playListener != null) {
                playListener.onPaused();
            }
        }
    }

    /**
     * Releasing the recorder closes the current segment; a later startRecordingAt opens the next
     * one and keeps the counted seconds.
     */
    public void pauseRecording() {
        if (state == stateRecording) {
            state = stateRecordPaused;
            timeoutTimer.cancel();
            stopRecorder(recorder, true);
            recorder = null;
            if (recordListener != null) {
                recordListener.onRecordPaused();
            }
        }
    }

    public void stopPlayback() {
        progressHandler.removeMessages(progressMessage);
        state = statePlayStopped;
        stopPlayer(player, true);
        player = null;
    }

    /**
     * When paused, it resumes into a new segment and ignores dir, so pausing in A and resuming
     * with B still writes to A. Otherwise it stores dir and starts fresh. Without mounted storage
     * it reports error 1 and returns.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void startRecordingAt(String dir) {
        if (!isSdCardMounted()) {
            if (recordListener != null) {
                recordListener.onRecordError(1, "SD卡不存在");
            }
            return;
        }
        if (state == stateRecordPaused) {
            beginRecording(false);
        } else {
            this.recordDir = dir;
            beginRecording(true);
        }
    }

    /**
     * isTimeOut is true when called from the timer's finish and from the tick cap. With no seconds
     * counted, it reports error 0 and keeps the segments. Otherwise it merges and, only if the
     * merged file has content, sets outputPath, deletes the segments and reports onRecordEnd.
     */
    @SuppressLint("DefaultLocale")
    public void stopRecording(boolean isTimeOut) {
        try {
            timeoutTimer.cancel();
            progressHandler.removeMessages(progressMessage);
            state = stateRecordStopped;
            stopRecorder(recorder, true);
            recorder = null;
            // Seconds are counted only by ticks, so an immediate stop lands here.
            if (recordedDuration == 0) {
                if (recordListener != null) {
                    recordListener.onRecordError(0, "录音时间太短");
                }
            } else {
                File mergedFile = mergeRecordings(recordedFiles);
                if (mergedFile != null && mergedFile.length() > 0) {
                    outputPath = mergedFile.getAbsolutePath();
                    deleteFiles(recordedFiles);
                    TimeSpan timeDuration = TimeSpan.ofSeconds(recordedDuration);
                    String strLength = String.format("%02d:%02d:%02d", timeDuration.hours, timeDuration.minutes,
                            timeDuration.seconds);
                    if (recordListener != null) {
                        recordListener.onRecordEnd(isTimeOut, recordedDuration, strLength, outputPath);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Created on the constructing thread's Looper. Each run reschedules itself a second later only
     * while recording or playing, so any other state, or an exception before the reschedule, ends
     * the chain.
     */
    @SuppressLint("HandlerLeak")
    private final Handler progressHandler = new Handler() {
        @SuppressLint("DefaultLocale")
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == progressMessage) {
                    if (state == stateRecording) {
                        // Adds the span since recordStartTime, then moves recordStartTime to that
                        // span's now, so no interval is counted twice.
                        TimeSpan timeSpan = TimeSpan.ofDateString(recordStartTime);
                        recordedDuration += timeSpan.totalSeconds;
                        recordStartTime = TimeSpan.formatDateTime(timeSpan.now);
                        // The cap is cumulative: after a 40-second first segment, a resumed one is
                        // stopped as a timeout once it adds 20.
                        if (recordedDuration >= 60) {
                            stopRecording(true);
                            return;
                        }
                        TimeSpan timeDuration = TimeSpan.ofSeconds(recordedDuration);
                        String strLength = String.format("%02d:%02d:%02d", timeDuration.hours, timeDuration.minutes,
                                timeDuration.seconds);
                        if (recordListener != null) {
                            recordListener.onRecordTick(recordedDuration, strLength);
                        }
                        progressHandler.sendEmptyMessageDelayed(progressMessage, 1000);
                    } else if (state == statePlaying) {
                        // Position is in milliseconds, so 3500 reports 3 seconds.
                        int seek = player.getCurrentPosition();
                        if (seekBar != null) {
                            seekBar.setProgress(seek);
                        }
                        TimeSpan timeDuration = TimeSpan.ofSeconds(seek / 1000);
                        String strLength = String.format("%02d:%02d:%02d", timeDuration.hours, timeDuration.minutes,
                                timeDuration.seconds);
                        if (playListener != null) {
                            playListener.onPlayProgress(seek / 1000, strLength);
                        }
                        progressHandler.sendEmptyMessageDelayed(progressMessage, 1000);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    public boolean isPlaying() {
        return state == statePlaying;
    }

    public boolean isRecording() {
        return state == stateRecording;
    }

    /**
     * An empty or null path reports error 2. The same path while paused resumes the existing
     * player without preparing again. Anything else, including a new path while paused, restarts
     * from 0 via startPlay(true).
     */
    public void play(String _sound) {
        if (TextUtils.isEmpty(_sound)) {
            if (playListener != null) {
                playListener.onPlayError(2, "文件不存在");
            }
            return;
        }
        if (state == statePlayPaused && _sound.equals(playPath)) {
            state = statePlaying;
            startPlayer(player);
            progressHandler.removeMessages(progressMessage);
            progressHandler.sendEmptyMessage(progressMessage);
        } else {
            this.playPath = _sound;
            startPlay(true);
        }
    }


}
