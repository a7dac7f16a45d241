/*
 * Adapter for the regular chat list: it registers the full set of item providers and maps each
 * message to one of their view types. getViewType first replaces a custom message's type with the
 * type carried by its command attachment data. It then picks a view type from the message type,
 * usually one of a pair chosen by getDirect(). onCreateDefViewHolder fills the holder's
 * fl_msg_container with the content layout of any provider that supplies one, once per created
 * holder.
 */
package cn.lannenia.im.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import app.im.message.item.UndefMessageItem2;
import app.im.chat.ui.item.audio.AudioInMessageItem;
import app.im.chat.ui.item.audio.AudioOutMessageItem;
import app.im.message.item.base.MessageContentProvider;
import app.im.chat.ui.item.custom.CustomMessageItem;
import app.im.chat.ui.item.custom.CustomMessageProvider;
import app.message.dressup.DressUpInProvider;
import app.message.dressup.DressUpOutProvider;
import app.im.message.item.gift.GiftChatMessageItem;
import app.im.message.item.gift.GiftChatRoomProvider;
import app.im.message.item.gift.GiftInProvider;
import app.im.message.item.gift.GiftOutProvider;
import app.im.message.image.ImageMessageItem;
import app.im.message.image.ImageOutMessageItem;
import app.im.chat.message.item.redpacket.RedPacketInMessageItem;
import app.im.chat.message.item.redpacket.RedPacketOutMessageItem;
import app.im.message.item.special.CropsMessageItem;
import app.im.message.item.special.CropsOutProvider;
import app.im.message.item.special.GuessMessageItem;
import app.im.message.item.special.GuessProvider;
import app.im.message.item.text.TextInMessageItem;
import app.im.message.item.text.TextMessageOutProvider;
import app.im.message.item.tip.NewestTrendProvider;
import app.im.message.item.tip.PokeProvider;
import app.im.message.item.tip.PrivacyImageDescProvider;
import app.im.message.item.tip.PrivacyImageDiamondProvider;
import app.im.message.item.tip.ReceiverRedPackageProvider;
import app.im.message.item.tip.RedPackageTipMessageItem;
import app.im.message.item.tip.SenderRedPackageProvider;
import app.im.message.item.tip.SmallNoteProvider;
import app.im.message.item.tip.TipActionProvider;
import app.im.message.item.tip.TipMessageItem;
import app.im.message.item.tip.TipProvider;
import im.custom.voiceroom.ShareVoiceRoomLeftProvider;
import im.custom.voiceroom.ShareVoiceRoomRightProvider;
import im.custom.voiceroom.StarVoiceRoomLeftProvider;
import im.custom.voiceroom.StarVoiceRoomRightProvider;
import app.im.listener.HighlightCallback;

import java.util.List;

public class CommonMessageListAdapter extends BaseMessageListAdapter {
    public CommonMessageListAdapter(List<IMessageWrapper> data,
                                    HighlightCallback callback) {
        // The base constructor calls registerItemProvider while this class is still being built,
        // so that method must not rely on fields of this class.
        super(data, callback);
    }

    @Override
    public int getViewType(IMessageWrapper wrapper) {
        int msgType = wrapper.getMessageType();
        int direct = wrapper.getDirect();
        // Custom messages take their type from the attachment. A CommandAttachment with data gives
        // bean.getType(), and with null data the type stays MESSAGE_TYPE_CUSTOM. Any other
        // attachment, or none, becomes MESSAGE_TYPE_UNDEF.
        if (msgType == ChatConstant.MESSAGE_TYPE_CUSTOM) {
            MsgAttachment attachment = wrapper.getAttachment();
            if (attachment != null) {
                if (attachment instanceof CommandAttachment) {
                    CommandAttachment commentAttachment = (CommandAttachment) attachment;
                    IAttachmentBean bean = commentAttachment.getData();
                    if (bean != null) {
                        msgType = bean.getType();
                    }
                } else {
                    msgType = ChatConstant.MESSAGE_TYPE_UNDEF;
                }
            } else {
                msgType = ChatConstant.MESSAGE_TYPE_UNDEF;
            }
        }
        // The number returned is the key that onCreateDefViewHolder looks up in itemProviders.
        // Paired types give the larger number when direct is 0 and the smaller otherwise: a text
        // message gives 2 with direct 0 and 1 with direct 1.
        if (msgType == ChatConstant.MESSAGE_TYPE_TEXT
                || msgType == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_TOP_MSG) {
            return direct == 0 ? 2 : 1;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_AUDIO) {
            return direct == 0 ? 4 : 3;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_IMAGE) {
            return direct == 0 ? 6 : 5;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_TIP
                || msgType == ChatConstant.MESSAGE_TYPE_TIP_LOCAL) {
            // Both tip types share 7, whatever the direction.
            return 7;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_TIP_TEXT_MSG) {
            return 8;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_CHAT_TREND) {
            return direct == 0 ? 15 : 14;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_CHAT_GIFT) {
            return direct == 0 ? 17 : 16;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_GIFT) {
            return direct == 0 ? 25 : 24;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_RED_PACKAGE) {
            return direct == 0 ? 27 : 26;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_OPEN_RED_PACKAGE) {
            // This pair is not adjacent: 43 for direct 0, 28 otherwise.
            return direct == 0 ? 43 : 28;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_COMMON_MIDDLE_TIP) {
            return 29;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_CHAT_GUESS_MSG) {
            return direct == 0 ? 32 : 31;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_CHAT_CROPS_MSG) {
            return direct == 0 ? 34 : 33;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_POKE) {
            return 44;
        } else if (msgType == ChatConstant.MESSAGE_BOTTLE_CHAT_MSG) {
            return 45;
        } else if (msgType == ChatConstant.MESSAGE_PACKAGE_DRESS_UP) {
            return direct == 0 ? 49 : 48;
        } else if (msgType == ChatConstant.MESSAGE_PRIVACY_IMAGE_TYPE) {
            // Reverses the usual order: direct 0 gives the smaller 46, any other value gives 47.
            return direct == 0 ? 46 : 47;
        } else if (msgType == ChatConstant.NEWEST_TREND_CHAT_MSG) {
            return 50;
        } else if (msgType == ChatConstant.Q_CHAT_STAR_CHAT_MSG) {
            return direct == 0 ? 53 : 52;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_SHARE_ROOM) {
            return direct == 0 ? 57 : 56;
        }
        // Returned for any type no branch matches, including a custom message left as
        // MESSAGE_TYPE_CUSTOM.
        return -1;
    }

