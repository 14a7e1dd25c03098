/*
 * Static access point returning ImageLoader's shared instance; BitmapRepository runs its tasks
 * through it.
 */
package com.pelranor.tianlang.manager;

import com.dalvalio.tl_image.ImageLoader;

public class ImageLoaderProvider {

    private ImageLoaderProvider() {

    }

    public static ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }
}
