/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS5 padding, after turning a string key
 * into a 16-character key through makeKeySpec. Encryption sends UTF-8 text through encryptBytes
 * and returns Base64, URL-safe Base64 or hex. decryptHex reverses the hex form through hexToBytes
 * and decryptBytes. Methods without a key parameter use DEFAULT_KEY. encryptBytes and decryptBytes
 * print failures and return null rather than throw.
 */
package com.pelranor.tianlang.utils;

import com.pelranor.commonlibrary.utils.HexUtils;

import java.io.UnsupportedEncodingException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesEcbUtils {

    /**
     * ECB takes no IV, so both init calls pass only the key. PKCS5 padding always adds 1 to 16
     * bytes, so 5 plaintext bytes give 16 ciphertext bytes and 16 give 32.
     */
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    //标准转换加密的二进制数据为16进制的十六进制字符串
    public static String bytesToHexUpper(byte[] bytesData) {
        StringBuilder hex = new StringBuilder();
        String thisHex;
        for (int i = 0; i < bytesData.length; i++) {
            // Masking with 0xFF turns a signed byte into 0..255, so -1 becomes "FF". A single
            // digit gets a leading zero, so 10 becomes "0A" and each byte yields exactly two
            // uppercase characters.
            thisHex = (Integer.toHexString(bytesData[i] & 0xFF)).toUpperCase();
            if (thisHex.length() == 1) {
                hex.append("0");
                hex.append(thisHex);
            } else {
                hex.append(thisHex);
            }
        }
        return hex.toString();
    }


    /**
     * Forces the key to exactly 16 characters: shorter keys are padded with '0' and longer ones
     * are cut, so "abc" becomes "abc0000000000000". A null key is handled like an empty one.
     */
    public static SecretKeySpec makeKeySpec(String key) {
        if (key == null) key = "";
        StringBuffer sb = new StringBuffer(16);
        sb.append(key);
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }

        byte[] data = null;
        try {
            // The length rule counts chars, so the key is 16 bytes only when each of those chars
            // is one byte in UTF-8.
            data = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new SecretKeySpec(data, "AES");
    }

    //key
    private static String DEFAULT_KEY = "YOUR_AES_KEY_16B";

    /**
     * The iv argument is not passed on, since ECB uses none. On a malformed hex string the
     * exception is printed and null reaches decryptBytes, whose catch then makes the result null.
     */
    public static String decryptHex(String encrypted, String key, String iv) {
        byte[] enc = null;
        try {
            enc = hexToBytes(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] dec = decryptBytes(enc, key, iv);
        if (dec == null) return null;
        String clear = null;

        try {
            clear = new String(dec, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return clear;
    }


    public static byte[] decryptBytes(byte[] encrypted, String key, String iv) {
        try {

            SecretKeySpec skeySpec = makeKeySpec(key);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);

            return cipher.doFinal(encrypted);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Encrypts with DEFAULT_KEY, then makes the Base64 URL safe: '+' becomes '-', '/' becomes '_'
     * and '=' padding is dropped. For 5 input bytes the 16-byte ciphertext encodes to 24
     * characters ending in "==", which leaves 22.
     */
    public static String encryptUrlSafe(String input) {
        byte[] data = null;
        try {
            data = input.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] encrypted = encryptBytes(data, DEFAULT_KEY);
        String encstr = Base64.getEncoder().encodeToString(encrypted);

        // replaceAll takes a regex, so '+' must be escaped.
        String urlSafe = encstr.replaceAll("\\+", "-");
        urlSafe = urlSafe.replaceAll("/", "_");
        urlSafe = urlSafe.replaceAll("=", "");

        return urlSafe;
    }

    public static String encryptBase64(String input, String key) {
        byte[] data = null;
        try {
            data = input.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] encrypted = encryptBytes(data, key);
        return Base64.getEncoder().encodeToString(encrypted);
    }

    /**
     * The string wrappers pass a null result from here straight to their encoders.
     */
    public static byte[] encryptBytes(byte[] input, String key) {
        try {
            SecretKeySpec skeySpec = makeKeySpec(key);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

            return cipher.doFinal(input);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * The hex form comes from HexUtils, not from bytesToHexUpper.
     */
    public static String encryptToHex(String input) {
        byte[] data = null;
        try {
            data = input.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] encrypted = encryptBytes(data, DEFAULT_KEY);
        return HexUtils.bytesToHexString(encrypted);
    }

    public static String encryptToHexKeyed(String input, String key) {
        byte[] data = null;
        try {
            data = input.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] encrypted = encryptBytes(data, key);
        return HexUtils.bytesToHexString(encrypted);
    }

    public static String encryptBase64Keyed(String input, String key) {
        byte[] data = null;
        try {
            data = input.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }


        byte[] encrypted = encryptBytes(data, key);
        return Base64.getEncoder().encodeToString(encrypted);
    }

    /**
     * Parses pairs of hex digits, so "0aff" yields {0x0A, (byte) 0xFF}. An odd length is rejected
     * before parsing, and a non-hex pair makes parseInt throw NumberFormatException.
     */
    public static byte[] hexToBytes(String address) throws IllegalArgumentException {
        //先检查长度是否为偶数
        if (address.length() % 2 != 0) {
            throw new IllegalArgumentException("invalid hex string");
        }

        char[] chars = address.toCharArray();
        byte[] bytes = new byte[address.length() / 2];

        int byteCount = 0;
        for (int i = 0; i < chars.length; i += 2) {
            int newByte = Integer.parseInt("" + chars[i] + chars[i + 1], 16) & 0xFF;
            bytes[byteCount] = new Integer(newByte).byteValue();
            byteCount++;
        }


        return bytes;
    }

    /**
     * Appends each char code in lowercase hex without padding, so widths vary: "A\n" gives "41"
     * plus "a", which is "41a".
     */
    public static String stringToHex(String s) {
        String str = "";
        for (int i = 0; i < s.length(); i++) {
            int ch = (int) s.charAt(i);
            String s4 = Integer.toHexString(ch);
            str = str + s4;
        }
        return str;

    }


}
