/*
 * Fills the sender row shared by a room's message items. A ChatRoomMessageWrapper item gets its
 * avatar, nickname, role badge, nickname colour and a row of tag images from the message's
 * IMExtension; any other item gets a row with nickname and avatar hidden. Subclasses run convert
 * through super, then bind their own content, whose layout they give by getContentType. bindTags
 * reuses the tag row's image views across recycled rows and tracks them by the int R.id.tags_count
 * view tag, which it reads from every child, so each child of that row needs this tag set.
 */
package app.im.message.item.base;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;
import app.image.ImageLoaderHolder;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.bean.IMExtension;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.keep.MakeFriendsTagBean;

import com.google.android.flexbox.FlexboxLayout;

import app.core.common.DensityUtil;
import app.core.image.AvatarUrlUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class VoiceRoomUserProvider extends BaseMessageProvider {

    /**
     * Avatar size in pixels (60dp), worked out on the first chat-room bind and then reused. It is
     * the width asked of the image server for the thumbnail.
     */
    public int avatarSize;

    public VoiceRoomUserProvider() {
    }

    @Override
    public int layout() {
        return R.layout.item_message_voice_room_with_user;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {
        TextView nickTxt = helper.getView(R.id.tv_nick);
        TextView userIdentityTxt = helper.getView(R.id.user_identity_txt);
        FlexboxLayout tagsView = helper.getView(R.id.tags_view);
        NetImageView avatarIv = helper.getView(R.id.avatar_iv);
        View nickGroup = helper.getView(R.id.nick_group);
        //标签
        nickGroup.setTag(R.id.tags_count, -1);
        if (item instanceof ChatRoomMessageWrapper) {
            if (avatarSize == 0) {
                avatarSize = DensityUtil.dp2px(mContext, 60);
            }
            ChatRoomMessageWrapper voiceRoomMessageWrapper = (ChatRoomMessageWrapper) item;
            avatarIv.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getInstance().loadSimple(mContext, avatarIv, AvatarUrlUtil.getThumbnailUrl(voiceRoomMessageWrapper.getAvatar(), avatarSize));
            nickTxt.setVisibility(View.VISIBLE);
            nickTxt.setText(voiceRoomMessageWrapper.getNickName());
            IMExtension imExtension = voiceRoomMessageWrapper.getImExtension();
            if (imExtension != null) {
                //主持人/主播
                bindUserRole(userIdentityTxt, imExtension);
                //是否高亮
                setHighlightTextColor(nickTxt, imExtension.highlightPrivilege);
                List<MakeFriendsTagBean> tags = new ArrayList<>(0);
                // Extensions with v below 177 carry their badges in medals, and later ones in
                // tags. For example, v 176 shows medals and v 177 shows tags. An empty list hides
                // every tag image.
                if (imExtension.v < 177) {
                    if (imExtension.medals != null && !imExtension.medals.isEmpty()) {
                        tags.addAll(imExtension.medals);
                    }
                } else {
                    if (imExtension.tags != null && !imExtension.tags.isEmpty()) {
                        tags.addAll(imExtension.tags);
                    }
                }
                bindTags(tagsView.getContext(), tagsView, tags);
            } else {
                // With no extension, the role badge and highlight are reset and every tag view
                // after the first child is removed, so a recycled row shows none from its previous
                // message.
                userIdentityTxt.setVisibility(View.GONE);
                setHighlightTextColor(nickTxt, false);
                if (tagsView != null) {
                    int childCount = tagsView.getChildCount();
                    if (childCount > 1) {
                        tagsView.removeViews(1, childCount - 1);
                    }
                }
            }
        } else {
            nickTxt.setVisibility(View.GONE);
            avatarIv.setVisibility(View.GONE);
            avatarIv.setImageResource(0);
            if (tagsView != null) {
                int childCount = tagsView.getChildCount();
                if (childCount > 1) {
                    tagsView.removeViews(1, childCount - 1);
                }
            }
        }
        // Taps and long taps on the top area reach the adapter for every item, whether it has a
        // sender or not.
        helper.addOnClickListener(R.id.ll_item_top);
        helper.addOnLongClickListener(R.id.ll_item_top);
    }

    public abstract int getContentType();

    /**
     * 高亮
     */
    public final void setHighlightTextColor(TextView nickTxt, boolean level) {
        // A true level gives color_ffc851 and a false one gives white, so a recycled row always
        // gets one of the two.
        if (level) {
            //高亮
            setTextColorRes(nickTxt, R.color.color_ffc851);
        } else {
            setTextColorRes(nickTxt, R.color.white);
        }
    }

    public final void setTextColorRes(TextView textView, int resId) {
        // From API 23 the colour is read with the two-argument getColor and a null theme; older
        // versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextColor(textView.getContext().getResources().getColor(resId, null));
        } else {
            textView.setTextColor(textView.getContext().getResources().getColor(resId));
        }
    }

    /**
     * 主持人/主播
     */
    public final void bindUserRole(TextView userIdentityTxt, IMExtension imExtension) {
        String userRole = imExtension.userRole;
        // Only ANCHOR and MANAGER show a badge, and selected is true only for ANCHOR. Any other
        // role, null included, hides the badge, since TextUtils.equals accepts null.
        if (TextUtils.equals("ANCHOR", userRole) || TextUtils.equals("MANAGER", userRole)) {
            boolean isAnchor = TextUtils.equals("ANCHOR", userRole);
            userIdentityTxt.setText(
                    isAnchor ? R.string.txt_room_anchor :
                            (TextUtils.equals("MANAGER", userRole) ? R.string.txt_room_manager : 0)
            );
            userIdentityTxt.setSelected(isAnchor);
            userIdentityTxt.setVisibility(View.VISIBLE);
        } else {
            userIdentityTxt.setVisibility(View.GONE);
        }
    }

    /**
     * 显示标签
     */
    public final void bindTags(Context context, FlexboxLayout tagsView, List<MakeFriendsTagBean> tags) {
        int childCount = tagsView.getChildCount();
        // With no tags, every child except the -1 one is hidden and its image load cleared. None
        // is removed, so later binds can reuse them.
        if (tags == null || tags.isEmpty()) {
            View child;
            for (int i = 0; i < childCount; i++) {
                child = tagsView.getChildAt(i);
                int count = (int) child.getTag(R.id.tags_count);
                if (count != -1) {
                    child.setVisibility(View.GONE);
                    if (child instanceof ImageView) {
                        //清空网络
                        ImageLoaderHolder.getInstance().clear(mContext, child);
                    }
                }
            }
            return;
        }

        int count = tags.size();
        int maxChildIndex = childCount - 1;
        ImageView imageView;
        for (int i = 0; i < count; i++) {
            MakeFriendsTagBean makeFriendsTagBean = tags.get(i);
            int width = makeFriendsTagBean.getTag_w();
            int height = makeFriendsTagBean.getTag_h();
            // Server sizes are taken as three times the dp size: a 90×45 tag becomes 30dp wide and
            // 15dp high. A missing width gives -2, which is WRAP_CONTENT.
            int maxWidth = width > 0 ?
                    DensityUtil.dp2px(context, width / 3.0F) : -2;
            int maxHeight;
            // With no height the tag is 15dp high. A height that comes to at most 20 after integer
            // division by 3 is kept. A larger one is capped at 20dp and the width wraps, so a
            // 90×90 tag is 20dp high with a wrapping width.
            if (height <= 0) {
                maxHeight = 15;
            } else if (height / 3 <= 20) {
                maxHeight = height / 3;
            } else {
                // 过高时限制高度，宽度自适应
                maxHeight = 20;
                maxWidth = -2;
            }
            maxHeight = DensityUtil.dp2px(context, maxHeight);


            // Tag i goes into child i+1, so index 0 is never used for a tag. If the child there is
            // not an ImageView, this tag is not drawn.
            int findIndex = i + 1;
            if (findIndex <= maxChildIndex) {
                //从缓存中拿
                View child = tagsView.getChildAt(findIndex);
                if (child instanceof ImageView) {
                    child.setVisibility(View.VISIBLE);
                    imageView = (ImageView) child;
                    imageView.setTag(R.id.tags_count, count);
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = maxWidth;
                        layoutParams.height = maxHeight;
                    }
                } else {
                    imageView = null;
                }
            } else {
                //创建新ImageView
                imageView = new NetImageView(context);
                imageView.setTag(R.id.tags_count, count);
                tagsView.addView(imageView, new ViewGroup.LayoutParams(maxWidth, maxHeight));
            }
            if (imageView != null) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoaderHolder.getInstance().load(context, imageView, makeFriendsTagBean.getImage_url(),
                        new ImageLoader.ImageOptions(0, 0, ImageView.ScaleType.FIT_CENTER));
            }
        }

        // Hides leftovers from an earlier bind. Say there were three tags before and one now:
        // child 1 is restamped 1, while children 2 and 3 still carry 3, so they are hidden and
        // their loads cleared. Views added in this call lie past childCount, so they are not
        // visited.
        for (int i = 0; i < childCount; i++) {
            View child = tagsView.getChildAt(i);
            int tagsCount = (int) child.getTag(R.id.tags_count);
            if (tagsCount == -1 || tagsCount == count) {
                continue;
            }
            child.setVisibility(View.GONE);
            if (child instanceof ImageView) {
                //清空网络
                ImageLoaderHolder.getInstance().clear(mContext, child);
            }
        }
    }

}
