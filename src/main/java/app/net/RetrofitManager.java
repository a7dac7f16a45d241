package app.net;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.net.interceptor.HeaderInterceptor;
import app.net.interceptor.StatusInterceptor;
import cn.lannenia.base.BaseApplication;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one HTTP client of the app (OkHttp with the header and status interceptors) and the
 * Retrofit built on it. The back end's base URL is the system property planet.baseUrl (default:
 * the server stand-in on this machine), read when the client is first built.
 */
public final class RetrofitManager {
    public static final String BASE_URL_PROPERTY = "planet.baseUrl";
    private static volatile RetrofitManager instance;

    /** Headers sent with every call; UserManager keeps the login token here. */
    public final Map<String, Object> headers = new HashMap<>();
    public final OkHttpClient client;
    private final Retrofit retrofit;

    private RetrofitManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor(headers))
                .addInterceptor(new StatusInterceptor(BaseApplication.getAppContext()))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    /** The back end's base URL, ending with "/". */
    public static String baseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY, "http://localhost:8866/");
        return url.endsWith("/") ? url : url + "/";
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public Retrofit getDefaultRetrofit() {
        return retrofit;
    }
}
