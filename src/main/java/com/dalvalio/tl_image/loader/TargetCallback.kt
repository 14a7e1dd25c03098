/*
 * Adapts a Bitmap lambda to Picasso's BitmapTarget, forwarding only successfully loaded bitmaps.
 */
package com.dalvalio.tl_image.loader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso3.BitmapTarget
import com.squareup.picasso3.Picasso

class TargetCallback(private val callback: (Bitmap) -> Unit) : BitmapTarget {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            callback(bitmap)
        }

        /**
         * A failed request never invokes callback, so the caller gets no signal.
         */
        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {

        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

        }
    }
