package com.pelranor.tianlang.frame.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求的构建类：obtain() 取一个新请求，addXxx 设置参数，doXxx 发出请求，
 * 结果在主线程通过 {@link CallBack} 返回
 */
public class HttpHelper {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String url;
    private Map params;
    private String path;
    private List files;

    private HttpHelper() {
    }

    public static HttpHelper obtain() {
        return new HttpHelper();
    }

    public HttpHelper addUrl(String url) {
        this.url = url;
        return this;
    }

    public HttpHelper addParams(Map params) {
        this.params = params;
        return this;
    }

    /**
     * @param path 下载文件保存的本地路径
     */
    public HttpHelper addPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * @param files 要上传的文件（File）
     */
    public HttpHelper addFiles(List files) {
        this.files = files;
        return this;
    }

    public void doGet(CallBack callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(callBack, new IOException("invalid url: " + url));
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Object key : params.keySet()) {
                builder.addQueryParameter(String.valueOf(key), String.valueOf(params.get(key)));
            }
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callBack);
    }

    public void doPost(CallBack callBack) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                form.add(String.valueOf(key), value == null ? "" : String.valueOf(value));
            }
        }
        enqueue(newRequest(form.build(), callBack), callBack);
    }

    public void doUpload(CallBack callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                body.addFormDataPart(String.valueOf(key), value == null ? "" : String.valueOf(value));
            }
        }
        if (files != null) {
            for (Object item : files) {
                File file = (File) item;
                body.addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        enqueue(newRequest(body.build(), callBack), callBack);
    }

    /**
     * 下载到 addPath 指定的文件，进度通过 onProgress(当前, 总数) 返回，完成后 onSuccess(文件路径)
     */
    public void doDownload(final CallBack callBack) {
        Request request = newRequest(null, callBack);
        if (request == null) {
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("download failed: " + response.code());
                    }
                    final float total = body.contentLength();
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(path);
                    try {
                        byte[] buffer = new byte[8192];
                        long current = 0;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            current += read;
                            final float progress = current;
                            mainHandler.post(() -> callBack.onProgress(progress, total > 0 ? total : progress));
                        }
                    } finally {
                        out.close();
                    }
                    mainHandler.post(() -> callBack.onSuccess(path));
                } catch (IOException e) {
                    fail(callBack, e);
                }
            }
        });
    }

    private Request newRequest(RequestBody body, CallBack callBack) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(callBack, new IOException("invalid url: " + url));
            return null;
        }
        Request.Builder builder = new Request.Builder().url(httpUrl);
        if (body != null) {
            builder.post(body);
        }
        return builder.build();
    }

    private void enqueue(Request request, final CallBack callBack) {
        if (request == null) {
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("http " + response.code());
                    }
                    final String result = body.string();
                    mainHandler.post(() -> callBack.onSuccess(result));
                } catch (IOException e) {
                    fail(callBack, e);
                }
            }
        });
    }

    private static void fail(final CallBack callBack, final Exception e) {
        mainHandler.post(() -> callBack.onFailure(e));
    }
}
