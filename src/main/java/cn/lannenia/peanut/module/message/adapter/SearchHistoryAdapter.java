/*
 * Shows each search history string as the text of one item_search_history row.
 */
package cn.lannenia.peanut.module.message.adapter;

import cn.mgg.planet.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHistoryAdapter() {
        super(R.layout.item_search_history);
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        // The string is used as it is, with no formatting or trimming.
        holder.setText(R.id.id_tv, item);
    }
}
