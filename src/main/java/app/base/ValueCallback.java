/*
 * Single-method callback that receives one value of type T.
 */
package app.base;

public interface ValueCallback<T> {
    void accept(T argument);
}
