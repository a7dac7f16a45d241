/*
 * Renders a plain tip message by putting the wrapper's message text straight into the tip text
 * view, with no attachment checks, under view type 7.
 */
package app.im.message.item.tip;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import app.im.message.item.base.BaseMessageProvider;

public class TipProvider extends BaseMessageProvider {
    @Override
    public int layout() {
        return R.layout.layout_item_tip;
    }

    @Override
    public int viewType() {
        return 7;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int position) {
        helper.setText(R.id.tv_tips,data.getMessage());
    }
}
