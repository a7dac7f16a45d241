package app.net;

import app.core.common.net.callback.ApiResultCallback;

/** An {@link ApiResultCallback} under the name that HttpRequest's and HttpClient's callers use. */
public abstract class HttpCallback<T> extends ApiResultCallback<T> {
}
