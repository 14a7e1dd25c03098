package com.pelranor.tianlang.utils;

import android.app.Activity;
import android.view.View;

/**
 * 沉浸式(隐藏导航栏)判断
 */
public class ImmersiveUtils {

    /**
     * 当前窗口是否隐藏了导航栏：此时底部不需要为导航栏留位置
     */
    public static boolean isImmersive(Activity activity) {
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        return (flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
    }
}
