/*
 * OkHttp interceptor that copies every non-null entry of the headers map onto each outgoing
 * request, converting values with String.valueOf, so an Integer 3 is sent as "3". The map is read
 * on every request, so later edits to it apply to later requests.
 */
package app.net.interceptor;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    public Map<String, Object> headers;

    public HeaderInterceptor(Map<String, Object> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        if (headers != null && headers.size() > 0) {
            Set<String> keys = headers.keySet();
            for (String headerKey : keys) {
                Object headerValue = headers.get(headerKey);
                if (headerValue != null) {
                    // addHeader appends, so a name the request already carries gets a second value
                    // instead of being replaced.
                    builder.addHeader(headerKey, String.valueOf(headerValue));
                }
            }
        }

        return chain.proceed(builder.build());
    }
}
