/*
 * Base for footers that fixes the drag-state callback as a no-op, so footers implement only start,
 * finish and view.
 */
package app.ui.refresh.footer;

import android.view.View;

import app.ui.refresh.header.BaseRefreshHeader;

/**
 * Description：自定义底部RefreshFooter的基类
 */


public abstract class BaseRefreshFooter extends BaseRefreshHeader {

    @Override
    public void onRefreshStateChanged(View pullRefreshLayout, boolean isPulling) {

    }
}
