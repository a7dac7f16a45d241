package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the server stand-in: its method, path parts, parameters (query string, form
 * body, JSON body) and the user whose token it carries.
 */
public final class Call {
    /** The names under which the app's common parameters carry the login token. */
    private static final String[] TOKEN_KEYS = {"auth_token", "acctk", "token"};

    public final Server server;
    public final Db db;
    public final String method;
    public final String path;
    private final Map<String, String> vars;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, String> headers = new HashMap<>();
    private JsonElement body;

    Call(Server server, String method, String path, Map<String, String> vars, HttpExchange exchange) throws IOException {
        this.server = server;
        this.db = server.db;
        this.method = method;
        this.path = path;
        this.vars = vars;
        parseForm(exchange.getRequestURI().getRawQuery());
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            body = JsonParser.parseString(text);
        } else if (text.contains("=")) {
            parseForm(text);
        }
    }

    /** The value of a {name} part of the route's path. */
    public String var(String name) {
        return vars.get(name);
    }

    public long varLong(String name) {
        return Long.parseLong(vars.get(name));
    }

    /** The JSON body, or an empty object when the body is not a JSON object. */
    public JsonObject body() {
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** The JSON body as sent (object, array or null). */
    public JsonElement rawBody() {
        return body;
    }

    /** A parameter from the JSON body, else the form body or query string; null when absent. */
    public String str(String name) {
        JsonElement e = body().get(name);
        if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return params.get(name);
    }

    public String str(String name, String fallback) {
        String v = str(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    /** A number parameter; 0 when absent or empty. */
    public long num(String name) {
        String v = str(name);
        return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v);
    }

    public int integer(String name, int fallback) {
        String v = str(name);
        return v == null || v.isEmpty() ? fallback : (int) Double.parseDouble(v);
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** The token the call carries (parameter or header), or null. */
    public String token() {
        for (String key : TOKEN_KEYS) {
            String v = str(key);
            if (v == null) v = header(key);
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }

    /** The logged-in user; status 1004 (logged out) when the call has no valid token. */
    public JsonObject user() {
        JsonObject u = userOrNull();
        if (u == null) throw new Fail(1004, "请重新登录");
        return u;
    }

    public JsonObject userOrNull() {
        String token = token();
        return token == null ? null : db.find("users", "_token", token);
    }

    public long uid() {
        return user().get("uid").getAsLong();
    }

    private void parseForm(String text) {
        if (text == null) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    static String trim(String path) {
        while (path.startsWith("/")) path = path.substring(1);
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        return path;
    }

    /** The route's {name} values when the path matches its parts, else null. */
    static Map<String, String> match(String[] parts, String path) {
        String[] given = path.split("/");
        if (given.length != parts.length) return null;
        Map<String, String> vars = new HashMap<>();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].startsWith("{") && parts[i].endsWith("}")) {
                vars.put(parts[i].substring(1, parts[i].length() - 1), URLDecoder.decode(given[i], StandardCharsets.UTF_8));
            } else if (!parts[i].equals(given[i])) {
                return null;
            }
        }
        return vars;
    }
}
