/*
 * Singleton that builds a QR code bitmap from the given string on ImageLoader's executor and hands
 * the outcome back through a promise. The string is passed to QrCodeUtils.createQrCode as is;
 * nothing is fetched from a network.
 */
package com.pelranor.tianlang.manager;

import android.graphics.Bitmap;

import com.pelranor.tianlang.utils.QrCodeUtils;

import org.codeandmagic.promise.Promise;
import org.codeandmagic.promise.impl.DeferredObject;

public class BitmapRepository {

    private BitmapRepository()
    {

    }

    private static class InstanceHolder{
        private final static BitmapRepository instance=new BitmapRepository();
    }

    public static final BitmapRepository getInstance()
    {
        return InstanceHolder.instance;
    }

    /**
     * Returns the deferred at once; the task later resolves it with the bitmap, fails it with an
     * IllegalStateException when createQrCode returns null, or fails it with the cause of any
     * thrown exception.
     */
    public  Promise<Bitmap> loadBitmapAsync(final String url) {
        final DeferredObject<Bitmap> options = new DeferredObject<>();
        Runnable loadTask = new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = QrCodeUtils.createQrCode(url);
                    if (bitmap != null) {
                        options.success(bitmap);
                    } else {
                        options.failure(new IllegalStateException("QR code bitmap could not be created"));
                    }
                } catch (Exception e) {
                    options.failure(e.getCause());
                }
            }
        };
        ImageLoaderProvider.getImageLoader().execute(loadTask);
        return options;
    }

    /**
     * Same work as loadBitmapAsync, but the caller receives the promise produced by runOnUiThread
     * on it.
     */
    public  Promise<Bitmap> loadBitmap(String url) {
        return loadBitmapAsync(url).runOnUiThread();
    }

}
