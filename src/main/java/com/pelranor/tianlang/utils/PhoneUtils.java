/*
 * Places a phone call through an ACTION_CALL intent, but only when the CALL_PHONE permission is
 * already granted. Without the permission, a permission alert is shown through AlertModel and
 * nothing is dialed. Failures to start the call are logged and swallowed.
 */
package com.pelranor.tianlang.utils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.pelranor.tianlang.activity.TLBaseActivity;
import com.pelranor.tianlang.model.AlertModel;

import java.util.ArrayList;

public class PhoneUtils {
    private static final String TAG = "PhoneUtils";

    public static final int MAX_RETRY_COUNT = 10;

    /** 拨打电话逻辑 */
    public static void callPhone(String phoneNum, TLBaseActivity activity) {
        // Without the permission nothing is dialed during this call; only the alert from
        // checkCallPermission appears.
        if (checkCallPermission(activity)) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                // The number is appended unencoded, so a null number becomes tel:null.
                intent.setData(Uri.parse("tel:" + phoneNum));
                activity.startActivity(intent);
            } catch (Exception e) {
                LogUtils.d(TAG, e.toString());
            }
        }
    }

    /**
     * 检测拨打电话权限，未授权时弹出授权提示
     */
    private static boolean checkCallPermission(TLBaseActivity activity) {
        // The alert gets the message text and a one-item list holding CALL_PHONE; false is
        // returned at once, before the user responds.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.CALL_PHONE);

            String msg = "\u4fbf\u4e8e\u60a8\u76f4\u63a5\u62e8\u6253\u53f7\u7801\uff0c\u8bf7\u60a8\u6388\u6743APP\u62e8\u6253\u7535\u8bdd\u6743\u9650\u3002";
            new AlertModel().showAlertForPermission(activity, msg, permissions);
            return false;
        }
        return true;
    }
}
