/*
 * Fills the voice-room share card used by both chat sides. It loads the cover, sets the title and
 * description, aligns the share-type label by side, and registers the card container for clicks.
 * Data that is not a ShareVoiceRoomAttachment leaves the views untouched.
 */
package im.custom.voiceroom;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ShareVoiceRoomAttachment;

import com.chad.library.adapter.base.BaseViewHolder;

import app.image.ImageLoaderHolder;

public class ShareVoiceRoomBinder {

    public static void bindShareVoiceRoom(Context mContext, BaseViewHolder helper, IAttachmentBean data, boolean isLeft) {
        if (data instanceof ShareVoiceRoomAttachment) {
            ShareVoiceRoomAttachment shareVoiceRoom = (ShareVoiceRoomAttachment) data;
            RoundedImageView shareRoomCover = helper.getView(R.id.voice_room_image);
            ImageLoaderHolder.getInstance().loadImage(mContext, shareRoomCover, shareVoiceRoom.cover);
            helper.setText(R.id.voice_room_hint_txt, shareVoiceRoom.title);
            helper.setText(R.id.voice_room_people_number_tv, shareVoiceRoom.desc);

            TextView shareTypeTV = helper.getView(R.id.share_type_tv);
            // isLeft true gives START | CENTER_VERTICAL; false gives END | CENTER_VERTICAL.
            shareTypeTV.setGravity(Gravity.CENTER_VERTICAL | (isLeft ? Gravity.START : Gravity.END));

            helper.addOnClickListener(R.id.voice_room_share_cl);

        }
    }
}
