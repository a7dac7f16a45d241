/*
 * Drives the mixed list of one trend's detail screen: the trend row (TrendDetailBean), comment
 * rows (CommentsBean) and an Integer item. getViewType picks a view type from each item's class,
 * and the providers registered in registerItemProvider do the full binding for those types.
 * convertPayloads handles partial refreshes, where a string payload names the part that changed.
 * The matching bind method then rewrites only the praise, comment or voice views of the trend row,
 * without rebinding it.
 */
package cn.lannenia.peanut.module.trend.adapter;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.mgg.planet.R;
import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.bean.CommentsBean;
import cn.lannenia.peanut.bean.TrendDetailBean;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

import app.image.ImageLoaderHolder;
import app.core.common.DensityUtil;
import app.common.ui.ViewHelpersKt;
import app.trend.adapter.CommentEmptyProvider;
import app.trend.adapter.TrendCommentProvider;
import app.trend.adapter.TrendDetailProvider;

import java.util.List;

public class TrendDetailAdapter extends MultipleItemRvAdapter<Object, DefaultViewHolder> {


    /**
     * finishInitialize must follow super(data); in this library it is what leads to
     * registerItemProvider being called, and without it no view type would have a provider.
     */
    public TrendDetailAdapter(List<Object> data) {
        super(data);
        finishInitialize();
    }

    @Override
    public void convertPayloads(DefaultViewHolder helper, Object item, List<Object> payloads) {
        // The superclass runs first; only the trend row reacts to payloads, so comment and Integer
        // rows return here.
        super.convertPayloads(helper, item, payloads);
        if (!(item instanceof TrendDetailBean)) {
            return;
        }
        TrendDetailBean trendDetailBean = (TrendDetailBean) item;
        // Each payload is applied in order and unknown ones are ignored; for example,
        // [NOTIFY_PRAISE, NOTIFY_COMMENT] refreshes both the praise and the comment views in one
        // pass.
        for (Object payload : payloads) {
            if (payload instanceof String && payload.equals("NOTIFY_PRAISE")) {
                bindPraise(helper, trendDetailBean);
            } else if (payload instanceof String && payload.equals("NOTIFY_COMMENT")) {
                bindComment(helper, trendDetailBean);
            } else if (payload instanceof String && payload.equals("NOTIFY_TREND_VOICE")) {
                bindVoice(helper, trendDetailBean);
            } else if (payload instanceof String && payload.equals("NOTIFY_HOME_CARD_AUDIO_DURATION_STATUS")) {
                // Only the time label changes, to the voice clip's current position, so progress
                // updates leave the animation alone.
                helper.setText(R.id.time_tv, mContext.getString(R.string.trend_voice_time, trendDetailBean.getContent().getVoice().getCurrentDuration()));
            }
        }
    }

