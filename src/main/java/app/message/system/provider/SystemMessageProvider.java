/*
 * Binds one system notice row: the formatted creation time, the title and content, a group tied to
 * the url, and an optional network image. Each part is hidden when its source field is empty or,
 * for the time, not positive.
 */
package app.message.system.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.mgg.planet.R;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.peanut.bean.SystemMessage;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import app.image.ImageLoaderHolder;
import app.util.format.TimeUtils;

/**
 * 系统公告
 */
public class SystemMessageProvider extends BaseItemProvider<SystemMessage, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder helper, SystemMessage bean, int position) {
        TextView tv_time = helper.getView(R.id.tv_time);
        // A create_time of zero or less hides the time instead of formatting it.
        if (bean.create_time > 0) {
            tv_time.setVisibility(View.VISIBLE);
            String dateStr = TimeUtils.formatWithPattern(bean.create_time, "yyyy-MM-dd HH:mm");
            tv_time.setText(dateStr);
        } else {
            tv_time.setVisibility(View.GONE);
        }
        // Each text view is shown only when its string is non-empty, and hide_group is shown only
        // when the url is non-empty.
        helper.setText(R.id.tv_message, bean.content)
                .setGone(R.id.tv_message, !TextUtils.isEmpty(bean.content))
                .setText(R.id.tv_title, bean.title)
                .setGone(R.id.tv_title, !TextUtils.isEmpty(bean.title))
                .setGone(R.id.hide_group, !TextUtils.isEmpty(bean.url));

        NetImageView ad_iv = helper.getView(R.id.ad_iv);
        if (TextUtils.isEmpty(bean.image)) {
            ad_iv.setVisibility(View.GONE);
            // Clearing the drawable keeps a reused row from still showing the previous item's
            // image.
            ad_iv.setImageResource(0);
        } else {

            ad_iv.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getInstance().load(mContext, ad_iv, bean.image);
        }


    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.item_system_message;
    }


}
