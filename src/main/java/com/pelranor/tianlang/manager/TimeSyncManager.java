/*
 * Keeps a server-aligned clock: after syncServerTime, currentTimeMillis returns the server time
 * plus the time elapsed since syncing, measured with elapsedRealtime so changes to the device wall
 * clock do not shift it. Before any sync it falls back to System.currentTimeMillis.
 */
package com.pelranor.tianlang.manager;

import android.os.SystemClock;

import com.pelranor.commonlibrary.utils.DateUtils2;

public class TimeSyncManager {

    private static  TimeSyncManager instance;

    public boolean synced;
    /**
     * For example, a sync at server time 1,000,000 when elapsedRealtime is 200,000 gives an offset
     * of 800,000; when elapsedRealtime reaches 205,000 the clock reads 1,005,000.
     */
    private long offsetMillis;

    private TimeSyncManager() {
        // Private constructor
    }
    public static TimeSyncManager getInstance() {
        if (instance == null) {
            synchronized (TimeSyncManager.class) {
                if (instance == null) {
                    instance = new TimeSyncManager();
                }
            }
        }
        return instance;
    }

    public String formatCurrentTime() {
        return DateUtils2.millis2String(currentTimeMillis(), "HH:mm:ss");
    }

    public synchronized long currentTimeMillis() {
        if (!synced) {
            return System.currentTimeMillis();
        }

        return offsetMillis + SystemClock.elapsedRealtime();
    }

    public synchronized long syncServerTime(long serverTimeMs) {
        offsetMillis = serverTimeMs - SystemClock.elapsedRealtime();
        synced = true;
        return serverTimeMs;
    }
}
