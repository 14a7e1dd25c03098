package com.mitator.signstandardsdk.utils;

import android.content.Context;

public class StringUtils {

    /**
     * 字符串转整数，不是数字时提示并返回0
     */
    public static int stringToInt(Context context, String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            ToastUtil.showShort(context, "数据格式错误");
            return 0;
        }
    }
}
