package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.torvivo.commom.http.network.RequestUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the city API's splash ads (ad/splash, NetworkService.getSplashAdInfo) with their
 * images (files/ads/..., downloadAdImg), and its app upgrade check (app/upgrade, checkAppUpgrade);
 * bodies carry RequestUtil's SIGN.
 * Ads come from stubs/data/ads.json and images from stubs/data/ads/; the upgrade answer compares the
 * asked version with stubs/data/upgrade.properties; files/app/ serves the download page and the
 * direct-bus ticket rules and instructions pages.
 */
public class AppShellApi {
    private static final Gson GSON = new Gson();
    private static File data;
    private static List<Map<String, String>> ads;
    private static Properties upgrade;

    public static void register(StubServer s) throws IOException {
        data = new File(System.getProperty("stubs.data", "stubs/data"));
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(new File(data, "ads.json")), StandardCharsets.UTF_8)) {
            ads = GSON.fromJson(in, new TypeToken<List<Map<String, String>>>() { }.getType());
        }
        upgrade = new Properties();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(new File(data, "upgrade.properties")), StandardCharsets.UTF_8)) {
            upgrade.load(in);
        }
        s.handle("/city-api/ad/splash", AppShellApi::splash);
        s.handle("/city-api/app/upgrade", AppShellApi::upgrade);
        s.handle("/files/ads/", ex -> file(ex, "ads", "image/png"));
        s.handle("/files/app/", ex -> file(ex, "app", "text/html;charset=utf-8"));
    }

    /** The ads of the asked position that have not ended, their images on this server. */
    private static void splash(HttpExchange ex) throws IOException {
        JSONObject q = signed(ex);
        if (q == null) {
            return;
        }
        String position = q.getString("EN_NAME");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> ad : ads) {
            if (position != null && ad.get("POSITION").equals(position) && ad.get("END_TIME").compareTo(now) >= 0) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("AD_ID", ad.get("AD_ID"));
                item.put("NAME", ad.get("NAME"));
                item.put("POSITION_ID", ad.get("POSITION"));
                item.put("PIC_URL", "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/ads/" + ad.get("FILE"));
                item.put("PIC_GOTO", ad.get("PIC_GOTO"));
                item.put("START_TIME", ad.get("START_TIME"));
                item.put("END_TIME", ad.get("END_TIME"));
                list.add(item);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("COUNT", list.size());
        body.put("CN_NAME", "闪屏页");
        body.put("LIST", list);
        reply(ex, "000000", "成功", body);
    }

    /** NEED_UPDATE when the asked version is older than the latest; UPDATE_WAY 1 (forced) below the minimum. */
    private static void upgrade(HttpExchange ex) throws IOException {
        JSONObject q = signed(ex);
        if (q == null) {
            return;
        }
        String version = q.getString("VERSION") == null ? "" : q.getString("VERSION");
        String latest = upgrade.getProperty("latest");
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("NEED_UPDATE", compare(version, latest) < 0 ? 1 : 0);
        body.put("APP_VERSION", latest);
        body.put("UPDATE_WAY", compare(version, upgrade.getProperty("minimum")) < 0 ? 1 : 0);
        body.put("NOTICE", upgrade.getProperty("notice"));
        body.put("JUMP_URL", "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/app/download.html");
        reply(ex, "000000", "成功", body);
    }

    /** The request's body when it carries RequestUtil's SIGN; else answers "sign error" and gives null. */
    private static JSONObject signed(HttpExchange ex) throws IOException {
        JSONObject q = JSON.parseObject(StubServer.body(ex));
        if (q == null || !RequestUtil.sign(q).equals(q.getString("SIGN"))) {
            reply(ex, "000009", "sign error", null);
            return null;
        }
        return q;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void file(HttpExchange ex, String folder, String type) throws IOException {
        File f = new File(new File(data, folder), new File(ex.getRequestURI().getPath()).getName());
        if (!f.isFile()) {
            StubServer.reply(ex, 404, "text/plain", "not found");
            return;
        }
        StubServer.reply(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private static void reply(HttpExchange ex, String code, String msg, Object body) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("RSPCD", code);
        reply.put("RSPMSG", msg);
        reply.put("BODY", body);
        StubServer.reply(ex, 200, "application/json;charset=utf-8", GSON.toJson(reply));
    }
}
