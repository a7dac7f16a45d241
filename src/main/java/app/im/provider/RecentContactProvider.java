/*
 * Fills a conversation row from one IMessageWrapper. The avatar is loaded as a thumbnail and the
 * name falls back to the contact id. The preview text comes from the custom command when there is
 * one, the time is formatted relative to now, and the unread badge is capped.
 */
package app.im.provider;

import android.text.TextUtils;
import android.view.View;

import app.image.ImageLoaderHolder;
import app.common.ui.ViewHelpersKt;
import app.util.format.TimeUtils;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.mgg.planet.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * A conversation row (view type 1): the peer's avatar and nick, the newest message, its time and
 * the unread count.
 */
public class RecentContactProvider extends BaseItemProvider<IMessageWrapper, DefaultViewHolder> {

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.item_recent_contact;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {
        NetImageView avatar = helper.getView(R.id.iv_avatar);
        // String.valueOf turns any avatar value, including null, into text before getThumbnailUrl
        // builds the thumbnail address.
        ImageLoaderHolder.getInstance().display(mContext, avatar,
                ViewHelpersKt.getThumbnailUrl(String.valueOf(item.getAvatar())), ViewHelpersKt.AvatarOptions());
        String name = item.getNickName();
        // An empty or null nick falls back to the contact id.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(name) ? item.getContactId() : name);
        IAttachmentBean command = CommandAttachmentUtil.getCommand(item);
        // A custom command describes itself, and the boolean passed says whether the message
        // direction is 0. Plain messages use getMessage.
        CharSequence content = command != null ? command.getDesc(item.getDirect() == 0) : item.getMessage();
        helper.setText(R.id.tv_content, content);
        // A time of 0 or less leaves the time field blank instead of formatting it.
        helper.setText(R.id.tv_time, item.getMessageTime() > 0 ? TimeUtils.formatRelativeTime(item.getMessageTime()) : "");
        int unread = item.getUnreadNum();
        helper.setText(R.id.tv_unread, unread > 99 ? "99+" : String.valueOf(unread));
        // Unlike notice rows, there is no showUnreadNum check here. Any positive count shows the
        // badge.
        helper.getView(R.id.tv_unread).setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }
}
