/*
 * Generic result callback: onSuccess delivers a value, onFailed an integer code.
 */
package app.chat.callback;

public interface ResultCallback<T> {
    void onSuccess(T t);
    void onFailed(int code);
}
