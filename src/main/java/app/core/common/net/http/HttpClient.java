/*
 * Every verb ends in call(), which wraps the blocking execute() and the ClassParser in
 * Observable.fromCallable. Nothing is sent until something subscribes, and each new subscription
 * sends the request again. The client and the base URL come from RetrofitManager. Three kinds of
 * error reach subscribers as onError: I/O failures, HTTP error statuses raised in execute(), and
 * back-end error statuses raised by the parser.
 */
package app.core.common.net.http;

import java.io.IOException;
import java.util.Map;

import app.core.common.net.callback.ApiResultCallback;
import app.core.common.net.exception.ApiException;
import app.net.RetrofitManager;
import app.net.callback.CallbackSubscriber;
import app.net.callback.ResponseCallback;
import cn.etouch.retrofit.response.HttpResponse;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls the back end on RetrofitManager's OkHttp client: the params go into the query string, a
 * JSON (or raw) body with POST, PUT, PATCH and DELETE. Each call is an Observable of the parsed data that
 * runs on the io pool and delivers on the main thread; the forms with a callback subscribe it.
 * request() is a GET without a body and a POST with one.
 */
public final class HttpClient {
    /**
     * Used for every body, including a raw non-JSON string passed to post.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * The instance keeps no per-call state, so concurrent calls can share it.
     */
    private static final HttpClient INSTANCE = new HttpClient();

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public static HttpClient instance() {
        return INSTANCE;
    }

    public <T> Observable<T> get(String url, Map<String, ?> params, ClassParser<T> parser) {
        return call("GET", url, null, null, params, parser);
    }

    public <T> Observable<T> get(String url, String body, Map<String, ?> params, ClassParser<T> parser) {
        return call("GET", url, null, null, params, parser);
    }

    /**
     * Headers are set with header(), so a later value replaces an earlier one under the same name.
     */
    public <T> Observable<T> get(String url, Map<String, ?> headers, Map<String, ?> params, ClassParser<T> parser) {
        return call("GET", url, headers, null, params, parser);
    }

    public <T> void get(String url, Map<String, ?> params, ClassParser<T> parser, ResponseCallback<T> callback) {
        subscribe(get(url, params, parser), callback);
    }

    public <T> Observable<T> post(String url, String json, Map<String, ?> params, ClassParser<T> parser) {
        return call("POST", url, null, json, params, parser);
    }

    public <T> void post(String url, String json, Map<String, ?> params, ClassParser<T> parser, ResponseCallback<T> callback) {
        subscribe(post(url, json, params, parser), callback);
    }

    public <T> Observable<T> postJson(String url, String json, Map<String, ?> params, ClassParser<T> parser) {
        return post(url, json, params, parser);
    }

    public <T> Observable<T> put(String url, String json, Map<String, ?> params, ClassParser<T> parser) {
        return call("PUT", url, null, json, params, parser);
    }

    public <T> Observable<T> patch(String url, String json, Map<String, ?> params, ClassParser<T> parser) {
        return call("PATCH", url, null, json, params, parser);
    }

    public <T> Observable<T> delete(String url, String json, Map<String, ?> params, ClassParser<T> parser) {
        return call("DELETE", url, null, json, params, parser);
    }

    /**
     * Picks the verb by form: this form is a GET with no body.
     */
    public <T> Observable<T> request(String url, Map<String, ?> params, ClassParser<T> parser) {
        return get(url, params, parser);
    }

    public <T> Observable<T> request(String url, String json, Map<String, ?> params, ClassParser<T> parser) {
        return post(url, json, params, parser);
    }

    public <T> Observable<T> requestObservable(String url, String json, Map<String, ?> params, ClassParser<T> parser) {
        return post(url, json, params, parser);
    }

    public <T> void request(String url, Map<String, ?> params, ClassParser<T> parser, ResponseCallback<T> callback) {
        subscribe(request(url, params, parser), callback);
    }

    public <T> void request(String url, String json, Map<String, ?> params, ClassParser<T> parser, ResponseCallback<T> callback) {
        subscribe(request(url, json, params, parser), callback);
    }

    /**
     * The subscriber's data, error and completion handlers fill the three subscribe slots in that
     * order.
     */
    public <T> void request(String url, String json, Map<String, ?> params, ClassParser<T> parser, ApiResultCallback<T> callback) {
        CallbackSubscriber<T> subscriber = new CallbackSubscriber<>(callback);
        request(url, json, params, parser).subscribe(subscriber.nextConsumer, subscriber.errorConsumer, subscriber.completeAction);
    }

    /** The callback hears on the main thread, whatever scheduler the caller's operators moved to. */
    public <T> Disposable subscribe(Observable<T> observable, ResponseCallback<T> callback) {
        // Each parsed value is wrapped with HttpResponse.success before the callback receives it.
        return observable.map(HttpResponse::success).observeOn(AndroidSchedulers.mainThread()).subscribeWith(callback);
    }

    private <T> Observable<T> call(String method, String url, Map<String, ?> headers, String body,
                                   Map<String, ?> params, ClassParser<T> parser) {
        // fromCallable runs both the request and the parsing on an io thread, and any exception
        // thrown there goes to onError instead of the caller.
        return Observable.fromCallable(() -> parser.parse(execute(method, url, headers, body, params)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Sends one call and answers its body; an HTTP error status becomes an ApiException. */
    String execute(String method, String url, Map<String, ?> headers, String body, Map<String, ?> params)
            throws IOException, ApiException {
        // A URL that starts with "http" (including "https") is used as it is. Anything else is
        // appended to the base URL, so "api/auth/user/phone/bind" becomes
        // RetrofitManager.baseUrl() followed by that path. A malformed result makes HttpUrl.get
        // throw, and that also reaches onError.
        HttpUrl.Builder httpUrl = HttpUrl.get(url.startsWith("http") ? url : RetrofitManager.baseUrl() + url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Null values are left out. Other values are turned into text with String.valueOf,
                // so 3 becomes "3" and true becomes "true".
                if (entry.getValue() != null) {
                    httpUrl.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        // OkHttp rejects a body on GET, so GET gets null. Every other method gets a body, and a
        // null body is sent as an empty one.
        Request.Builder request = new Request.Builder().url(httpUrl.build())
                .method(method, "GET".equals(method) ? null : RequestBody.create(JSON, body == null ? "" : body));
        if (headers != null) {
            for (Map.Entry<String, ?> entry : headers.entrySet()) {
                request.header(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // try-with-resources closes the response even when this block throws.
        try (Response response = RetrofitManager.getInstance().client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                // Only non-2xx HTTP statuses fail here, with the HTTP code and reason and no data.
                // A 2xx answer that carries a back-end error status fails later, in the
                // ClassParser.
                throw new ApiException(response.code(), response.message(), null);
            }
            // Reads the whole body into a string before the response closes; parsing happens in
            // call().
            return response.body().string();
        }
    }
}
