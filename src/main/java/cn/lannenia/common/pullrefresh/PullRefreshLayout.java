package cn.lannenia.common.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull down to refresh, and load more when a list inside is scrolled to its end. Each refresh or
 * load ends with finishRefresh or finishLoadMore.
 */
public class PullRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private SwipeRefreshLayout.OnRefreshListener listener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                loadMore();
            }
        }
    };

    public PullRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public PullRefreshLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(scrollListener);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnabled = enable;
    }

    public void setPullRefreshEnable(boolean enable) {
        setEnabled(enable);
    }

    /**
     * Asks for the next page, once until finishLoadMore, unless load more is off or a refresh runs.
     */
    public void loadMore() {
        if (loadMoreEnabled && !loadingMore && !isRefreshing() && loadMoreListener != null) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void stopRefresh() {
        finishRefresh();
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    /**
     * Shows the refresh indicator and refreshes as a pull would.
     */
    public void autoRefresh() {
        setRefreshing(true);
        // The refresh starts on the next frame, as a pull does: callers may set the listener after.
        post(() -> {
            if (listener != null) {
                listener.onRefresh();
            }
        });
    }

    /**
     * Back to the resting state: nothing refreshing or loading.
     */
    public void reset() {
        setRefreshing(false);
        loadingMore = false;
    }

    public void init() {
        reset();
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        this.listener = listener;
    }
}
