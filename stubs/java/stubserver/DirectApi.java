package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the direct-bus (custom line) API that DirectNet calls under custom-line-api/: routes,
 * stations, sale dates and departures from stubs/data/direct-bus.json; seat locks, orders, tickets,
 * refunds, checks, rebooking and ratings kept in memory. Every request must carry an OPEN_ID and the
 * SIGN that RequestUtil puts on it. Orders stay unpaid: only a test's own call to {@link #pay} pays one.
 * Dates are those of GMT+8; {@link #clock} is the time the server goes by.
 */
public class DirectApi {
    private static final ZoneId ZONE = ZoneId.of("GMT+08:00");
    private static final String PREFIX = "/custom-line-api/";
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final Gson GSON = new Gson();

    public static Clock clock = Clock.system(ZONE);

    private static JsonObject config;
    private static final Map<Integer, JsonObject> routes = new LinkedHashMap<>();
    private static final Map<Integer, Plan> plans = new HashMap<>();
    /** seats held by a lock or a ticket, by plan and day */
    private static final Map<String, Set<Integer>> taken = new HashMap<>();
    private static final Map<String, Lock> locks = new HashMap<>();
    private static final Map<String, Order> orders = new LinkedHashMap<>();
    private static final Map<Long, Ticket> tickets = new LinkedHashMap<>();
    private static long seq = 1000;

    private static class Plan {
        int id, routeId, direction, seats, noDepartOffset = -1;
        String time, reason;
        JsonObject route;
        List<JsonArray> stations = new ArrayList<>();
    }

    private static class Lock {
        String id, user;
        Plan plan;
        int dateType, count;
        List<LocalDate> days;
        List<Integer> seats;
        long expires;
        Order order;
    }

    private static class Order {
        String no, user, payment;
        Lock lock;
        int state = 1, payState = 0;
        List<Ticket> tickets = new ArrayList<>();
    }

    private static class Ticket {
        long id;
        String no, user;
        Order order;
        Plan plan;
        int dateType, seat, rating;
        List<LocalDate> days;
        Set<LocalDate> verified = new HashSet<>();
        Map<LocalDate, Long> verifyTime = new HashMap<>();
        boolean refunded, rebooked;
    }

    private static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Action {
        Object run(String user, JsonObject q);
    }

    public static void register(StubServer s) throws IOException {
        File data = new File(System.getProperty("stubs.data", "stubs/data"), "direct-bus.json");
        config = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement r : config.getAsJsonArray("routes")) {
            JsonObject route = r.getAsJsonObject();
            routes.put(route.get("ROUTE_ID").getAsInt(), route);
            for (Map.Entry<String, JsonElement> d : route.getAsJsonObject("directions").entrySet()) {
                JsonObject direction = d.getValue().getAsJsonObject();
                for (JsonElement p : direction.getAsJsonArray("plans")) {
                    JsonObject o = p.getAsJsonObject();
                    Plan plan = new Plan();
                    plan.id = o.get("DEPART_PLAN_ID").getAsInt();
                    plan.time = o.get("DEPART_TIME").getAsString();
                    plan.seats = o.get("seats").getAsInt();
                    plan.route = route;
                    plan.routeId = route.get("ROUTE_ID").getAsInt();
                    plan.direction = Integer.parseInt(d.getKey());
                    for (JsonElement st : direction.getAsJsonArray("stations")) {
                        plan.stations.add(st.getAsJsonArray());
                    }
                    if (o.has("noDepart")) {
                        plan.noDepartOffset = o.getAsJsonObject("noDepart").get("dayOffset").getAsInt();
                        plan.reason = o.getAsJsonObject("noDepart").get("REASON").getAsString();
                    }
                    plans.put(plan.id, plan);
                }
            }
        }
        route(s, "route/list", DirectApi::routeList);
        route(s, "route/stationName", DirectApi::stationName);
        route(s, "route/mapStationName", DirectApi::mapStationName);
        route(s, "route/queryDate", DirectApi::queryDate);
        route(s, "route/detail", DirectApi::detail);
        route(s, "route/lockSeat", DirectApi::lockSeat);
        route(s, "route/unLockSeat", DirectApi::unLockSeat);
        route(s, "order/add", DirectApi::orderAdd);
        route(s, "order/state", DirectApi::orderState);
        route(s, "order/list", DirectApi::orderList);
        route(s, "order/detail", DirectApi::orderDetail);
        route(s, "ticket/list", DirectApi::ticketList);
        route(s, "ticket/detail", DirectApi::ticketDetail);
        route(s, "ticket/refund", DirectApi::refund);
        route(s, "ticket/user/ticket_destroy", DirectApi::ticketDestroy);
        route(s, "ticket/user/rebook", DirectApi::rebook);
        route(s, "ticket/noDepartReason", DirectApi::noDepartReason);
        route(s, "evaluate/add", DirectApi::evaluate);
        s.handle(PREFIX + "pay/jh", DirectApi::payJh);
    }

    /** The digital-RMB pay page of the order its link names (ORDER_NO): the order's state, or 404. */
    private static void payJh(HttpExchange ex) throws IOException {
        String no = StubServer.query(ex.getRequestURI().getRawQuery()).getOrDefault("ORDER_NO", "");
        Order order;
        synchronized (DirectApi.class) {
            expire();
            order = orders.get(no);
        }
        String state = order == null ? "订单不存在" : order.state == 1 ? "订单待支付" : order.state == 3 ? "订单已支付" : "订单已取消";
        StubServer.reply(ex, order == null ? 404 : 200, "text/html;charset=utf-8",
                "<html><body><h3>数字人民币支付</h3><p>" + no + " " + state + "</p></body></html>");
    }

    /** The test's own payment of an unpaid order whose lock still holds: the tickets are issued. */
    public static synchronized boolean pay(String orderNo) {
        expire();
        Order order = orders.get(orderNo);
        if (order == null || order.state != 1) {
            return false;
        }
        Lock lock = order.lock;
        for (int seat : lock.seats) {
            Ticket t = new Ticket();
            t.id = ++seq;
            t.no = "T" + t.id;
            t.user = order.user;
            t.order = order;
            t.plan = lock.plan;
            t.dateType = lock.dateType;
            t.seat = seat;
            t.days = lock.days;
            tickets.put(t.id, t);
            order.tickets.add(t);
        }
        order.state = 3;
        order.payState = 1;
        locks.remove(lock.id);
        return true;
    }

    private static void route(StubServer s, String path, Action action) {
        s.handle(PREFIX + path, ex -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                JsonObject q = JsonParser.parseString(StubServer.body(ex)).getAsJsonObject();
                String user = checkAuth(q);
                Object body;
                synchronized (DirectApi.class) {
                    expire();
                    body = action.run(user, q);
                }
                reply.put("RSPCD", "000000");
                reply.put("RSPMSG", "成功");
                reply.put("BODY", body);
            } catch (Fail f) {
                reply.put("RSPCD", f.code);
                reply.put("RSPMSG", f.getMessage());
            }
            StubServer.reply(ex, 200, "application/json;charset=utf-8", GSON.toJson(reply));
        });
    }

    /** The caller's OPEN_ID, after the MD5 SIGN over the other fields (sorted, k=v joined by &) is checked. */
    private static String checkAuth(JsonObject q) {
        if (!q.has("OPEN_ID") || q.get("OPEN_ID").isJsonNull()) {
            throw new Fail("400001", "用户未登录");
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : new TreeMap<>(q.asMap()).entrySet()) {
            if (e.getKey().equals("SIGN") || e.getValue().isJsonNull()) {
                continue;
            }
            text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=')
                    .append(e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        if (!q.has("SIGN") || !md5(text.toString()).equals(q.get("SIGN").getAsString())) {
            throw new Fail("400003", "签名错误");
        }
        return q.get("OPEN_ID").getAsString();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- time and dates

    private static LocalDateTime now() {
        return LocalDateTime.now(clock);
    }

    private static LocalDate today() {
        return now().toLocalDate();
    }

    private static long millis(LocalDate day, String time) {
        return day.atTime(LocalTime.parse(time)).atZone(ZONE).toInstant().toEpochMilli();
    }

    private static String md(LocalDate d) {
        return d.format(DateTimeFormatter.ofPattern("M月d日"));
    }

    private static boolean departs(Plan plan, LocalDate day) {
        return plan.noDepartOffset < 0 || !day.equals(today().plusDays(plan.noDepartOffset));
    }

    /** The days a ticket of this type bought on the given sale date covers. */
    private static List<LocalDate> days(Plan plan, int dateType, LocalDate date) {
        List<LocalDate> days = new ArrayList<>();
        LocalDate end = dateType == 1 ? date : dateType == 2 ? date.plusDays(6) : date.plusMonths(1).minusDays(1);
        for (LocalDate d = date; !d.isAfter(end); d = d.plusDays(1)) {
            boolean gone = d.isBefore(today()) || d.equals(today()) && !now().toLocalTime().isBefore(LocalTime.parse(plan.time));
            if (!gone && (dateType != 1 || departs(plan, d))) {
                days.add(d);
            }
        }
        return days;
    }

    private static Set<Integer> taken(Plan plan, LocalDate day) {
        return taken.computeIfAbsent(plan.id + "@" + day, k -> new HashSet<>());
    }

    private static int available(Plan plan, List<LocalDate> days) {
        int free = days.isEmpty() ? 0 : plan.seats;
        for (LocalDate d : days) {
            if (departs(plan, d)) {
                free = Math.min(free, plan.seats - taken(plan, d).size());
            }
        }
        return free;
    }

    private static void release(Plan plan, List<LocalDate> days, int seat) {
        for (LocalDate d : days) {
            taken(plan, d).remove(seat);
        }
    }

    /** Locks past their time give their seats back; their unpaid orders are cancelled. */
    private static void expire() {
        long now = clock.millis();
        for (Lock lock : new ArrayList<>(locks.values())) {
            if (now > lock.expires) {
                drop(lock);
            }
        }
    }

    private static void drop(Lock lock) {
        for (int seat : lock.seats) {
            release(lock.plan, lock.days, seat);
        }
        locks.remove(lock.id);
        if (lock.order != null) {
            lock.order.state = -1;
            lock.order.payState = -1;
        }
    }

    // ---- routes and departures

    private static List<Object> page(List<?> all, JsonObject q) {
        int size = q.get("PAGE_CAPACITY").getAsInt(), index = q.get("PAGE_INDEX").getAsInt();
        List<Object> page = new ArrayList<>();
        for (int i = (index - 1) * size; i >= 0 && i < all.size() && i < index * size; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static Map<String, Object> list(List<?> all, JsonObject q) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("COUNT", all.size());
        body.put("LIST", page(all, q));
        return body;
    }

    private static JsonObject direction(JsonObject q) {
        JsonObject route = routes.get(q.get("ROUTE_ID").getAsInt());
        JsonObject direction = route == null ? null : route.getAsJsonObject("directions").getAsJsonObject(q.get("DIRECTION").getAsString());
        if (direction == null) {
            throw new Fail("400101", "线路不存在");
        }
        return direction;
    }

    private static Object routeList(String user, JsonObject q) {
        List<Object> all = new ArrayList<>();
        for (JsonObject route : routes.values()) {
            Map<String, Object> item = new LinkedHashMap<>();
            JsonArray stations = route.getAsJsonObject("directions").getAsJsonObject("1").getAsJsonArray("stations");
            for (String key : new String[]{"ROUTE_ID", "ROUTE_NO", "ROUTE_NAME", "ROUTE_TYPE", "TICKET_PRICE"}) {
                item.put(key, route.get(key));
            }
            item.put("START_STATION_NAME", stations.get(0).getAsJsonArray().get(0));
            item.put("END_STATION_NAME", stations.get(stations.size() - 1).getAsJsonArray().get(0));
            item.put("VIA_STATION_COUNT", stations.size() - 2);
            List<Integer> directions = new ArrayList<>();
            for (String d : route.getAsJsonObject("directions").keySet()) {
                directions.add(Integer.parseInt(d));
            }
            item.put("DIRECTION_LIST", directions);
            item.put("TICKET_DATE_TYPE_LIST", new int[]{1, 2, 3});
            all.add(item);
        }
        return list(all, q);
    }

    private static Object stationName(String user, JsonObject q) {
        JsonArray stations = direction(q).getAsJsonArray("stations");
        List<String> via = new ArrayList<>();
        for (int i = 1; i < stations.size() - 1; i++) {
            via.add(stations.get(i).getAsJsonArray().get(0).getAsString());
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("START_STATION", stations.get(0).getAsJsonArray().get(0).getAsString());
        body.put("END_STATION", stations.get(stations.size() - 1).getAsJsonArray().get(0).getAsString());
        body.put("VIA_STATION_COUNT", via.size());
        body.put("VIA_STATION_LIST", via);
        return body;
    }

    private static Object mapStationName(String user, JsonObject q) {
        JsonArray stations = direction(q).getAsJsonArray("stations");
        List<Object> all = new ArrayList<>();
        for (int i = 0; i < stations.size(); i++) {
            JsonArray st = stations.get(i).getAsJsonArray();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("POINT_TYPE", i == 0 ? 1 : i == stations.size() - 1 ? 3 : 2);
            item.put("ADDRESS", st.get(0).getAsString());
            item.put("ADDRESS_LAT", st.get(1).getAsString());
            item.put("ADDRESS_LNG", st.get(2).getAsString());
            all.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("COUNT", all.size());
        body.put("LIST", all);
        return body;
    }

    /** Day tickets: the sale days from today; week tickets: this week and the next; month tickets: this month and the next. */
    private static Object queryDate(String user, JsonObject q) {
        int type = q.get("TICKET_DATE_TYPE").getAsInt();
        LocalDate today = today();
        List<Object> all = new ArrayList<>();
        for (int i = 0; i < (type == 1 ? config.get("saleDays").getAsInt() : 2); i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            LocalDate d;
            if (type == 1) {
                d = today.plusDays(i);
                item.put("DATE_NUM", String.valueOf(d.getDayOfMonth()));
                item.put("DATE_CN", i == 0 ? "今天" : WEEK[d.getDayOfWeek().getValue() - 1]);
                item.put("DATE_DESC", md(d) + " " + WEEK[d.getDayOfWeek().getValue() - 1]);
            } else if (type == 2) {
                d = today.with(DayOfWeek.MONDAY).plusWeeks(i);
                item.put("DATE_NUM", d.getMonthValue() + "." + d.getDayOfMonth());
                item.put("DATE_CN", i == 0 ? "本周" : "下周");
                item.put("DATE_DESC", md(d) + "-" + md(d.plusDays(6)));
            } else {
                d = today.withDayOfMonth(1).plusMonths(i);
                item.put("DATE_NUM", i == 0 ? "本月" : "下月");
                item.put("DATE_CN", d.getMonthValue() + "月");
                item.put("DATE_DESC", d.getYear() + "年" + d.getMonthValue() + "月");
            }
            item.put("DATE", d.toString());
            all.add(item);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("COUNT", all.size());
        body.put("LIST", all);
        return body;
    }

    private static Object detail(String user, JsonObject q) {
        JsonObject direction = direction(q);
        JsonObject route = routes.get(q.get("ROUTE_ID").getAsInt());
        int type = q.get("TICKET_DATE_TYPE").getAsInt();
        LocalDate date = LocalDate.parse(q.get("DATE").getAsString());
        List<Object> all = new ArrayList<>();
        for (JsonElement p : direction.getAsJsonArray("plans")) {
            Plan plan = plans.get(p.getAsJsonObject().get("DEPART_PLAN_ID").getAsInt());
            List<LocalDate> days = days(plan, type, date);
            int free = available(plan, days), rides = Math.max(days.size(), 1);
            int price = route.get("TICKET_PRICE").getAsInt() * rides, discountPrice = route.get("DISCOUNT_PRICE").getAsInt() * rides;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("DEPART_PLAN_ID", plan.id);
            item.put("DEPART_TIME", plan.time);
            item.put("CAN_SELL_SEAT_COUNT", free);
            item.put("HAS_TICKET", free > 0 ? 1 : 0);
            item.put("MAX_LIMIT_TICKET_COUNT", Math.min(free, config.get("maxPerOrder").getAsInt()));
            item.put("TICKET_PRICE", price);
            item.put("DISCOUNT_PRICE", discountPrice);
            item.put("DISCOUNT", price - discountPrice);
            item.put("HAS_DISCOUNT", price > discountPrice ? 1 : 0);
            item.put("DISCOUNT_DESC", route.get("DISCOUNT_DESC").getAsString());
            if (type != 1) {
                List<Object> dayList = new ArrayList<>();
                for (LocalDate d : days) {
                    Map<String, Object> day = new LinkedHashMap<>();
                    int left = departs(plan, d) ? plan.seats - taken(plan, d).size() : 0;
                    day.put("DAY", String.valueOf(d.getDayOfMonth()));
                    day.put("CAN_SELL_SEAT_COUNT", left);
                    day.put("HAS_TICKET", left > 0 ? 1 : 0);
                    dayList.add(day);
                }
                item.put("DAY_LIST", dayList);
            }
            all.add(item);
        }
        return list(all, q);
    }

    // ---- locks and orders

    private static Lock current(String user) {
        for (Lock lock : locks.values()) {
            if (lock.user.equals(user) && (lock.order == null || lock.order.state == 1)) {
                return lock;
            }
        }
        return null;
    }

    /** Holds the asked number of seats, the same seat numbers on every day; the user's earlier lock is let go. */
    private static Object lockSeat(String user, JsonObject q) {
        Plan plan = plans.get(q.get("DEPART_PLAN_ID").getAsInt());
        int type = q.get("TICKET_DATE_TYPE").getAsInt(), count = q.get("TAKE_BUS_PEOPLE_COUNT").getAsInt();
        if (plan == null || type < 1 || type > 3 || !q.has("DATE") || q.get("DATE").isJsonNull()) {
            throw new Fail("400102", "班次不存在");
        }
        LocalDate date = LocalDate.parse(q.get("DATE").getAsString());
        List<LocalDate> days = days(plan, type, date);
        if (days.isEmpty() || type == 1 && !date.isBefore(today().plusDays(config.get("saleDays").getAsInt()))) {
            throw new Fail("400102", "该班次不可售");
        }
        if (count < 1 || count > config.get("maxPerOrder").getAsInt()) {
            throw new Fail("400103", "购票张数不正确");
        }
        Lock old = current(user);
        if (old != null) {
            drop(old);
        }
        if (available(plan, days) < count) {
            throw new Fail("400104", "余票不足");
        }
        List<Integer> seats = new ArrayList<>();
        for (int seat = 1; seat <= plan.seats && seats.size() < count; seat++) {
            boolean free = true;
            for (LocalDate d : days) {
                free &= !departs(plan, d) || !taken(plan, d).contains(seat);
            }
            if (free) {
                seats.add(seat);
            }
        }
        for (int seat : seats) {
            for (LocalDate d : days) {
                if (departs(plan, d)) {
                    taken(plan, d).add(seat);
                }
            }
        }
        Lock lock = new Lock();
        lock.id = "P" + (++seq);
        lock.user = user;
        lock.plan = plan;
        lock.dateType = type;
        lock.count = count;
        lock.days = days;
        lock.seats = seats;
        lock.expires = clock.millis() + config.get("overTimeSeconds").getAsInt() * 1000L;
        locks.put(lock.id, lock);

        JsonObject route = plan.route;
        int rides = days.size();
        int price = route.get("TICKET_PRICE").getAsInt() * rides, discountPrice = route.get("DISCOUNT_PRICE").getAsInt() * rides;
        Map<String, Object> body = new LinkedHashMap<>(stations(plan));
        body.put("PRETEND_ORDER_ID", lock.id);
        body.put("ROUTE_NAME", route.get("ROUTE_NAME").getAsString());
        body.put("TICKET_DATE_TYPE", type);
        body.put("DEPART_TIME", plan.time);
        body.put("START_TIME", millis(days.get(0), plan.time));
        body.put("END_TIME", millis(days.get(days.size() - 1), plan.time));
        body.put("TAKE_BUS_PEOPLE_COUNT", count);
        body.put("TICKET_PRICE", price);
        body.put("PAY_PRICE", discountPrice * count);
        body.put("DISCOUNT", (price - discountPrice) * count);
        body.put("DISCOUNT_DESC", route.get("DISCOUNT_DESC").getAsString());
        body.put("OVER_TIME", config.get("overTimeSeconds").getAsInt());
        List<String> seatNames = new ArrayList<>();
        for (int seat : seats) {
            seatNames.add(seat + "号");
        }
        body.put("SEAT_NO_LIST", seatNames);
        List<Object> dayList = new ArrayList<>();
        for (LocalDate d : days) {
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("DATE", d.format(DateTimeFormatter.ofPattern("MM-dd")));
            day.put("DEPART_TYPE", departs(plan, d) ? 1 : 0);
            dayList.add(day);
        }
        body.put("DAY_LIST", dayList);
        return body;
    }

    private static Map<String, Object> stations(Plan plan) {
        List<String> via = new ArrayList<>();
        for (int i = 1; i < plan.stations.size() - 1; i++) {
            via.add(plan.stations.get(i).get(0).getAsString());
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("START_STATION", plan.stations.get(0).get(0).getAsString());
        body.put("END_STATION", plan.stations.get(plan.stations.size() - 1).get(0).getAsString());
        body.put("VIA_STATION_COUNT", via.size());
        body.put("VIA_STATION_LIST", via);
        return body;
    }

    /** Lets go of the caller's seat lock that is not paid; an order made on it is cancelled. */
    private static Object unLockSeat(String user, JsonObject q) {
        Lock lock = current(user);
        if (lock != null) {
            drop(lock);
        }
        return new LinkedHashMap<>();
    }

    private static Object orderAdd(String user, JsonObject q) {
        Lock lock = locks.get(q.get("PRETEND_ORDER_ID").getAsString());
        if (lock == null || !lock.user.equals(user)) {
            throw new Fail("400105", "锁座已失效，请重新购票");
        }
        String payment = q.get("PAYMENT").isJsonNull() ? "" : q.get("PAYMENT").getAsString();
        if (!payment.equals("ALIPAY") && !payment.equals("WXPAY") && !payment.equals("JHPAY")) {
            throw new Fail("400106", "请选择支付方式");
        }
        Order order = lock.order;
        if (order == null) {
            order = new Order();
            order.no = "DO" + today().format(DateTimeFormatter.BASIC_ISO_DATE) + (++seq);
            order.user = user;
            order.lock = lock;
            lock.order = order;
            orders.put(order.no, order);
        }
        order.payment = payment;
        int amount = lock.count * lock.days.size() * lock.plan.route.get("DISCOUNT_PRICE").getAsInt();
        String paymentStr;
        if (payment.equals("ALIPAY")) {
            paymentStr = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + "{\"out_trade_no\":\"" + order.no + "\",\"total_amount\":\"" + amount / 100.0 + "\",\"subject\":\"定制公交车票\"}"
                    + "&sign=" + md5(order.no + amount);
        } else if (payment.equals("WXPAY")) {
            Map<String, String> req = new LinkedHashMap<>();
            req.put("appid", "wx0000000000000000");
            req.put("partnerid", "1900000109");
            req.put("prepayid", "wx" + order.no);
            req.put("package", "Sign=WXPay");
            req.put("noncestr", md5(order.no).substring(0, 16));
            req.put("timestamp", String.valueOf(clock.millis() / 1000));
            req.put("sign", md5(order.no + amount));
            paymentStr = GSON.toJson(req);
        } else {
            paymentStr = "http://127.0.0.1:" + StubServer.PORT + PREFIX + "pay/jh?ORDER_NO=" + order.no;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ORDER_NO", order.no);
        body.put("PAYMENT", payment);
        body.put("PAYMENT_STR", paymentStr);
        return body;
    }

    private static Order order(String user, JsonObject q) {
        Order order = orders.get(q.get("ORDER_NO").getAsString());
        if (order == null || !order.user.equals(user)) {
            throw new Fail("400107", "订单不存在");
        }
        return order;
    }

    private static Object orderState(String user, JsonObject q) {
        Order order = order(user, q);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ORDER_NO", order.no);
        body.put("ORDER_STATE", String.valueOf(order.state));
        body.put("HAS_BACK_TRACK", order.lock.plan.route.getAsJsonObject("directions").size() > 1 ? 1 : 0);
        body.put("BRUSH_FACE_STATE", 0);
        return body;
    }

    private static String trainNum(Lock lock) {
        List<LocalDate> days = lock.days;
        String span = lock.dateType == 1 ? md(days.get(0)) : md(days.get(0)) + "-" + md(days.get(days.size() - 1));
        return span + " " + lock.plan.time;
    }

    private static Object orderList(String user, JsonObject q) {
        List<Object> all = new ArrayList<>();
        List<Order> mine = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.user.equals(user)) {
                mine.add(0, order);
            }
        }
        for (Order order : mine) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("ORDER_NO", order.no);
            item.put("ORDER_STATE", order.state);
            item.put("PAY_PRICE", order.lock.count * order.lock.days.size() * order.lock.plan.route.get("DISCOUNT_PRICE").getAsInt());
            item.put("ROUTE_NAME", order.lock.plan.route.get("ROUTE_NAME").getAsString());
            item.put("TICKET_DATE_TYPE", order.lock.dateType);
            item.put("TICKET_TYPE_COUNT", order.lock.count);
            item.put("TRAIN_NUM", trainNum(order.lock));
            all.add(item);
        }
        return list(all, q);
    }

    private static Object orderDetail(String user, JsonObject q) {
        Order order = order(user, q);
        Lock lock = order.lock;
        JsonObject route = lock.plan.route;
        int rides = lock.days.size(), price = route.get("TICKET_PRICE").getAsInt() * rides;
        int pay = route.get("DISCOUNT_PRICE").getAsInt() * rides * lock.count;
        List<Long> open = new ArrayList<>();
        for (Ticket t : order.tickets) {
            if (refundable(t)) {
                open.add(t.id);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>(names(lock.plan));
        body.put("TICKET_DATE_TYPE", lock.dateType);
        body.put("TRAIN_NUM", trainNum(lock));
        body.put("TICKET_PRICE", price);
        body.put("TICKET_COUNT", lock.count);
        body.put("TOTAL_PRICE", price * lock.count);
        body.put("DISCOUNT", price * lock.count - pay);
        body.put("DISCOUNT_DESC", route.get("DISCOUNT_DESC").getAsString());
        body.put("PAY_PRICE", pay);
        body.put("ORDER_STATE", order.state);
        body.put("PAY_STATE", order.payState);
        body.put("CAN_REFUND", order.payState == 1 && !open.isEmpty() ? 1 : 0);
        body.put("TICKET_TYPE_IDS", open);
        return body;
    }

    private static Map<String, Object> names(Plan plan) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("START_STATION_NAME", plan.stations.get(0).get(0).getAsString());
        body.put("END_STATION_NAME", plan.stations.get(plan.stations.size() - 1).get(0).getAsString());
        return body;
    }

    // ---- tickets

    /** 1 valid, 3 every day gone, 4 refunded. */
    private static int state(Ticket t) {
        if (t.refunded) {
            return 4;
        }
        return t.days.get(t.days.size() - 1).isBefore(today()) ? 3 : 1;
    }

    private static boolean refundable(Ticket t) {
        return !t.refunded && t.verified.isEmpty() && !t.days.get(t.days.size() - 1).isBefore(today());
    }

    private static Ticket ticket(String user, long typeId) {
        Ticket t = tickets.get(typeId);
        if (t == null || !t.user.equals(user)) {
            throw new Fail("400108", "车票不存在");
        }
        return t;
    }

    /** A ride's TICKET_ID is the ticket's id and the index of its day. */
    private static LocalDate rideDay(Ticket t, long rideId) {
        int index = (int) (rideId % 100);
        if (index >= t.days.size()) {
            throw new Fail("400108", "车票不存在");
        }
        return t.days.get(index);
    }

    private static Object ticketList(String user, JsonObject q) {
        int wanted = q.get("TICKET_STATE").getAsInt();
        List<Object> all = new ArrayList<>();
        for (Ticket t : tickets.values()) {
            if (t.user.equals(user) && state(t) == wanted) {
                Map<String, Object> item = new LinkedHashMap<>(names(t.plan));
                item.put("TICKET_TYPE_ID", t.id);
                item.put("TICKET_STATE", state(t));
                item.put("TICKET_DATE_TYPE", t.dateType);
                item.put("ROUTE_NAME", t.plan.route.get("ROUTE_NAME").getAsString());
                item.put("TRAIN_NUM", t.plan.time);
                all.add(item);
            }
        }
        return list(all, q);
    }

    private static Object ticketDetail(String user, JsonObject q) {
        Ticket t = ticket(user, q.get("TICKET_TYPE_ID").getAsLong());
        long asked = q.get("DEPART_TIME").getAsLong();
        int index = t.days.size() - 1;
        for (int i = t.days.size() - 1; i >= 0; i--) {
            LocalDate d = t.days.get(i);
            boolean match = asked == 0 ? !d.isBefore(today())
                    : d.equals(java.time.Instant.ofEpochMilli(asked).atZone(ZONE).toLocalDate());
            if (match) {
                index = i;
            }
        }
        LocalDate day = t.days.get(index);
        int forward;
        if (t.refunded) {
            forward = 5;
        } else if (t.verified.contains(day)) {
            forward = 2;
        } else if (!departs(t.plan, day)) {
            forward = 6;
        } else if (day.isBefore(today())) {
            forward = 4;
        } else {
            forward = 1;
        }
        long rideId = t.id * 100 + index;
        List<Long> between = new ArrayList<>();
        for (LocalDate d : t.days) {
            between.add(millis(d, t.plan.time));
        }
        Map<String, Object> body = new LinkedHashMap<>(names(t.plan));
        body.put("TICKET_ID", rideId);
        body.put("TICKET_TYPE_ID", t.id);
        body.put("TICKET_NO", t.no);
        body.put("ROUTE_ID", t.plan.routeId);
        body.put("DIRECTION", t.plan.direction);
        body.put("ROUTE_NAME", t.plan.route.get("ROUTE_NAME").getAsString());
        body.put("TICKET_DATE_TYPE", t.dateType);
        body.put("SEAT_NO", t.seat + "号");
        body.put("DEPART_TIME", millis(day, t.plan.time));
        body.put("DEPART_TIME_HHMM", t.plan.time);
        body.put("START_TIME", between.get(0));
        body.put("END_TIME", between.get(between.size() - 1));
        body.put("EXPIRE_TIME", millis(t.days.get(t.days.size() - 1), "23:59"));
        body.put("VERIFY_TIME", t.verifyTime.getOrDefault(day, 0L));
        body.put("BETWEEN_DAYS_LONG", between);
        body.put("QR_CODE", t.no + "|" + rideId + "|" + day + "|" + md5(t.no + rideId + day).substring(0, 8));
        body.put("TICKET_FORWARD_STATE", forward);
        body.put("IS_REFUND", refundable(t) ? 1 : 0);
        body.put("IS_REBOOK", t.dateType == 1 && !t.rebooked && refundable(t) ? 0 : 1);
        body.put("IS_EVALUATE", !t.verified.isEmpty() && t.rating == 0 ? 0 : 1);
        body.put("BRUSH_FACE_STATE", 0);
        return body;
    }

    /** Refunds each ticket given that no ride was taken on; its seats of the days to come are free again. */
    private static Object refund(String user, JsonObject q) {
        JsonElement ids = q.get("TICKET_TYPE_ID");
        List<Ticket> chosen = new ArrayList<>();
        for (JsonElement id : ids.isJsonArray() ? ids.getAsJsonArray() : JsonParser.parseString("[" + ids.getAsString() + "]").getAsJsonArray()) {
            Ticket t = ticket(user, id.getAsLong());
            if (refundable(t)) {
                chosen.add(t);
            }
        }
        if (chosen.isEmpty()) {
            throw new Fail("400109", "车票不可退");
        }
        for (Ticket t : chosen) {
            t.refunded = true;
            List<LocalDate> coming = new ArrayList<>();
            for (LocalDate d : t.days) {
                if (!d.isBefore(today())) {
                    coming.add(d);
                }
            }
            release(t.plan, coming, t.seat);
            boolean all = true;
            for (Ticket other : t.order.tickets) {
                all &= other.refunded;
            }
            t.order.payState = all ? -22 : -23;
        }
        return new LinkedHashMap<>();
    }

    /** The manual check of a ride on its own day. */
    private static Object ticketDestroy(String user, JsonObject q) {
        long rideId = q.get("TICKET_ID").getAsLong();
        Ticket t = ticket(user, rideId / 100);
        LocalDate day = rideDay(t, rideId);
        if (t.refunded) {
            throw new Fail("400110", "车票已退款");
        } else if (t.verified.contains(day)) {
            throw new Fail("400111", "车票已验过");
        } else if (!day.equals(today()) || !departs(t.plan, day)) {
            throw new Fail("400112", "非当日乘车的车票，不能验票");
        }
        t.verified.add(day);
        t.verifyTime.put(day, clock.millis());
        return new LinkedHashMap<>();
    }

    /** Moves a day ticket onto the seat the user locked for another departure, once; the old seat is freed. */
    private static Object rebook(String user, JsonObject q) {
        long rideId = q.get("TICKET_ID").getAsLong();
        Ticket t = ticket(user, rideId / 100);
        Lock lock = locks.get(q.get("PRETEND_ORDER_ID").getAsString());
        if (t.dateType != 1 || t.rebooked || !refundable(t)) {
            throw new Fail("400113", "该车票不能改签");
        }
        if (lock == null || !lock.user.equals(user) || lock.order != null || lock.count != 1
                || lock.dateType != 1 || lock.plan.routeId != t.plan.routeId) {
            throw new Fail("400114", "请选择同线路的一个日票座位");
        }
        release(t.plan, t.days, t.seat);
        t.plan = lock.plan;
        t.days = lock.days;
        t.seat = lock.seats.get(0);
        t.rebooked = true;
        locks.remove(lock.id);
        return new LinkedHashMap<>();
    }

    private static Object noDepartReason(String user, JsonObject q) {
        long rideId = q.get("TICKET_ID").getAsLong();
        Ticket t = ticket(user, rideId / 100);
        LocalDate day = rideDay(t, rideId);
        if (departs(t.plan, day)) {
            throw new Fail("400115", "该班次正常发车");
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("REASON", t.plan.reason);
        body.put("IS_REFUND", refundable(t) ? 1 : 0);
        return body;
    }

    /** A rating of 1 to 5 for a ticket that was ridden on, given once. */
    private static Object evaluate(String user, JsonObject q) {
        int stars = q.get("STAR_RATING").getAsInt();
        for (Ticket t : tickets.values()) {
            if (t.user.equals(user) && t.no.equals(q.get("TICKET_NO").getAsString())) {
                if (t.verified.isEmpty() || t.rating != 0 || stars < 1 || stars > 5) {
                    throw new Fail("400116", "该车票不能评价");
                }
                t.rating = stars;
                return new LinkedHashMap<>();
            }
        }
        throw new Fail("400108", "车票不存在");
    }
}
