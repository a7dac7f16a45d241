/*
 * Checks each back-end answer inside an Rx chain. Any answer whose status fails ends the stream
 * with an error, so only successful answers reach onNext.
 */
package app.net.rx;

import app.core.common.net.exception.ApiException;
import cn.etouch.retrofit.response.HttpResponse;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/** Passes on answers with status 1000 and turns any other status into an {@link ApiException}. */
public class HttpResponseTransformer<T> implements ObservableTransformer<HttpResponse<T>, HttpResponse<T>> {

    @Override
    public ObservableSource<HttpResponse<T>> apply(Observable<HttpResponse<T>> upstream) {
        return upstream.map(response -> {
            if (!response.isSuccess()) {
                // Throwing inside map ends the stream through onError. The exception keeps the
                // status, description and any data, so error handlers can still read the server's
                // payload.
                throw new ApiException(response.status, response.getDesc(), response.data);
            }
            return response;
        });
    }
}
