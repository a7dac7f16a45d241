package app.core.common;

/**
 * Hands a result, or a failure, back from work that runs elsewhere.
 */
public abstract class DataCallback<T> {
    public abstract void onSuccess(T data);

    public void onFail() {
    }
}
