/*
 * Animator listener that, once an animation ends, dismisses its EmoticonPopup two seconds later;
 * it is attached to the Lottie view after playback starts, and start, cancel and repeat events are
 * ignored.
 */
package app.popup.emoticon;

import android.animation.Animator;
import android.view.View;

public class AnimationDismissListener implements Animator.AnimatorListener {
    public final EmoticonPopup owner;
    public final View anchorView;

    public AnimationDismissListener(EmoticonPopup owner, View anchorView) {
        this.owner = owner;
        this.anchorView = anchorView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Posting through the anchor view runs the dismiss on the UI thread after a 2000 ms pause,
        // so the last frame stays on screen for that time.
        anchorView.postDelayed(() -> owner.dismiss(), 2000);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
