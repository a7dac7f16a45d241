/*
 * Binds a MineItem of view type 1 as one row with a remote icon, a title, hint text, a new badge
 * and a next arrow. Colour strings from the item override the default colours. A result of zero
 * from parseColor counts as no colour given.
 */
package app.mine.tab2;

import android.content.res.ColorStateList;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.image.ImageLoaderHolder;
import app.util.KeyboardUtils;
import app.core.common.stat.EventTracker;
import app.common.ui.ViewHelpersKt;
import app.mine.tab.MineItem;
import cn.mgg.planet.R;
import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.peanut.bean.UserTabItem;

import com.chad.library.adapter.base.provider.BaseItemProvider;

public class MineItemProvider extends BaseItemProvider<MineItem, DefaultViewHolder> {
    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.include_layout_mine_item;
    }

    @Override
    public void convert(DefaultViewHolder helper, MineItem data, int position) {
        UserTabItem item = data.getTabItem();
        NetImageView icon = helper.getView(R.id.iv_left_icon);
        ImageLoaderHolder.getInstance().load(mContext, icon, item.icon, ViewHelpersKt.EmptyOptions());
        helper.setText(R.id.tv_item_title, item.title);
        // A non-zero colour tints both the title and the icon. Otherwise the title falls back to
        // color_333333 and the tint is cleared, which a recycled row needs so that it drops the
        // tint of the item it showed before.
        int itemTitleTextColor = ViewHelpersKt.parseColor(item.title_rgb);
        if (itemTitleTextColor != 0) {
            helper.setTextColor(R.id.tv_item_title, itemTitleTextColor);
            icon.setImageTintList(ColorStateList.valueOf(itemTitleTextColor));
        } else {
            helper.setTextColor(R.id.tv_item_title, ContextCompat.getColor(mContext, R.color.color_333333));
            icon.setImageTintList(null);
        }

        // The badge shows only when red_dot equals 1. Any other value sets it to GONE, so it takes
        // no space in the layout.
        if (item.red_dot == 1) {
            helper.setVisible(R.id.tv_new, true);
        } else {
            helper.setGone(R.id.tv_new, false);
        }

        helper.setText(R.id.tv_hint, item.desc);
        int descTextColor = ViewHelpersKt.parseColor(item.desc_rgb);
        if (descTextColor == 0) {
            descTextColor = ContextCompat.getColor(mContext, R.color.color_999999);
        }
        helper.setTextColor(R.id.tv_hint, descTextColor);

        // The arrow is visible only when the item has a non-empty URL.
        helper.setGone(R.id.iv_next, !TextUtils.isEmpty(data.getUrl()));
        // backpack list entry
        if (data.getUrl().startsWith("wlpeanut://back/pack/list")) {
            // This event is recorded on every bind of the row, so scrolling the row back into view
            // records it again.
            EventTracker.trackEvent(mContext, -109L, 6);
        }
    }
}
