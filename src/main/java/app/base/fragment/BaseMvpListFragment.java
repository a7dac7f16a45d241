package app.base.fragment;

import com.trello.rxlifecycle2.android.FragmentEvent;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.reflect.Constructor;

import app.base.mvp.presenter.BasePresenter;
import app.base.mvp.view.BaseView;
import app.im.chat.util.log.file.AppLogger;

/**
 * @see BaseListFragment2
 */
public abstract class BaseMvpListFragment<M extends BasePresenter, N extends BaseView<FragmentEvent>, T, K extends BaseViewHolder>
        extends BaseListFragment2<T, K> {

    /**
     * Not named presenter, because that would hide the inherited EmptyView2 field of the same
     * name.
     */
    public M presenter3;

    public abstract Class<M> getPresenterClass();

    public abstract Class<N> getViewClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, before the view (whose set-up may start the first request).
        // Failures are only logged and leave presenter3 null.
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy returns, the reverse of the order used by the other MVP
        // fragments.
        if (presenter3 != null) {
            presenter3.clear();
        }
    }

    public void initPresenter() {
        try {
            Constructor<M> constructor = getPresenterClass().getConstructor(getViewClass());
            presenter3 = constructor.newInstance(this);
        } catch (Exception e) {
            AppLogger.error("Init presenter throw an error : [" + e.getMessage() + "]");
        }
    }
}
