/*
 * Lets a BaseRefreshHeader act as the header or footer of the refresh-layout library by
 * implementing both of its interfaces. Each forwarded call passes the stored PullRefreshLayout
 * instead of the library's RefreshLayout argument. Pull progress goes to onPull, the start
 * animation to onStart, and the finish delay comes from onFinish. The two drag states go to
 * onRefreshStateChanged; the remaining callbacks are no-ops or fixed answers.
 */
package app.ui.refresh;

import android.view.View;

import cn.lannenia.common.pullrefresh.PullRefreshLayout;

import app.ui.refresh.header.BaseRefreshHeader;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class RefreshHeaderAdapter implements RefreshHeader, RefreshFooter {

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
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        // Only percent and offset are forwarded; the dragging flag and the heights are dropped.
        header.onPull(refreshLayout, percent, offset);
    }

    @Override
    public View getView() {
        return header.getView();
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The header view stays at a fixed position in front of the content.
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
        header.onStart(this.refreshLayout);
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int headerHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int headerHeight, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // The header's returned milliseconds go back to the library as the delay before finishing.
        // Both Lottie views return 0.
        return header.onFinish(this.refreshLayout);
    }

    @Override
    public boolean setNoMoreData(boolean success) {
        //不使用内部更新显示
        return false;
    }

    /**
     * Only the two drag states reach the header: false while pulled short of the trigger, true
     * once a release would refresh. All other states are ignored.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        //内部状态变化
        if (newState == RefreshState.PullDownToRefresh) {
            header.onRefreshStateChanged(this.refreshLayout, false);
        } else if (newState == RefreshState.ReleaseToRefresh) {
            header.onRefreshStateChanged(this.refreshLayout, true);
        }
    }

    @Override
    public void onInitialized(RefreshKernel footerLayout, int footerHeight, int extendHeight) {

    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }
}
