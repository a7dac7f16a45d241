/*
 * Shows a crops emoji result in a chat row. The attachment's value picks one of six icons, and a
 * Lottie animation plays first while the attachment's showAnim flag is set. That flag is shared
 * state on the attachment and is cleared after every bind with a valid value. As a result, only
 * the first such bind of a message animates, and any later bind shows the static icon straight
 * away.
 */
package app.im.message.item.special;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatCropsAttachment;

import com.airbnb.lottie.LottieAnimationView;

public class CropsEmojiHelper {

    /**
     * The lookup uses value minus one, so the valid values run from 1 to 6.
     */
    public static int[] cropIcons = {R.mipmap.icon_crops1, R.mipmap.icon_crops2, R.mipmap.icon_crops3, R.mipmap.icon_crops4, R.mipmap.icon_crops5, R.mipmap.icon_crops6};

    public static void bindCropsEmoji(final Context mContext, DefaultViewHolder helper, IMessageWrapper item, boolean isOutgoing) {
        IAttachmentBean data = CommandAttachmentUtil.getCommand(item);
        if (data instanceof ChatCropsAttachment) {
            final ImageView emojiIV = helper.getView(R.id.iv_crops_emoji);
            final LottieAnimationView lottieView = helper.getView(R.id.lottie_view);
            ChatCropsAttachment na = (ChatCropsAttachment) data;
            // Any value outside 1 to 6 skips everything, including clearing showAnim. For example,
            // value 4 shows the icon at index 3.
            if (na.value > 0 && na.value <= cropIcons.length) {
                emojiIV.setImageResource(cropIcons[na.value - 1]);
                if (na.showAnim) {
                    // INVISIBLE hides the icon but keeps its space in the layout while the
                    // animation plays.
                    emojiIV.setVisibility(View.INVISIBLE);
                    lottieView.setVisibility(View.VISIBLE);
                    // Cancelling before playing makes the animation start from a stopped state.
                    lottieView.cancelAnimation();
                    lottieView.playAnimation();
                    lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // When the animation finishes, it is removed from the layout and the
                            // static icon is shown.
                            lottieView.setVisibility(View.GONE);
                            emojiIV.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                } else {
                    emojiIV.setVisibility(View.VISIBLE);
                }
                // The flag is cleared right after binding, not when the animation ends, so any
                // later bind of this message takes the static branch.
                na.showAnim = false;
            }
        }
    }

}
