/*
 * Draws a MineItem of view type 4 as a grid of its tab entries, four per row, with each entry
 * bound by MoreFuncAdapter. Clicks are handled by the listener that getItemClickListener returns,
 * which a subclass must supply. Each bind builds a new adapter and attaches that listener to it.
 */
package app.mine.tab2;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.ViewHelpersKt;
import app.mine.tab.MineItem;
import cn.mgg.planet.R;
import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.peanut.bean.UserTabItem;
import cn.lannenia.peanut.my.adapter.MoreFuncAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.List;

public class MineButtonProvider extends BaseItemProvider<MineItem, DefaultViewHolder> {
    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.layout_mine_button;
    }

    @Override
    public void convert(DefaultViewHolder helper, MineItem data, int position) {
        List<UserTabItem> tabItems = data.getTabList();
        // A null or empty tab list returns before the view is touched, so a recycled row keeps
        // whatever adapter it was last given.
        if (tabItems == null || tabItems.size() == 0) {
            return;
        }
        RecyclerView mItemLayout = helper.getView(R.id.item_ll);
        if(mItemLayout != null){
            // Both scroll directions are turned off, so touch scrolling goes to the outer list and
            // not to this grid.
            mItemLayout.setLayoutManager(new GridLayoutManager(mContext, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
            // The count check stops a recycled holder from adding another spacing divider on each
            // rebind. The layout manager and adapter are still replaced on every bind.
            if (mItemLayout.getItemDecorationCount() == 0) {
                mItemLayout.addItemDecoration(ViewHelpersKt.createSpaceDivider(mContext, 10, true));
            }
            BaseQuickAdapter<UserTabItem, BaseViewHolder> mTabAdapter = new MoreFuncAdapter(R.layout.layout_more_func, tabItems);
            mTabAdapter.setOnItemClickListener(getItemClickListener());
            mItemLayout.setAdapter(mTabAdapter);
        }
    }

    // Must be overridden; this base version throws.
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        throw null;
    }
}
