package com.pelranor.commonlibrary.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用目录
 */
public final class FileUtils2 {
    private FileUtils2() {
    }

    /**
     * 应用自己的文件目录：外部存储可用时为外部私有目录，否则为内部 files 目录
     */
    public static String getDataDir() {
        Context context = ContextUtils.getContext();
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 外部存储根目录
     */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
