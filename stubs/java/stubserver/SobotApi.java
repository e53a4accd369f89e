package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the customer-service chat server that the Sobot HTTP client (com.sobot.chat.core.http)
 * talks to: messages are posted as a form or as JSON and listed per user (in memory); files are
 * downloaded from stubs/data/sobot.
 * <ul>
 * <li>POST /sobot/chat/form (uid, content; urlencoded, or multipart with files) and POST /sobot/chat/json {uid, content}: {"code":0,"id":n}, 400 without content</li>
 * <li>GET /sobot/chat/messages?uid=: [{id, uid, content, version}], version = the client's "version" header</li>
 * <li>GET /sobot/file/NAME: the file, 404 if there is none</li>
 * </ul>
 */
public class SobotApi {

    private static final List<JsonObject> MESSAGES = new ArrayList<>();

    public static void register(StubServer s) {
        s.handle("/sobot/chat/form", exchange -> {
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> form = type.startsWith("multipart/form-data")
                    ? multipart(type, StubServer.bytes(exchange.getRequestBody())) : StubServer.query(StubServer.body(exchange));
            post(exchange, form.get("uid"), form.get("content"));
        });
        s.handle("/sobot/chat/json", exchange -> {
            JsonObject json = JsonParser.parseString(StubServer.body(exchange)).getAsJsonObject();
            post(exchange, json.has("uid") ? json.get("uid").getAsString() : null,
                    json.has("content") ? json.get("content").getAsString() : null);
        });
        s.handle("/sobot/chat/messages", exchange -> {
            String uid = StubServer.query(exchange.getRequestURI().getRawQuery()).get("uid");
            JsonArray list = new JsonArray();
            synchronized (MESSAGES) {
                for (JsonObject message : MESSAGES) {
                    if (message.get("uid").getAsString().equals(uid)) {
                        list.add(message);
                    }
                }
            }
            StubServer.reply(exchange, 200, "application/json", list.toString());
        });
        s.handle("/sobot/file/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/sobot/file/".length());
            File file = new File(new File(System.getProperty("stubs.data", "stubs/data"), "sobot"), name);
            if (name.contains("/") || name.contains("..") || !file.isFile()) {
                StubServer.reply(exchange, 404, "text/plain", "no file " + name);
                return;
            }
            StubServer.reply(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        });
    }

    private static void post(HttpExchange exchange, String uid, String content) throws IOException {
        if (uid == null || content == null || content.isEmpty()) {
            StubServer.reply(exchange, 400, "text/plain", "uid and content are needed");
            return;
        }
        JsonObject message = new JsonObject();
        JsonObject reply = new JsonObject();
        synchronized (MESSAGES) {
            message.addProperty("id", MESSAGES.size() + 1);
            message.addProperty("uid", uid);
            message.addProperty("content", content);
            message.addProperty("version", exchange.getRequestHeaders().getFirst("version"));
            MESSAGES.add(message);
        }
        reply.addProperty("code", 0);
        reply.add("id", message.get("id"));
        StubServer.reply(exchange, 200, "application/json", reply.toString());
    }

    /** The parts of a multipart form: a field gives its text, a file part its file name. */
    private static Map<String, String> multipart(String type, byte[] body) {
        Map<String, String> map = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + "boundary=".length())))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(head < 0 ? "" : part.substring(0, head));
            if (name.find()) {
                String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                map.put(name.group(1), name.group(3) != null ? name.group(3)
                        : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
