package app.ui.refresh;

import android.view.View;

import cn.lannenia.common.pullrefresh.PullRefreshLayout;

import app.ui.refresh.header.BaseRefreshHeader;

import h.p.a.b.a.f_2;
import h.p.a.b.a.g_2;
import h.p.a.b.a.i_2;
import h.p.a.b.a.j_2;

/**
 * Passes refresh events to a BaseRefreshHeader, always handing it the wrapped PullRefreshLayout,
 * never the layout passed in.
 */
public class RefreshHeaderAdapter implements g_2, f_2 {

    public BaseRefreshHeader header;
    public PullRefreshLayout refreshLayout;

    public RefreshHeaderAdapter(PullRefreshLayout refreshLayout, BaseRefreshHeader header) {
        this.header = header;
        this.refreshLayout = refreshLayout;
    }


    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void a(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        // Only percent and offset are passed on; isDragging and the heights are dropped.
        header.onPull(refreshLayout, percent, offset);
    }

    @Override
    public View getView() {
        return header.getView();
    }

    @Override
    public h.p.a.b.b.c getSpinnerStyle() {
        return h.p.a.b.b.c.d;
    }

    @Override
    public void a(j_2 refreshLayout, int headerHeight, int extendHeight) {
        header.onStart(this.refreshLayout);
    }

    @Override
    public void a(float percent, int offset, int headerHeight) {

    }

    @Override
    public void b(j_2 refreshLayout, int headerHeight, int extendHeight) {

    }

    @Override
    public int a(j_2 refreshLayout, boolean success) {
        // The header's return value is passed back unchanged, and success is ignored.
        return header.onFinish(this.refreshLayout);
    }

    @Override
    public boolean a(boolean success) {
        //不使用内部更新显示
        return false;
    }

    @Override
    public void a(j_2 refreshLayout, h.p.a.b.b.b oldState, h.p.a.b.b.b newState) {
        //内部状态变化
        if (newState == h.p.a.b.b.b.PullDownToRefresh) {
            header.onRefreshStateChanged(this.refreshLayout, false);
        } else if (newState == h.p.a.b.b.b.ReleaseToRefresh) {
            header.onRefreshStateChanged(this.refreshLayout, true);
        }
    }

    @Override
    public void a(i_2 footerLayout, int footerHeight, int extendHeight) {

    }
}
