package com.valvoza.shop.webcore.jssdk.image.imageselector;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开选图页；选中的本地路径以 "select_result"（ArrayList&lt;String&gt;）返回给 activity 的 onActivityResult.
 */
public class ImageSelector {

    public static void start(Activity activity, ImageSelectorConfig config) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, config.requestCode);
    }
}
