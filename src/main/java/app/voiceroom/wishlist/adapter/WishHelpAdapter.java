/*
 * Binds each wish entry into a tile with its gift icon and its received and wished counts, passed
 * through StringUtil.format with arguments 2 and 3. The received count takes a different colour
 * once at least one gift has arrived. Every tile tap calls the same onHelpClicked.
 */
package app.voiceroom.wishlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.mgg.planet.R;
import cn.lannenia.peanut.bean.WishListInfoBean;

import base.common.util.StringUtil;
import app.image.ImageLoaderHolder;

import java.util.List;

public class WishHelpAdapter extends RecyclerView.Adapter<WishHelpViewHolder> {
    public Context context;
    public List<WishListInfoBean.WishVoListBean> wishList;
    public HelpClickListener clickListener;

    public WishHelpAdapter(Context context, List<WishListInfoBean.WishVoListBean> wishList) {
        this.context = context;
        this.wishList = wishList;
    }

    @Override
    public void onBindViewHolder(WishHelpViewHolder wishHelpViewHolder, int position) {
        // getGift must be non-null for every entry, or binding throws.
        WishListInfoBean.WishVoListBean data = wishList.get(position);
        ImageLoaderHolder.getInstance().loadImage(context, wishHelpViewHolder.giftIcon, data.getGift().getIcon());
        wishHelpViewHolder.helpText.setText(StringUtil.format(data.getReceive_count() + "", 2));//被赠送数量
        wishHelpViewHolder.helpHintText.setText(StringUtil.format(data.getWish_count() + "", 3));//心愿数量
        // Both colours are set explicitly because a recycled holder would otherwise keep the
        // previous entry's colour.
        if (data.getReceive_count() > 0) {
            wishHelpViewHolder.helpText.setTextColor(context.getResources().getColor(R.color.color_fbdc3a));
        } else {
            wishHelpViewHolder.helpText.setTextColor(context.getResources().getColor(R.color.color_c588e8));
        }
        //点击了助力
        wishHelpViewHolder.itemView.setOnClickListener(v -> clickListener.onHelpClicked());
    }

    @Override
    public int getItemCount() {
        return wishList.size();
    }

    @Override
    public WishHelpViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new WishHelpViewHolder(LayoutInflater.from(context).inflate(R.layout.user_wish_list_adapter, viewGroup, false));
    }

    /**
     * The callback has no arguments, so the receiver cannot tell which tile was tapped;
     * clickListener must be set before any tap.
     */
    public interface HelpClickListener {
        void onHelpClicked();
    }

    public void setClickListener(HelpClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
