/*
 * Binds a flat list of trends, each a TrendListInfoBean that wraps the trend in its item field,
 * into one layout chosen by the caller. Full binds go to TrendItemBinder. Partial refreshes come
 * through convertPayloads, where the same four string payloads as the detail screen update only
 * the praise count, comment count, voice playback state or time label. The caller's layout
 * therefore needs every view id these updates look up.
 */
package cn.lannenia.peanut.module.trend.adapter;

import android.animation.ValueAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import cn.mgg.planet.R;
import cn.lannenia.peanut.bean.TrendListInfoBean;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.trend.adapter.TrendItemBinder;

import java.util.List;

public class TrendListAdapter extends BaseQuickAdapter<TrendListInfoBean, BaseViewHolder> {
    public TrendListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convertPayloads(BaseViewHolder helper, TrendListInfoBean item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        // A null item has nothing to refresh, so every payload is skipped.
        if (item == null) {
            return;
        }

        for (Object payload : payloads) {
            if (payload instanceof String && payload.equals("NOTIFY_PRAISE")) {
                bindPraise(helper, item);
            } else if (payload instanceof String && payload.equals("NOTIFY_COMMENT")) {
                // The comment count is refreshed inline: a count above 0 shows as a number,
                // otherwise the comment_text label.
                TextView tvComment = helper.getView(R.id.profile_comment_count_tv);
                tvComment.setText(item.item.getContent().getComments_count() > 0 ? String.valueOf(item.item.getContent().getComments_count()) : mContext.getString(R.string.comment_text));
            } else if (payload instanceof String && payload.equals("NOTIFY_TREND_VOICE")) {
                bindVoice(helper, item);
            } else if (payload instanceof String && payload.equals("NOTIFY_HOME_CARD_AUDIO_DURATION_STATUS")) {
                helper.setText(R.id.time_tv, mContext.getString(R.string.trend_voice_time, item.item.getContent().getVoice().getCurrentDuration()));
            }
        }
    }

    /**
     * Updates only the praise text, colour and icon, with praise_status 1 picking the darker
     * colour and the filled icon; no avatar strip is drawn here.
     */
    public final void bindPraise(BaseViewHolder helper, TrendListInfoBean item) {
        TextView tvPraise = helper.getView(R.id.profile_tv_praise_count);
        tvPraise.setText(item.item.getContent().getPraise_count() > 0 ? String.valueOf(item.item.getContent().getPraise_count()) : mContext.getString(R.string.praise_text));
        tvPraise.setTextColor(mContext.getResources().getColor((item.item.getContent().getPraise_status() == 1 ? R.color.color_666666 : R.color.color_999999)));
        tvPraise.setCompoundDrawablesWithIntrinsicBounds((item.item.getContent().getPraise_status() == 1 ? R.drawable.icon_trend_praise : R.drawable.icon_trend_no_praise), 0, 0, 0);
    }

    public final void bindVoice(BaseViewHolder helper, TrendListInfoBean item) {
        if (item.getItem().getContent() == null) {
            return;
        }
        LottieAnimationView lottieAnimationView = helper.getView(R.id.voice_play_lott);
        ImageView iconIv = helper.getView(R.id.voice_play_iv);
        // As on the detail screen: while playing, the looping animation starts after this bind
        // through post; otherwise the full duration label comes back and the animation is stopped
        // at its halfway frame.
        if (item.getItem().getContent().getVoice().isPlay()) {
            lottieAnimationView.post(() -> {
                lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                lottieAnimationView.setRepeatMode(ValueAnimator.RESTART);
                lottieAnimationView.playAnimation();
            });
        } else {
            helper.setText(R.id.time_tv, mContext.getString(R.string.trend_voice_time, item.getItem().getContent().getVoice().getVoice_duration()));
            lottieAnimationView.setProgress(0.5f);
            lottieAnimationView.cancelAnimation();
        }
        iconIv.setSelected(item.getItem().getContent().getVoice().isPlay());
    }

    @Override
    public void convert(BaseViewHolder holder, TrendListInfoBean trendListInfoBean) {
        // A new binder is made for each bind and is given the wrapped trend, not the wrapper.
        new TrendItemBinder().bindTrendItem(mContext, holder, trendListInfoBean.getItem(), true);
    }
}
