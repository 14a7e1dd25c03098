package com.valvoza.shop.webcore.jssdk.image.imageselector;

import androidx.core.content.FileProvider;

/**
 * 选图页拍照时把保存文件交给相机（authority: 包名 + ".webcore.fileprovider"）.
 */
public class ImageSelectorFileProvider extends FileProvider {
}
