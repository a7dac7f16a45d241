// Stand-in for the NetEase IM SDK: a call's result, worked out when the call is made and handed
// to the callback as soon as one is set (the stand-in has no network to wait for).
package com.netease.nimlib.sdk;

public final class ResultFuture<T> implements InvocationFuture<T> {
    private final int code;
    private final T result;

    private ResultFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public static <T> ResultFuture<T> success(T result) {
        return new ResultFuture<>(ResponseCode.RES_SUCCESS, result);
    }

    public static <T> ResultFuture<T> failure(int code) {
        return new ResultFuture<>(code, null);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (code == ResponseCode.RES_SUCCESS) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