    public final void bindPraise(DefaultViewHolder helper, TrendDetailBean trendDetailBean) {
        if (trendDetailBean.getContent() == null) {
            return;
        }
        TextView tvPraise = helper.getView(R.id.profile_tv_praise_count);
        // praise_status 1 picks the darker colour and the filled praise icon, and any other value
        // the lighter ones; a count of 0 or less shows the praise_text label.
        tvPraise.setTextColor(mContext.getResources().getColor((trendDetailBean.getContent().getPraise_status() == 1 ? R.color.color_666666 : R.color.color_999999)));
        tvPraise.setText(trendDetailBean.getContent().getPraise_count() > 0 ? String.valueOf(trendDetailBean.getContent().getPraise_count()) : mContext.getString(R.string.praise_text));
        tvPraise.setCompoundDrawablesWithIntrinsicBounds((trendDetailBean.getContent().getPraise_status() == 1 ? R.drawable.icon_trend_praise : R.drawable.icon_trend_no_praise), 0, 0, 0);
        TextView avatarTv = helper.getView(R.id.praise_avatar_tv);
        LinearLayoutCompat layoutCompat = helper.getView(R.id.ll_avatar);
        if (trendDetailBean.getContent().getPraises() != null && trendDetailBean.getContent().getPraises().size() > 0) {
            layoutCompat.setVisibility(View.VISIBLE);
            avatarTv.setVisibility(View.VISIBLE);
            // Cleared first because this runs on every NOTIFY_PRAISE refresh; otherwise the
            // avatars would pile up.
            layoutCompat.removeAllViews();
            for (int i = 0; i < trendDetailBean.getContent().getPraises().size(); i++) {
                // Only indices 0 to 2 get an avatar: a 20dp square with a 10dp radius, so it draws
                // round with a 1dp white border.
                if (i <= 2) {
                    RoundedImageView imageView = new RoundedImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setRadius(DensityUtil.dp2px(mContext, 10));
                    imageView.setBorderWidth(DensityUtil.dp2px(mContext, 1));
                    imageView.setBorderColor(ViewHelpersKt.getColorCompat(mContext, R.color.white));
                    ViewGroup.MarginLayoutParams params = new LinearLayoutCompat.LayoutParams(DensityUtil.dp2px(mContext, 20), DensityUtil.dp2px(mContext, 20));
                    // The last shown avatar keeps a gap, the others overlap
                    if (i == Math.min(trendDetailBean.getContent().getPraises().size(), 3) - 1) {
                        params.setMargins(0, 0, DensityUtil.dp2px(mContext, 5), 0);
                    } else {
                        params.setMargins(0, 0, DensityUtil.dp2px(mContext, -5), 0);
                    }
                    layoutCompat.addView(imageView, params);
                    ImageLoaderHolder.getInstance().load(mContext, imageView, trendDetailBean.getContent().getPraises().get(i), ViewHelpersKt.AvatarOptions());
                }
            }
            // Uses praise_count, not the list size, so the label can exceed the three avatars
            // drawn.
            avatarTv.setText(mContext.getString(R.string.text_praise_number, trendDetailBean.getContent().getPraise_count()));
        } else {
            layoutCompat.setVisibility(View.GONE);
            avatarTv.setVisibility(View.GONE);
        }
    }

    public final void bindVoice(DefaultViewHolder helper, TrendDetailBean trendDetailBean) {
        if (trendDetailBean.getContent() == null) {
            return;
        }
        LottieAnimationView lottieAnimationView = helper.getView(R.id.voice_play_lott);
        ImageView iconIv = helper.getView(R.id.voice_play_iv);
        // While playing, the looping animation is queued with post, so it starts after this bind
        // returns.
        if (trendDetailBean.getContent().getVoice().isPlay()) {
            lottieAnimationView.post(() -> {
                lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                lottieAnimationView.setRepeatMode(ValueAnimator.RESTART);
                lottieAnimationView.playAnimation();
            });
        } else {
            // When stopped, the label returns to the clip's full duration and the animation is set
            // to its halfway frame and stopped.
            helper.setText(R.id.time_tv, mContext.getString(R.string.trend_voice_time, trendDetailBean.getContent().getVoice().getVoice_duration()));
            lottieAnimationView.setProgress(0.5f);
            lottieAnimationView.cancelAnimation();
        }
        iconIv.setSelected(trendDetailBean.getContent().getVoice().isPlay());
    }

    @Override
    public int getViewType(Object t) {
        // These numbers must match the view types the providers report; any other item maps to 0.
        if (t instanceof TrendDetailBean) {
            return 100;
        } else if (t instanceof CommentsBean) {
            return 102;
        } else if (t instanceof Integer) {
            return 101;
        }
        return 0;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TrendDetailProvider(R.layout.item_trend_detail));
        mProviderDelegate.registerProvider(new CommentEmptyProvider());
        // The comment provider fetches the adapter's listener each time it asks, so a listener set
        // after construction still receives child clicks in comment rows.
        mProviderDelegate.registerProvider(new TrendCommentProvider() {
            @Override
            public BaseQuickAdapter.OnItemChildClickListener getChildClickListener() {
                return TrendDetailAdapter.this.getOnItemChildClickListener();
            }
        });

    }

    @Override
    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        super.setOnItemChildClickListener(listener);
    }

    public final void bindComment(DefaultViewHolder helper, TrendDetailBean trendDetailBean) {
        if (trendDetailBean.getContent() == null) {
            return;
        }
        TextView tvComment = helper.getView(R.id.profile_comment_count_tv);
        // A count of 0 or less shows the comment_text label instead of a number.
        tvComment.setText(trendDetailBean.getContent().getComments_count() > 0 ? String.valueOf(trendDetailBean.getContent().getComments_count()) : mContext.getString(R.string.comment_text));
    }

}
