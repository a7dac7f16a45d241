package app.net.interceptor;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import o.a0;
import o.c0;
import o.u_2;

/**
 * Header values are read from this map on every call, so changes made to it after construction
 * apply to later requests.
 */
public class HeaderInterceptor implements u_2 {

    public Map<String, Object> headers;

    public HeaderInterceptor(Map<String, Object> headers) {
        this.headers = headers;
    }

    @Override
    public c0 intercept(u_2.a chain) throws IOException {
        a0.a builder = chain.S().f();

        // A null or empty map leaves the builder unchanged; entries whose value is null are
        // skipped.
        if (headers != null && headers.size() > 0) {
            Set<String> keys = headers.keySet();
            for (String headerKey : keys) {
                Object headerValue = headers.get(headerKey);
                if (headerValue != null) {
                    // Values go through String.valueOf, so numbers and booleans can be put in the
                    // map as is.
                    builder.a(headerKey, String.valueOf(headerValue));
                }
            }
        }

        return chain.a(builder.a());
    }
}
