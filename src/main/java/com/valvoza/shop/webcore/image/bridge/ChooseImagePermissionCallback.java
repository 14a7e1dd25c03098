/*
 * Receives the answer to the storage permission request started by ChooseImageDialogListener and
 * reaches the handler, permissions and image limit through that listener. Permanent denial opens
 * the app settings, plain denial only logs, and a full grant opens the picker; a partial grant
 * only logs.
 */
package com.valvoza.shop.webcore.image.bridge;

import com.valvoza.shop.webcore.jssdk.util.JsLogger;
import com.valvoza.shop.webcore.jssdk.util.permission.PermissionCallback;
import com.valvoza.shop.webcore.jssdk.util.permission.PermissionHelper;

import java.util.List;

class ChooseImagePermissionCallback implements PermissionCallback {

  final ChooseImageDialogListener dialogListener;

  ChooseImagePermissionCallback(ChooseImageDialogListener dialogListener) {
    this.dialogListener = dialogListener;
  }

  @Override
  public void onPermissionDenied(List<String> permissions, boolean never_ask_again) {
    if (never_ask_again) {
      JsLogger.log("被永久拒绝授权，请手动授予权限", dialogListener.handler.context);
      PermissionHelper.openSettings(dialogListener.handler.context,
          dialogListener.permissions);
    } else {
      JsLogger.log("没有权限无法选择图片呦", dialogListener.handler.context);
    }
  }

  @Override
  public void onPermissionGranted(List<String> permissions, boolean all_grant) {
    if (all_grant) {
      // requestCode here carries the image limit, so the picker gets the count the page asked for.
      dialogListener.handler.pickImages(dialogListener.requestCode);
    } else {
      JsLogger.log("获取权限成功，部分权限未正常授予", dialogListener.handler.context);
    }
  }
}
