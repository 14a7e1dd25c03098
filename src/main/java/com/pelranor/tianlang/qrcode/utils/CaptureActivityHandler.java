package com.pelranor.tianlang.qrcode.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;
import com.pelranor.tianlang.R;
import com.pelranor.tianlang.activity.CaptureActivity;
import com.pelranor.tianlang.qrcode.camera.CameraManager;

/**
 * Part of the QR scanner stand-in: the scan screen's message handler. A decoded result
 * ({@code R.id.decode_succeeded}, obj = {@link Result}, data = bundle) goes to
 * {@link CaptureActivity#handleDecode}; {@code R.id.restart_preview} starts a new round, which with the
 * camera stand-in (no frames) decodes nothing. decodeMode (the barcode formats) has no use without frames.
 */
public class CaptureActivityHandler extends Handler {
    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private boolean running = true;

    public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.decode_succeeded) {
            Bundle bundle = message.getData();
            activity.handleDecode((Result) message.obj, bundle == null ? new Bundle() : bundle);
        } else if (message.what == R.id.restart_preview && !cameraManager.isOpen()) {
            running = false;
        }
    }

    /** 停止处理并清掉未处理的消息 */
    public void quitSynchronously() {
        running = false;
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.restart_preview);
    }
}
