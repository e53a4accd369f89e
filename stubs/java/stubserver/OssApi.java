package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Aliyun OSS's object upload (the OSS SDK's PutObject, SystemPlugin.uploadFiles):
 * path-style PUT /bucket/object, signed "OSS accessKey:signature" with the secret key of
 * stubs/data/oss.properties, checked here; the object is kept in memory and GET gives it back.
 */
public class OssApi {
    static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    private static String accessKey;
    private static String secretKey;

    public static void register(StubServer s) throws IOException {
        Properties data = new Properties();
        try (InputStream in = new FileInputStream(new File(System.getProperty("stubs.data", "stubs/data"), "oss.properties"))) {
            data.load(in);
        }
        accessKey = data.getProperty("accessKey");
        secretKey = data.getProperty("secretKey");
        for (String bucket : data.getProperty("buckets").split(",")) {
            s.handle("/" + bucket.trim() + "/", OssApi::object);
        }
    }

    private static void object(HttpExchange exchange) throws IOException {
        String resource = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
        // GET returns the stored bytes without checking any signature, and a missing object gives
        // 404 with an empty body. OSS checks the signature unless the bucket's ACL allows public
        // reads, and it answers a missing object with a NoSuchKey XML error.
        if (exchange.getRequestMethod().equals("GET")) {
            byte[] data = OBJECTS.get(resource);
            StubServer.reply(exchange, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
            return;
        }
        byte[] body = StubServer.bytes(exchange.getRequestBody());
        // Only the Authorization value is compared here, and the Date header is never checked
        // against the clock. OSS rejects a signed request whose time is too far from its own with
        // RequestTimeTooSkewed.
        if (!exchange.getRequestMethod().equals("PUT")) {
            error(exchange, 405, "MethodNotAllowed");
        } else if (!signature(exchange.getRequestMethod(), exchange.getRequestHeaders(), resource)
                .equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            error(exchange, 403, "SignatureDoesNotMatch");
        } else {
            OBJECTS.put(resource, body);
            try {
                byte[] md5 = MessageDigest.getInstance("MD5").digest(body);
                StringBuilder etag = new StringBuilder("\"");
                for (byte b : md5) {
                    etag.append(String.format("%02X", b));
                }
                exchange.getResponseHeaders().set("ETag", etag.append('"').toString());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            exchange.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
            StubServer.reply(exchange, 200, "application/xml", new byte[0]);
        }
    }

    /** "OSS ak:" + Base64(HMAC-SHA1(sk, VERB\nContent-MD5\nContent-Type\nDate\nx-oss-headers resource)). */
    private static String signature(String verb, Headers headers, String resource) {
        StringBuilder text = new StringBuilder(verb).append('\n')
                .append(value(headers, "Content-MD5")).append('\n')
                .append(value(headers, "Content-Type")).append('\n')
                .append(value(headers, "Date")).append('\n');
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, java.util.List<String>> header : headers.entrySet()) {
            String name = header.getKey().toLowerCase();
            if (name.startsWith("x-oss-")) {
                ossHeaders.put(name, header.getValue().get(0).trim());
            }
        }
        for (Map.Entry<String, String> header : ossHeaders.entrySet()) {
            text.append(header.getKey()).append(':').append(header.getValue()).append('\n');
        }
        text.append(resource);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return "OSS " + accessKey + ":" + Base64.getEncoder().encodeToString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String value(Headers headers, String name) {
        String value = headers.getFirst(name);
        return value == null ? "" : value.trim();
    }

    private static void error(HttpExchange exchange, int code, String error) throws IOException {
        StubServer.reply(exchange, code, "application/xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + error + "</Code><Message>" + error
                        + "</Message><RequestId>0</RequestId><HostId>127.0.0.1</HostId></Error>");
    }
}
