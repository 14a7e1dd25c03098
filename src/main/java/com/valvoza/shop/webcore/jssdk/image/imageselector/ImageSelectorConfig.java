package com.valvoza.shop.webcore.jssdk.image.imageselector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图页的配置.
 */
public class ImageSelectorConfig implements Serializable {

    final ImageLoader loader;
    int titleBarColor;
    int titleTextColor;
    int statusBarColor;
    int iconBgColor;
    int maxCount = 9;
    ArrayList<String> selectedPaths = new ArrayList<>();
    String cameraPath;
    boolean useCamera;
    int requestCode;

    private ImageSelectorConfig(ImageLoader loader) {
        this.loader = loader;
    }

    public static class Builder {
        private final ImageSelectorConfig config;

        public Builder(ImageLoader loader) {
            config = new ImageSelectorConfig(loader);
        }

        public Builder titleBarColor(int color) {
            config.titleBarColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            config.titleTextColor = color;
            return this;
        }

        public Builder statusBarColor(int color) {
            config.statusBarColor = color;
            return this;
        }

        public Builder iconBgColor(int color) {
            config.iconBgColor = color;
            return this;
        }

        public Builder maxCount(int maxCount) {
            config.maxCount = maxCount;
            return this;
        }

        public Builder selectedPaths(List<String> paths) {
            config.selectedPaths = new ArrayList<>(paths);
            return this;
        }

        /**
         * @param path 拍照保存目录，相对外部存储根目录
         */
        public Builder cameraPath(String path) {
            config.cameraPath = path;
            return this;
        }

        public Builder useCamera() {
            config.useCamera = true;
            return this;
        }

        public Builder requestCode(int requestCode) {
            config.requestCode = requestCode;
            return this;
        }

        public ImageSelectorConfig build() {
            return config;
        }
    }
}
