package im.custom.lantaren;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.QChatStarLantaRenAttachment;

import com.chad.library.adapter.base.BaseViewHolder;

import app.image.ImageLoaderHolder;
import app.core.common.stat.EventTracker;

/**
 * 星球房间
 */
public class StarLantaRenBinder {

    /**
     * Binds a star-room share card; any other attachment type is skipped, and the reused holder
     * keeps what it showed before.
     */
    public static void bindStarLantaRen(Context mContext, BaseViewHolder helper, IAttachmentBean data, boolean isLeft) {
        if (data instanceof QChatStarLantaRenAttachment) {
            QChatStarLantaRenAttachment qChatLantaRen = (QChatStarLantaRenAttachment) data;
            TextView actionTV = helper.getView(R.id.game_voice_room_button_tv);
            RoundedImageView avatarIV = helper.getView(R.id.game_voice_room_image);
            ImageLoaderHolder.getInstance().loadImage(mContext, avatarIV, qChatLantaRen.cover);
            helper.setText(R.id.voice_room_hint_txt, qChatLantaRen.title);
            helper.setText(R.id.voice_room_people_number_tv, qChatLantaRen.sub_title);
            // A null or unknown share_type counts as a planet share, not a channel.
            boolean isChannel = TextUtils.equals(qChatLantaRen.share_type, "channel");
            // Fires on every bind, including rebinds while scrolling.
            EventTracker.trackEvent(mContext, isChannel ? -122L : -121L, 22);
            actionTV.setText(isChannel ? "进入频道" : "进入星球");

            TextView shareTypeTV = helper.getView(R.id.share_type_tv);
            shareTypeTV.setText(isChannel ? "频道分享" : "星球分享");
            shareTypeTV.setGravity(Gravity.CENTER_VERTICAL | (isLeft ? Gravity.START : Gravity.END));

            // Only the button reports clicks to the adapter.
            helper.addOnClickListener(R.id.game_voice_room_button_tv);
        }
    }
}
