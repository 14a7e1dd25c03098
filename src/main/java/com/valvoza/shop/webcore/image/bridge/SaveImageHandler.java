/*
 * Serves the saveImage bridge call: handle keeps the request JSON and callback, then checks
 * storage permission, asking through a dialog and a permission request when needed. saveImageData
 * reads "imagePath"; a PNG or JPEG data URI is decoded and written on the calling thread, while
 * any other value is treated as a remote image that is loaded and written on an AsyncTask behind a
 * progress dialog. Both paths write a timestamp-named file under shopSdk/image on external
 * storage, ask the media scanner to index it and answer the page with a success or error JSON.
 */
package com.valvoza.shop.webcore.image.bridge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.valvoza.shop.webcore.R;
import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.jssdk.util.JsLogger;
import com.valvoza.shop.webcore.jssdk.util.permission.PermissionCallback;
import com.valvoza.shop.webcore.jssdk.util.permission.PermissionHelper;
import com.valvoza.shop.webcore.handler.api.BaseHandler;
import com.valvoza.shop.webcore.module.image.ImageUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveImageHandler extends BaseHandler {

  private String imageData;
  private CallBackFunction callback;
  /**
   * One dialog per handler, created with the handler's context and shown and dismissed around each
   * remote save.
   */
  private final ProgressDialog progressDialog;

  public SaveImageHandler(Context context) {
    super(context);
    this.progressDialog = new ProgressDialog(context);
  }

  /**
   * 处理权限问题.
   */
  private void checkPermissionAndSave() {
    final String[] permissions = {
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // Both permissions granted saves at once; otherwise Deny only closes the dialog, and Allow
    // requests the permissions and saves if all are granted.
    if (PermissionHelper.hasPermissions(context, permissions)) {
      saveImageData();
    } else {
      new Builder(context)
          .setMessage("为保证图片保存成功，请允许使用手机的外部存储权限")
          .setNegativeButton("拒绝", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          })
          .setPositiveButton("允许", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              PermissionHelper.with(context)
                  .permissions(permissions)
                  .request(new PermissionCallback() {
                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions, boolean never_ask_again) {
                      // After a permanent denial the user is sent to the settings screen; the save
                      // is not retried here.
                      if (never_ask_again) {
                        JsLogger.log("被永久拒绝授权，请手动授予权限", context);
                        PermissionHelper.openSettings(context, permissions);
                      } else {
                        JsLogger.log("没有权限无法保存图片呦", context);
                      }
                    }

                    @Override
                    public void onPermissionGranted(List<String> permissions, boolean all_grant) {
                      if (all_grant) {
                        saveImageData();
                      } else {
                        // A partial grant only shows a tip and nothing is saved.
                        JsLogger.log(context.getString(R.string.part_permission_tip), context);
                      }
                    }
                  });
            }
          })
          .show();
    }
  }

  /**
   * 保存异步远程图片.
   */
  @SuppressLint("StaticFieldLeak")
  private void saveRemoteImage(String remoteImageUrl) {
    // The callback is captured now so the async result goes to the call that started this save,
    // even if a later handle call replaces the field.
    final CallBackFunction cb = callback;
    // An empty URL is answered with an error at once and no task is started.
    if (TextUtils.isEmpty(remoteImageUrl)) {
      JsLogger.log("无效的图片资源", context);
      cb.onCallBack(errorJson("无效的图片资源"));
      return;
    }

    AsyncTask<Void, Void, String> saver = new AsyncTask<Void, Void, String>() {

      @Override
      protected void onPreExecute() {
        progressDialog.setMessage("正在保存...");
        progressDialog.show();
      }

      @Override
      protected String doInBackground(Void... nothing) {
        // The file name is the save time to the second as 14 digits plus ".png", whatever format
        // the source has.
        String path = Environment.getExternalStorageDirectory()
            + "/shopSdk/image/"
            + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
        // Loading and writing run on the background thread; a false result from writeImage becomes
        // null, which onSaved reports as a failure.
        if (ImageUtils2.writeImage(ImageUtils2.loadImage(context, remoteImageUrl), path)) {
          return path;
        } else {
          return null;
        }
      }

      @Override
      protected void onPostExecute(String path) {
        onSaved(path);
      }

      protected void onSaved(String path) {
        // The dialog is dismissed before either result is reported.
        progressDialog.dismiss();
        if (path != null) {
          JsLogger.log("已保存到：" + path, context);
          // The media scan makes the new file visible to gallery apps.
          ImageUtils2.scanFile(context, path);
          cb.onCallBack(savedJson());
        } else {
          cb.onCallBack(errorJson("保存图片失败"));
        }
      }
    };

    saver.execute();
  }

  /**
   * 保存图片.
   */
  private void saveImageData() {
    // Without a callback nothing is saved.
    if (callback == null) {
      return;
    }
    try {
      JSONObject jsonObject = new JSONObject(imageData);
      String image = jsonObject.getString("imagePath");

      // Only these two data URI prefixes are decoded; for example "data:image/jpeg;base64,AAAA"
      // splits at the comma and part [1], "AAAA", is the payload.
      if (image.contains("data:image/png;base64,")
          || image.contains("data:image/jpeg;base64,")) {
        // The decoded bytes are written unchanged, so a JPEG payload keeps its JPEG bytes under
        // the .png name.
        byte[] imageDataBytes = Base64.decode(image.split(",")[1], Base64.DEFAULT);
        String path = Environment.getExternalStorageDirectory()
            + "/shopSdk/image/"
            + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
        File file = new File(path);
        // Missing parent folders are created before the stream is opened.
        if (!file.getParentFile().exists()) {
          file.getParentFile().mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(path);
        fos.write(imageDataBytes);
        fos.flush();
        fos.close();
        JsLogger.log("已保存到：" + path, context);
        ImageUtils2.scanFile(context, path);
      } else {
        saveRemoteImage(image);
        // Returns here because the remote save answers the page itself when its task finishes.
        return;
      }

      // Reached only after a data URI has been written.
      callback.onCallBack(savedJson());
    } catch (JSONException | IOException e) {
      callback.onCallBack(errorJson(e.getMessage()));
    }
  }

  /** 保存成功时回给页面的结果 */
  private String savedJson() {
    // Success payload carrying the action name, wrapped by successJson.
    return successJson(new JSONObject(Collections.singletonMap("action", "保存图片")));
  }

  @Override
  public String getName() {
    return "saveImage";
  }

  @Override
  public void handle(String data, CallBackFunction callBack) {
    imageData = data;
    // Stored before the permission check, because a later grant calls saveImageData, which reads
    // both fields.
    this.callback = callBack;
    checkPermissionAndSave();
  }
}
