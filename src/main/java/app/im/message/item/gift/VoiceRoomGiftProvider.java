/*
 * Binds voice-room gift messages into the voice-room row layout. CommandAttachmentUtil supplies
 * the message's command, and if that command is a GiftAppendContent, its stored text and
 * highlights are used as they are. Otherwise, for a VoiceRoomGiftAttachment, the text is built
 * from the gift type, the target users and the repeat count, and is stored back on the command
 * when it is also a GiftAppendContent. The gift icons are then chosen, and everything goes to
 * GiftTextHelper.setGiftText, which fills tv_content.
 */
package app.im.message.item.gift;

import android.text.TextUtils;
import android.widget.TextView;

import app.im.listener.SpanTextUtil;
import app.im.message.item.GiftTextHelper;
import app.im.message.item.base.VoiceRoomUserProvider;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.Gift;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.im.bean.keep.IMUserInfo;
import cn.lannenia.im.bean.keep.SendGiftTimes;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.GiftAppendContent;
import cn.lannenia.im.custom.command.VoiceRoomGiftAttachment;

import java.util.ArrayList;
import java.util.List;

public class VoiceRoomGiftProvider extends VoiceRoomUserProvider {

    @Override
    public int viewType() {
        return 24;
    }

    @Override
    public int getContentType() {
        return R.layout.item_message_voice_room_base;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {
        // The base class binds its part of the row first. Everything below writes only to
        // tv_content.
        super.convert(helper, item, position);
        TextView tvContent = helper.getView(R.id.tv_content);
        List<HighLightBean> highLightBeans = null;
        String content = "";
        // One command object can match both instanceof checks below. When it does, text cached on
        // it by an earlier bind is reused and the build step is skipped.
        IAttachmentBean attachmentBean = CommandAttachmentUtil.getCommand(item);
        GiftAppendContent appendContent = null;
        if (attachmentBean instanceof GiftAppendContent) {
            appendContent = (GiftAppendContent) attachmentBean;
            content = appendContent.getAppendContent();
            highLightBeans = appendContent.getHighLightBeans();
        }
        if (attachmentBean instanceof VoiceRoomGiftAttachment) {
            // Any exception in this block, for example from a null gift, silently ends the bind. A
            // background set before the failure stays set.
            try {
                VoiceRoomGiftAttachment giftBean = (VoiceRoomGiftAttachment) attachmentBean;
                List<IMUserInfo> targetUsers = giftBean.getTargetUsers();
                GiftBean gift = giftBean.getGift();
                // With no target users nothing below runs, so tv_content keeps whatever it showed
                // before.
                if (targetUsers != null && !targetUsers.isEmpty()) {
                    if (TextUtils.isEmpty(content)) {
                        // The builder is shared, so it is emptied before use, and its text is
                        // copied out with toString before anything else can reuse it.
                        StringBuilder stringBuilder = SpanTextUtil.sharedBuilder;
                        stringBuilder.delete(0, stringBuilder.length());
                        // LUCKY gifts get the gift background, and all other types get the plain
                        // room-message background.
                        if (TextUtils.equals(gift.getType(), "LUCKY")) {
                            tvContent.setBackgroundResource(R.drawable.msg_gift_bg);
                            stringBuilder.append(String.format("", gift.getName()));
                        } else {
                            tvContent.setBackgroundResource(R.drawable.shape_room_message_bg);
                            stringBuilder.append("");
                        }
                        List<HighLightBean> highLightBeans1 = new ArrayList<>();
                        // One target gives one highlighted nick. Several targets, say three, give
                        // three highlighted nicks, the last character trimmed, then text formatted
                        // with the count 3.
                        if (targetUsers.size() == 1) {
                            String name = targetUsers.get(0).nick_name;
                            stringBuilder.append(name);
                            HighLightBean highLightBean = new HighLightBean(name, "");
                            highLightBeans1.add(highLightBean);
                        } else {
                            for (IMUserInfo user : targetUsers) {
                                stringBuilder.append(user.nick_name);
                                stringBuilder.append("");
                                HighLightBean highLightBean = new HighLightBean(user.nick_name, "");
                                highLightBeans1.add(highLightBean);
                            }
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                            stringBuilder.append(String.format("", targetUsers.size()));
                        }
                        stringBuilder.append(" ");
                        stringBuilder.append("AAA");
                        SendGiftTimes manyTimesInfo = giftBean.getManyTimesInfo();
                        // The repeat suffix is added only when t is set and positive. For example,
                        // t = 3 adds many_times_holder filled with the gift name and 3.
                        if (manyTimesInfo != null && manyTimesInfo.t != null && manyTimesInfo.t.intValue() > 0) {
                            stringBuilder.append("");
                            stringBuilder.append(mContext.getString(R.string.many_times_holder, gift.getName(), manyTimesInfo.t));
                        }
                        content = stringBuilder.toString();
                        // Writing the result back means later binds of the same message take the
                        // first branch and skip this rebuild.
                        if (appendContent != null) {
                            appendContent.setAppendContent(content);
                            appendContent.setHighLightBeans(highLightBeans1);
                        }
                        highLightBeans = highLightBeans1;
                    }
                    IMUserInfo getter = targetUsers.get(0);
                    Gift[] gifts;
                    // For a LUCKY gift, the icons come from the first target's own gift list. A
                    // list of three where only index 1 has an icon gives {null, that gift, null}.
                    // If none has an icon, the sent gift is used instead.
                    if (TextUtils.equals(gift.getType(), "LUCKY") && getter.gifts != null && getter.gifts.size() > 0) {
                        List<GiftBean> giftBeanList = getter.gifts;
                        gifts = new Gift[giftBeanList.size()];
                        boolean hasIcon = false;
                        for (int i = 0; i < giftBeanList.size(); i++) {
                            GiftBean giftBean1 = giftBeanList.get(i);
                            if (!TextUtils.isEmpty(giftBean1.getIcon())) {
                                gifts[i] = giftBean1;
                                hasIcon = true;
                            }
                        }
                        if (!hasIcon) {
                            gifts = new Gift[]{gift};
                        }
                    } else {
                        gifts = new Gift[]{gift};
                    }
                    GiftTextHelper.setGiftText(mContext, tvContent, content, highLightBeans, "", gifts);
                }
            } catch (Exception e) {
                //no op
            }
        }
    }
}
