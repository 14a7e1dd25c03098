/*
 * Checks and requests camera and storage permissions against AppManager's current activity. Each
 * request function replaces a null or blank tip with a built-in prompt. It then passes the prompt
 * and the permission list to AlertModel.showAlertForPermission.
 */
package com.pelranor.tianlang.views.pictureselector

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.pelranor.tianlang.manager.AppManager
import com.pelranor.tianlang.model.AlertModel

fun hasPermission(permission: String):Boolean {
    // With no current activity, the permission is reported as missing.
    val activity= AppManager.instance.currentActivity() ?:return false
    return if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED){
        true
    } else {
        false
    }
}

fun hasPermissionCameraAndReadExternal():Boolean {
    return if (hasPermission(Manifest.permission.CAMERA)&&
        hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)){
        true
    } else {
        false
    }
}

fun requestCameraPermission(tipContent: String?) {
    // For example, null or "  " gives the default text. Any other value is non-null, so the !!
    // cannot throw.
    val tip = tipContent.let {
        if (it.isNullOrBlank()) "为了相关业务，请您授权APP拍照权限" else it!!
    }
    // Returns without prompting when no activity is current.
    val activity= AppManager.instance.currentActivity() ?:return
    AlertModel().showAlertForPermission(activity,tip, arrayListOf(Manifest.permission.CAMERA))
}

fun requestCameraPermissionAndReadExternal(tipContent: String?) {
    val tip = tipContent.let {
        if (it.isNullOrBlank()) "为了相关业务，请您授权APP拍照及存储权限。" else it!!
    }
    val activity= AppManager.instance.currentActivity() ?:return
    AlertModel().showAlertForPermission(activity,tip, arrayListOf(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA))
}

fun requestExternalStoragePermission(tipContent: String?) {
    val tip = tipContent.let {
        if (it.isNullOrBlank()) "为了相关业务，请您授权APP存储权限。" else it!!
    }
    val activity= AppManager.instance.currentActivity() ?:return
    // Asks for write as well as read storage, unlike the camera variant.
    AlertModel().showAlertForPermission(activity,tip, arrayListOf(Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE))
}
