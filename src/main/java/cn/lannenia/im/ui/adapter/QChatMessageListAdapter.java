/*
 * Adapter for the QChat message list, a reduced form of the common adapter. It registers three
 * providers and maps only text and image messages, to view types 1 and 5, with no split by
 * direction. Custom messages are resolved through their command attachment in the same way.
 * Content layouts are added into fl_msg_container when a holder is created. Timestamp headers and
 * callback wiring come from BaseMessageListAdapter.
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
import app.im.message.item.base.MessageContentProvider;
import app.im.message.image.QChatImageMessageItem;
import app.im.message.item.text.TextMessageInProvider;
import app.im.listener.HighlightCallback;

import java.util.List;

public class QChatMessageListAdapter extends BaseMessageListAdapter {

    public QChatMessageListAdapter(List<IMessageWrapper> data,
                                   HighlightCallback callback) {
        super(data, callback);
    }


    @Override
    public int getViewType(IMessageWrapper wrapper) {
        int msgType = wrapper.getMessageType();
        // A CommandAttachment with data supplies the type, and null data keeps
        // MESSAGE_TYPE_CUSTOM. Any other attachment, or none, becomes MESSAGE_TYPE_UNDEF.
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
        // getDirect is never read, so every text message gets 1 and every image message gets 5;
        // anything else gets -1.
        if (msgType == ChatConstant.MESSAGE_TYPE_TEXT) {
            return 1;
        } else if (msgType == ChatConstant.MESSAGE_TYPE_IMAGE) {
            return 5;
        }
        return -1;
    }

    /**
     * Called from the base constructor during finishInitialize, before any field of this class is
     * set.
     */
    @Override
    public void registerItemProvider() {
        //一直注册未识别消息类型
        mProviderDelegate.registerProvider(new UndefMessageItem2());
        //文本接收方
        mProviderDelegate.registerProvider(new TextMessageInProvider());
        //图片接收放
        mProviderDelegate.registerProvider(new QChatImageMessageItem());
    }

    @Override
    public DefaultViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        DefaultViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        if (itemProviders != null) {
            BaseItemProvider provider = itemProviders.get(viewType);
            // Only a MessageContentProvider with a non-zero content layout gets a child inflated
            // into fl_msg_container, so its item layout must contain that id. The provider's
            // params, when not null, replace the inflated ones.
            if (provider instanceof MessageContentProvider) {
                MessageContentProvider messageProvider = (MessageContentProvider) provider;
                int layoutResId = messageProvider.getContentType();
                if (layoutResId != 0) {
                    ViewGroup messageContainer = holder.itemView.findViewById(
                            R.id.fl_msg_container);
                    Context context = parent.getContext();
                    View childView = LayoutInflater.from(context).inflate(layoutResId, messageContainer, false);
                    //调整layout_params
                    ViewGroup.LayoutParams layoutParams = messageProvider.getItemLayoutParams(context);
                    if (layoutParams != null) {
                        messageContainer.addView(childView, layoutParams);
                    } else {
                        messageContainer.addView(childView);
                    }
                }
            }
        }
        // The content is added once per created holder and stays in it as the holder is rebound.
        return holder;
    }
}
