package com.mitator.signstandardsdk.ui.listener;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * imageView is passed back so one callback can serve several views.
 */
public interface IImageLoadCallback {
    /**
     * 图片加载的监听回调
     * @param success 加载图片成功或失败
     * @param imageView 显示图片的imageView
     * @param drawable 返回加载成功的图片
     */
    void onLoadImageResult(boolean success, ImageView imageView, Drawable drawable);
}
