package com.valvoza.shop.webcore.jssdk.image.imageselector;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 选图页加载本地图片缩略图.
 */
public class ImageLoader implements Serializable {

    private static final int THUMB_SIDE = 360;
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    public void displayImage(final Context context, final String path, final ImageView imageView) {
        imageView.setTag(path);
        imageView.setImageBitmap(null);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int sample = 1;
                while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= THUMB_SIDE) {
                    sample *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
                final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 列表复用后该 ImageView 可能已显示别的图片
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
