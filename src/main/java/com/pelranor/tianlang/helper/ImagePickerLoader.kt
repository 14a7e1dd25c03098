package com.pelranor.tianlang.helper

import android.app.Activity
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.c
import com.bumptech.glide.load.engine.j_2
import com.bumptech.glide.request.h
import com.pelranor.tianlang.R
import com.dalvalio.ui.image_picker.loader.ImageLoader
import java.io.File

class ImagePickerLoader : ImageLoader {
    override fun displayImage(activity: Activity, path: String, imageView: ImageView, width: Int, height: Int) {
        val options=h().w0(R.drawable.ic_default_image).x(R.drawable.ic_default_image).r(j_2.a)
        activity.let {
            c.C(it).d(Uri.fromFile(File(path))).a(options).k1(imageView)
        }

    }

    override fun displayImagePreview(activity: Activity, path: String, imageView: ImageView, width: Int, height: Int) {
        val options=h().r(j_2.a)
        activity.let {
            c.C(it).d(Uri.fromFile(File(path))).a(options).k1(imageView)
        }

    }

    override fun clearMemoryCache() {
    }
}
