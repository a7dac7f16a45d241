/*
 * Renders a red packet message on the outgoing (right) side. The outgoing avatar provider binds
 * the shared row parts and the red packet helper fills in the card. No read status is shown, and
 * the row takes 55% of the screen width.
 */
package app.im.chat.message.item.redpacket;

import android.content.Context;
import android.view.ViewGroup;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import app.im.message.item.base.OutgoingAvatarMessageProvider;

//语音房红包消息-右侧
public class RedPacketOutMessageItem extends OutgoingAvatarMessageProvider {
    @Override
    public int viewType() {
        return 27;
    }

    @Override
    public int getContentType() {
        return R.layout.list_item_message_chatroom_redpackage_out;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper message, int position) {
        super.convert(helper, message, position);
        RedPacketMessageHelper.bindRedPacketMessage(mContext, helper, message);
    }

    @Override
    public boolean shouldShowReadStatus() {
        // Red packet rows never show a read status, whatever the outgoing base class would
        // otherwise do.
        return false;
    }

    @Override
    public ViewGroup.LayoutParams getItemLayoutParams(Context context) {
        int i = context.getResources().getDisplayMetrics().widthPixels;
        return new ViewGroup.LayoutParams((int) (i * 0.55), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
