/*
 * Supplies ObservableTransformers to apply with compose on request chains. Every method except
 * io() returns the same pair of subscribing on io and observing on main, so callers may use
 * whichever name they know.
 */
package app.net.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Thread switches for request chains: io() runs the call on the io pool; the others also deliver on the main thread. */
public final class RxSchedulers {
    private RxSchedulers() {
    }

    public static <T> ObservableTransformer<T, T> io() {
        // There is no observeOn here, so downstream callbacks run on an io thread unless a later
        // operator moves them, and they must not touch views.
        return upstream -> upstream.subscribeOn(Schedulers.io());
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        // observeOn moves only what comes after it, so operators added after this transformer also
        // run on the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> ioMain() {
        return ioToMain();
    }

    public static <T> ObservableTransformer<T, T> io_main() {
        return ioToMain();
    }

    public static <T> ObservableTransformer<T, T> getScheduler() {
        return ioToMain();
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return ioToMain();
    }

    public static <T> ObservableTransformer<T, T> ioTransformer() {
        return ioToMain();
    }

    public static <T> ObservableTransformer<T, T> schedulerTransformer() {
        return ioToMain();
    }
}
