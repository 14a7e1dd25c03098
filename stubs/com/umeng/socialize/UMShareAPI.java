// Stand-in for Umeng U-Share (com.umeng.socialize.UMShareAPI), written from the app's callers.
// The sharing service is not part of this build: no share is ever pending, so an activity result
// holds nothing for it and there is nothing to release.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
