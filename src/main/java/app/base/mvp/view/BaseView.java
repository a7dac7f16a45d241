package app.base.mvp.view;

import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * A screen of the MVP pattern. Its presenter and model bind their requests to the lifecycle that
 * it hands out.
 *
 * @param <E> the lifecycle event type (ActivityEvent or FragmentEvent)
 */
public interface BaseView<E> {
    LifecycleProvider<E> getLifecycleProvider();
}
