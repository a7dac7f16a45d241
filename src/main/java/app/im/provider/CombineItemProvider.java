/*
 * Fills a notice row from one IMessageWrapper. It loads the icon, title and latest text, and shows
 * a capped unread badge only when the item allows it.
 */
package app.im.provider;

import android.view.View;

import app.image.ImageLoaderHolder;
import app.common.ui.ViewHelpersKt;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.mgg.planet.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * A notice row (view type 2: system, official, VIP notices, interactions): its icon, title, latest
 * text and unread count.
 */
public class CombineItemProvider extends BaseItemProvider<IMessageWrapper, DefaultViewHolder> {

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.item_recent_contact;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {
        NetImageView icon = helper.getView(R.id.iv_avatar);
        Object avatar = item.getAvatar();
        // An Integer avatar is taken as a drawable resource id. Anything else is cast to String
        // for the image loader, so another type throws ClassCastException.
        if (avatar instanceof Integer) {
            icon.setImageResource((Integer) avatar);
        } else {
            ImageLoaderHolder.getInstance().display(mContext, icon, (String) avatar, ViewHelpersKt.AvatarOptions());
        }
        helper.setText(R.id.tv_name, item.getNickName());
        helper.setText(R.id.tv_content, item.getMessage());
        // Notice rows never show a time, so the shared layout's time field is blanked on every
        // bind.
        helper.setText(R.id.tv_time, "");
        int unread = item.getUnreadNum();
        // The count is capped for display: 150 shows "99+" and 7 shows "7".
        helper.setText(R.id.tv_unread, unread > 99 ? "99+" : String.valueOf(unread));
        // The badge text is set even when hidden. It shows only if showUnreadNum() is true and
        // unread is positive.
        helper.getView(R.id.tv_unread).setVisibility(item.showUnreadNum() && unread > 0 ? View.VISIBLE : View.GONE);
    }
}
