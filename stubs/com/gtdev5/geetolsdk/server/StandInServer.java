// Stand-in for the maker's server (not to be had): device register, app data, update check, SMS code
// and logins, account deletion, promotion, feedback and orders, on 127.0.0.1. Its data is
// server-data.json beside this file; what callers store lives in memory. It is also the billing
// stand-in: every order stays unpaid, only a test's own markPaid call pays one.
// Start: mvn -B -q compile exec:java -Dexec.mainClass=com.gtdev5.geetolsdk.server.StandInServer -Dexec.args=8765
package com.gtdev5.geetolsdk.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StandInServer {
    public static final String DATA = "stubs/com/gtdev5/geetolsdk/server/server-data.json";

    public final JsonObject data;
    private final Path folder;
    private final HttpServer http;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final Map<String, String[]> smsCodes = new LinkedHashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private int nextId = 1;

    static class User {
        String id, ukey, tel, openid, nickname, headimg = "", drpCode;
        int pid = -1;
        long vipEnd;
        List<JsonObject> coupons = new ArrayList<>();
        List<JsonObject> feedback = new ArrayList<>();
    }

    static class Order {
        User user;
        JsonObject gds;
        String couponId;
        boolean paid;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DATA);
        System.out.println("Stand-in server on " + server.base);
    }

    public static StandInServer start(int port, String dataFile) throws IOException {
        return new StandInServer(port, Paths.get(dataFile));
    }

    private StandInServer(int port, Path dataFile) throws IOException {
        data = new Gson().fromJson(Files.readString(dataFile), JsonObject.class);
        folder = dataFile.toAbsolutePath().getParent();
        base = "http://127.0.0.1:" + port + "/";
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The billing stand-in's only way to pay an order; no request reaches it.
     */
    public synchronized void markPaid(String orderNo) {
        Order order = orders.get(orderNo);
        order.paid = true;
        long from = Math.max(order.user.vipEnd, System.currentTimeMillis());
        order.user.vipEnd = from + order.gds.get("days").getAsLong() * 86400000L;
        for (JsonObject coupon : order.user.coupons) {
            if (coupon.get("id").getAsString().equals(order.couponId)) {
                coupon.addProperty("state", 2);
            }
        }
    }

    /**
     * The last SMS code sent to tel, as printed.
     */
    public synchronized String sentCode(String tel) {
        String code = null;
        for (String[] sent : smsCodes.values()) {
            if (sent[0].equals(tel)) {
                code = sent[1];
            }
        }
        return code;
    }

    public synchronized List<String> orderNumbers() {
        return new ArrayList<>(orders.keySet());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("files/")) {
            Path file = folder.resolve(path.substring(6)).normalize();
            if (!file.startsWith(folder) || !Files.exists(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file);
            type = path.endsWith(".png") ? "image/png" : "application/octet-stream";
        } else if (path.equals("download/app.apk")) {
            // Serves apk_size random bytes rather than an installable package, as a real update
            // download would be.
            body = new byte[data.get("apk_size").getAsInt()];
            random.nextBytes(body);
            type = "application/vnd.android.package-archive";
        } else {
            Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JsonObject answer;
            synchronized (this) {
                answer = answer(path, params);
            }
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> params = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private JsonObject answer(String path, Map<String, String> p) {
        User user = users.get(p.getOrDefault("user_id", ""));
        if (user != null && !user.ukey.equals(p.get("ukey"))) {
            user = null;
        }
        switch (path) {
            case "app/register":
                return ok();
            case "app/update":
                return appData(user);
            case "app/news":
                return news(p);
            case "user/code":
                return smsCode(p.getOrDefault("tel", ""));
            case "user/login": {
                String refused = checkCode(p);
                if (refused != null) {
                    return fail(refused);
                }
                User login = userBy(p.get("tel"), null);
                JsonObject loginData = new JsonObject();
                loginData.addProperty("tel", login.tel);
                loginData.addProperty("user_id", login.id);
                loginData.addProperty("ukey", login.ukey);
                loginData.addProperty("headimg", login.headimg);
                return withData(loginData);
            }
            case "user/wxlogin": {
                User login = userBy(null, p.get("openid"));
                login.nickname = p.get("nickname");
                login.headimg = p.getOrDefault("headimg", "");
                JsonObject loginData = new JsonObject();
                loginData.addProperty("user_id", login.id);
                loginData.addProperty("ukey", login.ukey);
                loginData.addProperty("headimg", login.headimg);
                loginData.addProperty("nickname", login.nickname);
                return withData(loginData);
            }
            case "user/logout": {
                String refused = checkCode(p);
                if (refused != null) {
                    return fail(refused);
                }
                return users.values().removeIf(u -> p.get("tel").equals(u.tel)) ? ok() : fail("账号不存在");
            }
            case "user/logoutwx":
                return users.values().removeIf(u -> p.getOrDefault("openid", "").equals(u.openid)) ? ok() : fail("账号不存在");
            default:
                return user == null ? (known(path) ? fail("请先登录") : null) : userCall(path, user, p);
        }
    }

    private static boolean known(String path) {
        return path.startsWith("drp/") || path.startsWith("cdkey/") || path.startsWith("feedback/") || path.startsWith("order/");
    }

    private JsonObject userCall(String path, User user, Map<String, String> p) {
        switch (path) {
            case "drp/userinfo": {
                if (user.drpCode == null) {
                    JsonObject answer = fail("未开通推广");
                    answer.addProperty("code", "0x2001");
                    return answer;
                }
                JsonObject info = new JsonObject();
                info.addProperty("pid", Math.max(user.pid, 0));
                info.addProperty("code", user.drpCode);
                return withData(info);
            }
            case "drp/save":
                return drpSave(user, p.getOrDefault("code", ""));
            case "cdkey/usecd":
                return ok();
            case "drp/coupons": {
                JsonArray list = new JsonArray();
                user.coupons.forEach(list::add);
                return withData(list);
            }
            case "feedback/list": {
                JsonArray list = new JsonArray();
                user.feedback.forEach(list::add);
                return withData(list);
            }
            case "feedback/add": {
                String content = p.getOrDefault("content", "").trim();
                if (content.isEmpty()) {
                    return fail("请输入反馈内容");
                }
                JsonObject item = new JsonObject();
                item.addProperty("content", content);
                item.addProperty("time", format.format(new Date()));
                user.feedback.add(item);
                return ok();
            }
            case "order/create":
                return createOrder(user, p);
            default:
                return null;
        }
    }

    private JsonObject appData(User user) {
        JsonObject answer = ok();
        for (String key : new String[]{"config", "share_url", "contract_type", "contract_num", "help_url", "swt", "ads", "gds"}) {
            answer.add(key, data.get(key).deepCopy());
        }
        for (JsonElement ad : answer.getAsJsonArray("ads")) {
            JsonObject object = ad.getAsJsonObject();
            object.addProperty("img", base + "files/" + object.get("img").getAsString());
        }
        if (user != null) {
            JsonObject vip = new JsonObject();
            vip.addProperty("isout", user.vipEnd < System.currentTimeMillis());
            vip.addProperty("time", user.vipEnd == 0 ? "" : format.format(new Date(user.vipEnd)));
            answer.add("vip", vip);
        }
        return answer;
    }

    private JsonObject news(Map<String, String> p) {
        JsonObject answer = ok();
        int current = Integer.parseInt(p.getOrDefault("ver", "0"));
        answer.addProperty("hasnew", data.get("version_code").getAsInt() > current);
        answer.addProperty("vername", data.get("version_name").getAsString());
        answer.addProperty("log", data.get("log").getAsString());
        answer.addProperty("download", base + "download/app.apk");
        return answer;
    }

    private JsonObject smsCode(String tel) {
        if (!tel.matches("1[0-9]{10}")) {
            return fail("手机号格式错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String key = UUID.randomUUID().toString();
        smsCodes.put(key, new String[]{tel, code});
        // No SMS is sent. The code is only printed to standard output, and tests read it back
        // through sentCode.
        System.out.println("SMS code for " + tel + ": " + code);
        JsonObject answer = ok();
        answer.addProperty("code", key);
        return answer;
    }

    /**
     * The refusal's message, or null when tel, code and key match a sent SMS code.
     */
    private String checkCode(Map<String, String> p) {
        String[] sent = smsCodes.get(p.getOrDefault("key", ""));
        if (sent == null) {
            return "验证码无效";
        }
        if (!sent[0].equals(p.get("tel")) || !sent[1].equals(p.get("code"))) {
            return "验证码错误";
        }
        return null;
    }

    private User userBy(String tel, String openid) {
        for (User user : users.values()) {
            if ((tel != null && tel.equals(user.tel)) || (openid != null && openid.equals(user.openid))) {
                return user;
            }
        }
        User user = new User();
        user.id = String.valueOf(nextId++);
        user.ukey = UUID.randomUUID().toString();
        user.tel = tel;
        user.openid = openid;
        users.put(user.id, user);
        return user;
    }

    /**
     * An empty code opens the user's promotion; a code is the inviter's, which gives the invitation coupons.
     */
    private JsonObject drpSave(User user, String code) {
        if (user.drpCode == null) {
            user.drpCode = "YQ" + user.id + (1000 + random.nextInt(9000));
        }
        if (code.isEmpty()) {
            JsonObject answer = ok();
            answer.addProperty("code", "1");
            return answer;
        }
        if (user.pid > 0) {
            return fail("已填写过邀请码");
        }
        User inviter = null;
        for (User u : users.values()) {
            if (code.equals(u.drpCode) && u != user) {
                inviter = u;
            }
        }
        if (inviter == null) {
            return fail("邀请码不存在");
        }
        user.pid = Integer.parseInt(inviter.id);
        for (JsonElement element : data.getAsJsonArray("invite_coupons")) {
            JsonObject coupon = element.getAsJsonObject().deepCopy();
            coupon.addProperty("id", nextId++);
            coupon.addProperty("state", 1);
            coupon.addProperty("valid", format.format(new Date(System.currentTimeMillis() + coupon.remove("days").getAsLong() * 86400000L)));
            user.coupons.add(coupon);
        }
        JsonObject answer = ok();
        answer.addProperty("code", "0");
        return answer;
    }

    private JsonObject createOrder(User user, Map<String, String> p) {
        for (JsonElement element : data.getAsJsonArray("gds")) {
            if (element.getAsJsonObject().get("gid").getAsString().equals(p.get("gid"))) {
                Order order = new Order();
                order.user = user;
                order.gds = element.getAsJsonObject();
                order.couponId = p.getOrDefault("coupon_id", "");
                String orderNo = "NO" + System.nanoTime();
                orders.put(orderNo, order);
                JsonObject pay = new JsonObject();
                pay.addProperty("order_no", orderNo);
                pay.addProperty("appid", data.getAsJsonObject("config").get("wxid").getAsString());
                // The pay data carry a fixed partnerid, and their sign is the plain text
                // "unsigned" rather than a signature, so WeChat Pay would not accept them as a
                // real order.
                pay.addProperty("partnerid", "standin");
                pay.addProperty("prepayid", orderNo);
                pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.addProperty("sign", "unsigned");
                return withData(pay);
            }
        }
        return fail("商品不存在");
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("issucc", true);
        return answer;
    }

    private static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("issucc", false);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static JsonObject withData(JsonElement data) {
        JsonObject answer = ok();
        answer.add("data", data);
        return answer;
    }
}
