/*
 * Static helpers that read device facts from Android system services and resources: model name,
 * screen size in pixels or converted through DensityUtils.px2dp, a coarse screen-width bucket,
 * pixel density, the per-app memory class, connectivity and external storage state. A device key
 * is formed from the Android ID and Build.SERIAL and hashed into 32 lowercase hex characters by
 * the private MD5 helper. Every call reads the current system state, and nothing is cached between
 * calls. isExternalStorageMounted is an instance method, so it needs an object, while the screen,
 * memory and network helpers are called on the class.
 */
package com.pelranor.tianlang.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.realistj.allmodulebaselibrary.utils.DensityUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class DeviceInfoUtils {
    /**
     * These are the upper bounds of the width ranges used by getScreenWidthBucket; 1280 is also
     * returned for every width above 1080.
     */
    public static final int SCREEN_BUCKET_1080 = 1080;

    public static final int SCREEN_BUCKET_1280 = 1280;

    public static final int SCREEN_BUCKET_720 = 720;

    public static final int SCREEN_BUCKET_480 = 480;

    public static final int SCREEN_BUCKET_360 = 360;

    public static final int SCREEN_BUCKET_240 = 240;

    public static String getModel() {
        // Build.MODEL is a static field, so reading it through a fresh instance yields the same
        // value as Build.MODEL.
        Build build = new Build();
        return build.MODEL;
    }

    /**
     * Rounds the screen width in pixels up to the nearest bucket: 1080 maps to 1080, 800 maps to
     * 1080, 241 maps to 360, and 1440 falls through to 1280. The result is -1 only when the
     * resources report no display metrics.
     */
    public static int getScreenWidthBucket(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics == null) {
            return -1;
        }

        int width = metrics.widthPixels;
        if (width <= SCREEN_BUCKET_240) {
            return SCREEN_BUCKET_240;
        } else if (width > SCREEN_BUCKET_240 && width <= SCREEN_BUCKET_360) {
            return SCREEN_BUCKET_360;
        } else if (width > SCREEN_BUCKET_360 && width <= SCREEN_BUCKET_480) {
            return SCREEN_BUCKET_480;
        } else if (width > SCREEN_BUCKET_480 && width <= SCREEN_BUCKET_720) {
            return SCREEN_BUCKET_720;
        } else if (width > SCREEN_BUCKET_720 && width <= SCREEN_BUCKET_1080) {
            return SCREEN_BUCKET_1080;
        } else {
            return SCREEN_BUCKET_1280;
        }
    }

    /**
     * 获取像素密度
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 获取应用可用内存上限（MB）
     */
    public static int getMemoryClass2(Context context) {
        // getMemoryClass reports the heap limit for one app, in megabytes.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        return am.getMemoryClass();
    }


    /**
     * 获取屏幕高度（像素）
     */
    public static int getRealScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Fills a fresh DisplayMetrics from the default display of the activity's window manager,
        // so an Activity is required rather than any Context.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取屏幕近似高度，此高度不包含虚拟按键区
     */
    public static int getDisplayHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Reads the size through the WindowManager system service obtained from the context, so no
        // Activity is needed.
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * 以dp为单位，获取屏幕的高度
     */
    public static int getScreenHeightDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return DensityUtils.px2dp(context, dm.heightPixels);
    }


    /**
     * 获取屏幕宽度（像素）
     */
    public static int getRealScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕近似宽度，此宽度不包含虚拟按键区
     */
    public static int getDisplayWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 以dp为单位，获取屏幕的宽度
     */
    public static int getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return DensityUtils.px2dp(context, dm.widthPixels);
    }

    /**
     * 生成一个UUID
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * 获取设备的唯一标识
     */
    public static String getDeviceUniqueId(Context context) {
        // The Android ID and Build.SERIAL are joined before hashing; a null Android ID becomes the
        // text null inside the key.
        String id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID) + Build.SERIAL;
        try {
            return md5(id);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only if MD5 is unavailable; the unhashed concatenation is returned, so callers
        // can get a value of a different length and form.
        return id;
    }

    private static String md5(String str) throws NoSuchAlgorithmException {
        // str.getBytes uses the platform default charset to turn the key into bytes.
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] result = digest.digest(str.getBytes());
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < result.length; i++) {
            // Masking widens a signed byte to 0..255, so -1 becomes 255 and prints as ff instead
            // of ffffffff.
            int number = result[i] & 0xff;
            String mS = Integer.toHexString(number);
            // A single hex digit gets a leading zero, so byte 0x0a gives 0a and the 16-byte digest
            // always yields 32 characters.
            if (mS.length() < 2) {
                buffer.append(0);
            }
            buffer.append(mS);
        }
        return buffer.toString();
    }


    public boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts, so a read-only mount is reported as not mounted.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public long getStorageSize(Context context) {
        return 0;
    }


    /**
     * 检测网络是不是可用的
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the answer is false; otherwise it is that network's isAvailable
        // flag.
        if (manager.getActiveNetworkInfo() != null) {
            return manager.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }
}
