/*
 * Subscribes to Observables so that, given a LifecycleProvider, its bindToLifecycle can end the
 * stream, then hands results either to a ResponseCallback (each item first mapped through
 * HttpResponse.success) or to an ApiResultCallback (through the next, error and complete handlers
 * of a CallbackSubscriber). Instance methods use the provider set in the constructor and add each
 * Disposable to compositeDisposable, so dispose() can end them together. The static methods take
 * the provider as an argument and track nothing. The instance request methods and the static
 * request, execute, bindRequest and addToSubscription methods each just forward to a subscribe
 * overload.
 */
package app.core.base.mvp.model;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;

import app.core.common.net.callback.ApiResultCallback;
import app.net.callback.CallbackSubscriber;
import app.net.callback.ResponseCallback;
import cn.etouch.retrofit.response.HttpResponse;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Runs HttpClient calls for a screen or model: each call is bound to the lifecycle provider when
 * there is one (it ends with the screen), and kept in compositeDisposable.
 */
public class BaseModel {
    protected Context context;
    protected LifecycleProvider<?> lifecycleProvider;
    /**
     * Final, and emptied with clear() rather than disposed in dispose(), so the same model can
     * still start new calls afterwards.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * With no provider, calls are not tied to any lifecycle and stop only on dispose() or when
     * they finish.
     */
    public BaseModel() {
    }

    public BaseModel(Context context) {
        this.context = context;
    }

    public BaseModel(LifecycleProvider<?> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    public BaseModel(Context context, LifecycleProvider<?> lifecycleProvider) {
        this.context = context;
        this.lifecycleProvider = lifecycleProvider;
    }

    public <T> Disposable subscribe(Observable<T> observable, ResponseCallback<T> callback) {
        Disposable disposable = subscribe(lifecycleProvider, observable, callback);
        compositeDisposable.add(disposable);
        return disposable;
    }

    public <T> Disposable subscribe(Observable<T> observable, ApiResultCallback<T> callback) {
        Disposable disposable = subscribe(lifecycleProvider, observable, callback);
        compositeDisposable.add(disposable);
        return disposable;
    }

    public <T> Disposable request(Observable<T> observable, ResponseCallback<T> callback) {
        return subscribe(observable, callback);
    }

    public <T> Disposable request(Observable<T> observable, ApiResultCallback<T> callback) {
        return subscribe(observable, callback);
    }

    /** Ends the calls still running. */
    public void dispose() {
        compositeDisposable.clear();
    }

    public static <T> Disposable subscribe(LifecycleProvider<?> provider, Observable<T> observable, ResponseCallback<T> callback) {
        // The map wraps each value as a successful HttpResponse before the callback sees it;
        // errors skip the map and reach the callback's error path.
        return bind(provider, observable).map(HttpResponse::success).subscribeWith(callback);
    }

    public static <T> Disposable subscribe(LifecycleProvider<?> provider, Observable<T> observable, ApiResultCallback<T> callback) {
        CallbackSubscriber<T> subscriber = new CallbackSubscriber<>(callback);
        return bind(provider, observable).subscribe(subscriber.nextConsumer, subscriber.errorConsumer, subscriber.completeAction);
    }

    public static <T> Disposable request(LifecycleProvider<?> provider, Observable<T> observable, ResponseCallback<T> callback) {
        return subscribe(provider, observable, callback);
    }

    public static <T> Disposable execute(LifecycleProvider<?> provider, Observable<T> observable, ResponseCallback<T> callback) {
        return subscribe(provider, observable, callback);
    }

    public static <T> Disposable bindRequest(LifecycleProvider<?> provider, Observable<T> observable, ResponseCallback<T> callback) {
        return subscribe(provider, observable, callback);
    }

    public static <T> Disposable addToSubscription(LifecycleProvider<?> provider, Observable<T> observable, ResponseCallback<T> callback) {
        return subscribe(provider, observable, callback);
    }

    private static <T> Observable<T> bind(LifecycleProvider<?> provider, Observable<T> observable) {
        // A null provider leaves the observable unchanged.
        return provider == null ? observable : observable.compose(provider.bindToLifecycle());
    }
}
