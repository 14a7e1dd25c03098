// Stand-in for Picasso 3's com.squareup.picasso3.BitmapTarget (the served picasso 3.0.0-alpha06 needs okhttp 4).
package com.squareup.picasso3;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Receives a loaded bitmap instead of an ImageView. */
public interface BitmapTarget {
    void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from);

    void onBitmapFailed(Exception e, Drawable errorDrawable);

    void onPrepareLoad(Drawable placeHolderDrawable);
}
