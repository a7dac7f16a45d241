/*
 * Base activity that screens extend: setting content binds ButterKnife and applies ImmersionBar
 * status-bar styling, onPostCreate may add a status-bar view, and swipe-back can be attached. It
 * also reports page views to MobclickAgent and forwards activity results to fragments. Subclasses
 * tune this by overriding the hook methods near the end. Setup runs in this order: swipe-back is
 * attached in onCreate, styling runs in setContentView, and the status bar view and swipe-back
 * finish in onPostCreate.
 */
package cn.lannenia.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import cn.lannenia.base.R;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import platform.crash.reporting.CrashReporter;

import lib.common.analytics.PageInfo;
import app.core.common.StatusBarUtils;
import lib.common.utils.swipeback.SwipeBackCallback;
import lib.common.utils.swipeback.SwipeBackHelper;
import lib.common.utils.swipeback.SwipeBackLayout;

import app.base.mvp.view.BaseView;
import app.ui.toast.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基类
 */
public class BaseActivity extends RxAppCompatActivity implements BaseView<ActivityEvent>, SwipeBackCallback,
        PageInfo {
    static {
        // Runs once, when the class is first loaded, before any activity instance is created.
        CrashReporter.init(true);
    }

    /**
     * Points to this same instance once onCreate has run; null before that.
     */
    public Activity activity;
    public ImmersionBar mImmersionBar;

    public BaseActivity() {
        super();
        getClass().getSimpleName();
    }

    @Override
    public LifecycleProvider<ActivityEvent> getLifecycleProvider() {
        return this;
    }

    /**
     * Every setContentView overload calls this, so the view tree exists before ButterKnife binds.
     * With a title bar view, ImmersionBar applies titleBar to it; otherwise it uses
     * fitsSystemWindows from isFakeStatusBarEnabled. Both paths set the same colour, font shade
     * and keyboard option before init.
     */
    public final void initLayout() {
        //如果要使用ButterKnife，必须在setContentView之后
        ButterKnife.bind(this);

        if (!isImmersionEnabled()) return;

        //init the ImmersionBar
        mImmersionBar = ImmersionBar.with(this);

        // 沉浸式标题栏
        if (getTitleBarView() != null) {
            mImmersionBar.titleBar(getTitleBarView());
            mImmersionBar.statusBarColor(getStatusBarColor());
            mImmersionBar.statusBarDarkFont(isDarkStatusBarFont());
            mImmersionBar.keyboardEnable(true, getStatusBarGravity());
            mImmersionBar.init();
        } else {
            mImmersionBar.fitsSystemWindows(isFakeStatusBarEnabled());
            mImmersionBar.statusBarColor(getStatusBarColor());
            mImmersionBar.statusBarDarkFont(isDarkStatusBarFont());
            mImmersionBar.keyboardEnable(true, getStatusBarGravity());
            mImmersionBar.init();
        }
    }

    /**
     * No-op defaults for the loading, error, retry and content states; subclasses override the
     * ones they use.
     */
    public void showLoading() {

    }

    public void hideLoading() {

    }

    public void showError() {

    }

    public void onRetry() {

    }

    public void showContent() {

    }

    /**
     * Add status bar view
     */
    public final void addStatusBarView() {
        // Called from onPostCreate; nothing happens when disabled or below API 19.
        if (!isStatusBarEnabled()) return;

        if (android.os.Build.VERSION.SDK_INT < 19) {
            return;
        }

        // If the layout has a status_bar view, that view is sized to the status bar height and
        // painted opaque white, and the fake view below is skipped.
        View statusBar = findViewById(R.id.status_bar);
        if (statusBar != null) {
            statusBar.setFitsSystemWindows(true);
            statusBar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
            statusBar.setBackgroundColor(0xFFFFFFFF);

            return;
        }

        if (!isFakeStatusBarEnabled()) return;

        // Otherwise a full-width view of status bar height is added at the top of the decor view.
        Window window = this.getWindow();
        View mStatusBarView = new View(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                StatusBarUtils.getStatusBarHeight(this));
        layoutParams.gravity = Gravity.TOP;
        mStatusBarView.setLayoutParams(layoutParams);
        ViewGroup decor = (ViewGroup) window.getDecorView();
        decor.addView(mStatusBarView);
    }

    @Override
    public String getPageName() {
        // Fully qualified class name, the same string onResume and onPause pass to MobclickAgent.
        return getComponentName().getClassName();
    }

    @Override
    public JSONObject getPageParams() throws JSONException {
        return new JSONObject();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment the support manager holds receives the result, whether or not it started
        // the request, so fragments check requestCode themselves.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Removing the saved fragment state before super.onCreate keeps the support fragment
        // manager from restoring old fragments; after super it would be too late.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }

        super.onCreate(savedInstanceState);

        activity = this;

        if (isSwipeBackEnabled()) {
            // 侧滑返回
            SwipeBackHelper.attach(this);
            // The gesture starts disabled, edge-only, with 0.2 sensitivity and fling allowed;
            // swipe progress goes to onScroll.
            SwipeBackLayout mSwipeBackLayout = SwipeBackHelper.getSwipeBackLayout(this);
            mSwipeBackLayout.setSensitivity(0.2f);
            mSwipeBackLayout.setEnableGesture(false);
            mSwipeBackLayout.setEdgeOnly(true);
            mSwipeBackLayout.setFlingEnabled(true);
            mSwipeBackLayout.setSwipeListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Mirrors the attach in onCreate, so isSwipeBackEnabled must return the same value for the
        // activity's whole life.
        if (isSwipeBackEnabled()) {
            // 销毁swipebackactivity
            SwipeBackHelper.destroy(this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it instead of the launch intent.
        this.setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with onPageStart in onResume under the same name; the session onPause call below
        // runs even when page statistics are off.
        if (isPageStatisticsEnabled()) {
            MobclickAgent.onPageEnd(getComponentName().getClassName());
        }
        MobclickAgent.onPause(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // 初始化状态栏
        addStatusBarView();

        if (isSwipeBackEnabled()) {
            SwipeBackHelper.postCreate(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isPageStatisticsEnabled()) {
            MobclickAgent.onPageStart(getComponentName().getClassName());
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // All three overloads run initLayout, so content set through any of them gets binding and
        // status bar styling.
        initLayout();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);

        initLayout();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        initLayout();
    }

    /**
     * 标题栏View
     *
     * @return View
     */
    public View getTitleBarView() {
        return null;
    }

    @Override
    public void onScroll(float fraction, int edgeFlag) {

    }

    /**
     * 是否使用沉浸式
     *
     * @return boolean
     */
    public boolean isImmersionEnabled() {

        return true;
    }

    /**
     * 是否显示虚拟状态栏
     *
     * @return boolean
     */
    public boolean isFakeStatusBarEnabled() {

        // Read by initLayout for fitsSystemWindows and by addStatusBarView to decide whether to
        // add the top view.
        return true;
    }


    public int getStatusBarColor() {
        // A colour resource id, not a colour value, which initLayout hands to ImmersionBar.
        return android.R.color.transparent;
    }

    /**
     * 是否显示使用状态栏
     *
     * @return boolean
     */
    public boolean isStatusBarEnabled() {

        return true;
    }

    /**
     * 是否使用统计，如果想自己控制页面统计，请返回false，然后在Activity中添加
     *
     * @return boolean
     */
    public boolean isPageStatisticsEnabled() {

        return true;
    }

    /**
     * 状态栏字体颜色
     *
     * @return boolean
     */
    public boolean isDarkStatusBarFont() {

        return true;
    }

    /**
     * 是否侧滑退出
     *
     * @return boolean
     */
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public int getStatusBarGravity() {
        return 51;
    }

    /**
     * 显示Toast
     *
     * @param content String
     */
    public void showToast(String content) {
        ToastUtils.showToast(this, content, Gravity.CENTER);
    }

    public void exitOrSwipeBack() {
        if (isSwipeBackEnabled()) {
            // With swipe-back on, the page slides out through the swipe layout; otherwise finish
            // is skipped if the activity is already finishing.
            SwipeBackHelper.scrollToFinish(this);
        } else {
            if (!isFinishing()) {
                finish();
            }
        }
    }
}
