package app;

import java.util.Map;

import app.api.RequestParams;
import cn.lannenia.peanut.MainApplication;

/** The running application, under the name some callers use. */
public final class App {
    private App() {
    }

    public static MainApplication getContext() {
        return MainApplication.getAppContext();
    }

    public static MainApplication getInstance() {
        return MainApplication.getInstance();
    }

    /** The common request parameters (see RequestParams). */
    public static Map<String, Object> getCommonParams() {
        return RequestParams.common(getContext());
    }
}
