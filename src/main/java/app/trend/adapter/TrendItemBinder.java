/*
 * Binds one feed post onto a recycled list row. The sections are the author header, text, voice
 * clip, images, topic, relative time, praise and comment counts, praise avatars and comment
 * previews. Each section is guarded by a null check on one view, so layouts that lack that view
 * skip the whole section. The SVGA views keep their current source in their tag, so a rebound row
 * with the same source only restarts its animation instead of decoding again. bindUserTags
 * rebuilds the author's tag strip from the header section. The last step registers the row's
 * clickable child ids.
 */
package app.trend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import cn.mgg.planet.R;
import cn.lannenia.common.bean.MediaItemBean;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.bean.AuthorBean;
import cn.lannenia.peanut.bean.CommentsBean;
import cn.lannenia.peanut.bean.TrendDetailBean;
import cn.lannenia.peanut.bean.UserTagsBean;
import cn.lannenia.peanut.view.TagTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.image.ImageLoader;
import app.image.ImageLoaderHolder;
import app.util.format.TimeUtils;
import app.deeplink.NavigationHelper;
import app.svga.args.RouteArgs;

import app.core.common.DensityUtil;
import app.core.common.stat.EventTracker;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能描述    动态内容绑定
 */
public class TrendItemBinder {

    /**
     * When isShowMorePraiseAvatar is true, the praise avatar strip and its count text are hidden.
     * Otherwise a non-empty praise list fills them.
     */
    public void bindTrendItem(Context context, BaseViewHolder holder, TrendDetailBean item, boolean isShowMorePraiseAvatar) {
        if (item == null) {
            return;
        }
        // Every section below dereferences the author and content without further checks. If
        // either is null, nothing is bound and no click ids are registered.
        if (item.getAuthor() == null || item.getContent() == null) {
            return;
        }

        ConstraintLayout csUser = holder.getView(R.id.cs_user);

        LinearLayout contentLl = holder.getView(R.id.content_ll);
        RoundedImageView avatarView = holder.getView(R.id.avatar_view);
        SVGAImageView ivInnerDress = holder.getView(R.id.iv_inner_avatar_dress_svga);
        ImageView ivAvatarBg = holder.getView(R.id.trend_list_avatar_bg_iv);
        LottieAnimationView lottieView = holder.getView(R.id.lottie_view);
        SVGAImageView lottieViewActive = holder.getView(R.id.lottie_active);
        TextView nameTv = holder.getView(R.id.tv_name);
        TextView contentTv = holder.getView(R.id.tv_content);
        LinearLayout voiceLl = holder.getView(R.id.voice_cl);
        ImageView voicePlayIv = holder.getView(R.id.voice_play_iv);
        TextView timeTv = holder.getView(R.id.time_tv);
        FrameLayout imagesFl = holder.getView(R.id.fl_image);
        LinearLayout topicsLl = holder.getView(R.id.topic_ll);
        TextView topicsTv = holder.getView(R.id.topic_text_tv);
        LinearLayout commentsLl = holder.getView(R.id.trend_list_comment_ll);
        ImageView helloLottieView = holder.getView(R.id.hello_lottie_view);
        TextView voiceFollowIv = holder.getView(R.id.voice_follow_iv);
        TextView timeTipsTv = holder.getView(R.id.tv_time);
        TextView praiseCountTv = holder.getView(R.id.profile_tv_praise_count);
        TextView commentCountTv = holder.getView(R.id.profile_comment_count_tv);
        LinearLayoutCompat praiseAvatarLl = holder.getView(R.id.ll_avatar);
        TextView praiseTextTv = holder.getView(R.id.praise_avatar_tv);
        LinearLayout favoriteTimeLl = holder.getView(R.id.user_trend_list_time_ll);
        TextView favoriteMonthTv = holder.getView(R.id.user_trend_list_time_tv);
        TextView favoriteYearTv = holder.getView(R.id.user_trend_list_date_tv);

        //动态日期
        if (favoriteTimeLl != null) {
            // The formatted day is split on "-". With three or more parts, the third part goes to
            // the month view and the second part goes to the year view through text_date. The
            // first part is cut to its last two characters when it is longer than two. With fewer
            // parts, the first two parts are shown as they are.
            String[] timeValue = TimeUtils.formatDayTime(item.getContent().getCreate_time()).split("-");
            if (timeValue.length > 2) {
                favoriteMonthTv.setText(timeValue[2]);
                String year = timeValue[0];
                favoriteYearTv.setText(context.getString(R.string.text_date,
                        year.length() > 2 ? year.substring(2) : year, timeValue[1]));
            } else {
                favoriteMonthTv.setText(timeValue[0]);
                favoriteYearTv.setText(timeValue[1]);
            }
        }

        // The name, avatar, dress, voice-room and hello views are read without null checks, so any
        // layout with cs_user must contain all of them.
        if (csUser != null) {
            AuthorBean author = item.getAuthor();
            nameTv.setText(author.getNick_name());
            bindUserTags(context, holder, item.getAuthor());
            ImageLoaderHolder.getInstance().loadSimple(context, avatarView, author.getAvatar());
            try {
                if (!TextUtils.isEmpty(author.getAvatar_dress())) {
                    String avatar_dress = author.getAvatar_dress();
                    // The tag is compared by reference with the bean's string. A rebind with the
                    // same string object only restarts the animation, and any other string decodes
                    // the URL again.
                    if (ivInnerDress.getTag() == avatar_dress) {
                        ivInnerDress.startAnimation();
                    } else {
                        // new URL runs before the decode starts. A malformed address is caught
                        // below and leaves the dress view's visibility and tag unchanged.
                        SVGAParser.Companion.shareParser().decodeFromURL(new URL(avatar_dress),
                                new SVGAParser.ParseCompletion() {
                                    @Override
                                    public void onComplete(SVGAVideoEntity videoItem) {
                                        ivInnerDress.setVisibility(View.VISIBLE);
                                        ivInnerDress.setImageDrawable(new SVGADrawable(videoItem));
                                        ivInnerDress.startAnimation();
                                    }

                                    @Override
                                    public void onError() {
                                        // INVISIBLE keeps the dress view's space, so the avatar
                                        // layout does not shift when decoding fails.
                                        ivInnerDress.setVisibility(View.INVISIBLE);
                                    }
                                }, null);
                        // The tag is set right after the asynchronous decode is requested, before
                        // it completes. A rebind during decoding therefore takes the restart
                        // branch.
                        ivInnerDress.setTag(avatar_dress);
                    }
                } else {
                    // Clearing the tag makes a later non-empty dress on this recycled view decode
                    // again instead of matching a stale value.
                    ivInnerDress.setVisibility(View.INVISIBLE);
                    ivInnerDress.setTag(null);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            // A positive voice room id shows the follow, avatar background and both animation
            // views, and hides the hello view. A zero or negative id does the reverse.
            if (item.getAuthor().getVoice_room_id() > 0) {
                helloLottieView.setVisibility(View.GONE);
                voiceFollowIv.setVisibility(View.VISIBLE);
                ivAvatarBg.setVisibility(View.VISIBLE);
                lottieView.setVisibility(View.VISIBLE);
                lottieViewActive.setVisibility(View.VISIBLE);
                String tagName = "voice_room_mic_active_girl.svga";
                // Because the name is a string literal, every bind passes the same interned
                // object. After the first bind of a view, this reference check matches and the
                // asset is not decoded again.
                if (lottieViewActive.getTag() == tagName) {
                    lottieViewActive.startAnimation();
                } else {
                    SVGAParser.Companion.shareParser().decodeFromAssets(tagName, new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity videoItem) {
                                    lottieViewActive.setVideoItem(videoItem);
                                    lottieViewActive.startAnimation();
                                }

                                @Override
                                public void onError() {

                                }
                            },
                            null);
                    lottieViewActive.setTag(tagName);
                }
            } else {
                helloLottieView.setVisibility(View.VISIBLE);
                voiceFollowIv.setVisibility(View.GONE);
                ivAvatarBg.setVisibility(View.GONE);
                lottieView.setVisibility(View.GONE);
                lottieViewActive.setVisibility(View.GONE);
            }
        }

        // The content, voice, image and topic views are assumed present whenever content_ll
        // exists.
        if (contentLl != null) {
            if (TextUtils.isEmpty(item.getContent().getContent())) {
                contentTv.setVisibility(View.GONE);
            } else {
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setText(item.getContent().getContent());
                // Removing any line limit makes the full text show in this list.
                contentTv.setMaxLines(Integer.MAX_VALUE);
            }

            if (item.getContent().getVoice() != null) {
                // The play icon's selected state mirrors the voice bean's play flag. Rebinding the
                // row after that flag changes updates the icon.
                voicePlayIv.setSelected(item.getContent().getVoice().isPlay());
                timeTv.setText(context.getString(R.string.trend_voice_time, item.getContent().getVoice().getVoice_duration()));
                voiceLl.setVisibility(View.VISIBLE);
            } else {
                voiceLl.setVisibility(View.GONE);
            }

            // Only each image's URL is copied into a MediaItemBean. TrendImageHelper lays them out
            // in imagesFl and reports taps with the list and the tapped position.
            if (item.getContent().getImages() != null && item.getContent().getImages().size() > 0) {
                imagesFl.setVisibility(View.VISIBLE);
                List<MediaItemBean> mediaBeanList = new ArrayList<>();
                for (int i = 0; i < item.getContent().getImages().size(); i++) {
                    MediaItemBean media = new MediaItemBean();
                    media.url = item.getContent().getImages().get(i).getUrl();
                    mediaBeanList.add(media);
                }
                TrendImageHelper.INSTANCE.showImages(context, mediaBeanList, imagesFl, (list, position) -> {
                    EventTracker.trackEvent(context, -136, 20);
                    // The tapped list and position are handed to the media viewer route, so the
                    // viewer opens at the same image.
                    NavigationHelper.navigateTo(
                            "/setting/media_viewer",
                            RouteArgs.mediaListArgs(list, position, true));
                });
            } else {
                imagesFl.setVisibility(View.GONE);
            }

            // Only the first topic's title is shown, however many topics the post has.
            if (item.getContent().getTopics() != null && item.getContent().getTopics().size() > 0) {
                topicsLl.setVisibility(View.VISIBLE);
                topicsTv.setText(item.getContent().getTopics().get(0).getTitle());
            } else {
                topicsLl.setVisibility(View.GONE);
            }
        }

        if (timeTipsTv != null) {
            // The Date constructor reads create_time as milliseconds since the epoch before it is
            // formatted as a relative time.
            timeTipsTv.setText(TimeUtils.formatTimeAgo(new Date(item.getContent().getCreate_time())));
        }

        if (praiseCountTv != null) {
            // A count of zero or less shows the praise_text label instead of a number.
            praiseCountTv.setText(item.getContent().getPraise_count() > 0 ?
                    String.valueOf(item.getContent().getPraise_count()) :
                    context.getString(R.string.praise_text));
            // praise_status 1 picks the color_666666 text and the icon_trend_praise drawable. Any
            // other value picks color_999999 and icon_trend_no_praise.
            praiseCountTv.setTextColor(context.getResources()
                    .getColor(item.getContent().getPraise_status() == 1 ? R.color.color_666666 : R.color.color_999999));
            // The drawable goes in the left slot, and the other three slots are cleared.
            praiseCountTv.setCompoundDrawablesWithIntrinsicBounds((item.getContent()
                    .getPraise_status() == 1 ? R.drawable.icon_trend_praise : R.drawable.icon_trend_no_praise), 0, 0, 0);
        }

        if (commentCountTv != null) {
            // As with praises, a comment count of zero or less shows the comment_text label
            // instead of "0".
            commentCountTv.setText(item.getContent().getComments_count() > 0 ?
                    String.valueOf(item.getContent().getComments_count()) :
                    context.getString(R.string.comment_text));
        }

        if (praiseAvatarLl != null && praiseTextTv != null) {
            if (item.getContent().getPraises() != null &&
                    item.getContent().getPraises().size() > 0 && !isShowMorePraiseAvatar) {

                praiseAvatarLl.setVisibility(View.VISIBLE);
                praiseTextTv.setVisibility(View.VISIBLE);

                // Old avatar views from this recycled row are removed before new ones are added.
                // Without this, the strip would grow on every bind.
                praiseAvatarLl.removeAllViews();

                // The loop walks every praise, but only the first three (i 0 to 2) add a view.
                for (int i = 0; i < item.getContent().getPraises().size(); i++) {
                    //最多只展示三个头像
                    if (i <= 2) {
                        //设置头像view
                        RoundedImageView avatarImageView = new RoundedImageView(context);
                        avatarImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        avatarImageView.setRadius(DensityUtil.dip2px(context, 10));
                        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(DensityUtil.dip2px(context, 20),
                                DensityUtil.dip2px(context, 20));
                        // Only the praise that is last in the whole list gets a 5dp right margin,
                        // and the others get -5dp so they overlap. With 2 praises, avatar 0 gets
                        // -5dp and avatar 1 gets 5dp. With 5 praises, all three shown avatars get
                        // -5dp.
                        if (i == item.getContent().getPraises().size() - 1) {
                            layoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 5), 0);
                        } else {
                            layoutParams.setMargins(0, 0, DensityUtil.dip2px(context, -5), 0);
                        }
                        praiseAvatarLl.addView(avatarImageView, layoutParams);

                        // Each praise entry is passed straight to the image loader as its source.
                        ImageLoaderHolder.getInstance().loadSimple(context, avatarImageView, item.getContent().getPraises().get(i));
                    }
                }

                // The text shows the post's total praise_count, not the number of avatars drawn.
                praiseTextTv.setText(context.getString(R.string.text_praise_number,
                        item.getContent().getPraise_count()));
            } else {
                // INVISIBLE keeps the strip's space, so rows with and without praises line up.
                praiseAvatarLl.setVisibility(View.INVISIBLE);
                praiseTextTv.setVisibility(View.INVISIBLE);
            }
        }

        if (commentsLl != null) {
            if (item.getContent().getComments() != null && item.getContent().getComments().size() > 0) {
                commentsLl.setVisibility(View.VISIBLE);
                // Old preview rows are cleared first, because this layout is reused across posts.
                commentsLl.removeAllViews();
                for (int i = 0; i < item.getContent().getComments().size(); i++) {
                    // At most three rows are built. Row 2 always becomes the "more comments" hint
                    // with the total comments_count instead of a comment. With 2 comments, two
                    // comment rows show. With 5 comments, two comment rows plus the hint show.
                    if (i < 3) {
                        CommentsBean commentsBean = item.getContent().getComments().get(i);
                        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, DensityUtil.dip2px(context, 5), 0, 0);
                        TextView textview = new TextView(context);
                        // The TextView is attached first and styled afterwards. Each row is one
                        // line, ellipsized at the end.
                        commentsLl.addView(textview, params);
                        textview.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                        textview.setTextSize(13);
                        textview.setMaxLines(1);
                        textview.setEllipsize(TextUtils.TruncateAt.END);
                        if (i == 2) {
                            textview.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                            textview.setText(context.getString(R.string.trend_comment_hint,
                                    item.getContent().getComments_count()));
                        } else if (commentsBean.getAuthor() != null) {
                            textview.setText(context.getString(R.string.text_trend_comment_name,
                                    commentsBean.getAuthor().getNick_name(), commentsBean.getContent()));
                        }
                    }
                }
            } else {
                commentsLl.setVisibility(View.GONE);
            }
        }
        // BaseViewHolder forwards taps on these child ids to the adapter's child-click listener.
        // This call also runs for rows whose layout omits some sections.
        holder.addOnClickListener(R.id.root_cl, R.id.cs_user, R.id.tv_name, R.id.avatar_view, R.id.iv_more,
                R.id.profile_tv_praise_count, R.id.profile_comment_count_tv, R.id.option_iv, R.id.hello_lottie_view,
                R.id.voice_follow_iv, R.id.voice_cl, R.id.voice_play_iv, R.id.ll_avatar, R.id.praise_avatar_tv);
    }

    /**
     * The ll_tags strip is cleared and then refilled with one view per tag. Tags with an image URL
     * become images, and tags with an ext become text tags. A tag with neither adds nothing.
     */
    public final void bindUserTags(Context context, BaseViewHolder holder, AuthorBean authorBean) {
        LinearLayoutCompat userTagsLayout = holder.getView(R.id.ll_tags);
        userTagsLayout.removeAllViews();
        if (authorBean.getUser_tags() != null && authorBean.getUser_tags().size() > 0) {
            for (int i = 0; i < authorBean.getUser_tags().size(); i++) {
                LinearLayoutCompat.LayoutParams params =
                        new LinearLayoutCompat.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, DensityUtil.dip2px(context, 5), 0);
                UserTagsBean tagsBean = authorBean.getUser_tags().get(i);
                // A null tag ends the method. Tags already added stay, and the tags after it are
                // not shown.
                if (tagsBean == null) {
                    return;
                }

                // Image tags are sized from the tag's width and height divided by 3, taken as dp.
                if (!tagsBean.getImage_url().isEmpty()) {
                    ImageView sexIv = new RoundedImageView(context);
                    userTagsLayout.addView(sexIv, params);

                    ViewGroup.LayoutParams sexParams = sexIv.getLayoutParams();
                    // For example, tag_w 111 gives 37dp. A width of zero or less falls back to
                    // 37dp.
                    if (tagsBean.getTag_w() > 0) {
                        params.width = DensityUtil.dip2px(context, Float.parseFloat(String.valueOf(tagsBean.getTag_w() / 3)));
                    } else {
                        params.width = DensityUtil.dip2px(context, 37);
                    }

                    if (tagsBean.getTag_h() > 0) {
                        // The height is capped at 20dp. tag_h 90 gives 30, which is capped to
                        // 20dp, and tag_h 45 gives 15dp. A height of zero or less falls back to
                        // 15dp.
                        if ((tagsBean.getTag_h() / 3) > 20) {
                            params.height = DensityUtil.dip2px(context, 20);
                        } else {
                            params.height = DensityUtil.dip2px(context, Float.parseFloat(String.valueOf(tagsBean.getTag_h() / 3)));
                        }
                    } else {
                        params.height = DensityUtil.dip2px(context, 15);
                    }
                    // The size is written to params after addView. Setting the view's layout
                    // params again requests a fresh layout pass.
                    sexIv.setLayoutParams(sexParams);
                    // FIT_CENTER scales the tag image to fit inside the computed box.
                    ImageLoaderHolder.getInstance().load(context, sexIv, tagsBean.getImage_url(),
                            new ImageLoader.ImageOptions(0, 0, ImageView.ScaleType.FIT_CENTER));
                } else {
                    if (!tagsBean.getExt().isEmpty()) {
                        // Sex 0 picks the girl icon and color_ff65a7, and any other value picks
                        // the boy icon and color_4382ff. White, transparent and that color are
                        // passed with the tag's desc.
                        if (tagsBean.getExt().equals("sex")) {
                            int iconResId = authorBean.getSex() == 0 ? R.drawable.icon_profile_girl : R.drawable.icon_profile_boy;
                            int sex_bg_color = ContextCompat.getColor(context, (authorBean.getSex() == 0 ? R.color.color_ff65a7 : R.color.color_4382ff));
                            TagTextView genderTagTextView = new
                                    TagTextView(
                                    context,
                                    ContextCompat.getColor(context, R.color.white),
                                    Color.TRANSPARENT,
                                    sex_bg_color,
                                    tagsBean.getDesc(),
                                    iconResId);
                            userTagsLayout.addView(genderTagTextView, params);
                        } else {
                            // Font, border and background colors come from the tag's strings
                            // through Color.parseColor, with 0 in place of an icon resource. An
                            // unparsable color string makes parseColor throw
                            // IllegalArgumentException.
                            TagTextView tagTextView = new
                                    TagTextView(
                                    context,
                                    Color.parseColor(tagsBean.getFont_color()),
                                    Color.parseColor(tagsBean.getBorder_color()),
                                    Color.parseColor(tagsBean.getBg_color()),
                                    tagsBean.getDesc(), 0);
                            userTagsLayout.addView(tagTextView, params);
                        }
                    }
                }
            }
        }
    }

}
