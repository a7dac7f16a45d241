/*
 * Abstract activity that builds its presenter by reflection in onCreate and clears it in
 * onDestroy; subclasses name the presenter and view classes.
 */
package cn.lannenia.base.activity;

import android.os.Bundle;

import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.reflect.Constructor;

import app.base.mvp.presenter.BasePresenter;
import app.base.mvp.view.BaseView;

/**
 * MVPBaseActivity
 */
@SuppressWarnings("all")
public abstract class MVPBaseActivity<T extends BasePresenter, K extends BaseView<ActivityEvent>> extends
        BaseActivity {

    public T presenter;

    public MVPBaseActivity() {
        super();
    }

    public abstract Class<T> getPresenterClass();

    public abstract Class<K> getViewClass();

    /**
     * 初始化Presenter
     */
    @SuppressWarnings("unchecked")
    public void initPresenter() {
        try {
            // Needs a public presenter constructor taking exactly getViewClass(), and this
            // activity must be an instance of that type; any failure becomes an
            // IllegalStateException carrying only the original message.
            Constructor<T> constructor = getPresenterClass().getConstructor(getViewClass());
            presenter = constructor.newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException("Init presenter throw an error : [" + e.getMessage() + "]");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when initPresenter did not complete.
        if (presenter != null) {
            presenter.clear();
        }
    }
}
