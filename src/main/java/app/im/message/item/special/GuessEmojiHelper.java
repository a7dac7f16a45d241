/*
 * Shows a guess emoji result in a chat row. A value from 1 to 3 picks one of three icons, and
 * while the attachment's showAnim flag is set, a Lottie animation plays before the icon appears.
 * The flag is cleared after each bind with a valid value. So the animation runs only on the first
 * such bind of a message, and later binds show the static icon at once.
 */
package app.im.message.item.special;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatGuessAttachment;

import com.airbnb.lottie.LottieAnimationView;

public class GuessEmojiHelper {

    /**
     * The lookup subtracts one from the value, so value 2 maps to index 1.
     */
    public static int[] guessIcons = {R.mipmap.icon_guess1, R.mipmap.icon_guess2, R.mipmap.icon_guess3};

    public static void bindGuessEmoji(DefaultViewHolder helper, IMessageWrapper item, boolean isOutgoing) {
        IAttachmentBean data = CommandAttachmentUtil.getCommand(item);
        if (data instanceof ChatGuessAttachment) {
            final ImageView emojiIV = helper.getView(R.id.iv_guess_emoji);
            final LottieAnimationView lottieView = helper.getView(R.id.lottie_view);
            ChatGuessAttachment na = (ChatGuessAttachment) data;
            // Any value outside 1 to 3 skips the whole block, including clearing showAnim, and
            // leaves the views as they were.
            if (na.value > 0 && na.value <= guessIcons.length) {
                emojiIV.setImageResource(guessIcons[na.value - 1]);
                if (na.showAnim) {
                    // The icon stays in the layout but hidden while the animation plays over it.
                    emojiIV.setVisibility(View.INVISIBLE);
                    lottieView.setVisibility(View.VISIBLE);
                    // Cancelling first makes playback begin from a stopped animation.
                    lottieView.cancelAnimation();
                    lottieView.playAnimation();
                    lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // When playback ends, the animation view is removed from the layout
                            // and the chosen icon is revealed.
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
                }else{
                    emojiIV.setVisibility(View.VISIBLE);
                }
                // Clearing the flag here sends every later bind of this message to the static
                // branch.
                na.showAnim=false;
            }
        }
    }

}
