/*
 * Encrypts text with a password into uppercase hex, and decrypts that hex back. The 128-bit key is
 * drawn by KeyGenerator from a SHA1PRNG from the "Crypto" provider, seeded with the password
 * bytes. Encryption and decryption therefore agree only while that seeded generator gives the same
 * output for the same password. Cipher "AES" uses the provider's default mode and padding. Strings
 * are converted with the platform default charset in both directions.
 */
package com.pelranor.tianlang.utils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class HexAesCrypto {
    private static final String HEX_CHARS = "0123456789ABCDEF";

    //将字节转化为16进制字符串输出
    private static void appendHexByte(StringBuffer buffer, byte b) {
        // Shifting right sign-extends negative bytes, but masking with 0x0f keeps just the nibble,
        // so (byte) 0xAB gives "A" then "B".
        buffer.append(HEX_CHARS.charAt((b >> 4) & 0x0f));
        buffer.append(HEX_CHARS.charAt(b & 0x0f));
    }

    //解密字符串
    public static String decrypt(String password, String content) throws Exception {
        byte[] key = generateAesKey(password.getBytes());
        byte[] output = decryptBytes(key, hexToBytes(content));
        return new String(output);
    }

    //解密字节
    private static byte[] decryptBytes(byte[] key, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(encrypted);
    }

    //加密字符串
    public static String encryptToHex(String password, String content) throws Exception {
        byte[] key = generateAesKey(password.getBytes());
        byte[] output = encryptBytes(key, content.getBytes());
        return bytesToHex(output);
    }

    //加密字节
    private static byte[] encryptBytes(byte[] key, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(clear);
    }

    //生成秘钥
    private static byte[] generateAesKey(byte[] seed) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }

    //16进制字符串转字节
    private static byte[] hexToBytes(String hex) {
        // Integer division ignores a trailing odd digit. Each pair parses to 0..255 and byteValue
        // wraps it, so "FF" becomes -1.
        byte[] result = new byte[hex.length() / 2];
        for (int count = 0; count < result.length; count++) {
            int b = Integer.valueOf(hex.substring(count * 2, count * 2 + 2), 16).byteValue();
            result[count] = (byte) b;
        }

        return result;
    }

    //字节转十六进制字符串输出
    private static String bytesToHex(byte[] bytes) {
        // Null input yields an empty string.
        if (bytes == null) return "";
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(sb, bytes[i]);
        }
        return sb.toString();
    }

}
