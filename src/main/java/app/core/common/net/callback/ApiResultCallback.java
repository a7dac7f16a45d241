package app.core.common.net.callback;

import app.core.common.net.exception.ApiException;

/**
 * Listener of a parsed HttpClient result, fed by CallbackSubscriber: onNext with the data, then
 * onComplete, or onError.
 */
public abstract class ApiResultCallback<T> {

    public void onNext(T data) {
        onSuccess(data);
    }

    public void onSuccess(T data) {
    }

    public void onError(ApiException e) {
        onFailure(e);
        onFinish();
    }

    public void onFailure(Throwable e) {
    }

    public void onComplete() {
        onFinish();
    }

    public void onFinish() {
    }
}
