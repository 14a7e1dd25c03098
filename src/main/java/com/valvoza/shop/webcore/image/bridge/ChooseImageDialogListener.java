/*
 * Handles the Allow button of the storage-permission dialog from ChooseImageHandler. It closes the
 * dialog and requests the listed permissions, and a ChooseImagePermissionCallback reads this
 * listener's fields to act on the answer.
 */
package com.valvoza.shop.webcore.image.bridge;

import android.content.DialogInterface;

import com.valvoza.shop.webcore.jssdk.util.permission.PermissionHelper;

class ChooseImageDialogListener implements DialogInterface.OnClickListener {

  final ChooseImageHandler handler;
  final String[] permissions;
  /**
   * Holds the maximum image count passed in by ChooseImageHandler, not an Android request code;
   * the permission callback hands it to pickImages.
   */
  final int requestCode;

  ChooseImageDialogListener(ChooseImageHandler handler, String[] permissions, int requestCode) {
    this.handler = handler;
    this.permissions = permissions;
    this.requestCode = requestCode;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    PermissionHelper.with(handler.context)
        .permissions(permissions)
        .request(new ChooseImagePermissionCallback(this));
  }
}
