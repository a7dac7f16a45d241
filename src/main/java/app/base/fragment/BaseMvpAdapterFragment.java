/*
 * Adds a presenter, built by reflection, to a list fragment. Once the view exists, initPresenter
 * finds the presenter class's public constructor that takes the view class and passes this
 * fragment to it. onDestroyView clears that presenter before the base teardown runs, and the
 * fragment serves as its own FragmentEvent lifecycle provider.
 */
package app.base.fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.reflect.Constructor;

import app.base.mvp.presenter.BasePresenter;
import app.base.mvp.view.BaseView;
import lib.log.LogUtil;

/**
 * @see BaseListFragment
 */
public abstract class BaseMvpAdapterFragment<T extends BasePresenter, K extends BaseView<FragmentEvent>, M, N extends BaseViewHolder>
        extends BaseListFragment<M, N> implements BaseView<FragmentEvent> {

    public T presenter;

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
            // getConstructor needs a public constructor whose parameter type is exactly
            // getViewClass(), and this fragment must be an instance of that type. Any failure is
            // only logged.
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
