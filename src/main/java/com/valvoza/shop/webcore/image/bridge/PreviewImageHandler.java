/*
 * Serves the previewImage bridge call: handle keeps the raw request JSON and callback,
 * previewImages reads the "urls" array and the "current" URL, and openPreview starts the viewer
 * activity at that image's position. The page gets a success result right after the viewer is
 * started, or an error carrying the JSON parse message.
 */
package com.valvoza.shop.webcore.image.bridge;

import android.content.Context;
import android.content.Intent;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.jssdk.image.preview.MoreImageShowActivity;
import com.valvoza.shop.webcore.handler.api.BaseHandler;
import com.valvoza.shop.webcore.module.image.ImageUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewImageHandler extends BaseHandler {

  /**
   * Holds the whole request JSON, not a single URL.
   */
  private String url;
  private CallBackFunction callback;

  public PreviewImageHandler(Context context) {
    super(context);
  }

  /**
   * 打开预览页面.
   */
  private void openPreview(List<String> images, int current) {
    // A null list becomes an empty one so the Intent still gets an image list.
    if (images == null) {
      images = new ArrayList<>(3);
    }
    Intent intent = new Intent(context, MoreImageShowActivity.class);
    intent.putExtra("images", ImageUtils2.toImageList(images));
    intent
        .putExtra("current_item", current);
    intent.putExtra("onlyRead", true);
    context.startActivity(intent);
  }

  /**
   * 预览图片.
   */
  private void previewImages() {
    if (callback == null) {
      return;
    }
    try {
      JSONObject jsonObject = new JSONObject(url);
      JSONArray jsonArray = jsonObject.getJSONArray("urls");
      List<String> images = new ArrayList<>();
      for (int i = 0; i < jsonArray.length(); i++) {
        images.add(jsonArray.getString(i));
      }

      // A missing "current" key throws JSONException, so the viewer is not opened and the page
      // gets an error.
      String currentUrl = jsonObject.getString("current");
      // Example: urls [a, b, c] with current b opens at position 1; a current URL not in the list
      // opens at 0. With duplicates indexOf picks the first match.
      if (images.contains(currentUrl)) {
        openPreview(images, images.indexOf(currentUrl));
      } else {
        openPreview(images, 0);
      }

      JSONObject resultJson = new JSONObject();
      resultJson.put("action", "预览图片");
      callback.onCallBack(successJson(resultJson));
    } catch (JSONException e) {
      callback.onCallBack(errorJson(e.getMessage()));
    }
  }

  @Override
  public String getName() {
    return "previewImage";
  }

  @Override
  public void handle(String data, CallBackFunction callBack) {
    url = data;
    this.callback = callBack;
    previewImages();
  }
}
