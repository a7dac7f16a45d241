/*
 * Binds each live voice-room user into one list row, loading the avatar thumbnail, a room-type
 * icon and the nickname. The row's animation view is shown only when the user's room has an icon.
 */
package cn.lannenia.peanut.module.message;

import android.text.TextUtils;
import android.view.View;

import cn.mgg.planet.R;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.peanut.bean.VoiceRoomLiveUserBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.image.ImageLoaderHolder;
import app.common.ui.ViewHelpersKt;

public class VoiceRoomLiveUserAdapter extends BaseQuickAdapter<VoiceRoomLiveUserBean, BaseViewHolder> {

    public VoiceRoomLiveUserAdapter() {
        super(R.layout.layout_voice_room_live_user_item);
    }

    @Override
    public void convert(BaseViewHolder holder, VoiceRoomLiveUserBean listBean) {
        NetImageView ivAvatar = holder.getView(R.id.iv_avatar);
        ImageLoaderHolder.getInstance().display(mContext, ivAvatar, ViewHelpersKt.getThumbnailUrl(listBean.getAvatar()), ViewHelpersKt.AvatarOptions());
        NetImageView ivRoomType = holder.getView(R.id.iv_room_type);
        View lottieView = holder.getView(R.id.lottie_view);
        // Both branches set the icon and the animation visibility. A recycled row therefore never
        // keeps the previous user's state. A null voice_room or an empty room_icon falls back to
        // the default type icon with the animation hidden.
        if (listBean.getVoice_room() != null && !TextUtils.isEmpty(listBean.getVoice_room().getRoom_icon())) {
            ImageLoaderHolder.getInstance().display(mContext, ivRoomType, listBean.getVoice_room().getRoom_icon(), ViewHelpersKt.EmptyOptions());
            lottieView.setVisibility(View.VISIBLE);
        } else {
            ivRoomType.setImageResource(R.drawable.icon_type_default);
            lottieView.setVisibility(View.GONE);
        }
        holder.setText(R.id.name_tv, listBean.getNick_name());
    }
}
