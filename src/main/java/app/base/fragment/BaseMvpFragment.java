/*
 * Builds a presenter by reflection after the view is created, passing this fragment to the
 * presenter's constructor that takes the view class. onDestroyView clears the presenter before the
 * base fragment's teardown.
 */
package app.base.fragment;

import com.trello.rxlifecycle2.android.FragmentEvent;

import android.os.Bundle;
import android.view.View;

import java.lang.reflect.Constructor;

import app.base.mvp.presenter.BasePresenter;
import app.base.mvp.view.BaseView;
import lib.log.LogUtil;

/**
 * MVP -- Fragment
 */
public abstract class BaseMvpFragment<T extends BasePresenter, K extends BaseView<FragmentEvent>> extends BaseFragment {

    public T presenter;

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
            // Failures are only logged, and no presenter is assigned.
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
