/*
 * Singleton that holds no state and forwards each request to CacheHelper.getInstance with the
 * caller's context.
 */
package com.pelranor.tianlang.manager;

import android.content.Context;

import com.pelranor.tianlang.helper.CacheHelper;

public class CacheHelperProvider {

    private static final class InstanceHolder {
        private static final CacheHelperProvider instance = new CacheHelperProvider();
    }

    public static CacheHelperProvider getInstance() {
        return InstanceHolder.instance;
    }

    private CacheHelperProvider() {

    }

    /**
     * Each call passes the given context through, so which instance comes back is up to
     * CacheHelper.getInstance.
     */
    public CacheHelper getCacheHelper(Context context){
        return CacheHelper.getInstance(context);
    }
}
