/*
 * Binds the shared parts of a chat message row: time label, avatar, wealth badge, nickname and
 * gender tag, read label, send status and command attachment. convert calls bindContent as an
 * incoming row, with isRight false. Subclasses supply the layout and content type, and they may
 * flip the side, turn off read status or fill in bindAttachment. bindContent sets the shared views
 * first, then calls bindMessageStatus and then bindAttachment, so subclass attachment code sees a
 * fully bound row.
 */
package app.im.message.item.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.image.ImageLoader;
import app.image.ImageLoaderHolder;
import app.util.format.TimeUtils;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.view.AvatarView;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.QChatMessageWrapper;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;

import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MessageContentProvider extends BaseMessageProvider {

    public MessageContentProvider() {
    }

    /**
     * isRight marks the current user's own side, which hides nickname and gender. Most views
     * looked up by id are null-checked because a layout may leave them out. tv_nick and tv_gender
     * are not checked, so every layout must contain them.
     */
    public void bindContent(DefaultViewHolder holder, IMessageWrapper item, int position, boolean isRight) {
        final AvatarView ivAvatar = holder.getView(R.id.iv_avatar);
        final NetImageView ivWealth = holder.getView(R.id.iv_wealth);
        // The time label shows only when showTime() is the Boolean.TRUE instance. Otherwise it is
        // set to GONE rather than INVISIBLE, so it takes no space in the row.
        if (holder.getView(R.id.tv_post_time) != null) {
            if (item.showTime() == Boolean.TRUE) {
                holder.setText(R.id.tv_post_time, TimeUtils.formatRelativeTime(item.getMessageTime()));
                holder.setVisible(R.id.tv_post_time, true);
            } else {
                holder.setGone(R.id.tv_post_time, false);
            }
        }
        if (holder.getView(R.id.tv_post_time) != null) {
            if (item.showTime() == Boolean.TRUE) {
                holder.setText(R.id.tv_post_time, TimeUtils.formatRelativeTime(item.getMessageTime()));
                holder.setVisible(R.id.tv_post_time, true);
            } else {
                holder.setGone(R.id.tv_post_time, false);
            }
        }
        if (ivAvatar != null) {
            ivAvatar.showAvatar(String.valueOf(item.getAvatar()), "");
        }
        // The wealth badge is for chat-room messages only. It loads the level icon when one is
        // set, and it is hidden for an empty icon or for any other wrapper type.
        if (ivWealth != null) {
            if (item instanceof ChatRoomMessageWrapper) {
                String levelIcon = ((ChatRoomMessageWrapper) item).getLevelIcon();
                if (TextUtils.isEmpty(levelIcon)) {
                    ivWealth.setVisibility(View.GONE);
                } else {
                    ImageLoaderHolder.getInstance().load(mContext, ivWealth,
                            levelIcon, new ImageLoader.ImageOptions(0, 0));
                    ivWealth.setVisibility(View.VISIBLE);
                }
            } else {
                ivWealth.setVisibility(View.GONE);
            }
        }
        TextView nickView = holder.getView(R.id.tv_nick);
        TextView genderView = holder.getView(R.id.tv_gender);
        if (isRight) {
            nickView.setVisibility(View.GONE);
            genderView.setVisibility(View.GONE);
        } else if (item instanceof ChatRoomMessageWrapper) {
            nickView.setVisibility(View.VISIBLE);
            nickView.setText(((ChatRoomMessageWrapper) item).getNickName());
            genderView.setVisibility(View.VISIBLE);

            // Sex 0 gets the girl icon with its matching color and frame; every other value gets
            // the boy set.
            if (item.getSex() == 0) {
                genderView.setTextColor(mContext.getResources().getColor(R.color.color_f492bc));
                genderView.setBackgroundResource(R.drawable.shape_empty_f492bc_r10);
                genderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tag_girl, 0, 0, 0);
            } else {
                genderView.setTextColor(mContext.getResources().getColor(R.color.color_7a91ff));
                genderView.setBackgroundResource(R.drawable.shape_empty_7a91ff_r10);
                genderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tag_boy, 0, 0, 0);
            }
            // The tag text is the age followed by the 岁 suffix, so age 23 gives "23岁".
            genderView.setText(String.format("%s岁", item.getAge()));
        } else if (item instanceof QChatMessageWrapper) { // q聊
            /**
             * 消息列表时显示头像+昵称+时间
             */
            if (item.isMessageList()) {
                nickView.setVisibility(View.VISIBLE);
                ivAvatar.setVisibility(View.VISIBLE);
                if (holder.getView(R.id.tv_post_time) != null) {
                    ((TextView) holder.getView(R.id.tv_post_time)).setVisibility(View.VISIBLE);
                }
                nickView.setText(((QChatMessageWrapper) item).getNickName());
            } else {
                // Outside the message list, the avatar, nickname and time are hidden. This branch
                // never touches the gender tag, so it keeps whatever state the recycled view had.
                nickView.setVisibility(View.GONE);
                ivAvatar.setVisibility(View.GONE);
                if (holder.getView(R.id.tv_post_time) != null) {
                    ((TextView) holder.getView(R.id.tv_post_time)).setVisibility(View.GONE);
                }
            }
        } else {
            // Any other wrapper type hides nickname and gender. The avatar's visibility is not
            // changed here.
            nickView.setVisibility(View.GONE);
            genderView.setVisibility(View.GONE);
        }
        // Subclasses can turn this off. When it is on, the label reads read or unread, and its
        // selected state mirrors isRemoteRead so a state-based color or background can follow it.
        if (shouldShowReadStatus()) {
            TextView tvReadStatus = holder.getView(R.id.read_status_tv);
            if (tvReadStatus != null) {
                tvReadStatus.setText(mContext.getString(item.isRemoteRead() ? R.string.readed : R.string.un_read));
                tvReadStatus.setSelected(item.isRemoteRead());
            }
        }

        // Registers the avatar for the adapter's item-child click and long-click callbacks, so the
        // page can react to taps on the sender's avatar.
        holder.addOnClickListener(R.id.iv_avatar);
        holder.addOnLongClickListener(R.id.iv_avatar);


        bindMessageStatus(holder, item);
        // bindAttachment runs only when the message carries a command attachment; otherwise it is
        // not called at all.
        IAttachmentBean commandBean = CommandAttachmentUtil.getCommand(item);
        if (commandBean != null) {
            bindAttachment(holder, commandBean);
        }

    }


    @Override
    public void convert(DefaultViewHolder holder, IMessageWrapper item, int position) {
        bindContent(holder, item, position, false);
    }

    /**
     * Empty hook for subclasses to draw the command attachment. It runs after every shared view
     * has been bound.
     */
    public void bindAttachment(BaseViewHolder helper, IAttachmentBean data) {

    }

    /**
     * Declared final so every provider shows send status the same way. Messages whose package
     * object is not an IMMessage are skipped, and their status views are left untouched. For an
     * IMMessage, the layout must contain both progress and tv_message_status.
     */
    public final void bindMessageStatus(BaseViewHolder helper, IMessageWrapper message) {
        Object exData = message.getPackageObj();
        if (!(exData instanceof IMMessage)) {
            return;
        }
        IMMessage imMessage = (IMMessage) exData;
        ProgressBar progress = helper.getView(R.id.progress);
        View tvFail = helper.getView(R.id.tv_message_status);
        MsgStatusEnum messageStatus = imMessage.getStatus();
        // fail shows only the failure view, sending shows only the progress spinner, and every
        // other status hides both.
        switch (messageStatus) {
            case fail:
                progress.setVisibility(View.GONE);
                tvFail.setVisibility(View.VISIBLE);
                break;
            case sending:
                progress.setVisibility(View.VISIBLE);
                tvFail.setVisibility(View.GONE);
                break;
            default:
                progress.setVisibility(View.GONE);
                tvFail.setVisibility(View.GONE);
                break;
        }
    }

    public abstract int getContentType();

    /**
     * On by default; QChatMessageProvider returns false.
     */
    public boolean shouldShowReadStatus() {
        return true;
    }


    /**
     * Returns null here; a subclass may override it to give the item its own layout parameters.
     */
    public ViewGroup.LayoutParams getItemLayoutParams(Context context) {
        return null;
    }

    /**
     * Whether the content sits in a chat bubble; cards that draw their own frame say no.
     */
    public boolean useBubble() {
        return true;
    }
}
