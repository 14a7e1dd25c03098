package com.valvoza.shop.webcore.internal.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网页发起的文件下载与上传（地址都由 JS 给出）.
 */
public class FileDownloader {

    private static volatile FileDownloader instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FileDownloader() {
    }

    public static FileDownloader getInstance() {
        if (instance == null) {
            synchronized (FileDownloader.class) {
                if (instance == null) {
                    instance = new FileDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * 下载 url 到 dest，结果在主线程回调.
     */
    public void download(final String url, final File dest, final DownloadListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            deliverError(true, listener, "无效的下载地址：" + url);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(true, listener, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        deliverError(true, listener, "下载失败：HTTP " + response.code());
                        return;
                    }
                    File parent = dest.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    final long total = body.contentLength();
                    long written = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(dest)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            written += read;
                            final long current = written;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(current, total, url);
                                }
                            });
                        }
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(dest, url);
                        }
                    });
                } catch (IOException e) {
                    dest.delete();
                    deliverError(true, listener, e.getMessage());
                }
            }
        });
    }

    /**
     * 以 multipart/form-data 上传：params 中的 File 作为文件字段，其他值作为文本字段.
     * 成功时 onSuccess(null, 服务端返回的内容).
     *
     * @param onMainThread 是否在主线程回调
     */
    public void upload(final boolean onMainThread, String url, Map<String, Object> params,
                       Map<String, String> headers, final DownloadListener listener) {
        Request request;
        try {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof File) {
                    File file = (File) value;
                    body.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                } else {
                    body.addFormDataPart(entry.getKey(), String.valueOf(value));
                }
            }
            Request.Builder builder = new Request.Builder().url(url).post(body.build());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    builder.addHeader(header.getKey(), header.getValue());
                }
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            deliverError(onMainThread, listener, "无效的上传地址：" + url);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(onMainThread, listener, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        deliverError(onMainThread, listener, "上传失败：HTTP " + response.code());
                        return;
                    }
                    final String result = body.string();
                    deliver(onMainThread, new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(null, result);
                        }
                    });
                } catch (IOException e) {
                    deliverError(onMainThread, listener, e.getMessage());
                }
            }
        });
    }

    private void deliverError(boolean onMainThread, final DownloadListener listener, final String error) {
        deliver(onMainThread, new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private void deliver(boolean onMainThread, Runnable runnable) {
        if (onMainThread) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }
}
