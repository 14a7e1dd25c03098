package com.pelranor.commonlibrary.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 后台任务：doInBackground 在工作线程执行，onSuccess 回到主线程
 */
public final class ThreadUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor();

    private ThreadUtils() {
    }

    public static <T> void execute(SimpleTask<T> task) {
        EXECUTOR.execute(task::run);
    }

    public static <T> void executeWithDelay(SimpleTask<T> task, long delay, TimeUnit unit) {
        EXECUTOR.schedule(task::run, delay, unit);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public abstract static class SimpleTask<T> {
        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        void run() {
            try {
                final T result = doInBackground();
                runOnUiThread(() -> onSuccess(result));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
