package com.pelranor.commonlibrary.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 延时在主线程执行，或交给后台线程执行
 */
public final class DelayUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private DelayUtils() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void execute(Task task) {
        EXECUTOR.execute(task::doSth);
    }

    public interface Task {
        void doSth();
    }
}
