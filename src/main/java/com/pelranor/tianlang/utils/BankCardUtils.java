package com.pelranor.tianlang.utils;

/**
 * 银行卡号的尾号（最后 4 位，卡号不足 4 位时原样返回）
 */
public class BankCardUtils {

    public static String getTailNumber(String cardNum) {
        if (cardNum == null) {
            return "";
        }
        String trimmed = cardNum.replace(" ", "");
        return trimmed.length() <= 4 ? trimmed : trimmed.substring(trimmed.length() - 4);
    }

    public static String tailNumber(String cardNum) {
        return getTailNumber(cardNum);
    }
}
