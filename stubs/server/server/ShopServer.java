/*
 * Stand-in for the shop's backend, which cannot be had: an HTTP server on this machine (the JVM's
 * proxy setting sends the app's fixed addresses here). It answers each action the app calls from
 * in-memory tables, seeded from the JSON files in data/, in the exact form the app expects. Every
 * context path (/aichongyaoye/, /shop/, ...) is answered alike: an action is found by the last
 * path segment and the "action" parameter.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ShopServer {
    /** One server action: answers a String as it is, anything else as JSON. */
    public interface Action {
        Object handle(Call call) throws Exception;
    }

    public static final Gson GSON = new Gson();
    private static ShopServer instance;
    private final Map<String, Action> actions = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Map<String, Object>> sessions = new HashMap<>();
    /** Files stored at the server (uploads), by path; other pictures answer a plain placeholder. */
    public final Map<String, byte[]> files = new HashMap<>();

    private ShopServer() {
        AccountActions.register(this);
        ProductActions.register(this);
        OrderActions.register(this);
        AddressActions.register(this);
        MineActions.register(this);
        CartActions.register(this);
        HomeActions.register(this);
        PointsActions.register(this);
        UserActions.register(this);
    }

    /** Starts the server once per JVM on the port of the setting server.port. */
    public static synchronized ShopServer start() throws Exception {
        if (instance == null) {
            instance = new ShopServer();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1",
                    Integer.parseInt(System.getProperty("server.port", "18080"))), 0);
            http.createContext("/", instance::serve);
            http.start();
        }
        return instance;
    }

    /** Forgets every change and session: the tables are read anew from their seed files. */
    public static synchronized void reset() throws Exception {
        start();
        synchronized (instance) {
            instance.tables.clear();
            instance.sessions.clear();
            instance.files.clear();
        }
    }

    public void on(String servlet, String action, Action handler) {
        actions.put(servlet + "." + action, handler);
    }

    /** A table's rows, read from data/NAME.json the first time it is asked for. */
    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> rows = tables.get(name);
        if (rows == null) {
            InputStream in = ShopServer.class.getResourceAsStream("data/" + name + ".json");
            rows = in == null ? new ArrayList<>() : GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<List<LinkedHashMap<String, Object>>>() { }.getType());
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first row of a table whose column holds the value, or null. */
    public Map<String, Object> find(String table, String column, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(value).equals(String.valueOf(row.get(column)))) {
                return row;
            }
        }
        return null;
    }

    /** One more than the largest number in the column of the table's rows. */
    public String nextId(String table, String column) {
        int id = 0;
        for (Map<String, Object> row : table(table)) {
            id = Math.max(id, Integer.parseInt(String.valueOf(row.get(column))));
        }
        return String.valueOf(id + 1);
    }

    /** {"total": all rows, "rows": the page asked for by the rows and page fields}. */
    public static Map<String, Object> page(Call call, List<Map<String, Object>> rows) {
        int size = call.param("rows") == null ? rows.size() : Integer.parseInt(call.param("rows"));
        int page = call.param("page") == null ? 1 : Integer.parseInt(call.param("page"));
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * size));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("total", rows.size());
        reply.put("rows", rows.subList(from, Math.min(rows.size(), from + size)));
        return reply;
    }

    /** The money of a price and a count: their product with two decimals. */
    public static String money(Object price, Object count) {
        return new DecimalFormat("###0.00").format(Double.parseDouble(String.valueOf(price))
                * Double.parseDouble(String.valueOf(count)));
    }

    private void serve(HttpExchange exchange) {
        try {
            Call call = new Call(exchange);
            Action action = actions.get(call.servlet + "." + call.param("action"));
            byte[] reply;
            int status = 200;
            if (files.containsKey(call.path)) {
                reply = files.get(call.path);
            } else if (action == null && call.path.matches("(?i).*\\.(png|jpe?g|gif)$")) {
                reply = readAll(ShopServer.class.getResourceAsStream("data/placeholder.png"));
            } else if (action == null) {
                status = 404;
                reply = ("no action " + call.servlet + "." + call.param("action")).getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer;
                synchronized (this) {
                    answer = action.handle(call);
                }
                reply = (answer instanceof byte[]) ? (byte[]) answer
                        : (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().add("Content-Type", "text/html;charset=UTF-8");
            exchange.sendResponseHeaders(status, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** One request: its servlet, its parameters (query and form) and its session. */
    public class Call {
        public final String path;
        public final String servlet;
        public final Map<String, String> params = new HashMap<>();
        /** The request body as it came. */
        public final byte[] body;
        private final HttpExchange exchange;
        private final String sessionId;

        Call(HttpExchange exchange) throws Exception {
            this.exchange = exchange;
            path = exchange.getRequestURI().getPath();
            servlet = path.substring(path.lastIndexOf('/') + 1);
            parse(exchange.getRequestURI().getRawQuery());
            body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
            String id = null;
            String cookies = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookies != null) {
                for (String cookie : cookies.split(";\\s*")) {
                    if (cookie.startsWith("JSESSIONID=")) {
                        id = cookie.substring("JSESSIONID=".length());
                    }
                }
            }
            sessionId = id;
        }

        private void parse(String query) throws Exception {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        public String param(String key) {
            return params.get(key);
        }

        /** The JSON object that the app posts in one form field. */
        public Map<String, Object> json(String key) {
            String value = params.get(key);
            return value == null ? new HashMap<String, Object>()
                    : GSON.<Map<String, Object>>fromJson(value, new TypeToken<Map<String, Object>>() { }.getType());
        }

        /** This caller's session, or null before it has one. */
        public Map<String, Object> session() {
            return sessionId == null ? null : sessions.get(sessionId);
        }

        /** Starts a new session for this caller and sets its cookie. */
        public Map<String, Object> newSession() {
            String id = UUID.randomUUID().toString();
            Map<String, Object> session = new HashMap<>();
            sessions.put(id, session);
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
            return session;
        }

        /** The logged-in user's row, or null. */
        @SuppressWarnings("unchecked")
        public Map<String, Object> user() {
            Map<String, Object> session = session();
            return session == null ? null : (Map<String, Object>) session.get("user");
        }
    }
}
