// Stand-in for Picasso 3's com.squareup.picasso3.Picasso (the served picasso 3.0.0-alpha06 needs okhttp 4,
// this app must stay on okhttp 3). Loads bitmaps from file, content and http(s) URIs on a background
// thread (http through okhttp 3), keeps decoded bitmaps in a memory cache, and delivers on the main thread.
package com.squareup.picasso3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Picasso {

    /** Where a bitmap came from. */
    public enum LoadedFrom {
        MEMORY,
        DISK,
        NETWORK
    }

    final Context context;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final OkHttpClient client = new OkHttpClient();
    private final LruCache<String, Bitmap> memoryCache;

    Picasso(Context context) {
        this.context = context;
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 7);
        memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    public RequestCreator load(String path) {
        if (path == null || path.trim().isEmpty()) {
            return new RequestCreator(this, null);
        }
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null) {
            uri = Uri.fromFile(new File(path));
        }
        return new RequestCreator(this, uri);
    }

    public RequestCreator load(File file) {
        return new RequestCreator(this, file == null ? null : Uri.fromFile(file));
    }

    Bitmap cached(String key) {
        return memoryCache.get(key);
    }

    void store(String key, Bitmap bitmap) {
        memoryCache.put(key, bitmap);
    }

    /** Decodes the bitmap behind the uri; runs on a background thread. */
    Bitmap decode(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        Bitmap bitmap;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            Response response = client.newCall(new Request.Builder().url(uri.toString()).build()).execute();
            try {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " " + uri);
                }
                byte[] bytes = body.bytes();
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } finally {
                response.close();
            }
        } else if ("file".equals(scheme)) {
            bitmap = BitmapFactory.decodeFile(uri.getPath());
        } else if ("content".equals(scheme) || "android.resource".equals(scheme)) {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } else {
            throw new IOException("Unsupported uri " + uri);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        return bitmap;
    }

    /** Builds the {@link Picasso} instance. */
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Picasso build() {
            return new Picasso(context);
        }
    }
}
