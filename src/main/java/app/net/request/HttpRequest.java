package app.net.request;

import app.net.HttpCallback;
import app.net.RetrofitManager;
import app.net.callback.CallbackSubscriber;
import app.net.method.HttpMethod;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One plain HTTP call to a full URL (outside the back end's API), on RetrofitManager's OkHttp
 * client: the body of the answer is handed to the callback as text on the main thread; a failed
 * call is tried again up to the retry count.
 */
public class HttpRequest {
    private String url;
    private HttpMethod method = HttpMethod.GET;
    private int retryCount;
    private HttpCallback<String> callback;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setCallback(HttpCallback<String> callback) {
        this.callback = callback;
    }

    public HttpRequest build() {
        return this;
    }

    public void execute() {
        CallbackSubscriber<String> subscriber = new CallbackSubscriber<>(callback);
        Observable.fromCallable(this::call)
                .retry(retryCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber.nextConsumer, subscriber.errorConsumer, subscriber.completeAction);
    }

    private String call() throws Exception {
        Request request = new Request.Builder().url(url).method(method.name(), null).build();
        try (Response response = RetrofitManager.getInstance().client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
