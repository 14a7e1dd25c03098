/*
 * Serves the chooseImage bridge call from a web page. handle stores the callback, reads the wanted
 * count and opens the image picker once storage permission is held, either at once or after a
 * dialog and permission request. The picker's result is not received here: handleSelectResult
 * takes the returned Intent, fills selectedPaths and compresses each image. Each compressed file
 * is uploaded with the session cookie, and each returned URL is collected in uploadedUrls. When
 * the number of URLs equals the number of selected paths, the page gets one JSON result holding
 * all URLs, and both lists are cleared.
 */
package com.valvoza.shop.webcore.image.bridge;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.valvoza.shop.webcore.R;
import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.core.media.SdkInitializer;
import com.valvoza.shop.webcore.core.session.SessionManager;
import com.valvoza.shop.webcore.jssdk.image.imageselector.ImageLoader;
import com.valvoza.shop.webcore.jssdk.image.imageselector.ImageSelector;
import com.valvoza.shop.webcore.jssdk.image.imageselector.ImageSelectorConfig;
import com.valvoza.shop.webcore.jssdk.util.JsLogger;
import com.valvoza.shop.webcore.jssdk.util.permission.PermissionHelper;
import com.valvoza.shop.webcore.handler.config.AppConfig;
import com.valvoza.shop.webcore.handler.api.BaseHandler;
import com.valvoza.shop.webcore.module.image.ImageUtils2;
import com.valvoza.shop.webcore.module.image.ImageUtils2.CompressFilter;
import com.valvoza.shop.webcore.module.image.ImageUtils2.CompressListener;
import com.valvoza.shop.webcore.module.image.ImageUtils2.ImageCompressor;
import com.valvoza.shop.webcore.internal.download.DownloadListener;
import com.valvoza.shop.webcore.internal.download.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseImageHandler extends BaseHandler {

  /**
   * Static, so it is shared by every ChooseImageHandler instance; holds the paths of the current
   * selection, and its size is the target count that ends an upload batch.
   */
  public static List<String> selectedPaths = new ArrayList<>();

  /**
   * URLs returned so far for the current batch, in the order the upload successes arrive rather
   * than the selection order.
   */
  public List<String> uploadedUrls = new ArrayList<>();

  /**
   * Callback of the latest handle call; all later upload results for the batch go to it.
   */
  private CallBackFunction callback;

  public ChooseImageHandler(Context context) {
    super(context);
  }

  /**
   * 检查存储权限.
   */
  private void checkPermissionAndPick(final int imageLimitNumber) {
    final String[] permissions = {
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // Both permissions already granted opens the picker directly; otherwise Deny only closes the
    // dialog, and Allow passes the permissions and the image limit to ChooseImageDialogListener,
    // which requests them.
    if (PermissionHelper.hasPermissions(context, permissions)) {
      /*
       * 如果权限被授予则直接选择图片
       */
      pickImages(imageLimitNumber);
    } else {
      new Builder(context)
          .setMessage("为保证选择图片成功，请允许使用手机的外部存储权限")
          .setNegativeButton("拒绝", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          })
          .setPositiveButton("允许", new ChooseImageDialogListener(this, permissions, imageLimitNumber))
          .show();
    }
  }

  /**
   * 选择图片.
   */
  void pickImages(int imageLimitNumber) {
    // Emptied before building the config, so the picker starts with no images preselected.
    if (selectedPaths.size() > 0) {
      selectedPaths.clear();
    }
    // The picker returns its result with request code 1003 and allows at most the count the page
    // asked for.
    ImageSelectorConfig config =
        new ImageSelectorConfig.Builder(new ImageLoader())
            // 标题背景
            .titleBarColor(context.getResources().getColor(R.color.transparent))
            // 标题文字颜色
            .titleTextColor(context.getResources().getColor(R.color.white))
            // 状态栏背景
            .statusBarColor(context.getResources().getColor(R.color.title_color))
            // 图标背景
            .iconBgColor(context.getResources().getColor(R.color.title_color))
            // 最大选择图片数量
            .maxCount(imageLimitNumber)
            // 已选中的照片
            .selectedPaths(selectedPaths)
            // 相机照片保存路径
            .cameraPath("/shopSdk/camera")
            .useCamera()
            // 启动页面的请求码
            .requestCode(1003)
            .build();
    // The cast requires context to be an Activity; any other Context throws ClassCastException.
    ImageSelector.start((Activity) context, config);
  }

  /**
   * 压缩图片.
   */
  private void compressImage(String path) {
    // Each accepted image is compressed and the compressed file is uploaded; onStart and onError
    // do nothing, so a failed compression sends nothing to the page.
    ImageCompressor.with(context)
        .load(new File(path))
        .ignoreBelow(100)
        .filter(
            new CompressFilter() {
              @Override
              public boolean accept(String path) {
                // Empty paths and GIFs are refused by the filter; the lowercase test also catches
                // names like "a.GIF".
                return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
              }
            })
        .listener(
            new CompressListener() {
              @Override
              public void onSuccess(File file) {
                if (file != null) {
                  uploadImage(file.getPath());
                }
              }

              @Override
              public void onStart() {
              }

              @Override
              public void onError(Throwable e) {
              }
            })
        .launch();
  }

  /**
   * 上传图片.
   */
  private void uploadImage(String imagePath) {
    // An empty path starts no upload.
    if (imagePath.isEmpty()) {
      return;
    }

    HashMap<String, Object> params = new HashMap<>(3);
    params.put("upload_file", new File(imagePath));
    HashMap<String, String> headers = new HashMap<>(2);
    // The session cookie is sent so the server can link the upload to the current session.
    headers.put("Cookie", SessionManager.getInstance().getCookie());

    SdkInitializer.init(context.getApplicationContext(), "XIAO_E_SDK");
    // The upload endpoint is built from the configured base URL.
    String img_url = AppConfig.getInstance().getBaseUrl() + "/common_h5/upload_file";
    FileDownloader.getInstance().upload(true, img_url, params, headers, new DownloadListener() {

      @Override
      public void onProgress(long total, long current, String download_speed) {
        //暂无实现
      }

      @Override
      public void onSuccess(File file, String json) {
        // With no callback the response is dropped and its URL is not recorded.
        if (callback == null) {
          return;
        }
        try {
          // A response code of 0 means success and "data" holds the uploaded image URL.
          if (new JSONObject(json).getInt("code") == 0) {
            String url = new JSONObject(json).getString("data");
            uploadedUrls.add(url);
            // Example: with 3 selected paths, the first two successes only add URLs; the third
            // makes 3 == 3 and sends {"code":0,"imgUrl":[u1,u2,u3]}, then both lists are cleared
            // for the next batch.
            if (uploadedUrls.size() == selectedPaths.size()) {
              JSONObject resultJson = new JSONObject();
              JSONArray imgUrlArray = new JSONArray();
              for (int i = 0; i < uploadedUrls.size(); i++) {
                imgUrlArray.put(uploadedUrls.get(i));
              }
              resultJson.put("code", 0);
              resultJson.put("imgUrl", imgUrlArray);
              callback.onCallBack(resultJson.toString());

              uploadedUrls.clear();
              selectedPaths.clear();
            }
          } else {
            // A non-zero code reports this image's failure at once with the raw response; URLs
            // already collected stay in uploadedUrls.
            callback.onCallBack(errorJson(json));
          }
        } catch (JSONException e) {
          callback.onCallBack(errorJson(e.getMessage()));
        }
      }

      @Override
      public void onError(String errorMessage) {
        // Network or transfer failure message from the uploader goes to the page as an error.
        callback.onCallBack(errorJson(errorMessage));
      }
    });
  }

  @Override
  public String getName() {
    return "chooseImage";
  }

  @Override
  public void handle(String data, CallBackFunction callBack) {
    // Stored before the permission flow, because the picker and uploads finish later and report
    // through this callback.
    this.callback = callBack;

    int imageLimitNumber;
    try {
      // A missing or non-numeric "count", or data that is not JSON, falls back to 9; for example
      // "{}" gives 9.
      imageLimitNumber = new JSONObject(data).getInt("count");
    } catch (JSONException e) {
      e.printStackTrace();
      imageLimitNumber = 9;
    }
    checkPermissionAndPick(imageLimitNumber);
  }

  /**
   * 处理图片选择页返回的结果，逐张压缩后上传。
   *
   * @param data {@link Intent} 上一页返回的数据
   */
  public void handleSelectResult(@Nullable Intent data) {
    if (data == null) {
      return;
    }
    // "select_result" carries the chosen file paths; a null or empty list ends here with nothing
    // uploaded.
    ArrayList<String> images = data.getStringArrayListExtra("select_result");
    if (ImageUtils2.isEmpty(images)) {
      return;
    }
    // Both lists are reset so the end-of-batch test counts only this selection.
    uploadedUrls.clear();
    selectedPaths.clear();
    selectedPaths.addAll(images);
    JsLogger.log("已选图片路径：\n" + selectedPaths.toString(), context);

    // One compression per path; they may complete in any order, which sets the URL order.
    for (String imagePath : selectedPaths) {
      compressImage(imagePath);
    }
  }
}
