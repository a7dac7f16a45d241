/*
 * Renders a trend detail row with a layout chosen by the caller. Each bind goes to a new
 * TrendItemBinder with false as the last argument, and 100 is the row's view type in the adapter.
 */
package app.trend.adapter;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.peanut.bean.TrendDetailBean;

import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * Trend details
 */
public class TrendDetailProvider extends BaseItemProvider<TrendDetailBean, DefaultViewHolder> {

    public int layoutId;

    public TrendDetailProvider(int layoutId) {
        super();
        this.layoutId = layoutId;
    }

    @Override
    public void convert(DefaultViewHolder helper, TrendDetailBean bean, int position) {
        new TrendItemBinder().bindTrendItem(mContext, helper, bean, false);
    }

    @Override
    public int viewType() {
        return 100;
    }

    @Override
    public int layout() {
        return layoutId;
    }
}
