package com.pelranor.commonlibrary.utils;

import android.content.Context;

/**
 * 持有应用的 Context，Application.onCreate 中调用 init(this)
 */
public final class ContextUtils {
    private static Context sContext;

    private ContextUtils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("ContextUtils.init(application) must be called first");
        }
        return sContext;
    }
}
