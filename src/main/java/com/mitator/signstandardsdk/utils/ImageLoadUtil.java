/*
 * Loads remote images with Glide, first wrapping each URL in request headers that name the
 * platform and carry a fresh timestamp and a token derived from it. Both load methods build their
 * request through addheaderUrl. The placeholder resource is static state shared by every caller;
 * it is read when a load starts, so set it beforehand.
 */
package com.mitator.signstandardsdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mitator.frame4open.utils.security.Security;

import java.util.UUID;

/**
 * 图片加载辅助类
 */
public class ImageLoadUtil {

    private static Drawable mErrorDrawable;
    /**
     * Shared placeholder resource id for every view load; it stays 0 until setPlaceholderDrawable
     * is called.
     */
    private static int mPlaceholderDrawable;

    /**
     * 为图片地址附加系统、版本、时间戳及校验令牌请求头
     */
    private static GlideUrl addheaderUrl(String url){
        // An empty or null URL gets no headers and yields a null model.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Produces a value like "<random uuid>-<current millis>", which differs on every call.
        String timestamp = String.format("%1$s-%2$d", UUID.randomUUID().toString(), System.currentTimeMillis());
        // The token is whatever Security.getMD5Value returns for that exact timestamp string, so
        // the two headers must be built from the same value.
        String accessToken = Security.getMD5Value(timestamp);
        LazyHeaders headerUrl = new LazyHeaders.Builder()
                .addHeader("os", "android")
                .addHeader("version", "1.0")
                .addHeader("timestamp", timestamp)
                .addHeader("access_token", accessToken)
                .build();
        return new GlideUrl(url, headerUrl);
    }

    public static void clear(Context context){
        // Glide requires clearMemory to run on the main thread.
        Glide.get(context).clearMemory();
    }

    public static void loadImage(Context context, String url, ImageView imageView, com.bumptech.glide.request.RequestListener requestListener) {
        // Glide keeps its request in the view's tag, so this drops any tag set by other code
        // before Glide targets the view.
        imageView.setTag(null);

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(mPlaceholderDrawable)
                .dontAnimate();

        Glide.with(context)
                .load(addheaderUrl(url))
                .listener(requestListener)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 设置图片加载出错时的默认显示图片
     *
     * @param errorDrawable
     */
    public static void setErrorDrawable(Drawable errorDrawable) {
        mErrorDrawable = errorDrawable;
    }

    /**
     * 设置图片加载过程中的等待图片
     *
     * @param resId
     */
    public static void setPlaceholderDrawable(int resId) {
        mPlaceholderDrawable = resId;
    }

    /**
     * Uses no placeholder options, unlike the ImageView overload.
     */
    public static void loadImage(Context context, String url, Target target){
        Glide.with(context).
                load(addheaderUrl(url))
                .into(target);
    }
}
