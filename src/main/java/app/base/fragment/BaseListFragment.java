/*
 * Base for paged list screens: onViewCreated finds a PullRefreshLayout, RecyclerView and
 * LoadingView by id, builds the adapter and optional empty view, and routes click, refresh and
 * load-more callbacks to this fragment. Pull refresh, refreshData, load more and empty-view reload
 * all end in the abstract requestData. The subclass reports back through onDataLoaded,
 * onPageLoaded or onLoadFailed, which clear isLoading, update pageIndex and hasMore, finish the
 * refresh indicators and show the empty view when the list is empty. isLoading, pageIndex and
 * hasMore are the shared state that keeps paging requests in order.
 */
package app.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.EmptyView2;
import app.base.dialog.BaseDialogFragment;
import cn.lannenia.base.R;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.common.view.LoadingView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseListFragment<T, K extends BaseViewHolder> extends BaseDialogFragment
        implements PullRefreshLayout.OnRefreshListener, PullRefreshLayout.OnLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemChildLongClickListener,
        BaseQuickAdapter.UpFetchListener {

    /**
     * Assigned by both onAttach overloads.
     */
    public Context context;
    public PullRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter<T, K> adapter;
    public LoadingView loadingView;
    /**
     * Page that the next load more requests: onRefresh and refreshData reset it to 1, and
     * onPageLoaded advances it by one whenever a load reports more data.
     */
    public int pageIndex = 1;
    /**
     * Blocks overlapping requests. It is cleared when a result arrives, when a load fails, and in
     * onDestroyView.
     */
    public boolean isLoading;
    /**
     * Last moreAvailable passed to onPageLoaded; onLoadMore requests nothing while it is false.
     */
    public boolean hasMore = true;
    /**
     * Read through isRefreshEnabled once in onViewCreated, so changing it afterwards does not
     * toggle pull refresh on an existing view.
     */
    public boolean refreshEnabled=true;
    /**
     * Stays null unless createEmptyView is overridden, and then every empty-view helper does
     * nothing.
     */
    public EmptyView2 emptyView;
    /**
     * Chooses smoothScrollToPosition over scrollToPosition in the constructor's scroll task.
     */
    public boolean smoothScroll=false;
    @Override
    public int getLayoutResId() {
        return R.layout.layout_base_list;
    }
    public boolean isRefreshEnabled(){
        return refreshEnabled;
    }
    /**
     * Called first by both result handlers: puts the empty view into its empty state and stops the
     * loading animation.
     */
    public void prepareLoad() {
        showEmptyView();
        hideLoading();
    }

    public BaseListFragment() {
        // Scroll-to-last-item task; it is built here but never kept or posted
        new Runnable() {
            @Override
            public void run() {
                List<T> temp=getListData();
                if(recyclerView!=null && temp!=null){
                    // An empty list gives -1 here and the task returns without scrolling.
                    int lastIndex= temp.size()-1;
                    if(lastIndex<0)  return;
                    if(smoothScroll){
                        recyclerView.smoothScrollToPosition(lastIndex);
                    }else{
                        recyclerView.scrollToPosition(lastIndex);
                    }
                }
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any of the three may be absent from the layout; each later use checks for null.
        refreshLayout =view.findViewById(R.id.pull_refresh);
        recyclerView=view.findViewById(R.id.rv_list);
        loadingView=view.findViewById(R.id.load_view);
        if(refreshLayout!=null){
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadMoreListener(this);
            refreshLayout.init();
            // Load more starts off; onPageLoaded enables it once a page reports more data.
            refreshLayout.setLoadMoreEnable(false);
            refreshLayout.setPullRefreshEnable(isRefreshEnabled());
        }
        if(recyclerView!=null){
            recyclerView.setNestedScrollingEnabled(true);
            RecyclerView.OnScrollListener sc=createScrollListener();
            if(sc!=null){
                recyclerView.addOnScrollListener(sc);
            }
            RecyclerView.ItemDecoration dc=createItemDecoration();
            if(dc!=null){
                recyclerView.addItemDecoration(dc);
            }
            // An adapter assigned before this point, or kept from an earlier view of this
            // fragment, is reused instead of rebuilt.
            if(adapter==null){
                adapter=createAdapter();
            }
            if(adapter!=null){
                // The adapter's own load more is off because paging goes through the refresh
                // layout; setHeaderFooterEmpty keeps headers and footers visible alongside the
                // empty view.
                adapter.setEnableLoadMore(false);
                adapter.setHeaderFooterEmpty(true,true);
                RecyclerView.LayoutManager lm=createLayoutManager();
                recyclerView.setLayoutManager(lm);
                adapter.bindToRecyclerView(recyclerView);
                // With no item animator, data changes redraw without change animations.
                recyclerView.setItemAnimator(null);
                adapter.setOnItemClickListener(this);
                adapter.setOnItemChildClickListener(this);
                adapter.setOnItemLongClickListener(this);
                adapter.setOnItemChildLongClickListener(this);
                adapter.setUpFetchListener(this);
                // The up-fetch listener is registered but disabled; a subclass can turn it on.
                adapter.setUpFetchEnable(false);
                emptyView=createEmptyView();
                if(emptyView!=null){
                    showEmptyView();
                    emptyView.setOnClickListener(new EmptyView2.OnReloadListener() {
                        @Override
                        public void onReload() {
                            if(refreshLayout!=null){
                                refreshLayout.autoRefresh();
                            }else{
                                showLoading();
                                requestData(false,1,false);
                            }
                        }
                    });
                    // The adapter displays this placeholder whenever its data list is empty.
                    adapter.setEmptyView(emptyView.getEmptyView());
                }
            }
        }
    }

    public RecyclerView.LayoutManager createLayoutManager(){
        return new LinearLayoutManager(getContext());
    }
    public EmptyView2 createEmptyView(){
        return null;
    }
    public int getPageSize(){
        return 20;
    }
    public RecyclerView.ItemDecoration createItemDecoration(){
        return null;
    }
    public RecyclerView.OnScrollListener createScrollListener(){
        return null;
    }
    public abstract BaseQuickAdapter<T,K> createAdapter();
    /**
     * Assumes more pages when a full page came back. Example with page size 20: 20 items gives
     * true, 19 items or null gives false; it is always false when isLoadMoreEnabled returns false.
     */
    public boolean mayHaveMore(List items){
        return isLoadMoreEnabled() && items!=null && items.size()>=getPageSize();
    }
    public boolean isLoadMoreEnabled() {
        return true;
    }
    public void reloadEmptyView(){
        if(emptyView!=null){
            emptyView.reload();
        }
    }
    public void showLoading(){
        reloadEmptyView();
        if(loadingView!=null){
            loadingView.startLoading();
        }
    }
    public void hideLoading(){
        if(loadingView!=null){
            loadingView.stopLoading();
        }
    }
    public void onPageLoaded(List<T> items,boolean isLoadMore,boolean moreAvailable){
        onPageLoaded(items,isLoadMore,false,moreAvailable);
    }
    /**
     * Central result handler; addToFront matters only on load more, where it prepends the items
     * instead of appending them.
     */
    public void onPageLoaded(List<T> items,boolean isLoadMore,boolean addToFront,boolean moreAvailable){
        prepareLoad();
        isLoading=false;
        // isLoading is already cleared, so a missing adapter still lets the next request start.
        if(adapter==null)return;
        if(items!=null){
            if(isLoadMore){
                if(addToFront){
                    adapter.addData(0,items);
                }else{
                    adapter.addData(items);
                }
            }else{
                adapter.replaceData(items);
            }
        }else{
            // Null items on load more keep the current list; null on a refresh empties the
            // adapter's list in place.
            if(!isLoadMore){
                List<T> data=getListData();
                data.clear();
                adapter.notifyDataSetChanged();
            }
        }
        hasMore=moreAvailable;
        // Example: a refresh with more data sets 1 then 2, so the next load more asks page 2; that
        // load with more data moves it to 3. Without more data pageIndex stays put.
        if(moreAvailable){
            if(!isLoadMore){
                pageIndex=1;
            }
            pageIndex++;

        }
        if(refreshLayout!=null){
            // Both indicators are finished because the call does not say which one started the
            // request.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            refreshLayout.setLoadMoreEnable(hasMore && isLoadMoreEnabled());
        }
        if(adapter.getData().isEmpty()){
            showEmptyView();
        }
    }
    /**
     * Result handler that derives moreAvailable from the page size through mayHaveMore.
     */
    public void onDataLoaded(List<T> items, boolean isLoadMore){
        boolean more=mayHaveMore(items);
        onPageLoaded(items,isLoadMore,more);
    }
    public void onLoadFailed(){
        prepareLoad();
        isLoading=false;
        if(adapter==null)return;
        // Above 1 means an earlier load reported more data, so the adapter is told load more
        // failed; at 1 only the indicators stop and the empty view appears if the list is empty.
        if(pageIndex>1){
            adapter.loadMoreFail();
            if(refreshLayout!=null){
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }else if(pageIndex==1){
            if(refreshLayout!=null){
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            if(adapter.getData().isEmpty()){
                showEmptyView();
            }
        }

    }
    public void showEmptyView() {
        if(emptyView!=null){
            emptyView.showEmpty();
        }
    }

    @Override
    public void onLoadMore() {
        // Ignored while a request is pending. isLoading is set before requestData so that a result
        // delivered synchronously can clear it again.
        if(isLoading)return;
        if(hasMore){
            isLoading=true;
            // pageIndex was already advanced by onPageLoaded, so this asks for the next unseen
            // page.
            requestData(true,pageIndex,false);
        }
    }

    @Override
    public void onRefresh() {
        if(isLoading)return;
        // pullDown is true only here, marking a user pull; refreshData sends false for
        // programmatic refreshes.
        isLoading=true;
        pageIndex=1;
        requestData(false,1,true);
    }

    public void refreshData(){
        if(isLoading)return;
        isLoading=true;
        pageIndex=1;
        requestData(false,1,false);
    }
    @Override
    public void onUpFetch() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    /**
     * The subclass must eventually call onDataLoaded, onPageLoaded or onLoadFailed; otherwise
     * isLoading stays true and every later refresh and load more is ignored.
     */
    public abstract void requestData(boolean isLoadMore,int pageIndex, boolean pullDown);
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A request still pending when the view went away would otherwise block the next view's
        // requests.
        isLoading=false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }
    /**
     * Returns null before an adapter exists.
     */
    public List<T> getListData(){
        if(adapter!=null){
            return adapter.getData();
        }
        return null;
    }
    public T getItem(int position){
        if(adapter!=null){
            return adapter.getItem(position);
        }
        return null;
    }
    public void notifyItemChanged(int position){
        if(adapter!=null){
            // Callers pass data indexes; adding the header count maps them to adapter positions.
            // Example: one header, data index 3 becomes adapter position 4.
            adapter.notifyItemChanged(position+adapter.getHeaderLayoutCount());
        }
    }
    public void notifyItemChangedWithPayload(int index, Object payload) {
        if (adapter != null) {
            // Same mapping as notifyItemChanged, with a payload for a partial rebind.
            adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), payload);
        }
    }
}
