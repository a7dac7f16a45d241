package app.net;

import app.net.callback.ResponseCallback;

/**
 * The callback that most callers hand to HttpClient, BaseModel or a Retrofit chain; it is a
 * {@link ResponseCallback} under the name they use.
 */
public abstract class ApiCallback<T> extends ResponseCallback<T> {
}
