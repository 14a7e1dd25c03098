package com.pelranor.tianlang.manager;

import android.app.Activity;
import android.widget.ImageView;

import com.pelranor.tianlang.MainApplication;
import com.pelranor.tianlang.R;
import com.pelranor.tianlang.dao.UserInfo;

/**
 * 加载当前用户的头像
 */
public class AvatarLoader {

    private static final class InstanceHolder {
        private static final AvatarLoader instance = new AvatarLoader();
    }

    public static AvatarLoader getInstance() {
        return InstanceHolder.instance;
    }

    private AvatarLoader() {
    }

    /**
     * 把保存的头像地址加载到imageView，没有头像时保持原图
     *
     * @param enableDiskCache 为false时不使用缓存（头像更新后立即生效）
     */
    public void loadAvatar(ImageView imageView, Activity activity, boolean enableDiskCache) {
        String avatar = MainApplication.getInstance().getUserInfo().getString(UserInfo.Type.avatar);
        HttpManager.getInstance(activity).loadImageCore(avatar, imageView, R.mipmap.icon_default_avatar, enableDiskCache);
    }

    public void load(ImageView imageView, Activity activity, boolean enableDiskCache) {
        loadAvatar(imageView, activity, enableDiskCache);
    }
}
