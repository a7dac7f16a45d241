/*
 * Incoming-side row for a star-room or channel share. It is built on BaseMessageItem, has no
 * bubble, is 60% of the screen width, and hands binding to StarVoiceRoomBinder with isLeft true.
 */
package im.custom.voiceroom;

import android.content.Context;
import android.view.ViewGroup;

import cn.lannenia.im.R;
import cn.lannenia.im.custom.IAttachmentBean;

import com.chad.library.adapter.base.BaseViewHolder;

import app.im.message.item.base.BaseMessageItem;

public class StarVoiceRoomLeftProvider extends BaseMessageItem {

    @Override
    public int viewType() {
        return 52;
    }

    @Override
    public int getContentType() {
        return R.layout.layout_q_chat_voice_room;
    }

    @Override
    public ViewGroup.LayoutParams getItemLayoutParams(Context context) {
        int w = context.getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px wide screen gives a 648 px card; the height wraps its content.
        return new ViewGroup.LayoutParams(((int) (w * 0.6)), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void bindAttachment(BaseViewHolder base, IAttachmentBean data) {
        StarVoiceRoomBinder.bindStarVoiceRoom(mContext, base, data, true);
    }

    @Override
    public boolean useBubble() {
        return false;
    }
}
