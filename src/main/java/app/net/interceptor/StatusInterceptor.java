/*
 * Inspects each response body and, when it is text JSON with a "status" field, turns certain
 * status codes into in-app local broadcasts, always returning the response unchanged. The body is
 * fully buffered, gunzipped into a separate buffer when needed, checked by isPlainText, then
 * decoded and parsed. Only clones are read, so the buffered bytes stay available to whoever
 * consumes the response. Parse failures are printed and ignored.
 */
package app.net.interceptor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

/**
 * Description：状态码拦截器
 */


public class StatusInterceptor implements Interceptor {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    public Context context;

    public StatusInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Response response = chain.proceed(chain.request());

        ResponseBody responseBody = response.body();
        if (null != responseBody) {
            // Read before buffering. OkHttp reports -1 when the length is unknown, which still
            // passes the non-zero check below, so only a declared empty body skips parsing.
            long contentLength = responseBody.contentLength();

            Headers headers = response.headers();
            BufferedSource source = responseBody.source();
            // Buffering everything lets the body be inspected through clones while the response
            // still delivers the same bytes downstream.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
                GzipSource gzippedResponseBody = null;
                try {
                    // Decompresses a clone, so the buffered compressed bytes stay untouched; the
                    // local buffer then refers to the decompressed copy, used only for inspection.
                    gzippedResponseBody = new GzipSource(buffer.clone());

                    buffer = new Buffer();
                    buffer.writeAll(gzippedResponseBody);
                } finally {
                    if (gzippedResponseBody != null) {
                        gzippedResponseBody.close();
                    }
                }
            }

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                // charset(UTF8) falls back to UTF-8 when the Content-Type carries no charset
                // parameter.
                charset = contentType.charset(UTF8);
            }

            // Binary bodies, such as images, pass through without being parsed.
            if (!isPlainText(buffer)) {
                return response;
            }

            if (contentLength != 0) {
                String bodyString = buffer.clone().readString(charset);
                try {
                    JSONObject response_json = new JSONObject(bodyString);
                    if (response_json.has("status")) {
                        // optInt returns 0 when status is not a number, and 0 matches none of the
                        // branches.
                        int statusCode = response_json.optInt("status");

                        Intent intent = null;
                        //登录失效
                        if (statusCode == 1004) {
                            intent = new Intent("status_logout");
                            intent.putExtra("from", "net");
                        } else if (statusCode == 9505) {
                            // For 9505 the whole data value is forwarded as a string; without a
                            // data key nothing is sent.
                            if (response_json.has("data")) {
                                intent = new Intent("status_dialog_tip");
                                intent.putExtra("data", response_json.optString("data"));
                            }
                        } else if (statusCode == 10003) {
                            String data = response_json.optString("data");
                            if (!TextUtils.isEmpty(data)) {
                                // For 10003, data must itself be a JSON object string; if it is
                                // not, this constructor throws and the catch below drops the
                                // event.
                                JSONObject dataJson = new JSONObject(data);
                                String interactive_remind = dataJson.optString("interactive_remind");
                                if (!TextUtils.isEmpty(interactive_remind)) {
                                    intent = new Intent("status_10003");
                                    intent.putExtra("remind", interactive_remind);
                                }
                            }
                        }

                        if (intent != null) {
                            // LocalBroadcastManager delivers only to receivers registered in this
                            // process.
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return response;
    }

    /**
     * Treats the buffer as text when its first 16 code points, taken from at most 64 bytes,
     * contain no control character other than whitespace. A NUL byte near the start fails the
     * check, while tabs and newlines do not.
     */
    public static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            // Copies instead of reading, so the caller's buffer keeps all of its bytes.
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

}
