package com.mitator.signstandardsdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.load.j.g_2;
import com.bumptech.glide.load.j.j;
import com.bumptech.glide.request.h_2;
import com.bumptech.glide.request.l.n;
import com.mitator.signstandardsdk.utils.security.Security;

import java.util.UUID;

/**
 * 图片加载辅助类
 */
public class ImageLoadUtil {

    private static Drawable mErrorDrawable;
    private static int mPlaceholderDrawable;

    /**
     * 为图片地址附加系统、版本、时间戳及校验令牌请求头
     */
    private static g_2 addheaderUrl(String url){
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String timestamp = String.format("%1$s-%2$d", UUID.randomUUID().toString(), System.currentTimeMillis());
        String accessToken = Security.getMD5Value(timestamp);
        j headerUrl = new j.a()
                .b("os", "android")
                .b("version", "1.0")
                .b("timestamp", timestamp)
                .b("access_token", accessToken)
                .c();
        g_2 glideUrl = new g_2(url, headerUrl);
        return glideUrl;
    }

    public static void clear(Context context){
        c_2.e(context).c();
    }

    public static void loadImage(Context context, String url, ImageView imageView, com.bumptech.glide.request.g_2 requestListener) {
        imageView.setTag(null);

        h_2 requestOptions = new h_2()
                .placeholder(mPlaceholderDrawable)
                .dontAnimate();

        c_2.E(context)
                .n(addheaderUrl(url))
                .m1(requestListener)
                .apply(requestOptions)
                .k1(imageView);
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

    public static void loadImage(Context context, String url, n target){
        c_2.E(context).
                n(addheaderUrl(url))
                .h1(target);
    }
}
