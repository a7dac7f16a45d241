/*
 * Binds one row of a star's private-message list, where a request can be accepted or rejected.
 * When the item carries custom data, its avatar, nick name and reason fill the row. Its status
 * then decides whether the refuse and confirm buttons or a colored status label is shown. The time
 * and the content line follow the same rules as in SystemMessageProvider.
 */
package app.message.system.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.mgg.planet.R;
import cn.lannenia.peanut.bean.SystemMessage;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import app.image.ImageLoaderHolder;
import app.util.format.TimeUtils;

/**
 * 明星私信列表
 */
public class SystemMessageStarProvider extends BaseItemProvider<SystemMessage, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder helper, SystemMessage bean, int position) {
        // Clicks on the refuse and confirm buttons, the avatar and the name go to the adapter's
        // child click listener rather than being handled here.
        helper.addOnClickListener(R.id.tv_refuse, R.id.tv_confirm, R.id.ad_iv, R.id.tv_name);

        if (bean.custom != null) {
            ImageView avatar_view = helper.getView(R.id.ad_iv);
            ImageLoaderHolder.getInstance().load(mContext, avatar_view, bean.custom.avatar);
            helper.setText(R.id.tv_name, bean.custom.nick_name)
                    .setText(R.id.tv_message, bean.custom.reason);
            // ACCEPT and REJECT hide both buttons and show a fixed label. Any other status shows
            // the buttons and clears and hides the label.
            switch (bean.custom.status) {
                case "ACCEPT":
                    helper.setGone(R.id.tv_refuse, false)
                            .setGone(R.id.tv_confirm, false)
                            .setText(R.id.tv_status, "已同意")
                            .setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_17d2de))
                            .setGone(R.id.tv_status, true);
                    break;
                case "REJECT":
                    helper.setGone(R.id.tv_refuse, false)
                            .setGone(R.id.tv_confirm, false)
                            .setText(R.id.tv_status, "已拒绝")
                            .setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.color_ff2828))
                            .setGone(R.id.tv_status, true);
                    break;
                default:
                    helper.setGone(R.id.tv_refuse, true)
                            .setGone(R.id.tv_confirm, true)
                            .setText(R.id.tv_status, "")
                            .setGone(R.id.tv_status, false);
            }
        }


        TextView tv_time = helper.getView(R.id.tv_time);
        if (bean.create_time > 0) {
            tv_time.setVisibility(View.VISIBLE);
            String dateStr = TimeUtils.formatWithPattern(bean.create_time, "yyyy-MM-dd HH:mm");
            tv_time.setText(dateStr);
        } else {
            tv_time.setVisibility(View.GONE);
        }
        // The item's own content, not custom.reason, goes into tv_title, which is hidden when the
        // content is empty.
        helper.setText(R.id.tv_title, bean.content)
                .setGone(R.id.tv_title, !TextUtils.isEmpty(bean.content));
    }

    @Override
    public int viewType() {
        // Differs from SystemMessageProvider's 1 so the adapter can tell the two row kinds apart.
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.item_system_message_star;
    }


}
