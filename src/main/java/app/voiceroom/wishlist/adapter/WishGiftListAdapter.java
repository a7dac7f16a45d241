/*
 * Binds wish entries into rows that show either the gift's name, icon, received/wished count and
 * progress, or an add slot. A null entry or one with no gift gets the add slot, whose tap calls
 * onAddClicked. A filled row's icon calls onWishClicked with its entry. setWishList swaps the
 * whole list and redraws every row.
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

public class WishGiftListAdapter extends RecyclerView.Adapter<WishGiftListAdapter.WishGiftViewHolder> {
    public Context context;
    public List<WishListInfoBean.WishVoListBean> wishList;
    public WishGiftClickListener clickListener;

    public WishGiftListAdapter(Context context, List<WishListInfoBean.WishVoListBean> wishList) {
        this.context = context;
        this.wishList = wishList;
    }

    /**
     * Replaces the list reference and rebinds all rows; no per-item change or animation is
     * reported.
     */
    public void setWishList(List<WishListInfoBean.WishVoListBean> wishList) {
        this.wishList = wishList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return wishList.size();
    }

    @Override
    public WishGiftViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates add_gift_wish_item without attaching it; RecyclerView attaches the row itself.
        return new WishGiftViewHolder(LayoutInflater.from(context).inflate(R.layout.add_gift_wish_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(WishGiftViewHolder wishGiftViewHolder, int position) {
        WishListInfoBean.WishVoListBean data = wishList.get(position);
        // Three cases: an entry with a gift shows details, while an entry without one and a null
        // entry both show the add slot. Each branch sets both layouts' visibility since holders
        // are recycled.
        if (data != null) {
            if (data.getGift() != null) {
                wishGiftViewHolder.getInfoLayout().setVisibility(View.VISIBLE);
                wishGiftViewHolder.getAddLayout().setVisibility(View.GONE);
                wishGiftViewHolder.getNickText().setText(data.getGift().getName());
                ImageLoaderHolder.getInstance().loadImage(context, wishGiftViewHolder.getAvatar(), data.getGift().getIcon());
                // For 2 received of 5 wished, the text reads "2/5" and the bar gets max 5 and
                // progress 2. Max is set first so progress is not clamped to the previous max.
                wishGiftViewHolder.getLeaveText().setText(data.getReceive_count() + "/" + data.getWish_count());
                wishGiftViewHolder.getIcon2().setVisibility(View.VISIBLE);
                // The listener is read at tap time, so it must be set before taps; the entry
                // passed is the one bound here.
                wishGiftViewHolder.getIcon2().setOnClickListener(v -> clickListener.onWishClicked(data));
                wishGiftViewHolder.getProgress().setMax(data.getWish_count());
                wishGiftViewHolder.getProgress().setProgress(data.getReceive_count());
            } else {
                wishGiftViewHolder.getInfoLayout().setVisibility(View.GONE);
                wishGiftViewHolder.getAddLayout().setVisibility(View.VISIBLE);
                wishGiftViewHolder.getAddLayout().setOnClickListener(v -> clickListener.onAddClicked());
            }
        } else {
            wishGiftViewHolder.getAddLayout().setVisibility(View.VISIBLE);
            wishGiftViewHolder.getInfoLayout().setVisibility(View.GONE);
            wishGiftViewHolder.getAddLayout().setOnClickListener(v -> clickListener.onAddClicked());
        }
    }

    /**
     * The field icon, found by iv_accomplish_icon, is exposed through getIcon2 and is the view
     * wired to onWishClicked.
     */
    public class WishGiftViewHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout infoLayout;
        public final ConstraintLayout addLayout;
        public final TextView nickText;
        public final RoundedImageView avatar;
        public final TypeFontTextView leaveText;
        public final ImageView icon;
        public final ProgressBar progress;

        public WishGiftViewHolder(View itemView) {
            super(itemView);
            addLayout = itemView.findViewById(R.id.cl_add_layout);
            infoLayout = itemView.findViewById(R.id.cl_info_layout);
            icon = itemView.findViewById(R.id.iv_accomplish_icon);
            avatar = itemView.findViewById(R.id.avatar_img);
            nickText = itemView.findViewById(R.id.nick_txt);
            leaveText = itemView.findViewById(R.id.leave_txt);
            progress = itemView.findViewById(R.id.leave_progress);
        }

        public ConstraintLayout getInfoLayout() {
            return infoLayout;
        }

        public ConstraintLayout getAddLayout() {
            return addLayout;
        }

        public TextView getNickText() {
            return nickText;
        }

        public RoundedImageView getAvatar() {
            return avatar;
        }

        public TypeFontTextView getLeaveText() {
            return leaveText;
        }

        public ImageView getIcon2() {
            return icon;
        }

        public ProgressBar getProgress() {
            return progress;
        }
    }

    public void setClickListener(WishGiftClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * onAddClicked carries no position, so the receiver cannot tell which add slot was tapped.
     */
    public interface WishGiftClickListener {
        void onAddClicked();
        void onWishClicked(WishListInfoBean.WishVoListBean data);
    }
}
