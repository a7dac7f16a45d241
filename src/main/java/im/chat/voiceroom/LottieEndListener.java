package im.chat.voiceroom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import okhttp3.Callback;

/**
 * Brings the emoji's static icon back when its Lottie animation has played.
 */
public class LottieEndListener extends AnimatorListenerAdapter {

    public final ImageView icon;

    public LottieEndListener(Callback request, ImageView icon) {
        this.icon = icon;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        icon.setVisibility(View.VISIBLE);
    }
}
