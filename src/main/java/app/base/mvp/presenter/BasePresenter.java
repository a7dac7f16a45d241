package app.base.mvp.presenter;

/**
 * A presenter of the MVP pattern. Its screen calls clear() when it goes away, so that pending work
 * stops reaching the view.
 */
public interface BasePresenter {
    void clear();
}
