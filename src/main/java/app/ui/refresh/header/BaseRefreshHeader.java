package app.ui.refresh.header;

import android.view.View;

import app.ui.refresh.RefreshHeader;

/**
 * Description：下拉刷新头部的基类
 */


public abstract class BaseRefreshHeader implements RefreshHeader {

    /**
     * 拉动回调
     *
     * @param pullRefreshLayout 刷新视图
     * @param percent           下拉比率
     * @param offset            下拉偏移量
     */
    public void onPull(View pullRefreshLayout, float percent, int offset) {

    }

    /**
     * 刷新状态改变回调
     *
     * @param pullRefreshLayout 刷新视图
     * @param isPulling         true-释放刷新；false-下拉刷新
     */
    public abstract void onRefreshStateChanged(View pullRefreshLayout, boolean isPulling);

    /**
     * 触发刷新时的提拉比率
     *
     * @param pullRefreshLayout 刷新视图
     * @return 提拉比率
     */
    public float getTriggerRatio(View pullRefreshLayout) {
        // Defaults are 1.0 to trigger a refresh and 2.5 as the drag limit; subclasses override
        // either one.
        return 1.0f;
    }

    /**
     * 最大提拉比率
     *
     * @param pullRefreshLayout 刷新视图
     * @return 最大提拉比率
     */

    public float getMaxDragRatio(View pullRefreshLayout) {
        return 2.5f;
    }


}
