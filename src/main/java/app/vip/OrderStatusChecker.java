/*
 * Asks the server for the check result of an order and sends true or false to every registered
 * CheckResultListener. checkOrder sends one GET and delays a successful reply by one second.
 * Through RetryOnError it sends the request again after each error, until it gets a success or a
 * code listed in retryCodes. A successful reply also posts a RankHolder event on EventBus.
 */
package app.vip;

import android.content.Context;

import app.bean.RankHolder;
import cn.lannenia.peanut.MainApplication;
import cn.lannenia.peanut.bean.CheckResult;

import app.core.common.net.http.ClassParser;
import app.core.common.net.http.HttpClient;
import app.net.ApiCallback;
import app.core.common.net.exception.ApiException;
import app.ui.toast.ToastUtils;
import app.api.ApiUrls;
import app.api.RequestParams;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OrderStatusChecker {
    /**
     * The holder class creates the single instance on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static OrderStatusChecker INSTANCE = new OrderStatusChecker();
    }

    public static OrderStatusChecker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void checkOrder(Context context, long orderId) {
        // An order id of zero is answered at once with false, and no request is sent.
        if (orderId == 0) {
            notifyListeners(false);
            return;
        }
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.put("order_id", orderId);
        Map<String, Object> params = builder.build(context);
        Observable<CheckResult> observable = HttpClient.getInstance()
                .get(ApiUrls.orderCheckUrl, params, new ClassParser<>(CheckResult.class));

        // The delay sits upstream of retryWhen, so each resubscription sends the request again.
        // The delay does not hold back errors, which go on to RetryOnError at once.
        HttpClient.getInstance().subscribe(observable
                .delay(1L, TimeUnit.SECONDS)
                .retryWhen(new RetryOnError()), new ApiCallback<CheckResult>() {
            @Override
            public void onSuccess(CheckResult checkResult) {
                super.onSuccess(checkResult);
                // Listeners receive the server's success() value. The RankHolder event is posted
                // whether that value is true or false.
                boolean result = checkResult.success();
                notifyListeners(result);
                org.greenrobot.eventbus.EventBus.getDefault().post(new RankHolder());
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                notifyListeners(false);
            }
        });
    }

    // Error codes that end the retry loop; any other error is retried after two seconds
    private final List<Integer> retryCodes = new ArrayList<>();
    private final List<CheckResultListener> listeners = new ArrayList<>();

    private class RetryOnError implements Function<Observable<Throwable>, ObservableSource<?>> {
        @Override
        public ObservableSource<?> apply(Observable<Throwable> errors) throws Exception {
            // Each error becomes either an error, which ends the stream, or a two-second timer
            // whose tick starts a resubscription. An error that is not an ApiException is always
            // retried, and the number of attempts has no limit.
            return errors.flatMap((Function<Throwable, ObservableSource<?>>) throwable -> {
                if (throwable instanceof ApiException) {
                    int code = ((ApiException) throwable).getCode();
                    if (retryCodes.contains(code)) {
                        return Observable.error(throwable);
                    }
                }
                return Observable.timer(2L, TimeUnit.SECONDS);
            });
        }
    }

    private OrderStatusChecker() {
        retryCodes.add(1005);
        retryCodes.add(1001);

        retryCodes.add(6300);
        retryCodes.add(6301);
        retryCodes.add(6302);
        retryCodes.add(6303);
        retryCodes.add(6304);
        retryCodes.add(6305);
    }

    private void notifyListeners(boolean result) {
        if (result) {
            ToastUtils.showToast(MainApplication.getAppContext(), "");
        }
        // Looping over a copy lets a listener add or remove listeners inside onCheckResult without
        // a ConcurrentModificationException. Null entries are skipped.
        for (CheckResultListener listener : new ArrayList<>(listeners)) {
            if (listener != null) {
                listener.onCheckResult(result);
            }
        }
    }

    /**
     * Duplicates are not checked, so a listener added twice is called twice, and each
     * removeListener call removes only one of its entries.
     */
    public void addListener(CheckResultListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CheckResultListener listener) {
        listeners.remove(listener);
    }
}
