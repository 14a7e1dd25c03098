/*
 * Glide-backed ImageLoader for the image picker: both display methods turn a local file path into
 * a file URI and load it into the given ImageView with all disk caching on, ignoring the width and
 * height arguments.
 */
package com.pelranor.tianlang.helper

import android.app.Activity
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.pelranor.tianlang.R
import com.dalvalio.ui.image_picker.loader.ImageLoader
import java.io.File

class ImagePickerLoader : ImageLoader {
    override fun displayImage(activity: Activity, path: String, imageView: ImageView, width: Int, height: Int) {
        // Thumbnails show the default image while loading and when the file cannot be found or
        // decoded.
        val options=RequestOptions().placeholder(R.drawable.ic_default_image).error(R.drawable.ic_default_image).diskCacheStrategy(DiskCacheStrategy.ALL)
        activity.let {
            Glide.with(it).load(Uri.fromFile(File(path))).apply(options).into(imageView)
        }

    }

    override fun displayImagePreview(activity: Activity, path: String, imageView: ImageView, width: Int, height: Int) {
        val options=RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
        activity.let {
            Glide.with(it).load(Uri.fromFile(File(path))).apply(options).into(imageView)
        }

    }

    override fun clearMemoryCache() {
    }
}
