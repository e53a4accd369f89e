package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for thirdpayment's order server (OkHttpService, under thirdpay/): order/noaddr/add2
 * makes an unpaid order for the session's user, order/payment2 gives the pay info of one of the
 * user's orders for a channel (WXPAY, ALIPAY, UNIONPAY_SDK), refusing a paid (ORDER10045), closed
 * (ORDER10044, unpaid past the timeout) or unknown (ORDER10001) order. A wrong token or an unknown
 * session is HTTP 403. Orders stay unpaid: only a test's own call to {@link #pay} pays one. Data:
 * stubs/data/thirdpay.txt, users from {@link CityBusApi}.
 */
public class ThirdPayApi {
    private static final Map<String, String[]> SETTINGS = new HashMap<>();
    /** ORDER_ID -> the order: USER_ID, THIRD_ORDER_ID, TOTAL_PRICE, made at (ms), paid ("1"/"0") */
    static final Map<String, String[]> ORDERS = new LinkedHashMap<>();

    public static void register(StubServer s) throws IOException {
        File data = new File(System.getProperty("stubs.data", "stubs/data"), "thirdpay.txt");
        for (String row : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            if (!row.startsWith("#")) {
                String[] f = row.split("\\|");
                SETTINGS.put(f[0], f);
            }
        }
        s.handle("/thirdpay/order/noaddr/add2", exchange -> answer(exchange, true));
        s.handle("/thirdpay/order/payment2", exchange -> answer(exchange, false));
    }

    /** Marks an order paid, as the channel's notice to the server would; for tests only. */
    public static synchronized void pay(String orderId) {
        ORDERS.get(orderId)[4] = "1";
    }

    private static synchronized void answer(HttpExchange exchange, boolean preOrder) throws IOException {
        JSONObject q = JSON.parseObject(StubServer.body(exchange));
        String query = exchange.getRequestURI().getRawQuery();
        String token = query != null && query.startsWith("token=") ? URLDecoder.decode(query.substring(6), "UTF-8") : null;
        String[] user = q == null ? null : CityBusApi.USERS.get(q.getString("SESSION_ID"));
        if (!SETTINGS.get("token")[1].equals(token) || user == null) {
            StubServer.reply(exchange, 403, "text/plain", "forbidden");
            return;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        Map<String, Object> body = new LinkedHashMap<>();
        if (preOrder) {
            JSONArray stores = q.getJSONArray("STORE_SKU_LIST");
            if (q.getDoubleValue("TOTAL_PRICE") <= 0 || stores == null || stores.isEmpty()) {
                fail(reply, "ORDER10002", "no goods or no price");
            } else {
                String orderId = "O" + (100000 + ORDERS.size());
                ORDERS.put(orderId, new String[]{user[0], q.getString("THIRD_ORDER_ID"), q.getString("TOTAL_PRICE"),
                        String.valueOf(System.currentTimeMillis()), "0"});
                body.put("ORDER_ID", orderId);
                ok(reply, body);
            }
        } else {
            String[] order = ORDERS.get(q.getString("ORDER_ID"));
            long timeout = Long.parseLong(SETTINGS.get("timeout")[1]) * 1000;
            if (order == null || !order[0].equals(user[0])) {
                fail(reply, "ORDER10001", "order does not exist");
            } else if (order[4].equals("1")) {
                fail(reply, "ORDER10045", "order already paid");
            } else if (System.currentTimeMillis() - Long.parseLong(order[3]) > timeout) {
                fail(reply, "ORDER10044", "order closed");
            } else {
                String payInfo = payInfo(q.getString("PAYMENT"), q.getString("ORDER_ID"), order);
                if (payInfo == null) {
                    fail(reply, "PAYMENT_UNKNOWN_CHANNEL", "unknown payment " + q.getString("PAYMENT"));
                } else {
                    body.put("ORDER_ID", q.getString("ORDER_ID"));
                    body.put("PAYMENT_STR", payInfo);
                    ok(reply, body);
                }
            }
        }
        StubServer.reply(exchange, 200, "application/json; charset=utf-8", JSON.toJSONString(reply));
    }

    /** What the channel's SDK is started with for this order. */
    private static String payInfo(String payment, String orderId, String[] order) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        if ("WXPAY".equals(payment)) {
            Map<String, String> wx = new LinkedHashMap<>();
            wx.put("appid", SETTINGS.get("wxpay")[1]);
            wx.put("partnerid", SETTINGS.get("wxpay")[2]);
            wx.put("prepayid", "wx" + orderId);
            wx.put("package", "Sign=WXPay");
            wx.put("noncestr", nonce);
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("sign", nonce.toUpperCase());
            return JSON.toJSONString(wx);
        } else if ("ALIPAY".equals(payment)) {
            return "app_id=" + SETTINGS.get("alipay")[1] + "&out_trade_no=" + orderId + "&total_amount=" + order[2]
                    + "&subject=" + orderId + "&sign=" + nonce;
        } else if ("UNIONPAY_SDK".equals(payment)) {
            return SETTINGS.get("unionpay")[1] + orderId;
        }
        return null;
    }

    private static void ok(Map<String, Object> reply, Map<String, Object> body) {
        reply.put("RSPCD", "000000");
        reply.put("RSPMSG", "succeed");
        reply.put("BODY", body);
    }

    private static void fail(Map<String, Object> reply, String code, String msg) {
        reply.put("RSPCD", code);
        reply.put("RSPMSG", msg);
    }
}
