// Stand-in for the WeBank cloud face-verification SDK (face verification is not rebuilt): a call to the verification service and its
// callback; the service cannot be reached, so calls fail with a network error.
package sdk.cloud.net.http;

import java.io.IOException;

public class HttpCall {
    public enum HttpErrorType {
        NETWORK
    }

    public interface HttpCallback<T> {
        void onStart();

        void onSuccess(HttpCall request, T response);

        void onFinish(HttpCall request);

        void onFailed(HttpCall request, HttpErrorType errorType, int errorCode, String errorMsg, IOException exception);
    }

    private final String url;

    public HttpCall(String url) {
        this.url = url;
    }

    public <T> void fail(HttpCallback<T> callback) {
        String msg = "the verification service cannot be reached: " + url;
        callback.onStart();
        callback.onFailed(this, HttpErrorType.NETWORK, -1, msg, new IOException(msg));
        callback.onFinish(this);
    }
}
