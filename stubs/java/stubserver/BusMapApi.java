package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Stand-in for the bus-line map API (com.example.czxbus.network.BusMapService, base setting
 * setting_bus_map_api): GET CzBus/V4.0/Line/GetList, Line/GetGps, Station/GetListByLine and
 * Bus/GetList, each for the query's Line_Id and Line_Type, answering {"Value": ...}. Lines, their
 * track ("lng,lat;...") and stations come from stubs/data/busmap.json; each bus moves one track
 * point every secondsPerPoint seconds from its start point since the server started, and goes round
 * again after the last one.
 */
public class BusMapApi {
    private static final String BASE = "/CzBus/V4.0/";
    private static JsonArray lines;
    private static final long started = System.currentTimeMillis();

    public static void register(StubServer s) throws IOException {
        File file = new File(System.getProperty("stubs.data", "stubs/data"), "busmap.json");
        lines = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("lines");
        s.handle(BASE + "Line/GetList", exchange -> {
            JsonObject line = line(exchange);
            JsonArray value = new JsonArray();
            if (line != null) {
                JsonArray stations = line.getAsJsonArray("stations");
                JsonObject basic = new JsonObject();
                for (String key : new String[]{"Line_Id", "Line_Type", "Line_Name", "Start_Time", "End_Time", "Ticket"}) {
                    basic.add(key, line.get(key));
                }
                basic.add("Start_Station_Name", stations.get(0).getAsJsonObject().get("Station_Name"));
                basic.add("End_Station_Name", stations.get(stations.size() - 1).getAsJsonObject().get("Station_Name"));
                value.add(basic);
            }
            answer(exchange, value);
        });
        s.handle(BASE + "Line/GetGps", exchange -> {
            JsonObject line = line(exchange);
            answer(exchange, line == null ? JsonParser.parseString("\"\"") : line.get("track"));
        });
        s.handle(BASE + "Station/GetListByLine", exchange -> {
            JsonObject line = line(exchange);
            JsonArray value = new JsonArray();
            if (line != null) {
                String[] track = line.get("track").getAsString().split(";");
                int sort = 0;
                for (JsonElement element : line.getAsJsonArray("stations")) {
                    JsonObject station = element.getAsJsonObject().deepCopy();
                    int point = station.remove("point").getAsInt();
                    station.add("Line_Id", line.get("Line_Id"));
                    station.add("Line_Name", line.get("Line_Name"));
                    station.add("Line_Type", line.get("Line_Type"));
                    station.addProperty("Direction_Id", sort);
                    station.addProperty("Sort", ++sort);
                    station.addProperty("Distance", point * 300);
                    station.add("LatLng", latLng(track[point]));
                    value.add(station);
                }
            }
            answer(exchange, value);
        });
        s.handle(BASE + "Bus/GetList", exchange -> {
            JsonObject line = line(exchange);
            JsonArray value = new JsonArray();
            if (line != null) {
                String[] track = line.get("track").getAsString().split(";");
                long moved = (System.currentTimeMillis() - started) / 1000 / line.get("secondsPerPoint").getAsLong();
                for (JsonElement element : line.getAsJsonArray("buses")) {
                    JsonObject bus = element.getAsJsonObject();
                    int at = (int) ((bus.get("start").getAsInt() + moved) % track.length);
                    JsonObject now = new JsonObject();
                    now.add("BusId", bus.get("BusId"));
                    now.add("BusNo", bus.get("BusNo"));
                    StringBuilder step = new StringBuilder();
                    for (int i = Math.max(0, at - 2); i <= at; i++) {
                        step.append(step.length() == 0 ? "" : ";").append(track[i]);
                    }
                    now.addProperty("StepGps", step.toString());
                    int sort = 0;
                    boolean atStation = false;
                    for (JsonElement station : line.getAsJsonArray("stations")) {
                        int point = station.getAsJsonObject().get("point").getAsInt();
                        if (point <= at) {
                            sort++;
                            atStation = point == at;
                        }
                    }
                    now.addProperty("Current_Station_Sort", sort);
                    now.addProperty("IsArrive", atStation ? 1 : 2);
                    now.addProperty("Direction", 0);
                    now.add("LatLng", latLng(track[at]));
                    value.add(now);
                }
            }
            answer(exchange, value);
        });
    }

    private static JsonObject latLng(String point) {
        String[] lngLat = point.split(",");
        JsonObject latLng = new JsonObject();
        latLng.addProperty("Latitude", Double.parseDouble(lngLat[1]));
        latLng.addProperty("Longitude", Double.parseDouble(lngLat[0]));
        return latLng;
    }

    private static JsonObject line(HttpExchange exchange) throws IOException {
        Map<String, String> query = StubServer.query(exchange.getRequestURI().getRawQuery());
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            if (line.get("Line_Id").getAsString().equals(query.get("Line_Id"))
                    && line.get("Line_Type").getAsString().equals(query.get("Line_Type"))) {
                return line;
            }
        }
        return null;
    }

    private static void answer(HttpExchange exchange, JsonElement value) throws IOException {
        JsonObject reply = new JsonObject();
        reply.add("Value", value);
        StubServer.reply(exchange, 200, "application/json; charset=utf-8", reply.toString());
    }
}
