package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.torvivo.commom.http.network.RequestUtil;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.crypto.signers.StandardDSAEncoding;
import org.bouncycastle.util.encoders.Hex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the riding-code server (ridingcodelib HttpUtil, paths ridingcode/code/...) and for
 * the app server's data signing for it (NetworkService.requestDataSign). Real SM2 keys from
 * stubs/data/ridingcode.properties: the platform key signs the SDK's bodies and every signed
 * request is checked with it; replies are signed with the service key, whose public half is the
 * app's setting riding_code_public_key. Users, their issued keys and e-cards are kept in memory.
 */
public class RidingCodeServer {
    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(CURVE.getCurve(), CURVE.getG(), CURVE.getN(), CURVE.getH());
    private static final byte[] SIGNER_ID = "1234567812345678".getBytes(StandardCharsets.US_ASCII);
    private static final String PREFIX = "/ridingcode/code/";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Gson GSON = new Gson();

    static BigInteger servicePrivate;
    static BigInteger platformPrivate;
    private static List<String> appKeys;
    private static long keyMillis;
    private static int signCount;
    /** userId -> user */
    static final Map<String, User> USERS = new HashMap<>();

    static class User {
        String codeUserId;
        byte[] publicKey; // X||Y of the key last issued
        long keyEffectiveTime;
        String eCardId;
    }

