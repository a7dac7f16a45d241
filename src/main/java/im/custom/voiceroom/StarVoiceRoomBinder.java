/*
 * Binds a share card for a star room or a channel. share_type decides the button text, the
 * share-type label and the tracked event code, and it also records an analytics event on each
 * bind. Only the action button is registered for clicks. Data that is not a
 * QChatStarVoiceRoomAttachment leaves the views untouched.
 */
package im.custom.voiceroom;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.QChatStarVoiceRoomAttachment;

import com.chad.library.adapter.base.BaseViewHolder;

import app.image.ImageLoaderHolder;
import app.core.common.stat.EventTracker;

/**
 * 星球房间
 */
public class StarVoiceRoomBinder {

    public static void bindStarVoiceRoom(Context mContext, BaseViewHolder helper, IAttachmentBean data, boolean isLeft) {
        if (data instanceof QChatStarVoiceRoomAttachment) {
            QChatStarVoiceRoomAttachment qChatVoiceRoom = (QChatStarVoiceRoomAttachment) data;
            TextView actionTV = helper.getView(R.id.game_voice_room_button_tv);
            RoundedImageView avatarIV = helper.getView(R.id.game_voice_room_image);
            ImageLoaderHolder.getInstance().loadImage(mContext, avatarIV, qChatVoiceRoom.cover);
            helper.setText(R.id.voice_room_hint_txt, qChatVoiceRoom.title);
            helper.setText(R.id.voice_room_people_number_tv, qChatVoiceRoom.sub_title);
            // TextUtils.equals accepts null, so a missing share_type takes the star-room wording
            // rather than throwing.
            boolean isChannel = TextUtils.equals(qChatVoiceRoom.share_type, "channel");
            // This runs on every bind, so a row that is rebound or recycled records the event
            // again.
            EventTracker.trackEvent(mContext, isChannel ? -122L : -121L, 22);
            actionTV.setText(isChannel ? "进入频道" : "进入星球");

            TextView shareTypeTV = helper.getView(R.id.share_type_tv);
            shareTypeTV.setText(isChannel ? "频道分享" : "星球分享");
            // The left side aligns the label to START, the right side to END; both centre it
            // vertically.
            shareTypeTV.setGravity(Gravity.CENTER_VERTICAL | (isLeft ? Gravity.START : Gravity.END));

            helper.addOnClickListener(R.id.game_voice_room_button_tv);
        }
    }
}
