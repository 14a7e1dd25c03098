package com.mitator.rtc.media;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 生成加入频道用的动态key（"006"格式的access token，主播权限，24小时有效）
 */
public class ChannelKeyUtil {

    private static final String VERSION = "006";
    private static final int VALID_SECONDS = 24 * 3600;
    /** 加入频道、发布音频、发布视频、发布数据流 */
    private static final short[] PRIVILEGES = {1, 2, 3, 4};
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * @param channelName 频道名
     * @param uid         用户号，0表示由引擎分配
     * @param appId       RTC的appid
     * @param certificate RTC的证书
     */
    public static String getChannerKey(String channelName, int uid, String appId, String certificate) {
        try {
            String account = uid == 0 ? "" : String.valueOf(uid & 0xFFFFFFFFL);
            int expire = (int) (System.currentTimeMillis() / 1000) + VALID_SECONDS;

            ByteBuffer message = buffer(8 + 2 + PRIVILEGES.length * 6);
            message.putInt(new SecureRandom().nextInt()).putInt(expire).putShort((short) PRIVILEGES.length);
            for (short privilege : PRIVILEGES) {
                message.putShort(privilege).putInt(expire);
            }
            byte[] rawMessage = message.array();

            ByteArrayOutputStream toSign = new ByteArrayOutputStream();
            toSign.write(appId.getBytes(UTF_8));
            toSign.write(channelName.getBytes(UTF_8));
            toSign.write(account.getBytes(UTF_8));
            toSign.write(rawMessage);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(certificate.getBytes(UTF_8), "HmacSHA256"));
            byte[] signature = mac.doFinal(toSign.toByteArray());

            ByteBuffer content = buffer(2 + signature.length + 4 + 4 + 2 + rawMessage.length);
            content.putShort((short) signature.length).put(signature)
                    .putInt((int) crc32(channelName)).putInt((int) crc32(account))
                    .putShort((short) rawMessage.length).put(rawMessage);
            return VERSION + appId + Base64.encodeToString(content.array(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static long crc32(String value) {
        CRC32 crc = new CRC32();
        crc.update(value.getBytes(UTF_8));
        return crc.getValue();
    }
}
