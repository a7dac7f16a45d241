package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's state: named tables of JSON rows, seeded from stubs/server/data.json
 * (system property server.data points elsewhere) and kept in memory. Rows are in the shape the
 * app reads; keys that start with "_" are the server's own (passwords, tokens) and {@link #view}
 * leaves them out of answers.
 */
public final class Db {
    private final JsonObject root;
    private long nextId = 900000;

    private Db(JsonObject root) {
        this.root = root;
    }

    static Db load() throws Exception {
        Path file = Path.of(System.getProperty("server.data", "stubs/server/data.json"));
        return new Db(JsonParser.parseString(Files.readString(file)).getAsJsonObject());
    }

    /** A table (created empty when the seed has none). */
    public JsonArray table(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    /** An object that the seed holds under the name (settings and such), created empty when absent. */
    public JsonObject object(String name) {
        if (!root.has(name)) root.add(name, new JsonObject());
        return root.getAsJsonObject(name);
    }

    /** The rows whose key equals the value (compared as text). */
    public List<JsonObject> where(String table, String key, Object value) {
        List<JsonObject> rows = new ArrayList<>();
        String wanted = value instanceof JsonElement ? text((JsonElement) value) : String.valueOf(value);
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && text(v).equals(wanted)) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** The first row whose key equals the value, or null. */
    public JsonObject find(String table, String key, Object value) {
        List<JsonObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** As find, but a missing row answers the call with the given status. */
    public JsonObject need(String table, String key, Object value, int status, String msg) {
        JsonObject row = find(table, key, value);
        if (row == null) throw new Fail(status, msg);
        return row;
    }

    /** Adds a row; a row without the id key gets a new id under it. */
    public JsonObject add(String table, String idKey, JsonObject row) {
        if (idKey != null && !row.has(idKey)) row.addProperty(idKey, newId());
        table(table).add(row);
        return row;
    }

    public boolean remove(String table, JsonObject row) {
        return table(table).remove(row);
    }

    public long newId() {
        return nextId++;
    }

    public JsonObject user(long uid) {
        return need("users", "uid", uid, 1001, "用户不存在");
    }

    /** A copy of the row without the server's own "_" keys, for answers. */
    public static JsonObject view(JsonObject row) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (!e.getKey().startsWith("_")) copy.add(e.getKey(), e.getValue().deepCopy());
        }
        return copy;
    }

    /** Builds an object from key, value pairs. */
    public static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], Server.GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    /** One page of the rows in the app's BasePageBean shape; the call's page counts from 1. */
    public static JsonObject page(List<? extends JsonElement> rows, Call call) {
        int page = Math.max(1, call.integer("page", 1));
        int size = call.integer("page_size", call.integer("size", 20));
        JsonArray content = new JsonArray();
        int from = (page - 1) * size;
        for (int i = from; i < Math.min(rows.size(), from + size); i++) content.add(rows.get(i));
        return obj("content", content, "has_next", from + size < rows.size(), "page_index", page,
                "page_size", size, "total", rows.size(), "total_page", (rows.size() + size - 1) / size);
    }

    static String text(JsonElement v) {
        if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
            double d = v.getAsDouble();
            if (d == Math.rint(d)) return String.valueOf((long) d);
        }
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }
}
