/*
 * Binds a voice-room broadcast row from a VoiceRoomCommonBroadcastAttachment. The text view gets a
 * rounded background in the attachment's colour, or the default room-message shape, then
 * highlighted, image-bearing text with link handling. Other attachments leave the row untouched.
 */
package app.im.message.item.tip;

import android.graphics.drawable.PaintDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.VoiceRoomCommonBroadcastAttachment;

import app.core.common.DensityUtil;
import app.im.listener.SpanTextUtil;
import app.im.message.item.base.BaseMessageProvider;
import app.ui.span.ImageSpanUtils;

public class VoiceRoomBroadcastProvider extends BaseMessageProvider {
    /**
     * Both sizes are pixel values computed on the first bind, where 0 means not yet set. They are
     * then reused for every row this provider binds.
     */
    public int horizontalPadding;
    public int cornerRadius;

    @Override
    public int layout() {
        return R.layout.item_message_voice_room_broadcast;
    }

    @Override
    public int viewType() {
        return 51;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int position) {
        IAttachmentBean command = CommandAttachmentUtil.getCommand(data);
        TextView contentTxt = helper.getView(R.id.tv_content);
        if(command instanceof VoiceRoomCommonBroadcastAttachment) {
            if(horizontalPadding == 0) {
                horizontalPadding = DensityUtil.dp2px(mContext, 18);
            }
            if(cornerRadius == 0) {
                cornerRadius = DensityUtil.dp2px(mContext, 6);
            }
            VoiceRoomCommonBroadcastAttachment broadcastAttachment = (VoiceRoomCommonBroadcastAttachment) command;
            String bgColor = broadcastAttachment.getBgColor();
            boolean useColor = false;
            // A colour string that Color.parseColor rejects, such as "red-ish", throws and leaves
            // useColor false. The row then gets the same default shape as an empty colour.
            if(!TextUtils.isEmpty(bgColor)) {
                try {
                    int color = android.graphics.Color.parseColor(bgColor);
                    PaintDrawable paintDrawable = new PaintDrawable(color);
                    paintDrawable.setCornerRadius(cornerRadius);
                    contentTxt.setBackground(paintDrawable);
                    useColor = true;
                }catch (Exception e) {
                    // falls back to the default background below
                }
            }
            if(!useColor) {
                contentTxt.setBackgroundResource(R.drawable.shape_room_message_bg);
            }
            // getDesc(true) supplies the body and getHighLights the parts to colour, with white as
            // the base colour and the provider's onClickItemListener passed along.
            SpannableString spannableString = SpanTextUtil.highLightText(mContext, broadcastAttachment.getDesc(true),
                    broadcastAttachment.getHighLights(), R.color.white, onClickItemListener);
            // ImageSpanUtils gets the 18 dp horizontalPadding for both of its padding arguments,
            // and runs on the same spannable before setText.
            ImageSpanUtils.loadImages(mContext, contentTxt, spannableString, horizontalPadding, horizontalPadding);
            contentTxt.setText(spannableString);
            // LinkMovementMethod lets any clickable spans in the text receive taps.
            contentTxt.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
