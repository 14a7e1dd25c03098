package com.pelranor.tianlang.manager;

import android.graphics.Bitmap;

import com.pelranor.tianlang.utils.QrCodeUtils;

import org.codeandmagic.promise.d_2;
import org.codeandmagic.promise.f.c_2;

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

    public  d_2<Bitmap> loadBitmapAsync(final String url) {
        final c_2<Bitmap> options = new c_2<>();
        Runnable loadTask = new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = QrCodeUtils.createQrCode(url);
                    if (bitmap != null) {
                        options.u(bitmap);
                    }
                } catch (Exception e) {
                    options.r(e.getCause());
                }
            }
        };
        ImageLoaderProvider.getImageLoader().execute(loadTask);
        return options;
    }

    public  d_2<Bitmap> loadBitmap(String url) {
        return loadBitmapAsync(url).b_4();
    }

}
