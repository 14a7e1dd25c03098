package com.mitator.qarecordlib.ui;

import java.util.List;

/**
 * 权限工具回调接口
 */
interface PermissionListener {
    /**
     * 授权成功回调接口
     */
    void onGranted();

    /**
     * 授权失败回调接口
     */
    void onDenied(List<String> deniedPermission);
}
