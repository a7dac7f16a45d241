/*
 * Shows a poke notice as a one-line tip with a small poke icon to the left of the text. The
 * wording comes from the PokeAttachment and depends on whether the message was sent from this
 * side.
 */
package app.im.message.item.tip;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.PokeAttachment;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import app.im.message.item.base.BaseMessageProvider;
import app.core.common.DensityUtil;

public class PokeProvider extends BaseMessageProvider {

    @Override
    public int layout() {
        return R.layout.layout_item_poke_tip;
    }

    @Override
    public int viewType() {
        return 44;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int position) {
        IAttachmentBean command = CommandAttachmentUtil.getCommand(data);
        if (command instanceof PokeAttachment) {
            // The flag is true only when the message direction equals MsgDirectionEnum.Out, so the
            // attachment can word the tip for either the sender or the receiver.
            helper.setText(R.id.tv_tips, ((PokeAttachment) command).getContentDesc(data.getDirect() == MsgDirectionEnum.Out.getValue()));
            TextView textView = helper.getView(R.id.tv_tips);
            Drawable mIconDraw = ContextCompat.getDrawable(mContext, R.drawable.icon_poke);
            if (mIconDraw != null) {
                int size = DensityUtil.dp2px(mContext, 13);
                // setCompoundDrawables draws with the drawable's own bounds, so the icon first
                // gets a 13 dp square converted to pixels. If the drawable cannot be loaded, the
                // text is shown without an icon.
                mIconDraw.setBounds(0, 0, size, size);
                textView.setCompoundDrawables(mIconDraw, null, null, null);
            }
            textView.setText(((PokeAttachment) command).getContentDesc(data.getDirect() == MsgDirectionEnum.Out.getValue()));
        }
    }
}
