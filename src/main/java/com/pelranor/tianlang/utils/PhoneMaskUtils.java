package com.pelranor.tianlang.utils;

/**
 * 手机号、身份证号的脱敏显示
 */
public class PhoneMaskUtils {

    public static class MaskHelper {

        /** 13812345678 -> 138****5678 */
        public static String maskMobile(String mobile) {
            return mask(mobile, 3, 4);
        }

        public static String maskPhone(String phone) {
            return mask(phone, 3, 4);
        }

        /** 保留前 6 位和后 4 位 */
        public static String maskIdCard(String idCard) {
            return mask(idCard, 6, 4);
        }

        private static String mask(String text, int head, int tail) {
            if (text == null || text.length() <= head + tail) {
                return text == null ? "" : text;
            }
            StringBuilder builder = new StringBuilder(text.substring(0, head));
            for (int i = head; i < text.length() - tail; i++) {
                builder.append('*');
            }
            return builder.append(text.substring(text.length() - tail)).toString();
        }
    }
}
