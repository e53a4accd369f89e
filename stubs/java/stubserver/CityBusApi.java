package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.torvivo.commom.http.network.RequestUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the city bus API (NetworkService, under city-api/): the user's third-party ids by
 * session (user/thirdy/info), the buses now on a line with their positions (bus/now), a line's
 * track and stations (line/track) and today's fare (line/price/today, the weekend fare on Saturday
 * and Sunday, GMT+8). Lines, stations and buses are the bus-reminder server's
 * ({@link BusReminderApi}, which serves bus/query and bus/sameid), with the coordinates, timetable
 * and fares of stubs/data/citybus.txt. Every body must carry RequestUtil's SIGN.
 */
public class CityBusApi {
    private static final ZoneId ZONE = ZoneId.of("GMT+08:00");
    /** session id -> USER_ID, OPEN_ID, UNION_ID, THIRDY_APP_ID */
    static final Map<String, String[]> USERS = new HashMap<>();
    private static final Map<String, double[]> STATIONS = new HashMap<>();
    private static final Map<String, String[]> LINES = new HashMap<>();

    public static void register(StubServer s) throws IOException {
        File data = new File(System.getProperty("stubs.data", "stubs/data"), "citybus.txt");
        for (String row : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            String[] f = row.split("\\|");
            if (f[0].equals("user")) {
                USERS.put(f[1], new String[]{f[2], f[3], f[4], f[5]});
            } else if (f[0].equals("station")) {
                STATIONS.put(f[1], new double[]{Double.parseDouble(f[2]), Double.parseDouble(f[3])});
            } else if (f[0].equals("line")) {
                LINES.put(f[1] + "|" + f[2], f);
            }
        }
        s.handle("/city-api/user/thirdy/info", exchange -> answer(exchange, "user"));
        s.handle("/city-api/bus/now", exchange -> answer(exchange, "now"));
        s.handle("/city-api/line/track", exchange -> answer(exchange, "track"));
        s.handle("/city-api/line/price/today", exchange -> answer(exchange, "price"));
    }

    private static void answer(HttpExchange exchange, String what) throws IOException {
        JSONObject q = JSON.parseObject(StubServer.body(exchange));
        Map<String, Object> reply = new LinkedHashMap<>();
        if (q == null || !RequestUtil.sign(q).equals(q.getString("SIGN"))) {
            fail(reply, "000009", "sign error");
        } else if (what.equals("user")) {
            String[] user = USERS.get(q.getString("SESSION_ID"));
            if (user == null) {
                fail(reply, "000003", "not logged in");
            } else {
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("USER_ID", user[0]);
                body.put("OPEN_ID", user[1]);
                body.put("UNION_ID", user[2]);
                body.put("THIRDY_APP_ID", user[3]);
                ok(reply, "BODY", body);
            }
        } else {
            String direction = q.getString(what.equals("now") ? "DIRECTION" : "BUS_DIRECTION");
            String[] stations = stations(q.getString("SUB_ROUTEID"), direction);
            String[] line = LINES.get(q.getString("SUB_ROUTEID") + "|" + direction);
            if (stations == null || line == null) {
                fail(reply, "000001", "no such line");
            } else if (what.equals("now")) {
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("buses", buses(line, stations));
                ok(reply, "BODY", body);
            } else if (what.equals("track")) {
                ok(reply, "BODY", track(line, stations));
            } else {
                DayOfWeek day = LocalDate.now(ZONE).getDayOfWeek();
                boolean weekend = day == DayOfWeek.SATURDAY || day == DayOfWeek.SUNDAY;
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("CONDITION_TYPE", weekend ? 1 : 0);
                body.put("PRICE", weekend ? line[7] : line[6]);
                ok(reply, "BODY", body);
            }
        }
        // an error reply carries an empty BODY too, as the app reads BODY on every reply
        reply.putIfAbsent("BODY", what.equals("now") ? Collections.singletonMap("buses", new ArrayList<>()) : new LinkedHashMap<>());
        StubServer.reply(exchange, 200, "application/json; charset=utf-8", JSON.toJSONString(reply));
    }

