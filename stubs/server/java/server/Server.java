package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own back end, which can't be had: a small HTTP server on this machine
 * that keeps its state in memory (seeded from stubs/server/data.json) and computes each answer
 * from the request and that state.
 *
 * Each part adds its endpoints in its own file, a class named *Endpoints in this package with
 * {@code static void register(Server s)}; the server finds and calls every such class at start.
 * Answers are wrapped as the app's HttpResponse: {status, code, desc, msg, data}, status 1000 on
 * success; a handler throws {@link Fail} for an error status.
 */
public final class Server {
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Handles one call; the returned value becomes the answer's data. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.parts = Call.trim(path).split("/");
            this.handler = handler;
        }
    }

    public final Db db;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    public Server(Db db) {
        this.db = db;
    }

    public void get(String path, Handler h) { route("GET", path, h); }
    public void post(String path, Handler h) { route("POST", path, h); }
    public void put(String path, Handler h) { route("PUT", path, h); }
    public void patch(String path, Handler h) { route("PATCH", path, h); }
    public void delete(String path, Handler h) { route("DELETE", path, h); }

    /** Method "*" matches every method. Path parts written {name} match one part, read by Call.var. */
    public void route(String method, String path, Handler h) {
        Route route = new Route(method, path, h);
        for (Route other : routes) {
            if (other.method.equals(method) && Arrays.equals(other.parts, route.parts)) {
                throw new IllegalStateException("two handlers for " + method + " " + path);
            }
        }
        routes.add(route);
    }

    /** Starts a server with the seed data on the given port (0: a free one). */
    public static Server start(int port) throws Exception {
        Server server = new Server(Db.load());
        server.registerAll();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        // A gift's animation that the seed names by its path on this server (cdn/files/) is addressed here.
        for (JsonElement g : server.db.table("gifts")) {
            JsonObject gift = g.getAsJsonObject();
            if (gift.has("ani_url") && gift.get("ani_url").getAsString().startsWith("cdn/")) {
                gift.addProperty("ani_url", "http://localhost:" + server.port() + "/" + gift.get("ani_url").getAsString());
            }
        }
        log("listening on http://localhost:" + server.port() + "/");
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Calls register(Server) of every *Endpoints class beside this one. */
    private void registerAll() throws Exception {
        String[] files = new File(Server.class.getResource("Server.class").toURI()).getParentFile().list();
        Arrays.sort(files);
        for (String file : files) {
            if (file.endsWith("Endpoints.class")) {
                String name = Server.class.getPackage().getName() + "." + file.substring(0, file.length() - 6);
                Class.forName(name).getDeclaredMethod("register", Server.class).invoke(null, this);
            }
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = Call.trim(exchange.getRequestURI().getRawPath());
        JsonObject answer = new JsonObject();
        try {
            // Of the routes that match, the one with the fewest {name} parts wins.
            Route best = null;
            Map<String, String> bestVars = null;
            for (Route route : routes) {
                Map<String, String> vars = Call.match(route.parts, path);
                if (vars != null && (route.method.equals("*") || route.method.equals(method))
                        && (bestVars == null || vars.size() < bestVars.size())) {
                    best = route;
                    bestVars = vars;
                }
            }
            if (best == null) {
                answer = wrap(404, "no such endpoint: " + method + " " + path, null);
            } else {
                Call call = new Call(this, method, path, bestVars, exchange);
                Object data;
                synchronized (db) {
                    data = best.handler.handle(call);
                }
                if (data instanceof byte[]) {
                    // A file (cdn/files/, an animation, a web page) goes out as it is.
                    log(method + " " + exchange.getRequestURI() + " -> file");
                    if (path.endsWith(".html")) exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                    exchange.sendResponseHeaders(200, ((byte[]) data).length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write((byte[]) data);
                    }
                    return;
                }
                // A cdn/ path is a file (the gift list), not an API call: it is served as it is.
                answer = path.startsWith("cdn/") ? GSON.toJsonTree(data).getAsJsonObject() : wrap(1000, "success", GSON.toJsonTree(data));
            }
        } catch (Fail fail) {
            answer = wrap(fail.code, fail.getMessage(), fail.data);
        } catch (Exception e) {
            e.printStackTrace();
            answer = wrap(500, String.valueOf(e), null);
        }
        log(method + " " + exchange.getRequestURI() + " -> " + answer.get("status"));
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject wrap(int status, String desc, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("code", status);
        o.addProperty("desc", desc);
        o.addProperty("msg", desc);
        o.add("data", data);
        return o;
    }

    public static void log(String line) {
        System.out.println("[server] " + line);
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8866);
    }
}
