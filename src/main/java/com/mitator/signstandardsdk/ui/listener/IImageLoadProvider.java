/*
 * Loads an image path into an ImageView and reports the outcome through an IImageLoadCallback.
 */
package com.mitator.signstandardsdk.ui.listener;

import android.content.Context;
import android.widget.ImageView;

public interface IImageLoadProvider {
    void loadImage(Context context, String imgPath, ImageView imageView, IImageLoadCallback callback);
}
