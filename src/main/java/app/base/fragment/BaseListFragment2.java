/*
 * Drives a paged, pull-to-refresh list screen. onViewCreated finds the refresh layout, the list
 * and the loading view in the layout, then builds the adapter and the empty view through
 * overridable hooks. It registers this fragment for refresh, load-more, item clicks and up-fetch.
 * Refresh and load-more gestures set the shared loading flag and call the subclass's requestPage
 * with pageIndex. The subclass answers through onDataLoaded, onDataLoadedWithFlag, handleData or
 * onLoadFailed, which clear the flag, update the adapter, advance pageIndex and switch load-more
 * on or off. onDestroyView drops every view reference and the adapter, so the next onViewCreated
 * starts with a fresh adapter.
 */
package app.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.EmptyView2;
import cn.lannenia.base.R;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.common.view.LoadingView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Iterator;
import java.util.List;

/**
 * T is the row data type and K the view holder. Subclasses supply the adapter and requestPage, and
 * may override the click and up-fetch callbacks, which do nothing by default.
 */
public abstract class BaseListFragment2<T, K extends BaseViewHolder> extends BaseFragment
        implements PullRefreshLayout.OnRefreshListener, PullRefreshLayout.OnLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.OnItemChildLongClickListener,
        BaseQuickAdapter.UpFetchListener {

    /**
     * Set by both onAttach overloads and not cleared on detach.
     */
    public Context context;

    public PullRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    public LoadingView loadingView;

    public BaseQuickAdapter<T, K> adapter;

    /**
     * Guards against overlapping requests: refresh, onRefresh and onLoadMore return early while it
     * is true, and handleData, onLoadFailed and onDestroyView reset it.
     */
    public boolean loading = false;

    /**
     * The 1-based page that the next load-more asks for. The refresh entry points reset it to 1,
     * and handleData advances it only when more data is reported.
     */
    public int pageIndex = 1;

    public EmptyView2 presenter;

    /**
     * The last more-data flag given to handleData; onLoadMore does nothing while it is false.
     */
    public boolean hasMore = true;

    /**
     * Read only by onViewCreated through isPullRefreshEnabled, so changing it later does not
     * affect an existing view.
     */
    public boolean pullRefreshEnabled = true;

    /**
     * 分页的范围
     */
    public int getPageSize() {
        // The size at which isFullPage treats a page as full; override it to change that
        // threshold.
        return 20;
    }

    /**
     * Issues the request for one page. The result must come back through onDataLoaded,
     * onDataLoadedWithFlag, handleData or onLoadFailed; otherwise loading stays true and later
     * gestures are ignored.
     */
    public abstract void requestPage(boolean loadMore, int page, boolean refresh);

    @Override
    public int getLayoutId() {
        return R.layout.layout_base_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * A full page implies more data when load-more is allowed. With the default size of 20, a list
     * of 20 items gives true, while 19 items or a null list give false.
     */
    public boolean isFullPage(List<T> list) {
        return canLoadMore()
                && list != null
                && list.size() >= getPageSize();
    }


    /**
     * Hook that, when false, makes isFullPage report no more data and keeps load-more disabled in
     * handleData.
     */
    public boolean canLoadMore() {
        return true;
    }


    /**
     * Chooses an animated scroll over an immediate jump in mScrollRunnable.
     */
    public boolean smoothScroll = false;

    /**
     * Scrolls to the last adapter item. It does nothing if the list view or the data is missing,
     * or if the data is empty.
     */
    private Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            List<T> list = getAdapterData();
            if (recyclerView == null || list == null) {
                return;
            }
            final int lastIndex = list.size() - 1;
            if (lastIndex < 0) {
                return;
            }
            if (smoothScroll) {
                recyclerView.smoothScrollToPosition(lastIndex);
            } else {
                recyclerView.scrollToPosition(lastIndex);
            }
        }
    };

    /**
     * Returns the adapter's live data list, or null before the adapter exists and after
     * onDestroyView.
     */
    public List<T> getAdapterData() {
        return adapter != null ? adapter.getData() : null;
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }


    /**
     * Ends a failed request and clears loading so that the next gesture can retry. A pageIndex
     * above 1 means a page was already loaded with more expected, so the adapter shows its
     * load-more failure state. At 1, the empty view is shown only if nothing is loaded, and any
     * other value only finishes loading.
     */
    public void onLoadFailed() {
        finishLoading();
        loading = false;
        if (adapter == null) {
            return;
        }
        if (pageIndex > 1) {
            adapter.loadMoreFail();
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        } else if (pageIndex == 1) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            if (adapter.getData().isEmpty()) {
                showEmpty();
            }
        }
    }


    /**
     * Infers the more-data flag from the list size through isFullPage.
     */
    public void onDataLoaded(List<T> list, boolean refresh) {
        onDataLoadedWithFlag(list, refresh, isFullPage(list));
    }


    public void onDataLoadedWithFlag(List<T> list, boolean refresh, boolean hasMore) {
        handleData(list, refresh, false, hasMore);
    }


    /**
     * Applies a page result. Null items are removed from the caller's list in place, so the list
     * must support Iterator.remove. With refresh false the list replaces the adapter data, and a
     * null list empties it and scrolls to the top. With refresh true the list is appended, or
     * inserted at the front when add is true, and a null list leaves the data unchanged.
     */
    public void handleData(List<T> list, boolean refresh, boolean add, boolean hasMore) {
        finishLoading();
        loading = false;
        if (adapter == null) {
            return;
        }
        if (list != null) {
            Iterator<T> data = list.iterator();
            while (data.hasNext()) {
                T next = data.next();
                if (next == null) {
                    data.remove();
                }
            }
            if (refresh) {
                if (add) {
                    adapter.addData(0, list);
                } else {
                    adapter.addData(list);
                }
            } else {
                adapter.replaceData(list);
            }
        } else {
            if (!refresh) {
                List<T> items = getAdapterData();
                if (items != null) {
                    items.clear();
                }
                adapter.notifyDataSetChanged();
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }
        }
        // pageIndex moves only when more data is expected. After a replace with hasMore true it
        // goes 1 then 2, so the next load-more asks for page 2; an append at 2 makes it 3. With
        // hasMore false it keeps its value.
        this.hasMore = hasMore;
        if (hasMore) {
            if (!refresh) {
                pageIndex = 1;
            }
            pageIndex++;
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // Load-more stays enabled only while both the result and canLoadMore allow it.
            refreshLayout.setLoadMoreEnable(hasMore && canLoadMore());
        }
        // Checked after the update, so an empty result or a cleared list shows the empty view.
        if (adapter.getData().isEmpty()) {
            showEmpty();
        }
    }

    /**
     * Requests page 1 with both flags false, and is ignored while a request is in flight.
     */
    public void refresh() {
        if (loading) {
            return;
        }
        loading = true;
        pageIndex = 1;
        requestPage(false, pageIndex, false);
    }

    /**
     * The pull-to-refresh callback; it differs from refresh only in passing refresh as true to
     * requestPage.
     */
    @Override
    public void onRefresh() {
        if (loading) {
            return;
        }
        loading = true;
        pageIndex = 1;
        requestPage(false, pageIndex, true);
    }

    /**
     * Requests the current pageIndex, which handleData has already moved past the last loaded
     * page.
     */
    @Override
    public void onLoadMore() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        requestPage(true, pageIndex, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view is optional, and a layout without one skips the steps that need it.
        refreshLayout = view.findViewById(R.id.pull_refresh);
        recyclerView = view.findViewById(R.id.rv_list);
        loadingView = view.findViewById(R.id.load_view);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadMoreListener(this);
            refreshLayout.reset();
            // Load-more starts disabled and is switched on by handleData once a full page arrives.
            refreshLayout.setLoadMoreEnable(false);
            refreshLayout.setPullRefreshEnable(isPullRefreshEnabled());
        }
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(true);
            RecyclerView.OnScrollListener listener = createScrollListener();
            if (listener != null) {
                recyclerView.addOnScrollListener(listener);
            }
            RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
            if (itemDecoration != null) {
                recyclerView.addItemDecoration(itemDecoration);
            }
            // An adapter surviving from an earlier view is rebound rather than recreated. onDestroyView drops
            // it, so a new one is built after teardown.
            if (this.adapter == null) {
                adapter = createAdapter();
            }
            if (adapter != null) {
                // The adapter's own load-more is turned off, so paging goes only through the
                // refresh layout's load-more callback.
                adapter.setEnableLoadMore(false);
                adapter.setHeaderFooterEmpty(true, true);
                // The layout manager is set before bindToRecyclerView attaches the adapter to the
                // list.
                RecyclerView.LayoutManager manager = createLayoutManager();
                recyclerView.setLayoutManager(manager);
                adapter.bindToRecyclerView(recyclerView);
                recyclerView.setItemAnimator(null);
                adapter.setOnItemClickListener(this);
                adapter.setOnItemChildClickListener(this);
                adapter.setOnItemLongClickListener(this);
                adapter.setOnItemChildLongClickListener(this);
                adapter.setUpFetchListener(this);
                adapter.setUpFetchEnable(false);

                presenter = createEmptyView();
                if (presenter != null) {
                    showEmpty();
                    // Reload from the empty view uses the refresh layout's auto-refresh when one
                    // exists. Otherwise it shows the loading view and requests page 1 directly.
                    presenter.setOnClickListener(new EmptyView2.OnReloadListener() {
                        @Override
                        public void onReload() {
                            if (refreshLayout != null) {
                                refreshLayout.autoRefresh();
                            } else {
                                showLoading();
                                requestPage(false, 1, false);
                            }
                        }
                    });
                    adapter.setEmptyView(presenter.getEmptyView());
                }
            }
        }
    }

    /**
     * These hooks return null by default, and onViewCreated then skips the empty view, the
     * decoration or the scroll listener.
     */
    public EmptyView2 createEmptyView() {
        return null;
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    public RecyclerView.OnScrollListener createScrollListener() {
        return null;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        // Defaults to a vertical linear list.
        return new LinearLayoutManager(getContext());
    }

    public abstract BaseQuickAdapter<T, K> createAdapter();

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public PullRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void showLoading() {
        cancelPresenter();
        if (loadingView != null) {
            loadingView.startLoading();
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.stopLoading();
        }
    }

    /**
     * Asks the empty view to reload; showLoading calls this before starting the loading view.
     */
    public void cancelPresenter() {
        if (presenter != null) {
            presenter.reload();
        }
    }

    public void showEmpty() {
        if (presenter != null) {
            presenter.showEmpty();
        }
    }

    /**
     * Runs at the end of every result, failed or not: it asks the empty view to show and stops the
     * loading view.
     */
    public void finishLoading() {
        showEmpty();
        hideLoading();
    }

    /**
     * Shows the loading view unless an empty view is set and the list is still empty.
     */
    public void showLoadingIfNeeded() {
        try {
            if (presenter != null && adapter != null && adapter.getData().size() == 0) {
                return;
            }
            if (loadingView != null) {
                loadingView.startLoading();
            }
        } catch (Exception e) {
            // Any exception while checking or starting the loading view is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Clearing loading here means that a request left unanswered by the destroyed view cannot
     * block the next view's gestures.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            // Detaches the adapter from the list before the references are dropped.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (refreshLayout != null) {
            refreshLayout = null;
        }
        if (loadingView != null) {
            loadingView = null;
        }
        if (presenter != null) {
            presenter = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        loading = false;
    }

    public T getItemAt(int position) {
        T itemRaw = null;
        if (adapter != null) {
            // position is a data index, as the adapter's click listeners pass it; getItem takes
            // one, so no header count is added.
            itemRaw = adapter.getItem(position);
        }
        return itemRaw;
    }

    /**
     * Same lookup as getItemAt, by data index.
     */
    public T getItemRaw(int position) {
        T itemRaw = null;
        if (adapter != null) {
            itemRaw = adapter.getItem(position);
        }
        return itemRaw;
    }

    /**
     * These helpers take a data index and add the header count to get the adapter position: with
     * one header, data index 3 is notified at position 4.
     */
    public void notifyItemChangedAt(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
        }
    }

    public void notifyItemChangedWithPayload(int position, Object payload) {
        if (adapter != null) {
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), payload);
        }
    }

    public void notifyItemInsertedAt(int position) {
        if (adapter != null) {
            adapter.notifyItemInserted(position + adapter.getHeaderLayoutCount());
        }
    }

    public void notifyItemRemovedAt(int position) {
        if (adapter != null) {
            adapter.notifyItemRemoved(position + adapter.getHeaderLayoutCount());
        }
    }

    public void removeItemAt(int position) {
        if (adapter != null) {
            // Passes the data index straight to the adapter's remove, without adding the header
            // count as the notify helpers do.
            adapter.remove(position);
        }
    }

    @Override
    public void onUpFetch() {

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Returning false leaves the long click unconsumed.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }
}
