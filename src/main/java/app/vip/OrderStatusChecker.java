package app.vip;

import android.content.Context;

import app.bean.ThemeHolder;
import cn.lannenia.peanut.MainApplication;
import cn.lannenia.peanut.bean.CheckResult;

import app.suite.common.http.request.ClassParser;
import app.suite.common.http.request.HttpClient;
import app.suite.common.http.callback.ApiCallback;
import app.suite.common.http.error.ApiException;
import app.ui.toast.ToastUtils;
import app.suite.main.net.ApiUrls;
import app.suite.main.net.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OrderStatusChecker {
    private static class InstanceHolder {
        private static OrderStatusChecker INSTANCE = new OrderStatusChecker();
    }

    public static OrderStatusChecker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void checkOrder(Context context, long orderId) {
        if (orderId == 0) {
            notifyListeners(false);
            return;
        }
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.put("order_id", orderId);
        Map<String, Object> params = builder.build(context);
        i.a.i_2<CheckResult> observable = HttpClient.getInstance()
                .get(ApiUrls.orderCheckUrl, params, new ClassParser<>(CheckResult.class));

        HttpClient.getInstance().subscribe(observable
                .a(1L, TimeUnit.SECONDS)
                .d(new RetryOnError()), new ApiCallback<CheckResult>() {
            @Override
            public void onSuccess(CheckResult checkResult) {
                super.onSuccess(checkResult);
                boolean result = checkResult.success();
                notifyListeners(result);
                q.a.a.c.d().b(new ThemeHolder());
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

    private class RetryOnError implements i.a.r.d_2<i.a.i_2<Throwable>, i.a.j_2<?>> {
        @Override
        public i.a.j_2<?> apply(i.a.i_2<Throwable> errors) throws Exception {
            return errors.a((i.a.r.d_2<Throwable, i.a.j_2<?>>) throwable -> {
                if (throwable instanceof ApiException) {
                    int code = ((ApiException) throwable).getCode();
                    if (retryCodes.contains(code)) {
                        return i.a.i_2.b(throwable);
                    }
                }
                return i.a.i_2.b(2L, TimeUnit.SECONDS);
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
        for (CheckResultListener listener : listeners) {
            if (listener != null) {
                listener.onResult(result);
            }
        }
    }

    public void addListener(CheckResultListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CheckResultListener listener) {
        listeners.remove(listener);
    }
}
