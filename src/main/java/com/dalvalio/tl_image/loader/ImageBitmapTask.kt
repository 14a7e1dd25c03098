/*
 * Loads a request's image into its ImageView through Picasso, preferring a locally stored file and
 * optionally re-checking the network copy afterwards. When a local load succeeds and the request
 * asks for matching, the handler starts a fresh network fetch. compareAndSave then compares that
 * fetch with the stored copy, and a changed image is shown and saved again under a new timestamp.
 * The network requests skip the memory-cache lookup. The placeholder is applied at construction,
 * before either load method runs.
 */
package com.dalvalio.tl_image.loader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.widget.ImageView
import com.dalvalio.tl_image.ImageManager
import com.dalvalio.tl_image.bean.LoadRequest
import com.dalvalio.tl_image.helper.CacheHelper2
import com.dalvalio.tl_image.utils.Logger
import com.squareup.picasso3.BitmapTarget
import com.squareup.picasso3.Callback
import com.squareup.picasso3.MemoryPolicy
import com.squareup.picasso3.Picasso
import java.io.File

class ImageBitmapTask(val targetInfo: LoadRequest) : BaseTask() {

    private val tag = "BitmapTask"
    /**
     * Message codes for handler: msgDetector starts the network re-fetch, and msgBitmapUpdate
     * carries a changed Bitmap in msg.obj to display.
     */
    private val msgDetector = 10
    private val msgBitmapUpdate = 11

    init {
        setPlaceholder()
    }


    //处理图片检测逻辑
    private val handler = object : Handler() {
        // The no-argument Handler is bound to the Looper of the thread that constructs this task,
        // so showBitmap's ImageView update runs on that thread.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == msgDetector) {
                fetchBitmapWithNet()
            } else if (msg.what == msgBitmapUpdate) {
                val bitmap = msg.obj as Bitmap
                showBitmap(bitmap)
            }
        }
    }

    /**
     * Runs after a successful local-file load. It starts the network comparison only when
     * isNeedMatchCacheWithDown is set, and only if the view's current drawable converts to a
     * Bitmap.
     */
    private val loadCallback: Callback = object : Callback {
        override fun onSuccess() {
            Logger.d(tag, "isNeedMatchCacheWithDown=" + targetInfo.isNeedMatchCacheWithDown)
            if (targetInfo.isNeedMatchCacheWithDown) {
                post {
                    val drawable = targetInfo.imageView.drawable
                    if (drawableToBitmap(drawable) != null) {
                        handler.sendMessage(handler.obtainMessage(msgDetector))
                    }
                }
            }
        }

        override fun onError(t: Throwable) {

        }

    }


    private fun fetchBitmapWithNet() {
        requestBitmap {
            checkBitmapChange(it)
        }
    }


    //使用回调或者直接上屏
    private fun loadIntoImageView(imageView: ImageView, callback: (Bitmap) -> Unit) {
        // Loads from the network with the placeholder shown meanwhile. On success the displayed
        // drawable is turned back into a Bitmap and handed to the callback; nothing happens on
        // error.
        val picasso = getPicasso()
        picasso
            .load(targetInfo.url)
            .placeholder(targetInfo.placeholder)
            .memoryPolicy(MemoryPolicy.NO_CACHE)
            .into(imageView, object : Callback {
                override fun onSuccess() {

                    //回调支持
                    val drawable = imageView.drawable
                    drawableToBitmap(drawable)?.let {
                        callback(it)
                    }

                }

                override fun onError(t: Throwable) {
                }
            })
    }

    /**
     * Fetches the network image without touching the ImageView, and the result reaches the
     * callback only through TargetCallback.
     */
    private fun requestBitmap(callback: (Bitmap) -> Unit) {
        val picasso = getPicasso()
        picasso
            .load(targetInfo.url)
            .memoryPolicy(MemoryPolicy.NO_CACHE)
            .into(TargetCallback(callback))
    }


    //post中执行
    private fun checkBitmapChange(bitmap: Bitmap) {
        post { compareAndSave(bitmap) }
    }

    private fun compareAndSave(newBitmap: Bitmap) {
        val fileName = getHelper().getFileName(targetInfo.url)
        val imageStore = getBitmapStore()
        val oldSize = imageStore.getFileSize(fileName)
        if (imageStore.isNeedUpdate(newBitmap, targetInfo.url)) {
            val newSize = imageStore.getNewFileSize(targetInfo.url)
            // Example: oldSize 2048 and newSize 3072 sends the update message; a newSize of 0 or
            // 2048 only logs that nothing changed.
            if (newSize > 0 && newSize != oldSize) {
                Logger.d(
                    tag,
                    "图片发生变化，newSize=" + newSize + ",oldSize=" + oldSize + ",url=" + targetInfo.url
                )
                handler.sendMessage(handler.obtainMessage(msgBitmapUpdate, newBitmap))
            } else {
                Logger.d(
                    tag,
                    "图片未发生变化，newSize=" + newSize + ",oldSize=" + oldSize + ",url=" + targetInfo.url
                )
            }
            // The file at getFilePath is deleted whenever isNeedUpdate was true, whether or not
            // the size changed.
            imageStore.deleteFile(File(imageStore.getFilePath(targetInfo.url)))
        }
    }

    private fun getTimestamp(): String {
        return System.currentTimeMillis().toString()
    }

    private fun getHelper(): CacheHelper2 {
        return ImageManager.getHelper()
    }


    private fun showBitmap(bitmap: Bitmap) {
        // The view updates at once, while saving under a fresh timestamp is deferred through post.
        post { saveBitmap(bitmap) }
        targetInfo.imageView.setImageBitmap(bitmap)
    }

    private fun saveBitmap(bitmap: Bitmap) {
        getBitmapStore().save(getTimestamp(), bitmap, targetInfo.url)
    }

    private fun setPlaceholder() {
        targetInfo.imageView.setImageResource(targetInfo.placeholder)
    }

    /**
     * Does nothing without a target or when the url is empty. A successful network load is shown
     * and saved again through showBitmap.
     */
    fun loadWithCallback() {
        if (getTarget() != null) {
            if (ImageManager.isEmpty(targetInfo.url)) {
                return
            }
            loadIntoImageView(targetInfo.imageView) {
                showBitmap(it)
            }
        }
    }

    fun loadFromLocalFile(): Boolean {
        var isSuc = false
        if (getTarget() != null) {
            if (ImageManager.isEmpty(targetInfo.url)) {
                return isSuc
            }
            // The return value reflects only whether a stored file exists, not whether Picasso
            // later decodes it.
            isSuc = ImageManager.isExists(targetInfo.url)
            if (isSuc) {
                val file = File(ImageManager.fetchFilePath(targetInfo.url))
                val picasso = getPicasso()
                picasso
                    .load(file)
                    .placeholder(targetInfo.placeholder)
                    .into(object : BitmapTarget {
                        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                            Logger.d(tag, "onBitmapLoaded load bitmap suc!!")
                            targetInfo.imageView.setImageBitmap(bitmap)
                            loadCallback.onSuccess()
                        }

                        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                            Logger.d(
                                tag,
                                "onBitmapFailed load bitmap with file fail!!  url=" + targetInfo.url + ", e=" + e.message
                            )
                            // A failed file decode falls back to a network load for the same
                            // request.
                            ImageManager.intoWithNet(targetInfo)
                        }

                        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                            Logger.d(tag, "onPrepareLoad")
                        }
                    })
            }
        }
        return isSuc


    }


}
