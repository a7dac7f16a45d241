/*
 * Binds each gift of a page into an item_gift row and tells its GiftItemView whether to draw it as
 * selected. setSelectedGift only stores the gift, so rows already bound keep their old look until
 * the adapter is notified.
 */
package cn.lannenia.peanut.module.voiceroom.wishlist.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.peanut.view.gift.GiftItemView;
import cn.mgg.planet.R;

/**
 * One page of the wish-list gift picker: each gift in a GiftItemView, the selected one highlighted.
 */
public class GiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    private final boolean highlightSelected;
    private GiftBean selectedGift;

    public GiftAdapter(List<GiftBean> data, boolean highlightSelected) {
        super(R.layout.item_gift, data);
        this.highlightSelected = highlightSelected;
    }

    public void setSelectedGift(GiftBean gift) {
        selectedGift = gift;
    }

    @Override
    protected void convert(BaseViewHolder holder, GiftBean item) {
        GiftItemView giftItemView = holder.getView(R.id.gift_item_view);
        // Matches by reference, so an equal but distinct GiftBean, or a null selection, draws
        // unselected.
        giftItemView.bindGift(item, highlightSelected && selectedGift == item);
    }
}
