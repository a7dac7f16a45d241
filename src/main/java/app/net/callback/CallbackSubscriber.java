/*
 * Adapts one ApiResultCallback into the three RxJava callbacks a subscribe call takes.
 * nextConsumer, errorConsumer and completeAction each forward to the listener, and all three do
 * nothing while it is null. The listener field is read at each event, so reassigning it redirects
 * or silences later events.
 */
package app.net.callback;

import app.core.common.net.exception.ApiException;
import app.core.common.net.callback.ApiResultCallback;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class CallbackSubscriber<T> {

    public ApiResultCallback<T> listener;

    public CallbackSubscriber(ApiResultCallback<T> listener) {
        this.listener = listener;
    }

    public Consumer<T> nextConsumer = new Consumer<T>() {
        @Override
        public void accept(T t) throws Exception {
            if (listener != null) {
                listener.onNext(t);
            }
        }
    };

    public Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            // The trace is printed even with no listener. Any error that is not already an
            // ApiException is wrapped with code 1000, so onError always receives an ApiException.
            throwable.printStackTrace();
            if (listener != null) {
                if (throwable instanceof ApiException) {
                    listener.onError((ApiException) throwable);
                } else {
                    listener.onError(new ApiException(throwable, 1000));
                }
            }
        }
    };

    public Action completeAction = new Action() {
        @Override
        public void run() throws Exception {
            if (listener != null) {
                listener.onComplete();
            }
        }
    };
}
