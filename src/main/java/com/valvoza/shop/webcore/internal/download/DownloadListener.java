package com.valvoza.shop.webcore.internal.download;

import java.io.File;

/**
 * 下载 / 上传结果.
 */
public interface DownloadListener {

    void onProgress(long bytesWritten, long totalSize, String url);

    /**
     * @param file 下载时为保存的文件，上传时为 null
     * @param url  下载时为下载地址，上传时为服务端返回的内容
     */
    void onSuccess(File file, String url);

    void onError(String error);
}
