/*
 * Holds the icon and two count views of one user_wish_list_adapter row, found once at creation;
 * WishHelpAdapter reads the public final fields directly on each bind.
 */
package app.voiceroom.wishlist.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.view.TypeFontTextView;

public class WishHelpViewHolder extends RecyclerView.ViewHolder {
    public final RoundedImageView giftIcon;
    public final TypeFontTextView helpText;
    public final TypeFontTextView helpHintText;


    public WishHelpViewHolder(View itemView) {
        super(itemView);
        giftIcon = itemView.findViewById(R.id.gift_icon_img);
        helpText = itemView.findViewById(R.id.tv_wish_list_help);
        helpHintText = itemView.findViewById(R.id.tv_wish_list_help_hint);
    }
}
