package com.pelranor.tianlang.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 用 Glide 加载图片到 ImageView
 */
public class GlideImageLoader {

    public static void loadUrl(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        loadUrl(context, imageView, url);
    }

    public static void loadUrlWithPlaceholder(Context context, ImageView imageView, String url, int placeholderId, int errorId) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholderId).error(errorId))
                .into(imageView);
    }

    /**
     * 圆形裁剪(头像、银行图标)
     */
    public static void loadUrlTransformed(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadResource(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadResourceTransformed(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * 同一路径的图片会被替换(如重新拍的证件照)：不走内存和磁盘缓存
     */
    public static void loadUrlNoMemoryCache(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(noCache()).into(imageView);
    }

    public static void loadResourceNoMemoryCache(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).apply(noCache()).into(imageView);
    }

    public static void loadFileNoMemoryCache(Context context, ImageView imageView, File file, int placeholderId, int errorId) {
        Glide.with(context).load(file)
                .apply(noCache().placeholder(placeholderId).error(errorId))
                .into(imageView);
    }

    private static RequestOptions noCache() {
        return new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
    }
}
