/*
 * Rescales an activity's display metrics so that the screen width always spans 320
 * density-independent units, whatever the physical density. The first call stores the
 * application's original density and font scaling in static fields and registers a callback that
 * refreshes the font scaling when the configuration changes. Later calls reuse those stored
 * values. The new values are written into the activity's DisplayMetrics in place, so they affect
 * that activity's resources from then on.
 */
package com.pelranor.tianlang.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenAdaptUtils {
    private static float defaultDensity;

    private static float defaultScaledDensity;

    private static final float BASE_WIDTH = 320;

    /**
     * 设置屏幕显示比例
     *
     * @param application 全局Application
     * @param activity    当前要显示比例的Activity
     */
    public static void adaptScreen(final Application application, Activity activity) {
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        // defaultDensity is 0 only before the first call, so the defaults are captured and the
        // callback registered once per process.
        if (defaultDensity == 0) {
            defaultDensity = displayMetrics.density;
            defaultScaledDensity = displayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // Only the font-driven scaledDensity is refreshed; defaultDensity keeps its
                    // first value.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        defaultScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
        // Example: a 1080-pixel-wide screen gives density 3.375 and densityDpi 540; with an
        // original density of 3 and scaledDensity of 3.3, scaledDensity becomes 3.7125, which
        // keeps the user's 1.1 font scale.
        float targetDensity = displayMetrics.widthPixels / BASE_WIDTH;
        float targetScaledDensity = targetDensity * (defaultScaledDensity / defaultDensity);
        int targetDensityDpi = (int) (160 * targetDensity);

        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }
}
