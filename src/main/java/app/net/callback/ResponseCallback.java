package app.net.callback;

import app.core.common.net.exception.ApiException;
import cn.etouch.retrofit.response.HttpResponse;
import io.reactivex.observers.DisposableObserver;

/**
 * Receives one back-end answer ({@link HttpResponse}, already checked by HttpResponseTransformer or
 * HttpClient). Subclasses override the hooks they need; each hook's default hands on to the next
 * one, so whichever form a subclass overrides is reached:
 * start: onStart → onBegin;
 * success: onResponse → onEmpty (no data) → onNoData → onSuccess → success;
 * failure: onTimeout → onNetworkError → onNetError (network only), then onError(ApiException) →
 * onFailure(ApiException) → onFail(ApiException) → onFailure(Throwable) → onError(msg, code) →
 * onFail(msg, code) → onFailure(msg, code) → failure, onError(), onFail();
 * after either: onFinish → onEnd → onTerminate.
 */
public abstract class ResponseCallback<T> extends DisposableObserver<HttpResponse<T>> {

    @Override
    public void onStart() {
        onBegin();
    }

    /** Called when the request starts. */
    public void onBegin() {
    }

    @Override
    public void onNext(HttpResponse<T> response) {
        onResponse(response);
    }

    public void onResponse(HttpResponse<T> response) {
        if (response.data == null) {
            onEmpty();
        } else {
            onSuccess(response.data);
        }
    }

    public void onEmpty() {
        onNoData();
    }

    public void onNoData() {
        onSuccess(null);
    }

    public void onSuccess(T data) {
        success(data);
    }

    public void success(T data) {
    }

    @Override
    public void onError(Throwable e) {
        ApiException exception = ApiException.of(e);
        if (exception.isTimeout()) {
            onTimeout();
        } else if (exception.isNetworkError()) {
            onNetworkError();
        } else {
            onError(exception);
        }
        onFinish();
    }

    public void onTimeout() {
        onNetworkError();
    }

    public void onNetworkError() {
        onNetError();
    }

    public void onNetError() {
        onError(new ApiException(ApiException.NETWORK, "网络异常", null));
    }

    public void onError(ApiException e) {
        onFailure(e);
    }

    public void onFailure(ApiException e) {
        onFail(e);
    }

    public void onFail(ApiException e) {
        onFailure((Throwable) e);
    }

    public void onFailure(Throwable e) {
        ApiException exception = ApiException.of(e);
        onError(exception.getMessage(), String.valueOf(exception.code));
        failure(exception);
    }

    public void onError(String msg, String code) {
        onFail(msg, code);
    }

    public void onFail(String msg, String code) {
        onFailure(msg, code);
    }

    public void onFailure(String msg, String code) {
        onError();
    }

    public void onError() {
        onFail();
    }

    public void onFail() {
    }

    public void failure(ApiException e) {
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public void onFinish() {
        onEnd();
    }

    public void onEnd() {
        onTerminate();
    }

    public void onTerminate() {
    }

    /** Called when the caller retries the request. */
    public void onRetry() {
    }

    /** Called when the caller gives the request up. */
    public void onCancel() {
    }
}
