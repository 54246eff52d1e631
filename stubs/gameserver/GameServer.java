/*
 * Stand-in for the game's own login and order server, which is not part of this SDK. It listens on
 * loopback only and keeps accounts, tokens and orders in memory for one game id and app key. It
 * takes form-encoded POSTs and answers {"code":0,"msg":"","data":{...}}:
 *   login        channel=leidian&uid&token, or channel=tap&mac_key&access_token -> {token}
 *   order/create token and the order's fields -> the order
 *   order/check  token&order_id -> {payStatus}
 * Each login issues a new token. An order stays unpaid until a test's own call to markPaid.
 * Run alone: GameServer <port> <gameId> <appKey>.
 */
package gameserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GameServer {
    public static final int OK = 0;
    public static final int BAD_GAME = 1;
    public static final int MISSING_FIELD = 2;
    public static final int UNKNOWN_TOKEN = 3;
    public static final int UNKNOWN_ORDER = 4;
    public static final int BAD_AMOUNT = 5;

    private static final String[] ORDER_FIELDS = {"cp_order_id", "amount", "product_id", "product_name",
            "role_id", "role_name", "server_id", "server_name", "level"};

    private final String gameId;
    private final String appKey;
    private final HttpServer server;
    /** token -> account ("channel:uid") */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private int nextOrder = 1;

    private static class Order {
        String account;
        Map<String, String> fields;
        boolean paid;
    }

    /** Refusal of a call: its code and message. */
    private static class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private GameServer(int port, String gameId, String appKey) throws IOException {
        this.gameId = gameId;
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the port (0: a free one). */
    public static GameServer start(int port, String gameId, String appKey) throws IOException {
        return new GameServer(port, gameId, appKey);
    }

    /** The base address that a game sets as ywxs_server_url. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order != null) {
            order.paid = true;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject();
        int status = 200;
        try {
            Map<String, String> form = readForm(exchange.getRequestBody());
            JSONObject data;
            synchronized (this) {
                if (!gameId.equals(form.get("game_id")) || !appKey.equals(form.get("app_key"))) {
                    throw new Refused(BAD_GAME, "unknown game or app key");
                }
                String path = exchange.getRequestURI().getPath();
                if ("/login".equals(path)) {
                    data = login(form);
                } else if ("/order/create".equals(path)) {
                    data = createOrder(form);
                } else if ("/order/check".equals(path)) {
                    data = checkOrder(form);
                } else {
                    status = 404;
                    throw new Refused(404, "no such call: " + path);
                }
            }
            answer.put("code", OK);
            answer.put("msg", "");
            answer.put("data", data);
        } catch (Refused e) {
            answer.put("code", e.code);
            answer.put("msg", e.getMessage());
        }
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject login(Map<String, String> form) throws Refused {
        String channel = form.get("channel");
        String uid;
        if ("leidian".equals(channel)) {
            uid = required(form, "uid");
            required(form, "token");
        } else if ("tap".equals(channel)) {
            uid = required(form, "mac_key");
            required(form, "access_token");
        } else {
            throw new Refused(MISSING_FIELD, "unknown channel: " + channel);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, channel + ":" + uid);
        JSONObject data = new JSONObject();
        data.put("token", token);
        return data;
    }

    private JSONObject createOrder(Map<String, String> form) throws Refused {
        Order order = new Order();
        order.account = account(form);
        order.fields = new HashMap<>();
        for (String field : ORDER_FIELDS) {
            order.fields.put(field, required(form, field));
        }
        int amount;
        try {
            amount = Integer.parseInt(form.get("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            throw new Refused(BAD_AMOUNT, "amount is not a positive integer: " + form.get("amount"));
        }
        String orderId = String.valueOf(nextOrder++);
        orders.put(orderId, order);
        JSONObject data = new JSONObject();
        data.put("order_id", orderId);
        data.put("amount", amount);
        data.put("product_id", form.get("product_id"));
        data.put("product_name", form.get("product_name"));
        data.put("product_desc", form.get("product_name"));
        data.put("roleId", form.get("role_id"));
        data.put("roleName", form.get("role_name"));
        data.put("serverId", form.get("server_id"));
        data.put("serverName", form.get("server_name"));
        return data;
    }

    private JSONObject checkOrder(Map<String, String> form) throws Refused {
        String account = account(form);
        Order order = orders.get(required(form, "order_id"));
        if (order == null || !order.account.equals(account)) {
            throw new Refused(UNKNOWN_ORDER, "unknown order: " + form.get("order_id"));
        }
        JSONObject data = new JSONObject();
        data.put("payStatus", order.paid ? 1 : 0);
        return data;
    }

    private String account(Map<String, String> form) throws Refused {
        String account = tokens.get(required(form, "token"));
        if (account == null) {
            throw new Refused(UNKNOWN_TOKEN, "unknown token");
        }
        return account;
    }

    private static String required(Map<String, String> form, String key) throws Refused {
        String value = form.get(key);
        if (value == null || value.isEmpty()) {
            throw new Refused(MISSING_FIELD, "missing " + key);
        }
        return value;
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        GameServer server = start(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("game server at " + server.getUrl());
    }
}
