/*
 * Stand-in for the maker's outside servers used by the video Q&A recording SDK
 * (com.mitator.frame4open / com.mitator.qarecordlib): the open platform (token, video config,
 * RTM token, channel users under "ttd-operational-support/") and the recording service
 * ("ttd-record-service/"). They answer in the SDK's own formats, computed from each request:
 *  - token: header "appid" = AES(appid) with the SDK's token key/iv; answer HttpResult{bean:{access_token}}
 *    encrypted with the same key/iv;
 *  - platform calls: headers accesstoken, appid = AES(appid) keyed by the token, cm = MD5 hex of the
 *    parameter JSON, form field "body" = AES(parameter JSON) with key(token)/iv(appid); answers are
 *    HttpResult JSON encrypted with key(token)/iv(appid);
 *  - recording service: headers time_stamp and access_token = MD5 hex of time_stamp, JSON bodies;
 *    answers {code,msg,data} in clear. A channel is recorded between StartRecord and StopRecord.
 * AES is AES/CBC/PKCS5Padding with 16-byte keys/ivs (the string's UTF-8 bytes, zero-padded or cut)
 * and Base64 text, as the SDK's AESUtils uses it.
 */
package standin.server;

import static standin.server.ServerSupport.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class VideoServerHandlers {
    // the key/iv strings the SDK's TokenOkhttpClient encrypts the token request with
    private static final String TOKEN_KEY = "YOUR_TOKEN_AES_KEY";
    private static final String TOKEN_IV = "YOUR_TOKEN_AES_IV";
    private static final String PLATFORM = "/ttd-operational-support/";
    private static final String RECORD = "/ttd-record-service/";

    private static final int CODE_ILLEGAL_PARAM = 1002;
    private static final int CODE_UNAUTHORIZED = 1003;
    private static final int CODE_NOT_FOUND = 404;
    private static final int CODE_SIGN_ERROR = 401;
    private static final int CODE_ALREADY_RECORDING = 504;
    private static final int CODE_NO_RECORDING = 505;

    private final Map<String, String> appIdByToken = new ConcurrentHashMap<>();
    private final Set<String> recordingChannels = ConcurrentHashMap.newKeySet();
    /** each recording's serial no ("TTD order no_serial no"), by channel: a recording stopped is reported to the app's server */
    private final Map<String, String> serialByChannel = new ConcurrentHashMap<>();
    static volatile java.util.function.Consumer<String> recorded = serialNo -> { };

    public void registerOn(StandInServer server) {
        server.register(PLATFORM, this::platform);
        server.register(RECORD, this::record);
    }

    // ---------------- open platform ----------------

    private void platform(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PLATFORM.length());
        if (path.equals("open/token")) {
            token(exchange);
            return;
        }
        String token = header(exchange, "accesstoken");
        String appId = appIdByToken.get(token);
        String claimed = decryptOrNull(header(exchange, "appid"), token, token);
        if (appId == null || !appId.equals(claimed)) {
            sendPlatform(exchange, token, claimed, result(CODE_UNAUTHORIZED, "服务端未授权", null));
            return;
        }
        String params = decryptOrNull(formField(StandInServer.readBody(exchange), "body"), token, appId);
        if (params == null || !md5Hex(params).equals(header(exchange, "cm"))) {
            sendPlatform(exchange, token, appId, result(CODE_ILLEGAL_PARAM, "非法参数", null));
            return;
        }
        JSONObject in = JSON.parseObject(params);
        Object bean;
        switch (path) {
            case "open/video/config":
                bean = videoConfig(appId, "http://" + header(exchange, "Host") + "/");
                break;
            case "agora/rtm/token":
                bean = new JSONObject().fluentPut("rtmToken",
                        md5Hex(appId + ":" + in.getString("userId") + ":" + in.getString("channelName")));
                break;
            case "agora/agora/user/list":
                bean = channelUsers(appId, in.getString("agraAppId"), in.getString("channelName"));
                break;
            default:
                sendPlatform(exchange, token, appId, result(CODE_NOT_FOUND, "接口不存在", null));
                return;
        }
        sendPlatform(exchange, token, appId, result(0, "", new JSONObject().fluentPut("bean", bean)));
    }

    private void token(HttpExchange exchange) throws IOException {
        String appId = decryptOrNull(header(exchange, "appid"), TOKEN_KEY, TOKEN_IV);
        JSONObject answer;
        if (appId == null || appId.isEmpty()) {
            answer = result(CODE_UNAUTHORIZED, "服务端未授权", null);
        } else {
            String token = UUID.randomUUID().toString().replace("-", "");
            appIdByToken.put(token, appId);
            answer = result(0, "", new JSONObject().fluentPut("bean",
                    new JSONObject().fluentPut("access_token", token)));
        }
        StandInServer.respond(exchange, 200, "text/plain; charset=utf-8",
                encrypt(answer.toJSONString(), TOKEN_KEY, TOKEN_IV));
    }

    /** the video settings of an open-platform app: its RTC and speech keys and where its recording service is */
    private static JSONObject videoConfig(String appId, String serverUrl) {
        return new JSONObject()
                .fluentPut("agora_appid", agoraAppId(appId))
                .fluentPut("agora_certificate", agoraCertificate(appId))
                .fluentPut("iflyAppId", md5Hex("ifly:" + appId).substring(0, 8))
                .fluentPut("syscode", appId + "_")
                .fluentPut("videoForwardKey", md5Hex("forward:" + appId))
                .fluentPut("videoservice", serverUrl);
    }

    /** users in a channel: the customer, plus the recorder while the channel is recorded */
    private JSONObject channelUsers(String appId, String rtcAppId, String channelName) {
        if (!agoraAppId(appId).equals(rtcAppId)) {
            return new JSONObject().fluentPut("success", false);
        }
        int total = 1 + (recordingChannels.contains(channelName) ? 1 : 0);
        return new JSONObject().fluentPut("success", true)
                .fluentPut("data", new JSONObject().fluentPut("mode", 1).fluentPut("total", total));
    }

    private void sendPlatform(HttpExchange exchange, String token, String appId, JSONObject answer) throws IOException {
        StandInServer.respond(exchange, 200, "text/plain; charset=utf-8",
                encrypt(answer.toJSONString(), token, appId == null ? "" : appId));
    }

    // ---------------- recording service ----------------

    private void record(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(RECORD.length());
        String timeStamp = header(exchange, "time_stamp");
        JSONObject answer;
        if (timeStamp.isEmpty() || !md5Hex(timeStamp).equals(header(exchange, "access_token"))) {
            answer = result(CODE_SIGN_ERROR, "签名错误", null);
        } else {
            JSONObject in = JSON.parseObject(StandInServer.readBody(exchange));
            if (path.equals("AgoraRecord/StartRecord")) {
                answer = startRecord(in);
            } else if (path.equals("AgoraRecord/StopRecord")) {
                answer = stopRecord(in);
            } else {
                answer = result(CODE_NOT_FOUND, "接口不存在", null);
            }
        }
        StandInServer.respond(exchange, 200, "application/json; charset=utf-8", answer.toJSONString());
    }

    private JSONObject startRecord(JSONObject in) {
        String channel = in.getString("channelId");
        String ttdAppId = in.getString("ttdAppId");
        if (isEmpty(channel) || isEmpty(ttdAppId) || isEmpty(in.getString("serialNo"))) {
            return result(CODE_ILLEGAL_PARAM, "非法参数", null);
        }
        if (!agoraAppId(ttdAppId).equals(in.getString("appid"))
                || !agoraCertificate(ttdAppId).equals(in.getString("certificate"))) {
            return result(CODE_UNAUTHORIZED, "服务端未授权", null);
        }
        if (!recordingChannels.add(channel)) {
            return result(CODE_ALREADY_RECORDING, "该频道正在录制", null);
        }
        serialByChannel.put(channel, in.getString("serialNo"));
        return result(0, "", recording(channel));
    }

    private JSONObject stopRecord(JSONObject in) {
        String channel = in.getString("channelId");
        if (isEmpty(channel)) {
            return result(CODE_ILLEGAL_PARAM, "非法参数", null);
        }
        if (!recordingChannels.remove(channel)) {
            return result(CODE_NO_RECORDING, "录制任务不存在", null);
        }
        recorded.accept(serialByChannel.remove(channel));
        return result(0, "", recording(channel));
    }

    private static JSONObject recording(String channel) {
        return new JSONObject().fluentPut("resourceId", md5Hex("resource:" + channel))
                .fluentPut("sid", md5Hex("sid:" + channel));
    }

    // ---------------- helpers ----------------

    private static String agoraAppId(String appId) {
        return md5Hex("agora:" + appId);
    }

    private static String agoraCertificate(String appId) {
        return md5Hex("certificate:" + appId);
    }









}
