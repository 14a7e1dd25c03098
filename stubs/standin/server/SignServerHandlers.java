/*
 * Stand-in for the maker's outside e-signing servers used by com.mitator.signstandardsdk: the sign
 * API ("ttd-api-service/": token, orders, contract/risk/supplement signing, files, sign password,
 * user settings, seals) and the two calls it makes to the operational support service
 * ("ttd-operational-support/apkCompatibleBrowse/", "ttd-operational-support/config/"). They answer in
 * the SDK's own formats, computed from each request and a small data set of partners, investors,
 * orders and stored files:
 *  - token (get/token): header "appid" = AES(appid) with the SDK's key/iv (TtdAesUtils); answer
 *    HttpResult{data:{bean:{access_token}}} encrypted with the same key/iv; unknown partners get 1003;
 *  - API calls: headers accesstoken, appid = AES(appid) keyed by the token, cm = MD5 hex of the
 *    parameter JSON; form field "body" = AES(parameter JSON) with key(token)/iv(appid); answers are
 *    HttpResult JSON {code,msg,data:{bean|list}} encrypted with key(token)/iv(appid);
 *  - stored files are served in clear under "oss/<bucket>/<objectKey>".
 * Signing moves an order through its states: risk disclosure (10022) -> contract (10003) ->
 * supplements (11001, when it has unsigned ones) -> complete (10007).
 * AES is AES/CBC/PKCS5Padding with 16-byte keys/ivs (UTF-8 bytes, zero-padded or cut), Base64 text.
 */
package standin.server;

