package com.valvoza.shop.webcore.jssdk.util.permission;

import java.util.List;

/**
 * 权限申请结果：有被拒绝的权限时回调 onPermissionDenied，有被授予的权限时回调 onPermissionGranted.
 */
public interface PermissionCallback {

    /**
     * @param never_ask_again 是否有权限被永久拒绝（不再弹出申请框）
     */
    void onPermissionDenied(List<String> permissions, boolean never_ask_again);

    /**
     * @param all_grant 申请的权限是否全部授予
     */
    void onPermissionGranted(List<String> permissions, boolean all_grant);
}