    /**
     * Each provider is stored under its own view type, which is the value getViewType returns to
     * select it. This runs during the base constructor's finishInitialize call.
     */
    @Override
    public void registerItemProvider() {
        //一直注册未识别消息类型
        mProviderDelegate.registerProvider(new UndefMessageItem2());
        //文本接收方
        mProviderDelegate.registerProvider(new TextInMessageItem());
        //文本发送方
        mProviderDelegate.registerProvider(new TextMessageOutProvider());
        mProviderDelegate.registerProvider(new AudioInMessageItem());
        mProviderDelegate.registerProvider(new AudioOutMessageItem());
        //图片接收放
        mProviderDelegate.registerProvider(new ImageMessageItem());
        mProviderDelegate.registerProvider(new ImageOutMessageItem());
        mProviderDelegate.registerProvider(new TipProvider());
        mProviderDelegate.registerProvider(new SmallNoteProvider());
        mProviderDelegate.registerProvider(new TipMessageItem());
        mProviderDelegate.registerProvider(new CustomMessageProvider());
        mProviderDelegate.registerProvider(new CustomMessageItem());
        mProviderDelegate.registerProvider(new GiftInProvider());
        mProviderDelegate.registerProvider(new GiftOutProvider());
        mProviderDelegate.registerProvider(new GiftChatMessageItem());
        mProviderDelegate.registerProvider(new GiftChatRoomProvider());
        mProviderDelegate.registerProvider(new RedPacketInMessageItem());
        mProviderDelegate.registerProvider(new RedPacketOutMessageItem());
        mProviderDelegate.registerProvider(new ReceiverRedPackageProvider());
        mProviderDelegate.registerProvider(new SenderRedPackageProvider());
        mProviderDelegate.registerProvider(new RedPackageTipMessageItem());
        mProviderDelegate.registerProvider(new GuessMessageItem());
        mProviderDelegate.registerProvider(new GuessProvider());
        mProviderDelegate.registerProvider(new CropsMessageItem());
        mProviderDelegate.registerProvider(new CropsOutProvider());
        mProviderDelegate.registerProvider(new PokeProvider());
        mProviderDelegate.registerProvider(new PrivacyImageDescProvider());
        mProviderDelegate.registerProvider(new DressUpInProvider());
        mProviderDelegate.registerProvider(new DressUpOutProvider());
        mProviderDelegate.registerProvider(new PrivacyImageDiamondProvider());
        mProviderDelegate.registerProvider(new TipActionProvider());
        mProviderDelegate.registerProvider(new NewestTrendProvider());
        mProviderDelegate.registerProvider(new StarVoiceRoomLeftProvider());
        mProviderDelegate.registerProvider(new StarVoiceRoomRightProvider());
        mProviderDelegate.registerProvider(new ShareVoiceRoomRightProvider());
        mProviderDelegate.registerProvider(new ShareVoiceRoomLeftProvider());

    }

    @Override
    public DefaultViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // super builds the holder from the layout of this view type's provider; the steps below
        // only add to it.
        DefaultViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        if (itemProviders != null) {
            BaseItemProvider provider = itemProviders.get(viewType);
            // View types whose provider is not a MessageContentProvider, or which have no provider
            // (get gives null, which fails instanceof), keep the plain holder.
            if (provider instanceof MessageContentProvider) {
                MessageContentProvider messageProvider = (MessageContentProvider) provider;
                int layoutResId = messageProvider.getContentType();
                // A content type of 0 means the provider has no extra content layout.
                if (layoutResId != 0) {
                    // The item layout of these providers must contain fl_msg_container, because
                    // the child is added straight to it.
                    ViewGroup messageContainer = holder.itemView.findViewById(
                            R.id.fl_msg_container);
                    Context context = parent.getContext();
                    // With attachToRoot false, the child's XML layout attributes become params for
                    // the container's type but the child is not attached yet; it is added below.
                    View childView = LayoutInflater.from(context).inflate(layoutResId, messageContainer, false);
                    //调整layout_params
                    ViewGroup.LayoutParams layoutParams = messageProvider.getItemLayoutParams(context);
                    // Params from the provider replace those made during inflation; when they are
                    // null, the inflated params are kept.
                    if (layoutParams != null) {
                        messageContainer.addView(childView, layoutParams);
                    } else {
                        messageContainer.addView(childView);
                    }
                }
            }
        }
        // This runs only when a holder is created, so the added content view stays in the holder
        // through recycling and rebinding.
        return holder;
    }
}