    public static void register(StubServer s) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(new File(System.getProperty("stubs.data", "stubs/data"), "ridingcode.properties"))) {
            p.load(in);
        }
        servicePrivate = new BigInteger(p.getProperty("service.privateKey"), 16);
        platformPrivate = new BigInteger(p.getProperty("platform.privateKey"), 16);
        appKeys = Arrays.asList(p.getProperty("appKeys").split(","));
        keyMillis = Long.parseLong(p.getProperty("keyDays")) * 24 * 3600 * 1000;
        signCount = Integer.parseInt(p.getProperty("signCount"));

        s.handle("/city-api/data/sign", RidingCodeServer::requestDataSign);
        s.handle(PREFIX + "security/genSM2Key", ex -> serve(ex, RidingCodeServer::genSM2Key));
        s.handle(PREFIX + "security/sign", ex -> serve(ex, RidingCodeServer::cardIssuerSign));
        s.handle(PREFIX + "cust/register", ex -> serve(ex, q -> register(q, false)));
        s.handle(PREFIX + "cust/registerUserAndEcard", ex -> serve(ex, q -> register(q, true)));
        s.handle(PREFIX + "ecard/applyECard", ex -> serve(ex, RidingCodeServer::applyECard));
        s.handle(PREFIX + "ecard/queryECard", ex -> serve(ex, RidingCodeServer::queryECard));
        s.handle(PREFIX + "security/applyCode", ex -> serve(ex, RidingCodeServer::applyCode));
    }

    /** The app server's data signing: signs TOBE_SIGNED_DATA (hex) with the platform key. */
    public static void requestDataSign(HttpExchange ex) throws IOException {
        JSONObject q = JSON.parseObject(StubServer.body(ex));
        Map<String, Object> reply = new LinkedHashMap<>();
        if (q == null || !RequestUtil.sign(q).equals(q.getString("SIGN"))) {
            reply.put("RSPCD", "000009");
            reply.put("RSPMSG", "sign error");
        } else if (q.getString("TOBE_SIGNED_DATA") == null) {
            reply.put("RSPCD", "400001");
            reply.put("RSPMSG", "TOBE_SIGNED_DATA missing");
        } else {
            reply.put("RSPCD", "000000");
            reply.put("RSPMSG", "成功");
            reply.put("BODY", Collections.singletonMap("SIGN", sign(platformPrivate, hexBytes(q.getString("TOBE_SIGNED_DATA")))));
        }
        StubServer.reply(ex, 200, "application/json;charset=utf-8", GSON.toJson(reply));
    }

    interface Job {
        Map<String, Object> run(JsonObject q) throws Exception;
    }

    private static void serve(HttpExchange ex, Job job) throws IOException {
        Map<String, Object> reply;
        try {
            JsonObject q = JsonParser.parseString(StubServer.body(ex)).getAsJsonObject();
            if (!appKeys.contains(str(q, "appKey"))) {
                reply = result("00011", "appKey unknown", null);
            } else {
                reply = job.run(q);
            }
        } catch (Exception e) {
            reply = result("00011", "bad request: " + e, null);
        }
        StubServer.reply(ex, 200, "application/json;charset=utf-8", GSON.toJson(reply));
    }

    private static Map<String, Object> genSM2Key(JsonObject q) throws Exception {
        String userId = str(q, "userId");
        String protectKey = str(q, "protectKey");
        if (!signedByPlatform(q, hex(userId + str(q, "appKey")) + protectKey + hex(str(q, "tranTime")))) {
            return result("00006", "验签失败", null);
        }
        // the SDK's SM4 key, sent encrypted to the service key
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, new ECPrivateKeyParameters(servicePrivate, DOMAIN));
        byte[] protect = Hex.decode(protectKey);
        byte[] mask = sm3(engine.processBlock(protect, 0, protect.length));

        BigInteger d = new BigInteger(256, RANDOM).mod(CURVE.getN().subtract(BigInteger.valueOf(2))).add(BigInteger.ONE);
        byte[] point = CURVE.getG().multiply(d).normalize().getEncoded(false);
        User user = user(userId);
        user.publicKey = Arrays.copyOfRange(point, 1, 65);
        long now = System.currentTimeMillis();
        user.keyEffectiveTime = now + keyMillis;

        Map<String, Object> body = new LinkedHashMap<>();
        body.put("publicKeyX", xor(Arrays.copyOfRange(point, 1, 33), mask));
        body.put("publicKeyY", xor(Arrays.copyOfRange(point, 33, 65), mask));
        body.put("privateKey", xor(fixed(d), mask));
        body.put("keyEffectiveTime", String.valueOf(user.keyEffectiveTime));
        body.put("keyCreateTime", String.valueOf(now));
        body.put("codeUserId", user.codeUserId);
        body.put("serverTime", now());
        body.put("signature", sign(servicePrivate, hexBytes(body.get("publicKeyX") + "" + body.get("publicKeyY") + body.get("privateKey")
                + hex(body.get("keyEffectiveTime") + "" + body.get("keyCreateTime") + body.get("codeUserId") + body.get("serverTime")))));
        return result("00000", "", body);
    }

    /** Card issuer signature: the user's current key, valid one day, for signCount codes. */
    private static Map<String, Object> cardIssuerSign(JsonObject q) throws Exception {
        String userId = str(q, "userId");
        String publicKey = str(q, "publicKey");
        if (!signedByPlatform(q, hex(userId) + publicKey + hex(str(q, "appKey") + str(q, "tranTime")))) {
            return result("00006", "验签失败", null);
        }
        User user = USERS.get(userId);
        if (user == null || user.publicKey == null || user.keyEffectiveTime <= System.currentTimeMillis()) {
            return result("00003", "用户密钥已失效", null);
        }
        if (!("04" + Hex.toHexString(user.publicKey, 0, 32)).equalsIgnoreCase(publicKey)) {
            return result("00004", "公钥与签发的不一致", null);
        }
        // 288 bytes: code user id, user public key, issue time, expiry at byte 188, issuer signature
        long now = System.currentTimeMillis() / 1000;
        ByteBuffer info = ByteBuffer.allocate(288);
        info.put(Arrays.copyOf(user.codeUserId.getBytes(StandardCharsets.US_ASCII), 32)).put(user.publicKey).putInt((int) now);
        info.position(188);
        info.putInt((int) (now + 24 * 3600));
        SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
        signer.init(true, new ParametersWithRandom(new ECPrivateKeyParameters(servicePrivate, DOMAIN), RANDOM));
        signer.update(info.array(), 0, 192);
        info.put(signer.generateSignature());

        Map<String, Object> body = new LinkedHashMap<>();
        body.put("signData", Hex.toHexString(info.array()).toUpperCase());
        body.put("signEffectiveCount", String.valueOf(signCount));
        body.put("codeUserId", user.codeUserId);
        body.put("serverTime", now());
        body.put("signature", sign(servicePrivate, hexBytes(body.get("signData") + hex(user.codeUserId + body.get("serverTime") + signCount))));
        return result("00000", "", body);
    }

    private static Map<String, Object> register(JsonObject q, boolean withECard) throws Exception {
        String userId = str(q, "userId");
        if (!signedByPlatform(q, hex(userId + str(q, "appKey") + str(q, "tranTime")))) {
            return result("00006", "验签失败", null);
        }
        User user = user(userId);
        if (withECard && user.eCardId == null) {
            user.eCardId = "EC" + user.codeUserId.substring(2);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("codeUserId", user.codeUserId);
        body.put("serverTime", now());
        body.put("signature", sign(servicePrivate, hexBytes(hex(user.codeUserId + body.get("serverTime")))));
        return result("00000", "", body);
    }

    private static Map<String, Object> applyECard(JsonObject q) throws Exception {
        String userId = str(q, "userId");
        if (!signedByPlatform(q, hex(userId + str(q, "appKey") + str(q, "tranTime")))) {
            return result("00006", "验签失败", null);
        }
        User user = USERS.get(userId);
        if (user == null) {
            return result("00009", "未注册乘车码用户", null);
        }
        if (user.eCardId == null) {
            user.eCardId = "EC" + user.codeUserId.substring(2);
        }
        return eCard(user, true);
    }

    /** Unsigned query: the user's e-card, or 00009. */
    private static Map<String, Object> queryECard(JsonObject q) {
        User user = USERS.get(str(q, "userId"));
        if (user == null || user.eCardId == null) {
            return result("00009", "未开通电子卡", null);
        }
        return eCard(user, false);
    }

    private static Map<String, Object> eCard(User user, boolean signed) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("codeUserId", user.codeUserId);
        body.put("eCardId", user.eCardId);
        body.put("serverTime", now());
        if (signed) {
            body.put("signature", sign(servicePrivate, hexBytes(hex(user.codeUserId + user.eCardId + body.get("serverTime")))));
        }
        return result("00000", "", body);
    }

    /** Server-issued code for a coupon: code user and coupon, time, 0x15, service signature. */
    private static Map<String, Object> applyCode(JsonObject q) throws Exception {
        String userId = str(q, "userId");
        String couponId = str(q, "couponId");
        if (!signedByPlatform(q, hex(userId) + hex(couponId) + hex(str(q, "appKey")) + hex(str(q, "tranTime")))) {
            return result("00006", "验签失败", null);
        }
        User user = USERS.get(userId);
        if (user == null) {
            return result("00009", "未注册乘车码用户", null);
        }
        String data = hex(user.codeUserId + couponId) + String.format("%08X", System.currentTimeMillis() / 1000);
        SM2Signer signer = new SM2Signer();
        signer.init(true, new ParametersWithRandom(new ECPrivateKeyParameters(servicePrivate, DOMAIN), RANDOM));
        byte[] bytes = hexBytes(data);
        signer.update(bytes, 0, bytes.length);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("qrCodeData", (data + "15" + Hex.toHexString(signer.generateSignature())).toUpperCase());
        body.put("codeUserId", user.codeUserId);
        body.put("serverTime", now());
        body.put("signature", sign(servicePrivate, hexBytes(body.get("qrCodeData") + hex(user.codeUserId + body.get("serverTime")))));
        return result("00000", "", body);
    }

    private static User user(String userId) {
        return USERS.computeIfAbsent(userId, id -> {
            User user = new User();
            user.codeUserId = String.format("CU%08d", USERS.size() + 1);
            return user;
        });
    }

    private static boolean signedByPlatform(JsonObject q, String signedHex) {
        try {
            SM2Signer signer = new SM2Signer(StandardDSAEncoding.INSTANCE);
            signer.init(false, new ParametersWithID(new ECPublicKeyParameters(CURVE.getG().multiply(platformPrivate).normalize(), DOMAIN), SIGNER_ID));
            byte[] data = hexBytes(signedHex);
            signer.update(data, 0, data.length);
            return signer.verifySignature(Hex.decode(str(q, "signature")));
        } catch (RuntimeException e) {
            return false;
        }
    }

    static String sign(BigInteger key, byte[] data) {
        try {
            SM2Signer signer = new SM2Signer();
            signer.init(true, new ParametersWithID(new ParametersWithRandom(new ECPrivateKeyParameters(key, DOMAIN), RANDOM), SIGNER_ID));
            signer.update(data, 0, data.length);
            return Hex.toHexString(signer.generateSignature()).toUpperCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> result(String code, String msg, Map<String, Object> body) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("resultCode", code);
        reply.put("resultMsg", msg);
        reply.put("resultCount", body == null ? "0" : "1");
        if (body != null) {
            reply.put("body", Collections.singletonList(body));
        }
        return reply;
    }

    /** The SDK's text-to-hex: each character's code in hex. */
    private static String hex(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            sb.append(Integer.toHexString(c));
        }
        return sb.toString();
    }

    private static byte[] hexBytes(String hex) {
        return Hex.decode(hex.length() % 2 == 0 ? hex : "0" + hex);
    }

    private static byte[] sm3(byte[] data) {
        byte[] out = new byte[32];
        SM3Digest sm3 = new SM3Digest();
        sm3.update(data, 0, data.length);
        sm3.doFinal(out, 0);
        return out;
    }

    private static String xor(byte[] data, byte[] mask) {
        byte[] out = data.clone();
        for (int i = 0; i < out.length; i++) {
            out[i] ^= mask[i % mask.length];
        }
        return Hex.toHexString(out).toUpperCase();
    }

    private static byte[] fixed(BigInteger d) {
        byte[] b = d.toByteArray();
        byte[] out = new byte[32];
        int n = Math.min(32, b.length);
        System.arraycopy(b, b.length - n, out, 32 - n, n);
        return out;
    }

    private static String str(JsonObject q, String name) {
        JsonElement e = q.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
