/*
 * Outgoing-side row for a star-room or channel share. It is built on
 * OutgoingAvatarMessageProvider, has no bubble, is 60% of the screen width, and hands binding to
 * StarVoiceRoomBinder with isLeft false.
 */
package im.custom.voiceroom;

import android.content.Context;
import android.view.ViewGroup;

import cn.lannenia.im.R;
import cn.lannenia.im.custom.IAttachmentBean;

import com.chad.library.adapter.base.BaseViewHolder;

import app.im.message.item.base.OutgoingAvatarMessageProvider;

public class StarVoiceRoomRightProvider extends OutgoingAvatarMessageProvider {

    @Override
    public int viewType() {
        return 53;
    }

    @Override
    public int getContentType() {
        return R.layout.layout_q_chat_voice_room;
    }

    @Override
    public ViewGroup.LayoutParams getItemLayoutParams(Context context) {
        int w = context.getResources().getDisplayMetrics().widthPixels;
        // Example: a 720 px wide screen gives a 432 px card; the height wraps its content.
        return new ViewGroup.LayoutParams(((int) (w * 0.6)), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void bindAttachment(BaseViewHolder base, IAttachmentBean data) {
        StarVoiceRoomBinder.bindStarVoiceRoom(mContext, base, data, false);
    }

    @Override
    public boolean useBubble() {
        return false;
    }
}
