package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's back ends, which can't be had here: one small HTTP server on this machine
 * (the JDK's own), started by the tests and by `java -cp target/classes stubserver.StubServer`.
 * Each API is a class of this package that adds its paths in {@link #start(int)}; their data lives
 * in memory, loaded from stubs/data. The app's settings (res/values/settings.xml and the config
 * assets) point at http://127.0.0.1:{@value #PORT}/.
 */
public class StubServer {
    public static final int PORT = 18080;

    private static StubServer running;
    private final HttpServer server;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    }

    /** Starts the server once for this process and returns it. */
    public static synchronized StubServer start(int port) throws IOException {
        if (running == null) {
            StubServer stub = new StubServer(port);
            // each API registers its paths here
            SobotApi.register(stub);
            TorderixApi.register(stub);
            BusReminderApi.register(stub);
            OssApi.register(stub);
            SoundSdkServer.register(stub);
            BusMapApi.register(stub);
            RidingCodeServer.register(stub);
            AppShellApi.register(stub);
            DirectApi.register(stub);
            CityBusApi.register(stub);
            ThirdPayApi.register(stub);
            stub.server.start();
            running = stub;
        }
        return running;
    }

    public void handle(String path, HttpHandler handler) {
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (RuntimeException e) {
                reply(exchange, 500, "text/plain", String.valueOf(e));
            } finally {
                exchange.close();
            }
        });
    }

    public static String body(HttpExchange exchange) throws IOException {
        return new String(bytes(exchange.getRequestBody()), StandardCharsets.UTF_8);
    }

    /** The fields of a query string or urlencoded form (decoded); empty for null. */
    public static Map<String, String> query(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    public static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void reply(HttpExchange exchange, int code, String type, String text) throws IOException {
        reply(exchange, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    public static void reply(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("stand-in server on http://127.0.0.1:" + running.server.getAddress().getPort() + "/");
    }
}
