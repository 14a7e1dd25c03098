/*
 * Installs itself as the process-wide default uncaught-exception handler. When a throwable reaches
 * it, it first gathers the app version and every Build field into a shared map. It then shows a
 * short toast from a helper thread and writes the map plus the stack trace chain to a timestamped
 * log file in a crash directory on external storage. Finally it sleeps three seconds and asks
 * AppManager to exit the app. init must run before any crash, because it stores the Context that
 * collectDeviceInfo, the toast and exitApp use, and it captures the previous default handler. The
 * map is reused across calls, so later collections overwrite earlier keys.
 */
package com.pelranor.tianlang.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.pelranor.commonlibrary.utils.FileUtils2;
import com.pelranor.tianlang.manager.AppManager;
import com.pelranor.tianlang.utils.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：异常捕获类
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Lazily created singleton; getInstance is synchronized, so concurrent first calls still
     * produce one instance.
     */
    private static CrashHandler instance;
    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Set only by init; handleException passes it straight to collectDeviceInfo, which calls
     * getPackageManager on it, so a crash before init cannot be handled here.
     */
    private Context context;

    /**
     * Written at the top of every log as key=value lines; keys are versionName, versionCode and
     * the declared field names of Build.
     */
    private Map<String, String> deviceInfo = new HashMap<>();
    /**
     * Produces the time part of names such as crash-yyyy-MM-dd-HH-mm-ss-<millis>.log; the appended
     * millis keep two crashes within the same second apart.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private String tag = getClass().getSimpleName();

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (null == instance)
            instance = new CrashHandler();
        return instance;
    }

    /**
     * 捕获异常处理
     *
     * @param throwable 异常信息
     * @return 如果处理了异常返回true，否则返回false
     */
    private boolean handleException(final Throwable throwable) {
        if (throwable == null)
            return false;

        collectDeviceInfo(context); // 收集当前设备信息
        this.resetState(); // 重置状态信息

        // A Toast needs a prepared Looper on the calling thread, so a new thread prepares one and
        // loops; Looper.loop keeps that thread running until the process exits through exitApp.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                // 提醒用户
                ToastHelper.showShortToast(context, "程序开小差了");
                Looper.loop();
            }
        }.start();

        // 保存错误信息
        saveCrashLog(throwable);

        // Every non-null throwable counts as handled, so uncaughtException takes the
        // sleep-and-exit branch rather than the default handler.
        return true;
    }

    /**
     * 保存错误信息到文件
     *
     * @param throwable 错误信息
     */
    private String saveCrashLog(Throwable throwable) {
        // Log layout is the device lines first, then the stack trace text.
        StringBuffer sb = new StringBuffer();

        // 存储deviceInfo信息
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        // 存储堆栈信息
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        // printStackTrace already prints the Caused by sections; this loop then prints each cause
        // again as its own full trace after the main one.
        Throwable cause = throwable.getCause();
        while (null != cause) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        try {
            // 保存文件
            long timeStamp = System.currentTimeMillis();

            String time = dateFormat.format(new Date());
            String fileName = "crash-" + time + "-" + timeStamp + ".log";

            // The file is written only when external storage is mounted; when it is not, nothing
            // is written but the file name is still returned.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = FileUtils2.getRootPath() + "/crash/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // 写入文件
                FileOutputStream fos = new FileOutputStream(path + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
            }
            // The returned name is not used by handleException; a null return means writing threw
            // and was logged.
            return fileName;
        } catch (Exception e) {
            Log.e(tag, "an error occured while writing file...", e);
        }

        return null;
    }

    /**
     * 收集设备信息
     */
    public void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A null versionName is stored as the literal text "null" so the map never holds a
                // null value.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(tag, "an error occured when collect package info", e);
        }

        // getDeclaredFields returns the static Build constants; get(null) reads their values, and
        // a field that throws (for example a null value hitting toString) is logged and skipped
        // while the loop continues.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                Log.e(tag, "an error occured when collect crash info", e);
            }
        }
    }

    /**
     * The current default is read before this object replaces it, so it can still be delegated to
     * later.
     */
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为默认的UncaughtException处理类
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * handleException returns false only for a null throwable, so the saved default handler only
     * ever sees that case; every other crash waits 3000 ms while the toast thread runs, then exits
     * the app.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // 如果自定义处理未处理异常则交给系统默认处理类，否则延时后退出
        if (!handleException(throwable) && null != defaultHandler) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e(tag, "error : ", e);
            }
            // 退出程序
            AppManager.getInstance().exitApp(context);
        }
    }

    // 重置状态信息
    private void resetState() {

    }

}
