package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the sound-wave SDK's init and resolve servers (com.miterix.swsdk.SoundSendTask):
 * raw TCP on ports 19800-19809 (ServerAddressManager.randomPort), request = 6-byte timestamp,
 * version, reserved byte, app id, 2-byte data length, 2-byte meta length, data, meta; reply = one
 * byte, 2-byte length, JSON. The data is the stand-in engine's (cn.miterix.sdk.DOS): 1 + the
 * HMAC-SHA256 of "appId:timestamp" under the app's secret is the init handshake, answered with the
 * resource package's version, URL and SHA-256 when the signature holds; 2 + a code is a heard code,
 * resolved from stubs/data/sound.json (rid counts the requests per code; unknown codes are type none). Over HTTP it serves the resource package
 * (sound/res_v<N>.zip, zipped from stubs/data/sound/) and takes log uploads (sound/log).
 */
public class SoundSdkServer {
    public static final int FIRST_PORT = 19800;
    private static JsonObject data;
    private static byte[] resource;
    private static String resourceHash;
    private static final Map<String, AtomicInteger> requests = new HashMap<>();
    /** Names of the log files uploaded so far. */
    public static final java.util.List<String> uploadedLogs = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void register(StubServer s) throws IOException {
        File dir = new File(System.getProperty("stubs.data", "stubs/data"));
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "sound.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        resource = zip(new File(dir, data.getAsJsonObject("resource").get("dir").getAsString()));
        resourceHash = hex(digest("SHA-256", resource));
        int version = data.getAsJsonObject("resource").get("version").getAsInt();
        s.handle("/sound/res_v" + version + ".zip", exchange -> StubServer.reply(exchange, 200, "application/zip", resource));
        s.handle("/sound/log", exchange -> {
            String body = StubServer.body(exchange);
            int at = body.indexOf("filename=\"");
            uploadedLogs.add(at < 0 ? "" : body.substring(at + 10, body.indexOf('"', at + 10)));
            StubServer.reply(exchange, 200, "application/json", "{\"errcode\":\"\"}");
        });
        for (int port = FIRST_PORT; port < FIRST_PORT + 10; port++) {
            final ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            Thread thread = new Thread(() -> {
                while (true) {
                    try {
                        final Socket socket = server.accept();
                        Thread worker = new Thread(() -> serve(socket));
                        worker.setDaemon(true);
                        worker.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "sound-server-" + port);
            thread.setDaemon(true);
            thread.start();
        }
    }

    /** Answers the requests on one connection (the SDK keeps its resolve socket open) until it closes. */
    private static void serve(Socket socket) {
        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
                byte[] bytes = buffer.toByteArray();
                int used = answer(bytes, out);
                if (used > 0) {
                    buffer.reset();
                    buffer.write(bytes, used, bytes.length - used);
                } else if (used < 0) {
                    return;
                }
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    /** Answers one request if the bytes hold a whole one: returns its length, 0 if incomplete, -1 if unknown. */
    private static int answer(byte[] bytes, OutputStream out) throws IOException {
        boolean incomplete = false;
        for (Map.Entry<String, com.google.gson.JsonElement> app : data.getAsJsonObject("apps").entrySet()) {
            byte[] id = app.getKey().getBytes(StandardCharsets.UTF_8);
            int at = 8 + id.length;
            if (bytes.length < at + 4) {
                incomplete = true;
                continue;
            }
            if (!Arrays.equals(Arrays.copyOfRange(bytes, 8, at), id)) {
                continue;
            }
            int dataLength = ((bytes[at] & 0xFF) << 8) | (bytes[at + 1] & 0xFF);
            int metaLength = ((bytes[at + 2] & 0xFF) << 8) | (bytes[at + 3] & 0xFF);
            int total = at + 4 + dataLength + metaLength;
            if (bytes.length < total) {
                return 0;
            }
            long timestamp = ByteBuffer.wrap(new byte[]{0, 0, bytes[0], bytes[1], bytes[2], bytes[3], bytes[4], bytes[5]}).getLong();
            byte[] payload = Arrays.copyOfRange(bytes, at + 4, at + 4 + dataLength);
            byte[] body = Arrays.copyOfRange(payload, Math.min(1, payload.length), payload.length);
            JsonObject reply;
            if (payload.length > 0 && payload[0] == 2) {
                reply = resolve(app.getKey(), new String(body, StandardCharsets.UTF_8));
            } else if (MessageDigest.isEqual(hmac(app.getValue().getAsString(), app.getKey() + ":" + timestamp), body)) {
                reply = initReply();
            } else {
                reply = new JsonObject();
                reply.addProperty("errcode", "SIGN_ERR");
                reply.addProperty("errmsg", "signature does not match the app secret");
            }
            send(out, reply.toString());
            return total;
        }
        if (incomplete) {
            return 0;
        }
        JsonObject error = new JsonObject();
        error.addProperty("errcode", "APP_NOT_FOUND");
        error.addProperty("errmsg", "unknown app id");
        send(out, error.toString());
        return -1;
    }

    private static JsonObject initReply() {
        JsonObject res = data.getAsJsonObject("resource");
        int version = res.get("version").getAsInt();
        JsonObject reply = new JsonObject();
        reply.addProperty("version", version);
        reply.addProperty("url", "http://127.0.0.1:" + StubServer.PORT + "/sound/res_v" + version + ".zip");
        reply.addProperty("hash", resourceHash);
        reply.addProperty("startTime", System.currentTimeMillis());
        reply.addProperty("endTime", System.currentTimeMillis() + 86400000L);
        reply.addProperty("source", res.get("source").getAsString());
        return reply;
    }

    private static JsonObject resolve(String appId, String code) {
        JsonObject found = data.getAsJsonObject("codes").getAsJsonObject(code);
        JsonObject reply = found == null ? new JsonObject() : found.deepCopy();
        if (found == null) {
            reply.addProperty("type", "none");
            return reply;
        }
        int rid;
        synchronized (requests) {
            AtomicInteger count = requests.get(appId + "/" + code);
            if (count == null) {
                count = new AtomicInteger();
                requests.put(appId + "/" + code, count);
            }
            rid = count.incrementAndGet();
        }
        reply.addProperty("rid", String.valueOf(rid));
        reply.addProperty("sid", code);
        return reply;
    }

    private static void send(OutputStream out, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        reply.write(0);
        reply.write(body.length >> 8);
        reply.write(body.length);
        reply.write(body);
        out.write(reply.toByteArray());
        out.flush();
    }

    private static byte[] zip(File dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            addFiles(zip, dir, "");
        }
        return bytes.toByteArray();
    }

    private static void addFiles(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                addFiles(zip, file, prefix + file.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
    }

    private static byte[] hmac(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String algorithm, byte[] bytes) {
        try {
            return MessageDigest.getInstance(algorithm).digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
