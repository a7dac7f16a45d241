/*
 * Gives a dialog fragment a presenter built by reflection once its view exists, by passing this
 * fragment to the presenter constructor that takes the view class. The presenter is cleared in
 * onDestroyView before the base teardown, and the fragment serves as its own FragmentEvent
 * lifecycle provider.
 */
package app.base.fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import android.os.Bundle;
import android.view.View;

import java.lang.reflect.Constructor;

import app.base.mvp.presenter.BasePresenter;
import app.base.mvp.view.BaseView;
import app.base.dialog.BaseDialogFragment;
import lib.log.LogUtil;

public abstract class BaseMvpPageFragment<T extends BasePresenter,
        K extends BaseView<FragmentEvent>>
        extends BaseDialogFragment implements BaseView<FragmentEvent> {

    public T presenter;

    /**
     * Reports no layout resource, 0, by default.
     */
    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public LifecycleProvider<FragmentEvent> getLifecycleProvider() {
        return this;
    }

    public abstract Class<T> getPresenterClass();

    public abstract Class<K> getViewClass();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
    }

    public void initPresenter() {
        try {
            // Requires a public constructor whose single parameter type is exactly getViewClass().
            // Any failure is only logged and assigns no presenter.
            Constructor<T> constructor = getPresenterClass().getConstructor(getViewClass());
            presenter = constructor.newInstance(this);
        } catch (Exception e) {
            LogUtil.error("Init presenter throw an error : [" + e.getMessage() + "]");
        }
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.clear();
        }
        super.onDestroyView();
    }
}
