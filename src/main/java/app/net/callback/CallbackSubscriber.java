package app.net.callback;

import app.net.exception.ApiException;
import app.net.listener.ApiResultCallback;

import i.a.r.a;
import i.a.r.c;

/**
 * Each handler is a no-op while listener is null; listener is read at call time, not at
 * construction.
 */
public class CallbackSubscriber<T> {

    public ApiResultCallback<T> listener;

    public CallbackSubscriber(ApiResultCallback<T> listener) {
        this.listener = listener;
    }

    public c<T> nextConsumer = new c<T>() {
        @Override
        public void a(T t) throws Exception {
            if (listener != null) {
                listener.onNext(t);
            }
        }
    };

    public c<Throwable> errorConsumer = new c<Throwable>() {
        @Override
        public void a(Throwable throwable) throws Exception {
            // The stack trace is printed even when no listener is set.
            throwable.printStackTrace();
            if (listener != null) {
                if (throwable instanceof ApiException) {
                    listener.onError((ApiException) throwable);
                } else {
                    // Errors other than ApiException reach the listener wrapped with code 1000.
                    listener.onError(new ApiException(throwable, 1000));
                }
            }
        }
    };

    public a completeAction = new a() {
        @Override
        public void run() throws Exception {
            if (listener != null) {
                listener.onComplete();
            }
        }
    };
}