import static standin.server.ServerSupport.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mitator.frame4sdk.TtdAesUtils;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SignServerHandlers {
    private static final String API = "/ttd-api-service/";
    private static final String BROWSE = "/ttd-operational-support/apkCompatibleBrowse/";
    private static final String CONFIG = "/ttd-operational-support/config/";
    private static final String OSS = "/oss/";

    private static final int STATE_RISK = 10022;
    private static final int STATE_CONTRACT = 10003;
    private static final int STATE_SUPPLEMENT = 11001;
    private static final int STATE_COMPLETE = 10007;

    private static final int CODE_ORDER_STATE = 2;
    private static final int CODE_NO_RESOURCE = 1001;
    private static final int CODE_ILLEGAL_PARAM = 1002;
    private static final int CODE_UNAUTHORIZED = 1003;
    private static final int CODE_NOT_FOUND = 404;

    // ---------------- data set ----------------

    /** partners allowed to use the sign service (the app's TTDSignManager sends "YOUR_TTD_APP_ID") */
    private static final String[] PARTNERS = {"ttd-tl-fund", "YOUR_TTD_APP_ID"};

    private static final class Investor {
        final String userNo;
        final String name;
        final boolean org;
        final String signPassword;
        final String[][] seals; // sealId, sealCode, sealType

        Investor(String userNo, String name, boolean org, String signPassword, String[][] seals) {
            this.userNo = userNo;
            this.name = name;
            this.org = org;
            this.signPassword = signPassword;
            this.seals = seals;
        }
    }

    private final Map<String, Investor> investors = new LinkedHashMap<>();
    /** orders by order number, kept as the SDK's OrderInfo JSON and updated when signed */
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    /** stored files: "bucket/objectKey" -> content */
    private final Map<String, String> storage = new ConcurrentHashMap<>();
    /** single files to sign (fileId -> FileInfo JSON) */
    private final Map<String, JSONObject> signFiles = new ConcurrentHashMap<>();
    /** files signed together in a batch (fileId -> FileInfoEx JSON, with the owner in "userNo") */
    private final Map<String, JSONObject> batchFiles = new ConcurrentHashMap<>();
    private final Map<String, String> appIdByToken = new ConcurrentHashMap<>();

    public SignServerHandlers() {
        investors.put("U1001", new Investor("U1001", "张三", false, "135790", new String[0][]));
        investors.put("U2001", new Investor("U2001", "某某资产管理有限公司", true, "246810",
                new String[][]{{"7", "SEAL-U2001-01", "合同专用章"}}));

        store("ttd-public", "docs/fund-prospectus.pdf", "%PDF-1.4 基金招募说明书");
        store("ttd-public", "docs/cfca-services.pdf", "%PDF-1.4 CFCA数字证书服务合同");

        JSONObject contractOrder = order("TL20261210001", "U1001", STATE_CONTRACT);
        contractOrder.getJSONArray("risks").add(riskReveal("TL20261210001", 1));
        contractOrder.put("contract", file("TL20261210001", "contract", 1));
        orders.put("TL20261210001", contractOrder);

        JSONObject riskOrder = order("TL20261210002", "U1001", STATE_RISK);
        riskOrder.getJSONArray("risks").add(riskReveal("TL20261210002", 0));
        riskOrder.put("contract", file("TL20261210002", "contract", 1));
        orders.put("TL20261210002", riskOrder);

        store("ttd-sign", "files/F3001.pdf", "%PDF-1.4 基金合同补充协议 F3001");
        signFiles.put("F3001", new JSONObject().fluentPut("fileId", "F3001").fluentPut("typeName", "基金合同补充协议")
                .fluentPut("backetName", "ttd-sign").fluentPut("objectKey", "files/F3001.pdf")
                .fluentPut("investorState", "0").fluentPut("version", "1"));

        batchFile("B4001", "U1001", "投资者权益须知");
        batchFile("B4002", "U1001", "电子签名约定书");
    }

    private void batchFile(String fileId, String userNo, String name) {
        String key = "batch/" + fileId + ".pdf";
        store("ttd-sign", key, "%PDF-1.4 " + name);
        batchFiles.put(fileId, new JSONObject().fluentPut("fileId", fileId).fluentPut("fileName", name)
                .fluentPut("fileType", 4).fluentPut("state", 1).fluentPut("riskState", 0)
                .fluentPut("fileUrl", oss("ttd-sign", key).toJSONString()).fluentPut("userNo", userNo));
    }

    private void store(String bucket, String key, String content) {
        storage.put(bucket + "/" + key, content);
    }

    private JSONObject order(String orderNo, String userNo, int state) {
        return new JSONObject().fluentPut("orderNo", orderNo).fluentPut("userNo", userNo).fluentPut("state", state)
                .fluentPut("investerType", investors.get(userNo).org ? 2 : 1)
                .fluentPut("risks", new JSONArray()).fluentPut("supplements", new JSONArray());
    }

    /** a file of an order (contract or supplement) in the SDK's Contract/Supplement form, fileState 1 unsigned */
    private JSONObject file(String orderNo, String name, int fileState) {
        String key = orderNo + "/" + name + ".pdf";
        store("ttd-order", key, "%PDF-1.4 " + orderNo + " " + name);
        String oss = oss("ttd-order", key).toJSONString();
        return new JSONObject().fluentPut("contractNo", orderNo + "-" + name).fluentPut("fileState", fileState)
                .fluentPut("materialValue", oss).fluentPut("originalValue", oss).fluentPut("version", "1");
    }

    private JSONObject riskReveal(String orderNo, int investorState) {
        JSONObject risk = file(orderNo, "risk", investorState == 1 ? 2 : 1);
        risk.put("investorState", investorState);
        risk.put("plannerState", 0);
        risk.put("isManagerRevealBook", 0);
        risk.put("content", new JSONArray()
                .fluentAdd(new JSONObject().fluentPut("sortNo", "1").fluentPut("content", "本人已阅读并理解本产品的风险揭示书"))
                .fluentAdd(new JSONObject().fluentPut("sortNo", "2").fluentPut("content", "本人确认具备相应的风险承受能力"))
                .toJSONString());
        return risk;
    }

    private static JSONObject oss(String bucket, String key) {
        return new JSONObject().fluentPut("bucketName", bucket).fluentPut("objectKey", key);
    }

    // ---------------- registration ----------------

    public void registerOn(StandInServer server) {
        server.register(API, this::api);
        server.register(BROWSE, this::support);
        server.register(CONFIG, this::support);
        server.register(OSS, this::storage);
    }

    private void storage(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(OSS.length());
        String content = storage.get(key);
        if (content == null) {
            StandInServer.respond(exchange, 404, "text/plain; charset=utf-8", "not found");
        } else {
            StandInServer.respond(exchange, 200, "application/pdf", content);
        }
    }

    // ---------------- token and API calls ----------------

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(API.length());
        if (path.equals("get/token")) {
            token(exchange);
            return;
        }
        call(exchange, path);
    }

    private void support(HttpExchange exchange) throws IOException {
        call(exchange, exchange.getRequestURI().getPath().substring(1));
    }

    private void token(HttpExchange exchange) throws IOException {
        String key = TtdAesUtils.getKey();
        String iv = TtdAesUtils.getIv();
        String appId = decryptOrNull(header(exchange, "appid"), key, iv);
        JSONObject answer;
        if (appId == null || !isPartner(appId)) {
            answer = result(CODE_UNAUTHORIZED, "服务端未授权", null);
        } else {
            String token = UUID.randomUUID().toString().replace("-", "");
            appIdByToken.put(token, appId);
            answer = result(0, "", new JSONObject().fluentPut("bean", new JSONObject().fluentPut("access_token", token)));
        }
        StandInServer.respond(exchange, 200, "text/plain; charset=utf-8", encrypt(answer.toJSONString(), key, iv));
    }

    private static boolean isPartner(String appId) {
        for (String partner : PARTNERS) {
            if (partner.equals(appId)) {
                return true;
            }
        }
        return false;
    }

    private void call(HttpExchange exchange, String path) throws IOException {
        String token = header(exchange, "accesstoken");
        String appId = appIdByToken.get(token);
        String claimed = decryptOrNull(header(exchange, "appid"), token, token);
        if (appId == null || !appId.equals(claimed)) {
            send(exchange, token, claimed, result(CODE_UNAUTHORIZED, "服务端未授权", null));
            return;
        }
        String params = decryptOrNull(formField(StandInServer.readBody(exchange), "body"), token, appId);
        if (params == null || !md5Hex(params).equals(header(exchange, "cm"))) {
            send(exchange, token, appId, result(CODE_ILLEGAL_PARAM, "非法参数", null));
            return;
        }
        JSONObject in = JSON.parseObject(params);
        String base = "http://" + header(exchange, "Host") + "/";
        send(exchange, token, appId, answer(path, in, base));
    }

    private JSONObject answer(String path, JSONObject in, String base) {
        switch (path) {
            case "order/list":
                return orderList(in.getString("orderNo"), base);
            case "order/get/agreement":
                return orders.containsKey(in.getString("orderNo"))
                        ? bean(new JSONObject().fluentPut("saleServiceProtocol", ""))
                        : result(CODE_NO_RESOURCE, "订单不存在", null);
            case "order/contract/sign":
                return signOrder(in.getString("orderNo"), in.getIntValue("fileType"), in.getString("signPictureBase64"), base);
            case "user/security/sign-password/verifySignPassword":
                return verifyPassword(in.getString("userNo"), in.getString("signPassword"));
            case "user/userInfo/query":
                return userInfo(in.getString("userNo"));
            case "user/seal/query":
                return seals(in.getString("userNo"));
            case "file/get":
                return fileUrl(in.getString("bucketName"), in.getString("objectKey"), base);
            case "sign/service/file/select":
                return selectFile(in.getString("fileId"), base);
            case "sign/service/file/sign":
                return signFile(in.getString("fileId"), in.getString("userNo"), in.getString("signPictureBase64"), base);
            case "order/batch/state":
                return batchState(in.getString("fileIds"), base);
            case "order/batch/sign":
                return signBatch(in.getString("userNo"), in.getString("fileIds"), in.getString("signPicJson"));
            case "universal/document/get":
                return bean(new JSONObject().fluentPut("url", base + "oss/ttd-public/docs/cfca-services.pdf").toJSONString());
            case "ttd-operational-support/apkCompatibleBrowse/loadBrowseVersion":
                return bean(new JSONObject().fluentPut("browseVersion", base + "mini-h5/pdfviewer/web/viewer.html?file="));
            case "ttd-operational-support/config/valid/model":
                return bean(new JSONObject().fluentPut("isBlack", 0));
            default:
                return result(CODE_NOT_FOUND, "接口不存在", null);
        }
    }

    // ---------------- orders ----------------

    private JSONObject orderList(String orderNo, String base) {
        JSONArray list = new JSONArray();
        JSONObject order = orderNo == null ? null : orders.get(orderNo);
        if (order != null) {
            list.add(view(order, base));
        }
        return result(0, "", new JSONObject().fluentPut("list", list));
    }

    /** the order as the SDK sees it: stored files with their URLs, the investor's sign settings */
    private JSONObject view(JSONObject order, String base) {
        JSONObject view = JSON.parseObject(order.toJSONString());
        Investor investor = investors.get(order.getString("userNo"));
        view.put("signPassword", investor.signPassword.isEmpty() ? "" : "******");
        withUrls(view.getJSONObject("contract"), base);
        for (Object risk : view.getJSONArray("risks")) {
            withUrls((JSONObject) risk, base);
        }
        for (Object supplement : view.getJSONArray("supplements")) {
            withUrls((JSONObject) supplement, base);
        }
        return view;
    }

    private static void withUrls(JSONObject file, String base) {
        if (file == null) {
            return;
        }
        for (String field : new String[]{"materialValue", "originalValue"}) {
            JSONObject oss = JSON.parseObject(file.getString(field));
            oss.put("url", base + "oss/" + oss.getString("bucketName") + "/" + oss.getString("objectKey"));
            file.put(field, oss.toJSONString());
        }
        file.put("fileUrl", JSON.parseObject(file.getString("materialValue")).getString("url"));
    }

    private synchronized JSONObject signOrder(String orderNo, int fileType, String signature, String base) {
        JSONObject order = orderNo == null ? null : orders.get(orderNo);
        if (order == null) {
            return result(CODE_NO_RESOURCE, "订单不存在", null);
        }
        if (isEmpty(signature)) {
            return result(CODE_ILLEGAL_PARAM, "签名不能为空", null);
        }
        int state = order.getIntValue("state");
        int expected = fileType == 1 ? STATE_CONTRACT : fileType == 2 ? STATE_RISK : fileType == 3 ? STATE_SUPPLEMENT : -1;
        if (state != expected) {
            return result(CODE_ORDER_STATE, "订单状态不正确", null);
        }
        String signedBy = md5Hex(orderNo + ":" + signature);
        if (fileType == 2) {
            for (Object o : order.getJSONArray("risks")) {
                JSONObject risk = (JSONObject) o;
                if (risk.getIntValue("investorState") != 1) {
                    signed(risk, signedBy);
                    risk.put("investorState", 1);
                }
            }
            order.put("state", STATE_CONTRACT);
        } else if (fileType == 1) {
            signed(order.getJSONObject("contract"), signedBy);
            order.put("state", hasUnsigned(order.getJSONArray("supplements")) ? STATE_SUPPLEMENT : STATE_COMPLETE);
        } else {
            for (Object o : order.getJSONArray("supplements")) {
                JSONObject supplement = (JSONObject) o;
                if (supplement.getIntValue("fileState") == 1) {
                    signed(supplement, signedBy);
                }
            }
            order.put("state", STATE_COMPLETE);
        }
        return bean(view(order, base));
    }

    /** replaces the file by its signed copy */
    private void signed(JSONObject file, String signedBy) {
        JSONObject oss = JSON.parseObject(file.getString("materialValue"));
        String key = oss.getString("objectKey").replace(".pdf", "-signed.pdf");
        String bucket = oss.getString("bucketName");
        store(bucket, key, storage.get(bucket + "/" + oss.getString("objectKey")) + " 签署:" + signedBy);
        file.put("materialValue", oss(bucket, key).toJSONString());
        file.put("fileState", 2);
    }

    private static boolean hasUnsigned(JSONArray files) {
        for (Object o : files) {
            if (((JSONObject) o).getIntValue("fileState") == 1) {
                return true;
            }
        }
        return false;
    }

    // ---------------- investors ----------------

    private JSONObject verifyPassword(String userNo, String password) {
        Investor investor = userNo == null ? null : investors.get(userNo);
        if (investor == null) {
            return result(CODE_NO_RESOURCE, "用户不存在", null);
        }
        if (!investor.signPassword.equals(password)) {
            return result(CODE_ILLEGAL_PARAM, "签署密码错误", null);
        }
        return bean(new JSONObject().fluentPut("userNo", userNo));
    }

    private JSONObject userInfo(String userNo) {
        Investor investor = userNo == null ? null : investors.get(userNo);
        if (investor == null) {
            return result(CODE_NO_RESOURCE, "用户不存在", null);
        }
        return bean(new JSONObject().fluentPut("isOrg", investor.org)
                .fluentPut("signPassword", investor.signPassword.isEmpty() ? "" : "******")
                .fluentPut("signatureImage", "").fluentPut("crawlSignatureImage", ""));
    }

    private JSONObject seals(String userNo) {
        Investor investor = userNo == null ? null : investors.get(userNo);
        JSONArray list = new JSONArray();
        if (investor != null) {
            for (String[] seal : investor.seals) {
                list.add(new JSONObject().fluentPut("sealId", Integer.parseInt(seal[0])).fluentPut("sealCode", seal[1])
                        .fluentPut("sealType", seal[2]).fluentPut("sealState", 1));
            }
        }
        return result(0, "", new JSONObject().fluentPut("list", list));
    }

    // ---------------- files ----------------

    private JSONObject fileUrl(String bucket, String key, String base) {
        if (bucket == null || key == null || !storage.containsKey(bucket + "/" + key)) {
            return result(CODE_NO_RESOURCE, "文件不存在", null);
        }
        return bean(new JSONObject().fluentPut("url", base + "oss/" + bucket + "/" + key));
    }

    private JSONObject selectFile(String fileId, String base) {
        JSONArray list = new JSONArray();
        JSONObject file = fileId == null ? null : signFiles.get(fileId);
        if (file != null) {
            list.add(fileView(file, base));
        }
        return result(0, "", new JSONObject().fluentPut("list", list));
    }

    private synchronized JSONObject signFile(String fileId, String userNo, String signature, String base) {
        JSONObject file = fileId == null ? null : signFiles.get(fileId);
        if (file == null) {
            return result(CODE_NO_RESOURCE, "文件不存在", null);
        }
        if (isEmpty(signature)) {
            return result(CODE_ILLEGAL_PARAM, "签名不能为空", null);
        }
        if ("1".equals(file.getString("investorState"))) {
            return result(CODE_ORDER_STATE, "文件已签署", null);
        }
        String key = file.getString("objectKey").replace(".pdf", "-signed.pdf");
        store(file.getString("backetName"), key, storage.get(file.getString("backetName") + "/" + file.getString("objectKey"))
                + " 签署:" + md5Hex(fileId + ":" + userNo + ":" + signature));
        file.put("objectKey", key);
        file.put("investorState", "1");
        return bean(fileView(file, base));
    }

    private static JSONObject fileView(JSONObject file, String base) {
        return JSON.parseObject(file.toJSONString())
                .fluentPut("url", base + "oss/" + file.getString("backetName") + "/" + file.getString("objectKey"));
    }

    // ---------------- batches ----------------

    /** the files of a batch with their states; signState 0 when none is being signed */
    private JSONObject batchState(String fileIds, String base) {
        JSONArray list = new JSONArray();
        for (String fileId : isEmpty(fileIds) ? new String[0] : fileIds.split(",")) {
            JSONObject file = batchFiles.get(fileId);
            if (file != null) {
                JSONObject view = JSON.parseObject(file.toJSONString());
                JSONObject oss = JSON.parseObject(view.getString("fileUrl"));
                oss.put("url", base + "oss/" + oss.getString("bucketName") + "/" + oss.getString("objectKey"));
                view.put("fileUrl", oss.toJSONString());
                view.remove("userNo");
                list.add(view);
            }
        }
        return result(0, "", new JSONObject().fluentPut("bean", new JSONObject().fluentPut("signState", 0))
                .fluentPut("list", list));
    }

    private synchronized JSONObject signBatch(String userNo, String fileIds, String signPicJson) {
        String signature = isEmpty(signPicJson) ? null : JSON.parseObject(signPicJson).getString("signPictureBase64");
        if (isEmpty(signature)) {
            return result(CODE_ILLEGAL_PARAM, "签名不能为空", null);
        }
        String[] ids = isEmpty(fileIds) ? new String[0] : fileIds.split(",");
        for (String fileId : ids) {
            JSONObject file = batchFiles.get(fileId);
            if (file == null || !file.getString("userNo").equals(userNo)) {
                return result(CODE_NO_RESOURCE, "文件不存在", null);
            }
        }
        for (String fileId : ids) {
            batchFiles.get(fileId).put("state", 2);
        }
        return bean(new JSONObject().fluentPut("signed", ids.length));
    }

    // ---------------- helpers ----------------

    private static JSONObject bean(Object bean) {
        return result(0, "", new JSONObject().fluentPut("bean", bean));
    }


    private static void send(HttpExchange exchange, String token, String appId, JSONObject answer) throws IOException {
        StandInServer.respond(exchange, 200, "text/plain; charset=utf-8",
                encrypt(answer.toJSONString(), token, appId == null ? "" : appId));
    }








}
