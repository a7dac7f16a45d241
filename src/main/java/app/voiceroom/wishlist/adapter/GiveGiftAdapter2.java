/*
 * Binds wish entries into rows that show the gift's name, price and icon, a received/wished count
 * with a matching progress bar, and a fulfilled look once enough gifts arrive. Taps on the default
 * text report the gift id to the registered listener.
 */
package app.voiceroom.wishlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.bean.WishListInfoBean;
import cn.lannenia.peanut.view.TypeFontTextView;

import app.image.ImageLoaderHolder;

import java.util.List;

public class GiveGiftAdapter2 extends RecyclerView.Adapter<GiveGiftAdapter2.GiveGiftViewHolder> {
    public Context context;
    /**
     * Held by reference with no update method, so the caller must notify this adapter after
     * changing the list.
     */
    public List<WishListInfoBean.WishVoListBean> wishList;
    /**
     * Read when a tap happens, not at bind time, so it must be set before any tap; a later
     * setClickListener also covers rows already bound.
     */
    public GiveGiftClickListener clickListener;

    public GiveGiftAdapter2(Context context, List<WishListInfoBean.WishVoListBean> wishList) {
        this.context = context;
        this.wishList = wishList;
    }

    @Override
    public void onBindViewHolder(GiveGiftViewHolder giveGiftViewHolder, int position) {
        WishListInfoBean.WishVoListBean data = wishList.get(position);
        giveGiftViewHolder.getNickText().setText(data.getGift().getName());
        // Appending an empty string makes a String; TextView.setText with a bare int would look it
        // up as a resource id.
        giveGiftViewHolder.getPriceText().setText(data.getGift().getPrice() + "");
        ImageLoaderHolder.getInstance().loadImage(context, giveGiftViewHolder.getGiftIcon(), data.getGift().getIcon());
        giveGiftViewHolder.getLeaveText().setText(data.getReceive_count() + "/" + data.getWish_count());
        // Max is set before progress because ProgressBar clamps progress to the current max: with
        // 150 received of 200 wished, setting progress first would clamp it to 100, a fresh bar's
        // max.
        giveGiftViewHolder.getProgress().setMax(data.getWish_count());
        giveGiftViewHolder.getProgress().setProgress(data.getReceive_count());

        //是否达成，达成心愿后有UI变化
        if (data.getReceive_count() >= data.getWish_count()) {
            // A wish counts as reached when received is at least wished, so over-fulfilled wishes
            // and a wish count of 0 count too. Both branches set the icon and background because
            // holders are recycled.
            giveGiftViewHolder.getAccomplishIcon().setVisibility(View.VISIBLE);
            giveGiftViewHolder.getItemLayout().setBackgroundResource(R.drawable.shape_371544_to_292637_r12);
        } else {
            giveGiftViewHolder.getItemLayout().setBackgroundResource(R.drawable.shape_292637_r12);
            giveGiftViewHolder.getAccomplishIcon().setVisibility(View.GONE);
        }
        // The lambda captures this bind's entry and each rebind replaces it, so a recycled row
        // reports its current gift.
        giveGiftViewHolder.getDefaultText().setOnClickListener(v -> clickListener.onGiftClicked(data.getGift().getId()));
    }

    @Override
    public int getItemCount() {
        return wishList.size();
    }

    @Override
    public GiveGiftViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new GiveGiftViewHolder(LayoutInflater.from(context).inflate(R.layout.give_gifts_item, viewGroup, false));
    }

    /**
     * Inner class, so each holder keeps a reference to the adapter; views are found once per
     * inflated row.
     */
    public class GiveGiftViewHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout itemLayout;

        public final RoundedImageView giftIcon;
        public final TextView nickText;
        public final TextView priceText;
        public final TextView defaultText;
        public final TypeFontTextView leaveText;
        public final ProgressBar progress;
        public final ImageView accomplishIcon;

        public GiveGiftViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.cl_wish_info_item);
            accomplishIcon = itemView.findViewById(R.id.iv_accomplish_icon);
            giftIcon = itemView.findViewById(R.id.gift_icon_img);
            nickText = itemView.findViewById(R.id.nick_txt);
            priceText = itemView.findViewById(R.id.tv_price_txt);
            leaveText = itemView.findViewById(R.id.leave_txt);
            defaultText = itemView.findViewById(R.id.default_txt);
            progress = itemView.findViewById(R.id.leave_progress);
        }

        public TextView getNickText() {
            return nickText;
        }

        public TextView getPriceText() {
            return priceText;
        }

        public RoundedImageView getGiftIcon() {
            return giftIcon;
        }

        public TypeFontTextView getLeaveText() {
            return leaveText;
        }

        public ProgressBar getProgress() {
            return progress;
        }

        public ImageView getAccomplishIcon() {
            return accomplishIcon;
        }

        public ConstraintLayout getItemLayout() {
            return itemLayout;
        }

        public TextView getDefaultText() {
            return defaultText;
        }
    }

    public void setClickListener(GiveGiftClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface GiveGiftClickListener {
        void onGiftClicked(long giftId);
    }
}
