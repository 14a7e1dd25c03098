package com.pelranor.tianlang.data.cache.util;

import android.content.Context;

import java.io.File;

/**
 * 缓存数据库所在的目录（应用私有目录下的 cache_db）
 */
public class PathUtils {

    public static String getDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "cache_db";
    }
}
