package app.chat.callback;

/**
 * Result of an IM login or a send: success, or the failure code.
 */
public interface InitCallback {
    void onSuccess();

    void onFailed(int code);
}
