/*
 * Binds each InteractiveBean to one item_interactive row, showing avatar, name, relative time and
 * an optional description. It also fills an optional content card with a title, the first image
 * and a voice duration. Each optional part is shown or set to GONE on every bind, so recycled rows
 * do not keep values from an earlier item. Avatar and card taps are reported through the adapter's
 * child-click listener.
 */
package cn.lannenia.peanut.module.message.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.mgg.planet.R;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.bean.InteractiveBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.image.ImageLoaderHolder;
import app.common.ui.ViewHelpersKt;
import app.util.format.TimeUtils;

import java.util.Date;

public class InteractiveAdapter extends BaseQuickAdapter<InteractiveBean, BaseViewHolder> {

    public InteractiveAdapter() {
        super(R.layout.item_interactive);
    }

    @Override
    public void convert(BaseViewHolder helper, InteractiveBean item) {
        NetImageView iv_avatar = helper.getView(R.id.iv_avatar);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_content = helper.getView(R.id.tv_content);

        TextView trend_content_tv = helper.getView(R.id.trend_content_tv);
        RoundedImageView trend_content_iv = helper.getView(R.id.trend_content_iv);
        ConstraintLayout trend_voice_cl = helper.getView(R.id.trend_voice_cl);
        TextView time_tv = helper.getView(R.id.time_tv);
        ConstraintLayout content_cl = helper.getView(R.id.content_cl);
        // The avatar loads from a thumbnail URL derived from item.avatar, using the avatar display
        // options.
        ImageLoaderHolder.getInstance().display(mContext, iv_avatar, ViewHelpersKt.getThumbnailUrl(item.avatar), ViewHelpersKt.AvatarOptions());

        // create_time is passed to Date as milliseconds since the epoch before being formatted as
        // time ago.
        tv_time.setText(TimeUtils.formatTimeAgo(new Date(item.create_time)));
        tv_name.setText(item.nick_name);
        if (TextUtils.isEmpty(item.desc)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(item.desc);
        }
        InteractiveBean.InteractiveContent content = item.content;
        // A missing content object hides the whole card; otherwise each part inside it is decided
        // separately.
        if (content != null) {
            content_cl.setVisibility(View.VISIBLE);
            if (!content.title.isEmpty()) {
                trend_content_tv.setVisibility(View.VISIBLE);
                trend_content_tv.setText(content.title);
            } else {
                trend_content_tv.setVisibility(View.GONE);
            }
            // Only the first image of the list is shown; a null or empty list hides the image
            // view.
            if (content.images != null && content.images.size() > 0) {
                trend_content_iv.setVisibility(View.VISIBLE);
                ImageLoaderHolder.getInstance().loadImage(mContext, trend_content_iv, content.images.get(0));
            } else {
                trend_content_iv.setVisibility(View.GONE);
            }

            // The voice block needs both a positive duration and a non-empty URL; for example,
            // duration 15 with an empty URL stays hidden.
            if (content.voice_duration > 0 && !content.voice_url.isEmpty()) {
                trend_voice_cl.setVisibility(View.VISIBLE);
                time_tv.setText(mContext.getString(R.string.trend_voice_time, content.voice_duration));
            } else {
                trend_voice_cl.setVisibility(View.GONE);
            }
        } else {
            content_cl.setVisibility(View.GONE);
        }
        // These ids are sent to the adapter's item-child click listener rather than handled here.
        helper.addOnClickListener(R.id.iv_avatar);
        helper.addOnClickListener(R.id.content_cl);
    }
}
