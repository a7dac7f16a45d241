/*
 * Incoming-side row for a voice-room share. It is built on BaseMessageItem, has no bubble, is 60%
 * of the screen width, and hands binding to ShareVoiceRoomBinder with isLeft true.
 */
package im.custom.voiceroom;

import android.content.Context;
import android.view.ViewGroup;

import cn.lannenia.im.R;
import cn.lannenia.im.custom.IAttachmentBean;

import com.chad.library.adapter.base.BaseViewHolder;

import app.im.message.item.base.BaseMessageItem;

public class ShareVoiceRoomLeftProvider extends BaseMessageItem {

    @Override
    public int viewType() {
        return 56;
    }

    @Override
    public int getContentType() {
        return R.layout.layout_voice_room_share;
    }

    @Override
    public ViewGroup.LayoutParams getItemLayoutParams(Context context) {
        int w = context.getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px wide screen gives a 648 px card; the height wraps its content.
        return new ViewGroup.LayoutParams(((int) (w * 0.6)), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean useBubble() {
        return false;
    }

    @Override
    public void bindAttachment(BaseViewHolder base, IAttachmentBean data) {
        ShareVoiceRoomBinder.bindShareVoiceRoom(mContext, base, data, true);
    }
}
