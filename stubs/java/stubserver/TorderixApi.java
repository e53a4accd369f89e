package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;

/**
 * Stand-in for the torderix back ends that com.torderix.metro.network signs its requests for.
 * The app holds this machine's test public key (assets/bwtconfig.json, encoded as KeyManager reads
 * it); this server holds the private half (stubs/data/torderix_private_key.txt).
 * <ul>
 * <li>/torderix/msx/ (MSXLocal): header signature = RSA(MD5(body)) is checked; the answer carries
 * signature = RSA_private(MD5(answer)).</li>
 * <li>/torderix/gateway/ (Gateway): the signature covers appid, message, nonce, [random,] sequence,
 * timestamp and version; the answer echoes the nonce and signs appid, message, nonce, sequence
 * and timestamp.</li>
 * </ul>
 * Both serve user/login ({"mobile","password"} against stubs/data/torderix_users.properties;
 * a token is handed out), user/info (by header token; an unknown token answers "0005") and
 * user/logout. A bad request signature answers errcode "9999".
 * /torderix/router/latest names the route-table update (stubs/data/torderix_routes/, version in
 * torderix_routes.properties) and /torderix/router/&lt;md5&gt;.zip serves it as a zip.
 */
public class TorderixApi {
    private static final Gson GSON = new Gson();
    private final PrivateKey privateKey;
    private final Map<String, String[]> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final File data;

    private TorderixApi() throws Exception {
        data = new File(System.getProperty("stubs.data", "stubs/data"));
        byte[] key = Base64.getMimeDecoder().decode(read(new File(data, "torderix_private_key.txt")));
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key));
        Properties properties = load("torderix_users.properties");
        for (String mobile : properties.stringPropertyNames()) {
            users.put(mobile, properties.getProperty(mobile).split(","));
        }
    }

    public static void register(StubServer s) {
        TorderixApi api;
        try {
            api = new TorderixApi();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        s.handle("/torderix/msx/", exchange -> api.msx(exchange));
        s.handle("/torderix/gateway/", exchange -> api.gateway(exchange));
        s.handle("/torderix/router/", exchange -> api.router(exchange));
    }

    private void msx(HttpExchange exchange) throws IOException {
        String body = StubServer.body(exchange);
        String signature = exchange.getRequestHeaders().getFirst("signature");
        boolean signed = md5(body).equalsIgnoreCase(decrypt(signature));
        String answer = signed ? answer(exchange, "/torderix/msx/", body) : error("9999", "signature invalid");
        exchange.getResponseHeaders().set("signature", sign(md5(answer)));
        StubServer.reply(exchange, 200, "application/json;charset=utf-8", answer);
    }

    private void gateway(HttpExchange exchange) throws IOException {
        String body = StubServer.body(exchange);
        Map<String, String> h = new HashMap<>();
        for (String name : new String[]{"appId", "nonce", "random", "sequence", "timestamp", "version", "signature"}) {
            h.put(name, exchange.getRequestHeaders().getFirst(name));
        }
        String link = "appid=" + h.get("appId") + "&message=" + body + "&nonce=" + h.get("nonce")
                + (h.get("random") == null ? "" : "&random=" + h.get("random"))
                + "&sequence=" + h.get("sequence") + "&timestamp=" + h.get("timestamp") + "&version=" + h.get("version");
        boolean signed = md5(link).equalsIgnoreCase(decrypt(h.get("signature")));
        String answer = signed ? answer(exchange, "/torderix/gateway/", body) : error("9999", "signature invalid");
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sequence = h.get("sequence") == null ? "" : h.get("sequence");
        String nonce = h.get("nonce") == null ? "" : h.get("nonce");
        exchange.getResponseHeaders().set("appid", String.valueOf(h.get("appId")));
        exchange.getResponseHeaders().set("nonce", nonce);
        exchange.getResponseHeaders().set("sequence", sequence);
        exchange.getResponseHeaders().set("timestamp", timestamp);
        exchange.getResponseHeaders().set("signature", sign(md5("appid=" + h.get("appId") + "&message=" + answer
                + "&nonce=" + nonce + "&sequence=" + sequence + "&timestamp=" + timestamp)));
        StubServer.reply(exchange, 200, "application/json;charset=utf-8", answer);
    }

    private synchronized String answer(HttpExchange exchange, String base, String body) {
        String path = exchange.getRequestURI().getPath().substring(base.length());
        String token = exchange.getRequestHeaders().getFirst("token");
        switch (path) {
            case "user/login": {
                JsonObject request = GSON.fromJson(body, JsonObject.class);
                String mobile = request.get("mobile").getAsString();
                String[] user = users.get(mobile);
                if (user == null || !user[0].equals(request.get("password").getAsString())) {
                    return error("0001", "wrong mobile or password");
                }
                String newToken = UUID.randomUUID().toString().replace("-", "");
                tokens.put(newToken, mobile);
                JsonObject result = ok();
                JsonObject login = new JsonObject();
                login.addProperty("token", newToken);
                login.addProperty("userId", user[1]);
                result.add("data", login);
                return result.toString();
            }
            case "user/info": {
                String mobile = token == null ? null : tokens.get(token);
                if (mobile == null) {
                    return error("0005", "login expired");
                }
                JsonObject info = new JsonObject();
                info.addProperty("userId", users.get(mobile)[1]);
                info.addProperty("mobile", mobile);
                info.addProperty("nickname", users.get(mobile)[2]);
                JsonObject result = ok();
                result.add("data", info);
                return result.toString();
            }
            case "user/logout":
                tokens.remove(token);
                return ok().toString();
            default:
                return error("0004", "no such api: " + path);
        }
    }

    private void router(HttpExchange exchange) throws IOException {
        byte[] zip = routeZip();
        String md5 = md5(zip);
        String path = exchange.getRequestURI().getPath().substring("/torderix/router/".length());
        if (path.equals("latest")) {
            JsonObject entity = new JsonObject();
            entity.addProperty("file_address", "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/torderix/router/" + md5 + ".zip");
            entity.addProperty("module_version", load("torderix_routes.properties").getProperty("version"));
            entity.addProperty("file_md5", md5);
            StubServer.reply(exchange, 200, "application/json", entity.toString());
        } else if (path.equals(md5 + ".zip")) {
            StubServer.reply(exchange, 200, "application/zip", zip);
        } else {
            StubServer.reply(exchange, 404, "text/plain", "no such route table");
        }
    }

    private byte[] routeZip() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            File[] files = new File(data, "torderix_routes").listFiles();
            java.util.Arrays.sort(files);
            for (File file : files) {
                ZipEntry entry = new ZipEntry(file.getName());
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    private static JsonObject ok() {
        JsonObject result = new JsonObject();
        result.addProperty("errcode", "0000");
        result.addProperty("errmsg", "");
        return result;
    }

    private static String error(String code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("errcode", code);
        result.addProperty("errmsg", message);
        return result.toString();
    }

    /** @return what the app encrypted with the public key, or "" when it can't be read */
    private String decrypt(String secret) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(secret)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private String sign(String text) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Properties load(String name) {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(new File(data, name))) {
            properties.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return properties;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
    }
}
