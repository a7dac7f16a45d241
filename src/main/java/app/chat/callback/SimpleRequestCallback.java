package app.chat.callback;

import com.netease.nimlib.sdk.RequestCallback;

/**
 * A NIM request callback for callers that only care about some of the outcomes: each hook does
 * nothing until it is overridden.
 */
public class SimpleRequestCallback<T> implements RequestCallback<T> {
    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onFailed(int code) {
    }

    @Override
    public void onException(Throwable exception) {
    }
}
