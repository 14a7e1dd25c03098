package com.pelranor.tianlang.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

/**
 * Stand-in for the QR scanner's camera (a device this build cannot drive): opening the "driver" only records
 * the preview surface, the camera resolution is the screen size in landscape order, and no preview frames are
 * produced, so nothing is ever decoded. It lets CaptureActivity run its open / crop / close sequence.
 */
public class CameraManager {
    private final Context context;
    private SurfaceHolder previewHolder;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return previewHolder != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) {
        previewHolder = holder;
    }

    public synchronized void closeDriver() {
        previewHolder = null;
    }

    /** 相机预览分辨率（x 为长边） */
    public Point getCameraResolution() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(Math.max(metrics.widthPixels, metrics.heightPixels), Math.min(metrics.widthPixels, metrics.heightPixels));
    }
}
