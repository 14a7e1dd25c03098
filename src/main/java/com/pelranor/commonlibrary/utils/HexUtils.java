package com.pelranor.commonlibrary.utils;

/**
 * 字节与十六进制字符串
 */
public final class HexUtils {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private HexUtils() {
    }

    /**
     * @return 小写十六进制串，每字节两位；bytes 为 null 时为 null
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] ret = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            ret[2 * i] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
            ret[2 * i + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(ret);
    }
}
