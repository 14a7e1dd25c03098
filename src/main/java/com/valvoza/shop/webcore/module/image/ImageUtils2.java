package com.valvoza.shop.webcore.module.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 图片工具：读取、保存、入媒体库、压缩.
 */
public class ImageUtils2 {

    private static final OkHttpClient client = new OkHttpClient();

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 预览页（MoreImageShowActivity "images"）使用的图片地址列表.
     */
    public static ArrayList<String> toImageList(List<String> images) {
        return new ArrayList<>(images);
    }

    /**
     * 在当前线程下载网络图片，失败返回 null.
     */
    public static Bitmap loadImage(Context context, String url) {
        try {
            Request request = new Request.Builder().url(url).build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    return null;
                }
                try (InputStream in = body.byteStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 以 PNG 保存到 path，成功返回 true.
     */
    public static boolean writeImage(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 通知媒体库收录 path，相册中即可看到.
     */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public interface CompressFilter {
        /**
         * @return 是否压缩该图片；不压缩的原样交给 listener
         */
        boolean accept(String path);
    }

    public interface CompressListener {
        void onStart();

        void onSuccess(File file);

        void onError(Throwable e);
    }

    /**
     * 图片压缩：大于 ignoreBelow (KB) 且通过 filter 的图片缩小到长边不超过 1280 像素、JPEG 质量 80，
     * 写入缓存目录；其余原样返回. 在后台线程压缩，在主线程回调.
     */
    public static class ImageCompressor {
        private static final int MAX_SIDE = 1280;

        private final Context context;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private File file;
        private int ignoreBelowKb;
        private CompressFilter filter;
        private CompressListener listener;

        private ImageCompressor(Context context) {
            this.context = context.getApplicationContext();
        }

        public static ImageCompressor with(Context context) {
            return new ImageCompressor(context);
        }

        public ImageCompressor load(File file) {
            this.file = file;
            return this;
        }

        public ImageCompressor ignoreBelow(int kb) {
            this.ignoreBelowKb = kb;
            return this;
        }

        public ImageCompressor filter(CompressFilter filter) {
            this.filter = filter;
            return this;
        }

        public ImageCompressor listener(CompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            if (listener != null) {
                listener.onStart();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File result = compress();
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onSuccess(result);
                            }
                        });
                    } catch (final IOException e) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onError(e);
                            }
                        });
                    }
                }
            }).start();
        }

        private File compress() throws IOException {
            if (file.length() <= ignoreBelowKb * 1024L
                    || (filter != null && !filter.accept(file.getPath()))) {
                return file;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) {
                throw new IOException("无法解码图片：" + file.getPath());
            }
            File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + "_" + file.getName() + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            } finally {
                bitmap.recycle();
            }
            return out;
        }

        private void post(Runnable runnable) {
            mainHandler.post(runnable);
        }
    }
}
