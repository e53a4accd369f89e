package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the city bus API's live-bus paths that the bus reminders poll (NetworkService
 * getQueryBus = city-api/bus/query, getSameId3 = city-api/bus/sameid): a line's stations, and the
 * buses on it, which move one half-step (arrive at a station, leave it) every few seconds from
 * the server's start, looping along the line (a bus given 0 seconds stands at its stop). Data:
 * stubs/data/busreminder.txt.
 */
public class BusReminderApi {
    static final List<String[]> LINES = new ArrayList<>();
    static final List<String[]> BUSES = new ArrayList<>();
    static String token;
    static long startMillis;

    public static void register(StubServer s) throws IOException {
        File data = new File(System.getProperty("stubs.data", "stubs/data"), "busreminder.txt");
        for (String row : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            String[] f = row.split("\\|");
            if (f[0].equals("token")) {
                token = f[1];
            } else if (f[0].equals("line")) {
                LINES.add(f);
            } else if (f[0].equals("bus")) {
                BUSES.add(f);
            }
        }
        startMillis = System.currentTimeMillis();
        s.handle("/city-api/bus/query", exchange -> answer(exchange, true));
        s.handle("/city-api/bus/sameid", exchange -> answer(exchange, false));
    }

    private static void answer(HttpExchange exchange, boolean stations) throws IOException {
        JSONObject request = JSON.parseObject(StubServer.body(exchange));
        Map<String, Object> reply = new LinkedHashMap<>();
        if (!token.equals(request.getString("TOKEN"))) {
            reply.put("RSPCD", "000002");
            reply.put("RSPMSG", "token invalid");
        } else {
            String line = request.getString(stations ? "SUB_ROUTEID" : "SUBROUTE_ID");
            String direction = request.getString(stations ? "BUS_DIRECTION" : "TYPE");
            String[] found = null;
            for (String[] l : LINES) {
                if (l[1].equals(line) && l[2].equals(direction)) {
                    found = l;
                }
            }
            if (found == null) {
                reply.put("RSPCD", "000001");
                reply.put("RSPMSG", "no such line");
            } else {
                reply.put("RSPCD", "000000");
                reply.put("RSPMSG", "success");
                reply.put("BODY", stations ? stations(found) : buses(found, request.getString("SAME_ID")));
            }
        }
        // an error reply carries an empty BODY too, as the app reads BODY on every reply
        reply.putIfAbsent("BODY", Collections.singletonMap(stations ? "BUS_STATIONS" : "BUS_NOWAPIS", new ArrayList<>()));
        StubServer.reply(exchange, 200, "application/json; charset=utf-8", JSON.toJSONString(reply));
    }

    private static Map<String, Object> stations(String[] line) {
        String[] stops = line[4].split(",");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < stops.length; i++) {
            String[] stop = stops[i].split(":");
            Map<String, Object> station = new LinkedHashMap<>();
            station.put("STATION_NAME", stop[0]);
            station.put("STATION_ID", stop[1]);
            station.put("DUALSERIAL_ID", Integer.parseInt(stop[2]));
            station.put("UNIQUE_STATIONID", stop[1]);
            station.put("DISTANCE", i * 800.0);
            list.add(station);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("BUS_NAME", line[3]);
        body.put("BUS_START_STATION", stops[0].split(":")[0]);
        body.put("BUS_END_STATION", stops[stops.length - 1].split(":")[0]);
        body.put("BUS_STATIONS", list);
        return body;
    }

    /** Where each bus of the line is now: ID = DUALSERIAL_ID of its station, ISARRLFT 1 at it, 2 left it. */
    private static Map<String, Object> buses(String[] line, String sameId) {
        String[] stops = line[4].split(",");
        List<Map<String, Object>> list = new ArrayList<>();
        long elapsed = System.currentTimeMillis() - startMillis;
        for (String[] bus : BUSES) {
            if (!bus[3].equals(line[1]) || !bus[4].equals(line[2])) {
                continue;
            }
            long seconds = Long.parseLong(bus[6]);
            long step = Long.parseLong(bus[5]) + (seconds == 0 ? 0 : elapsed / (seconds * 1000));
            int station = (int) (step / 2 % stops.length);
            Map<String, Object> now = new LinkedHashMap<>();
            now.put("BUSCARD", bus[1]);
            now.put("CAR_ID", bus[2]);
            now.put("ID", Integer.parseInt(stops[station].split(":")[2]));
            now.put("ISARRLFT", step % 2 == 0 ? 1 : 2);
            now.put("VEHICLE_STATE", 0);
            now.put("CARRIAGE_CONGESTION", Integer.parseInt(bus[7]));
            list.add(now);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("STAITON_ID", sameId);
        body.put("SUBROUTE_ID", Integer.parseInt(line[1]));
        body.put("TYPE", Integer.parseInt(line[2]));
        body.put("BUS_NOWAPIS", list);
        return body;
    }
}
