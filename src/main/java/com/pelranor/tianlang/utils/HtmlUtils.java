package com.pelranor.tianlang.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * html 文本转成可显示的富文本
 */
public class HtmlUtils {

    private static final HtmlUtils INSTANCE = new HtmlUtils();

    private HtmlUtils() {
    }

    public static HtmlUtils getInstance() {
        return INSTANCE;
    }

    public Spanned fromHtml(String html) {
        String source = html == null ? "" : html;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(source);
    }
}
