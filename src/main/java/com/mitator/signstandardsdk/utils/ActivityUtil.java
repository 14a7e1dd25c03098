package com.mitator.signstandardsdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class ActivityUtil {

    public static void next(Activity activity, Class<?> cls, Bundle bundle) {
        next(activity, cls, bundle, false);
    }

    /**
     * @param finish 跳转后是否关闭当前页面
     */
    public static void next(Activity activity, Class<?> cls, Bundle bundle, boolean finish) {
        next(activity, cls, bundle, finish, true);
    }

    /**
     * @param finish    跳转后是否关闭当前页面
     * @param animation 是否使用切换动画
     */
    public static void next(Activity activity, Class<?> cls, Bundle bundle, boolean finish, boolean animation) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        if (animation) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            activity.overridePendingTransition(0, 0);
        }
        if (finish) {
            activity.finish();
        }
    }
}
