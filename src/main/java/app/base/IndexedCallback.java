/*
 * Callback that receives a value together with an integer index.
 */
package app.base;

public interface IndexedCallback<T> {
    void accept(T argument, int index);
}
