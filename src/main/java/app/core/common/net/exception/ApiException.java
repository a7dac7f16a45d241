package app.core.common.net.exception;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * A failed call: the back end's status (or {@link #NETWORK}, or the code the caller gives for any
 * other failure), its message, and the error payload that the parser read, if any.
 */
public class ApiException extends Exception {
    public static final int NETWORK = -1;

    public final int code;
    public final Object data;

    public ApiException(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }

    public ApiException(Throwable cause, int code) {
        super(cause.getMessage(), cause);
        this.code = cause instanceof IOException ? NETWORK : code;
        this.data = null;
    }

    /** The exception itself when it is one, else the given throwable wrapped with code 1000. */
    public static ApiException of(Throwable throwable) {
        return throwable instanceof ApiException ? (ApiException) throwable : new ApiException(throwable, 1000);
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public boolean isNetworkError() {
        return code == NETWORK;
    }

    public boolean isTimeout() {
        return getCause() instanceof SocketTimeoutException;
    }
}
