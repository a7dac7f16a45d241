package app.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.base.mvp.view.BaseView;
import app.common.AppLogger;
import app.ui.toast.ToastUtils;

import h.k.a.h_2;

import java.util.List;

/**
 * Base fragment that tracks a visibleToUser flag, binds ButterKnife views, and logs lifecycle
 * steps.
 */
public abstract class BaseFragment extends h.q.a.e.a.b implements BaseView<h.q.a.d.b> {

    public final String tag = getClass().getSimpleName();
    /**
     * Starts false; changed only by markHidden and markVisible.
     */
    public boolean visibleToUser = false;
    public Unbinder unbinder;
    public Context context;

    public BaseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 means no layout resource, so creation falls back to the superclass
        // view.
        return getLayoutId() == 0
                ? super.onCreateView(inflater, container, savedInstanceState) : inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so c1 can release the bindings.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
    }


    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    public void markHidden() {
        visibleToUser = false;
    }

    public void markVisible() {
        visibleToUser = true;
    }

    // Checks a1() on this fragment and on each of its parent fragments
    public final boolean isAncestryVisible() {
        Fragment v = this;
        while (v.a1()) {
            v = v.y0();
            if (v != null && !v.a1()) return false;
            if (v == null) return true;
            if (y0() == null) return false;
        }
        return false;
    }

    @Override
    public void e(boolean hidden) {
        super.e(hidden);
        // The change is only applied when P0() holds. When it does, every BaseFragment below this
        // one is updated too.
        if (P0()) {
            if (hidden) {
                markHidden();
            } else {
                markVisible();
            }
            propagateVisibility(this, this);
        }
    }

    @Override
    public void g1() {
        super.g1();
        AppLogger.log(tag, "onPause");
        // The flag is left alone unless isAncestryVisible() holds.
        if (isAncestryVisible()) {
            markHidden();
        }
    }

    @Override
    public void h1() {
        super.h1();
        AppLogger.log(tag, "onResume");
        if (isAncestryVisible()) {
            markVisible();
        }
    }

    @Override
    public void c1() {
        super.c1();
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppLogger.log(tag, "onDestroy");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        AppLogger.log(tag, "onAttach");
    }

    @Override
    public void f1() {
        super.f1();
        AppLogger.log(tag, "onDetach");
    }

    @Override
    public void e1() {
        super.e1();
        AppLogger.log(tag, "onDestroyView");
    }

    @Override
    public void showError() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Subclasses return a layout resource. 0 keeps the superclass view.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * Walks the fragments held by p.l0() recursively. Every level takes its state from
     * parent.R0(), not from its own. Children that are not BaseFragment, or for which Y0() is
     * false, are neither marked nor descended into.
     */
    public static void propagateVisibility(Fragment parent, Fragment p) {
        List<Fragment> l = p.l0().A();
        if (l == null || l.isEmpty()) return;
        for (Fragment fragment : l) {
            if (fragment.Y0() && fragment instanceof BaseFragment) {
                if (parent.R0()) {
                    ((BaseFragment) fragment).markHidden();
                } else {
                    ((BaseFragment) fragment).markVisible();
                }
                propagateVisibility(parent, fragment);
            }
        }
    }

    public void applyStatusBarStyle(Boolean isDark) {
        h_2 statusBar = h_2.a(this);
        statusBar.c(isDark);
        statusBar.w();
    }

    public void showToast(String msg) {
        ToastUtils.show(m0(), msg, Gravity.CENTER);
    }

    @Override
    public h.q.a.a<h.q.a.d.b> getLifecycleProvider() {
        return this;
    }

}