    private static void ok(Map<String, Object> reply, String key, Object body) {
        reply.put("RSPCD", "000000");
        reply.put("RSPMSG", "succeed");
        reply.put(key, body);
    }

    private static void fail(Map<String, Object> reply, String code, String msg) {
        reply.put("RSPCD", code);
        reply.put("RSPMSG", msg);
    }

    /** The line's stations as "name:STATION_ID:DUALSERIAL_ID", in driving order. */
    private static String[] stations(String line, String direction) {
        for (String[] l : BusReminderApi.LINES) {
            if (l[1].equals(line) && l[2].equals(direction)) {
                return l[4].split(",");
            }
        }
        return null;
    }

    /** Each bus of the line where it is now: at a station, or half way to the next once it left. */
    private static List<Map<String, Object>> buses(String[] line, String[] stations) {
        List<Map<String, Object>> list = new ArrayList<>();
        long elapsed = System.currentTimeMillis() - BusReminderApi.startMillis;
        for (String[] bus : BusReminderApi.BUSES) {
            if (!bus[3].equals(line[1]) || !bus[4].equals(line[2])) {
                continue;
            }
            long seconds = Long.parseLong(bus[6]);
            long step = Long.parseLong(bus[5]) + (seconds == 0 ? 0 : elapsed / (seconds * 1000));
            int at = (int) (step / 2 % stations.length);
            double[] here = STATIONS.get(stations[at].split(":")[1]);
            double[] next = STATIONS.get(stations[Math.min(at + 1, stations.length - 1)].split(":")[1]);
            boolean left = step % 2 == 1;
            Map<String, Object> now = new LinkedHashMap<>();
            now.put("car_id", bus[2]);
            now.put("buscard", bus[1]);
            now.put("id", Integer.parseInt(stations[at].split(":")[2]));
            now.put("direction", Integer.parseInt(line[2]));
            now.put("isarrlft", left ? 2 : 1);
            now.put("latitude", String.valueOf(left ? (here[0] + next[0]) / 2 : here[0]));
            now.put("longitude", String.valueOf(left ? (here[1] + next[1]) / 2 : here[1]));
            list.add(now);
        }
        return list;
    }

    /** The line: its stations (pointType 0) with a track point (pointType 1) between each two. */
    private static Map<String, Object> track(String[] line, String[] stations) {
        List<Map<String, Object>> points = new ArrayList<>();
        for (int i = 0; i < stations.length; i++) {
            String[] stop = stations[i].split(":");
            double[] at = STATIONS.get(stop[1]);
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("POINT_NO", points.size());
            point.put("POINT_TYPE", 0);
            point.put("STATION_ID", stop[1]);
            point.put("SNG_SERIALID", i + 1);
            point.put("STATION_NAME", stop[0]);
            point.put("LATITUDE", String.valueOf(at[0]));
            point.put("LONGITUDE", String.valueOf(at[1]));
            point.put("UNIFIED_ID", stop[1]);
            points.add(point);
            if (i + 1 < stations.length) {
                double[] next = STATIONS.get(stations[i + 1].split(":")[1]);
                Map<String, Object> between = new LinkedHashMap<>();
                between.put("POINT_NO", points.size());
                between.put("POINT_TYPE", 1);
                between.put("LATITUDE", String.valueOf((at[0] + next[0]) / 2));
                between.put("LONGITUDE", String.valueOf((at[1] + next[1]) / 2));
                points.add(between);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("BUS_NAME", BusReminderApi.LINES.stream().filter(l -> l[1].equals(line[1])).findFirst().get()[3]);
        body.put("BUS_START_STATION", stations[0].split(":")[0]);
        body.put("BUS_END_STATION", stations[stations.length - 1].split(":")[0]);
        body.put("BUS_START_TIME", line[4]);
        body.put("BUS_END_TIME", line[5]);
        body.put("PRICE", Integer.parseInt(line[6]));
        body.put("SEGMENT_ID", Integer.parseInt(line[3]));
        body.put("POINT_LIST", points);
        return body;
    }
}
