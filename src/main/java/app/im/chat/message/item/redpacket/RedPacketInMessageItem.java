/*
 * Renders a red packet message on the incoming (left) side of a chat list. The base item binds the
 * shared row parts, then the red packet helper fills in the title, description and status, and the
 * row is sized to 55% of the screen width.
 */
package app.im.chat.message.item.redpacket;

import android.content.Context;
import android.view.ViewGroup;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import app.im.message.item.base.BaseMessageItem;

//语音房红包消息-左侧
public class RedPacketInMessageItem extends BaseMessageItem {

    @Override
    public int viewType() {
        return 26;
    }

    @Override
    public int getContentType() {
        return R.layout.list_item_message_chatroom_redpackage_in;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper message, int position) {
        super.convert(helper, message, position);
        RedPacketMessageHelper.bindRedPacketMessage(mContext, helper, message);
    }

    @Override
    public ViewGroup.LayoutParams getItemLayoutParams(Context context) {
        int i = context.getResources().getDisplayMetrics().widthPixels;
        // On a 1080 px wide screen this gives 594 px, and the int cast drops any fraction.
        return new ViewGroup.LayoutParams((int) (i * 0.55), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
