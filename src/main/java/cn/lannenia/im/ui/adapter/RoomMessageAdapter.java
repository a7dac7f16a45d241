/*
 * Adapter for the voice-room message list. It maps room message types to view types with no split
 * by direction and registers the room providers. For VoiceRoomUserProvider types, it inflates the
 * provider's content layout straight into fl_msg_container when a holder is created. When a holder
 * is recycled, it clears image loads on the views under load_target_parent and removes them, so a
 * reused holder starts with that container empty.
 */
package cn.lannenia.im.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.CommandAttachmentUtil;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import app.image.ImageLoaderHolder;
import app.im.message.item.UndefMessageItem;
import app.im.message.item.base.VoiceRoomUserProvider;
import app.im.message.item.gift.VoiceRoomGiftProvider;
import app.im.message.image.VoiceRoomImageMessageItem;
import app.im.message.item.text.ChatBubbleTextProvider;
import app.im.message.item.tip.VoiceRoomBaseProvider;
import app.im.message.item.tip.VoiceRoomBroadcastProvider;
import app.im.message.item.tip.VoiceRoomCollectMessageItem;
import app.im.message.item.tip.VoiceRoomEnterProvider;
import app.im.chat.ui.item.tip.VoiceRoomNoticeProvider;
import app.im.message.item.tip.VoiceRoomShareMessageItem;
import app.im.chat.ui.item.tip.VoiceRoomSystemProvider;
import app.im.chat.ui.item.tip.VoiceRoomTipProvider;
import im.chat.voiceroom.VoiceRoomEmojiProvider;
import app.im.listener.HighlightCallback;

import java.util.List;

public class RoomMessageAdapter extends BaseMessageListAdapter {
    public RoomMessageAdapter(List<IMessageWrapper> data, HighlightCallback callback) {
        super(data,callback);
    }

    @Override
    public void onViewRecycled(DefaultViewHolder holder) {
        // super runs first. The cleanup below is wrapped so that any exception it raises, such as
        // a cast failure if load_target_parent is not a ViewGroup, is ignored and recycling
        // completes.
        super.onViewRecycled(holder);
        try {
            // findViewById gives null when the layout lacks this id, and such holders are skipped.
            ViewGroup v = holder.itemView.findViewById(R.id.load_target_parent);
            if (v != null && v.getChildCount() != 0) {
                // Each child is passed to the image loader's clear with the adapter context before
                // removeAllViews detaches all of them.
                for (int i = 0, len = v.getChildCount(); i < len; i++) {
                    View childView = v.getChildAt(i);
                    ImageLoaderHolder.getInstance().clear(mContext, childView);
                }
                v.removeAllViews();
            }
        } catch (Exception e) {

        }
    }
    @Override
    public int getViewType(IMessageWrapper wrapper) {
        int msgType = wrapper.getMessageType();
        if (msgType == ChatConstant.MESSAGE_TYPE_CUSTOM) {
            // Custom messages get their type from CommandAttachmentUtil.getCommandType, not from
            // the inline attachment checks the other adapters use.
            msgType = CommandAttachmentUtil.getCommandType(wrapper);
        }
        // Text and top messages share 1. MESSAGE_TYPE_CHAT_ROOM_TEXT_MSG and both turtle types
        // share 30.
        if (msgType == ChatConstant.MESSAGE_TYPE_TEXT
                || msgType == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_TOP_MSG) {
            return 1;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_TIP) {
            return 7;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_GIFT) {
            return 24;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_COMMON_MIDDLE_TIP) {
            return 29;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_TEXT_MSG) {
            return 30;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_CHAT_ROOM_ENTER) {
            // Enter messages with null or empty text go to 37; those with text are drawn as view
            // type 1, like ordinary text.
            return TextUtils.isEmpty(wrapper.getMessage()) ? 37 : 1;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_VOICE_ROOM_EMOJI) {
            return 40;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_IMAGE) {
            return 5;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_LOTTERY) {
            return 41;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_TURTLE_TIP || msgType == ChatConstant.MESSAGE_TYPE_TURTLE_MVP) {
            return 30;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_COMMON_BROADCAST) {
            return 51;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_LOCAL_SHARE) {
            return 55;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_COLLECT) {
            return 54;
        }
        // Returned for any type not listed, including a custom type that getCommandType maps to
        // none of these.
        return -1;
    }

    /**
     * Called from the base constructor during finishInitialize. Each provider is keyed by its own
     * view type, which must match a value that getViewType returns for it to be used.
     */
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new UndefMessageItem());
        //文本
        mProviderDelegate.registerProvider(new ChatBubbleTextProvider());
        mProviderDelegate.registerProvider(new VoiceRoomTipProvider());
        //聊天室相关一般消息
        mProviderDelegate.registerProvider(new VoiceRoomBaseProvider());
        mProviderDelegate.registerProvider(new VoiceRoomNoticeProvider());
        //聊天室礼物
        mProviderDelegate.registerProvider(new VoiceRoomGiftProvider());
        mProviderDelegate.registerProvider(new VoiceRoomEnterProvider());
        mProviderDelegate.registerProvider(new VoiceRoomEmojiProvider());
        //弹幕消息
        mProviderDelegate.registerProvider(new VoiceRoomImageMessageItem());
        //管理员系统消息
        mProviderDelegate.registerProvider(new VoiceRoomSystemProvider());
        //抢麦或下麦等通话广播通知
        mProviderDelegate.registerProvider(new VoiceRoomBroadcastProvider());
        //分享房间
        mProviderDelegate.registerProvider(new VoiceRoomShareMessageItem());
        mProviderDelegate.registerProvider(new VoiceRoomCollectMessageItem());
    }


    @Override
    public DefaultViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        DefaultViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        if (itemProviders != null) {
            BaseItemProvider provider = itemProviders.get(viewType);
            // Only VoiceRoomUserProvider types get content here; MessageContentProvider is not
            // checked in this adapter.
            if (provider instanceof VoiceRoomUserProvider) {
                VoiceRoomUserProvider messageProvider = (VoiceRoomUserProvider) provider;
                int layoutResId = messageProvider.getContentType();
                if (layoutResId != 0) {
                    ViewGroup messageContainer = holder.itemView.findViewById(
                            R.id.fl_msg_container);
                    Context context = parent.getContext();
                    // View.inflate with a non-null root attaches the layout to fl_msg_container
                    // directly, using params from its XML, and there is no provider override. If
                    // the id is missing, the root is null and the inflated view is attached
                    // nowhere.
                    View.inflate(context, layoutResId, messageContainer);
                }
            }
        }

        return holder;
    }
}
