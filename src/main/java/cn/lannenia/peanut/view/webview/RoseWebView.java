/*
 * Turns JavaScript on and exposes a Bridge under the name rose, so page scripts can call its four
 * methods. Each call is wrapped in a Runnable and passed to deliver. deliver posts it to the main
 * thread only when receiving is switched on, a listener is set, and the activity, if one is given,
 * is not finishing.
 */
package cn.lannenia.peanut.view.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The app's web view: JavaScript on, and the page can talk to the app through the object "rose"
 * (share, WeChat sign-in, state changes, JSON messages) once setIsNeedReceive(true).
 */
public class RoseWebView extends WebView {

    public interface ETWebViewListener {
        void onShare(String title, String desc, String img, String url);

        void onWxAuth();

        void onStateChanged(int state);

        void onJsonMessage(String jsonString);
    }

    /**
     * Methods marked with JavascriptInterface run on a WebView background thread, so the listener
     * calls are moved to the main looper through this handler.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private ETWebViewListener listener;
    private boolean needReceive;
    private Activity activity;

    @SuppressLint("SetJavaScriptEnabled")
    public RoseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "rose");
    }

    public void setIsNeedReceive(boolean needReceive) {
        this.needReceive = needReceive;
    }

    /**
     * The activity that shows the page.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setETWebViewListener(ETWebViewListener listener) {
        this.listener = listener;
    }

    private void deliver(Runnable call) {
        // A null activity does not block delivery. Only a finishing activity blocks it, as do a
        // false flag or a missing listener.
        if (needReceive && listener != null && (activity == null || !activity.isFinishing())) {
            main.post(call);
        }
    }

    /**
     * Its public annotated methods are the names the page calls on rose, with the arguments
     * converted from the JavaScript values.
     */
    private class Bridge {
        @JavascriptInterface
        public void share(String title, String desc, String img, String url) {
            deliver(() -> listener.onShare(title, desc, img, url));
        }

        @JavascriptInterface
        public void wxAuth() {
            deliver(() -> listener.onWxAuth());
        }

        @JavascriptInterface
        public void stateChanged(int state) {
            deliver(() -> listener.onStateChanged(state));
        }

        @JavascriptInterface
        public void postMessage(String json) {
            deliver(() -> listener.onJsonMessage(json));
        }
    }
}
