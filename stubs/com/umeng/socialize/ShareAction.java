// Stand-in for Umeng U-Share (com.umeng.socialize.ShareAction), written from the app's callers.
// The sharing service (Umeng + the WeChat/QQ SDKs and apps) is not part of this build: nothing is shared.
// share() tells the callback what U-Share tells for a platform whose app/SDK is not available:
// onStart, then onError with error 2008 ("没有安装应用").
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback == null || platform == null) {
            return;
        }
        callback.onStart(platform);
        callback.onError(platform, new Throwable("错误码：2008 错误信息：没有安装应用"));
    }
}
