package com.pelranor.commonlibrary.utils;

import java.io.File;

/**
 * 文件大小
 */
public final class FileSizeUtils {
    private FileSizeUtils() {
    }

    /**
     * @return 文件字节数；文件不存在时为 0
     */
    public static long getFileSize(String filePath) {
        File file = new File(filePath);
        return file.isFile() ? file.length() : 0L;
    }
}
