package com.pelranor.commonlibrary.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片读取、缩小与保存
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    public static Bitmap getBitmap(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * 宽高各缩小为 1/sampleSize
     */
    public static Bitmap compress(Bitmap src, int sampleSize, boolean recycle) {
        if (src == null) {
            return null;
        }
        int width = Math.max(1, src.getWidth() / sampleSize);
        int height = Math.max(1, src.getHeight() / sampleSize);
        Bitmap ret = Bitmap.createScaledBitmap(src, width, height, true);
        if (recycle && ret != src && !src.isRecycled()) {
            src.recycle();
        }
        return ret;
    }

    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format, boolean recycle) {
        if (src == null || src.isRecycled()) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        boolean ret = false;
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(file))) {
            ret = src.compress(format, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (recycle && !src.isRecycled()) {
            src.recycle();
        }
        return ret;
    }
}
