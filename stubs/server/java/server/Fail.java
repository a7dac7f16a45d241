package server;

import com.google.gson.JsonElement;

/** Thrown by a handler: the call is answered with this status, message and (optional) data. */
public final class Fail extends RuntimeException {
    public final int code;
    public final JsonElement data;

    public Fail(int code, String msg) {
        this(code, msg, null);
    }

    public Fail(int code, String msg, Object data) {
        super(msg);
        this.code = code;
        this.data = data == null ? null : Server.GSON.toJsonTree(data);
    }
}
