/*
 * Base fragment that inflates the layout from getLayoutId, or lets the superclass create the view
 * when that returns 0. It binds ButterKnife views in onViewCreated and unbinds them in onDestroy.
 * It keeps its own visibleToUser flag: onResume and onPause set it when isAncestryVisible holds,
 * and onHiddenChanged sets it and pushes the hidden state down to visible child BaseFragments
 * through propagateVisibility. Lifecycle steps are logged under the class's simple name, and the
 * fragment serves as its own Rx lifecycle provider for BaseView.
 */
package app.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.base.mvp.view.BaseView;
import app.im.chat.util.log.file.AppLogger;
import app.ui.toast.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

public abstract class BaseFragment extends RxFragment implements BaseView<FragmentEvent> {

    /**
     * Simple name of the runtime subclass, so each subclass logs under its own name.
     */
    public final String tag = getClass().getSimpleName();
    /**
     * Starts false; markVisible and markHidden are the methods here that change it.
     */
    public boolean visibleToUser = false;
    public Unbinder unbinder;
    /**
     * Assigned by both onAttach overloads.
     */
    public Context context;

    public BaseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A zero id falls back to the superclass view; otherwise the layout is inflated with
        // attachToRoot false because the fragment manager adds the returned view to the container
        // itself.
        return getLayoutId() == 0
                ? super.onCreateView(inflater, container, savedInstanceState) : inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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

    // Checks getUserVisibleHint() on this fragment and on each of its parent fragments
    public final boolean isAncestryVisible() {
        Fragment v = this;
        // Each pass climbs one parent, and reaching a null parent returns true. Example: this
        // hinted true, parent true, no grandparent gives true; this hinted false gives false at
        // once.
        while (v.getUserVisibleHint()) {
            v = v.getParentFragment();
            if (v != null && !v.getUserVisibleHint()) return false;
            if (v == null) return true;
            if (getParentFragment() == null) return false;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The change is only applied when isAdded() holds. When it does, every BaseFragment below this
        // one is updated too.
        if (isAdded()) {
            if (hidden) {
                markHidden();
            } else {
                markVisible();
            }
            // Passing this twice makes every descendant copy this fragment's isHidden() rather
            // than the hidden argument.
            propagateVisibility(this, this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.log(tag, "onPause");
        // When this fragment's or an ancestor's hint is false, pause and resume leave
        // visibleToUser unchanged.
        if (isAncestryVisible()) {
            markHidden();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.log(tag, "onResume");
        if (isAncestryVisible()) {
            markVisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onViewCreated never ran, as when no view was created.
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
    public void onDetach() {
        super.onDetach();
        AppLogger.log(tag, "onDetach");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLogger.log(tag, "onDestroyView");
    }

    /**
     * No-op hooks for BaseView; subclasses override them to show error or progress UI.
     */
    public void showError() {

    }

    public void showProgress() {

    }

    public void hideProgress() {

    }

    /**
     * Zero, the default, tells onCreateView to use the superclass view; override to return a
     * layout resource id.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * Walks the fragments held by p.getChildFragmentManager() recursively. Every level takes its state from
     * parent.isHidden(), not from its own. Children that are not BaseFragment, or for which isVisible() is
     * false, are neither marked nor descended into.
     */
    public static void propagateVisibility(Fragment parent, Fragment p) {
        List<Fragment> l = p.getChildFragmentManager().getFragments();
        if (l == null || l.isEmpty()) return;
        for (Fragment fragment : l) {
            // Fragment.isVisible() needs the child added, not hidden, and its view attached to a
            // window and VISIBLE.
            if (fragment.isVisible() && fragment instanceof BaseFragment) {
                if (parent.isHidden()) {
                    ((BaseFragment) fragment).markHidden();
                } else {
                    ((BaseFragment) fragment).markVisible();
                }
                propagateVisibility(parent, fragment);
            }
        }
    }

    /**
     * isDark is unboxed for statusBarDarkFont, so passing null throws NullPointerException.
     */
    public void applyStatusBarStyle(Boolean isDark) {
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(isDark);
        // The dark-font setting takes effect once init() applies the configured bar.
        statusBar.init();
    }

    public void showToast(String msg) {
        ToastUtils.showToast(getContext(), msg, Gravity.CENTER);
    }

    @Override
    public LifecycleProvider<FragmentEvent> getLifecycleProvider() {
        // Returns this RxFragment so BaseView users can bind streams to its FragmentEvent
        // lifecycle.
        return this;
    }

}
