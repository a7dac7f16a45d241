package app.common;

import org.json.JSONObject;

import app.core.common.JsonObjectBuilder;

/** Builds a JSONObject in the other order of names: build(), put(...)..., create(). */
public final class JSONObjectBuilder {
    private final JsonObjectBuilder builder = JsonObjectBuilder.create();

    private JSONObjectBuilder() {
    }

    public static JSONObjectBuilder build() {
        return new JSONObjectBuilder();
    }

    public JSONObjectBuilder put(String key, Object value) {
        builder.put(key, value);
        return this;
    }

    public JSONObject create() {
        return builder.build();
    }
}
