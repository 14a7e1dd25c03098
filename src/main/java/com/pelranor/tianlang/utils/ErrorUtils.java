package com.pelranor.tianlang.utils;

/**
 * 请求失败时判断错误能否提示给用户：有错误且带提示文字
 */
public class ErrorUtils {

    public static boolean isValid(Throwable error) {
        return error != null && error.getMessage() != null && !error.getMessage().isEmpty();
    }
}
