/*
 * Wraps one JSONObject, and build() returns that same object rather than a copy, so later put
 * calls still change it. put turns JSONException into an unchecked IllegalArgumentException so a
 * chain of calls needs no try block.
 */
package app.core.common;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds a JSONObject: create(), put(...)..., build(). */
public final class JsonObjectBuilder {
    private final JSONObject json = new JSONObject();

    private JsonObjectBuilder() {
    }

    public static JsonObjectBuilder create() {
        return new JsonObjectBuilder();
    }

    public JsonObjectBuilder put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public JSONObject build() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
