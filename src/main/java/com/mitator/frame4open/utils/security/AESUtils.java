package com.mitator.frame4open.utils.security;

import android.util.Base64;

import com.mitator.frame4sdk.TtdAesUtils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密，算法名由 TtdAesUtils（原生库）提供；密文为不换行的 Base64
 */
public class AESUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int BLOCK = 16;

    /**
     * 由字符串得到16字节密钥（不足补0，超出截断）
     */
    public static SecretKeySpec getKey(String key) {
        return new SecretKeySpec(to16Bytes(key), TtdAesUtils.getKeyAlgorithm());
    }

    /**
     * 由字符串得到16字节偏移量（不足补0，超出截断）
     */
    public static IvParameterSpec getIv(String iv) {
        return new IvParameterSpec(to16Bytes(iv));
    }

    public static String aesEncipherString(SecretKeySpec key, IvParameterSpec iv, String content) throws Exception {
        Cipher cipher = Cipher.getInstance(TtdAesUtils.getDefaultCipherAlgorithm());
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        return Base64.encodeToString(cipher.doFinal(content.getBytes(UTF_8)), Base64.NO_WRAP);
    }

    public static String decryptString(SecretKeySpec key, IvParameterSpec iv, String content) throws Exception {
        Cipher cipher = Cipher.getInstance(TtdAesUtils.getDefaultCipherAlgorithm());
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), UTF_8);
    }

    private static byte[] to16Bytes(String s) {
        byte[] src = s == null ? new byte[0] : s.getBytes(UTF_8);
        byte[] out = new byte[BLOCK];
        System.arraycopy(src, 0, out, 0, Math.min(src.length, BLOCK));
        return out;
    }
}
