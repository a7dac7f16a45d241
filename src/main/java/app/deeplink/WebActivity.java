package app.deeplink;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Collections;

import app.net.RetrofitManager;
import app.prefs.UserManager;
import cn.lannenia.peanut.module.main.BaseFragmentActivity;
import cn.lannenia.peanut.view.webview.RoseWebView;
import cn.mgg.planet.R;

/**
 * 网页: shows the page at the extra "webUrl" (RouteArgs.webUrlArgs) under the title bar, titled
 * with the page's title. The page's own links wlpeanut://webview/pop and /back close it or go back;
 * other allowed app links on the page open through the router.
 */
@Route(path = "/web/activity")
public class WebActivity extends BaseFragmentActivity {

    private RoseWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("");
        webView = new RoseWebView(this, null);
        webView.setActivity(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("wlpeanut://webview/pop")) {
                    finish();
                    return true;
                } else if (url.startsWith("wlpeanut://webview/back")) {
                    onBackPressed();
                    return true;
                } else if (NavigationHelper.isAllowedLink(url)) {
                    NavigationHelper.openLink(url, null);
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitleText(title);
            }
        });
        ((FrameLayout) findViewById(R.id.frame_layout)).addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A page of the back end's (the visitors list) is told whose it is by the token of the app's calls.
        String url = getIntent().getStringExtra("webUrl");
        webView.loadUrl(url, url != null && url.startsWith(RetrofitManager.baseUrl())
                ? Collections.singletonMap("acctk", UserManager.getToken()) : Collections.emptyMap());
    }

    @Override
    public Fragment createFragment() {
        return null;
    }

    /**
     * Back (the title bar's too) goes through the page's history first.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
