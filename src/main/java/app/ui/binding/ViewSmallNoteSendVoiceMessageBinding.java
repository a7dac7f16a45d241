/*
 * Inflates view_small_note_send_voice_message and wraps its ConstraintLayout root with an
 * ImageView, a Chronometer, a retry TextView and two LottieAnimationView children. bind checks six
 * child IDs in a fixed order, ending with greet_voice_cl, and either returns a fully built binding
 * or throws NullPointerException naming the first ID it could not find. Both inflate overloads
 * create the view and then defer to bind, so the same lookup rules apply whether the caller
 * inflates a new view or binds an existing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

import com.airbnb.lottie.LottieAnimationView;

public final class ViewSmallNoteSendVoiceMessageBinding implements ViewBinding {
    /**
     * Unlike the other fields, the root is private, so callers reach it only through getRoot().
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView greetActionImg;

    /**
     * The Chronometer is handed over as found; nothing in this binding starts or configures it.
     */
    @NonNull
    public final Chronometer greetChronometer;

    @NonNull
    public final TextView greetRetryTxt;

    @NonNull
    public final LottieAnimationView greetVoiceAnimationLeft;

    @NonNull
    public final LottieAnimationView greetVoiceAnimationRight;

    public ViewSmallNoteSendVoiceMessageBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView greetActionImg, @NonNull Chronometer greetChronometer,
            @NonNull TextView greetRetryTxt, @NonNull LottieAnimationView greetVoiceAnimationLeft,
            @NonNull LottieAnimationView greetVoiceAnimationRight,
            @NonNull ConstraintLayout greetVoiceCl) {
        this.root = root;
        this.greetActionImg = greetActionImg;
        this.greetChronometer = greetChronometer;
        this.greetRetryTxt = greetRetryTxt;
        this.greetVoiceAnimationLeft = greetVoiceAnimationLeft;
        this.greetVoiceAnimationRight = greetVoiceAnimationRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewSmallNoteSendVoiceMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent means the root gets no layout params from a container until
        // it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSmallNoteSendVoiceMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. If attachment is requested, it happens through
        // parent.addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_small_note_send_voice_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSmallNoteSendVoiceMessageBinding bind(@NonNull View rootView) {
        // missingId holds the name of the view being looked up; the block is left at the first missing one.
        String missingId;
        missingId: {
            missingId = "greetActionImg";
            ImageView greetActionImg = (ImageView) rootView.findViewById(R.id.greet_action_img);
            if (greetActionImg == null) {
                break missingId;
            }

            missingId = "greetChronometer";
            Chronometer greetChronometer = (Chronometer) rootView.findViewById(R.id.greet_chronometer);
            if (greetChronometer == null) {
                break missingId;
            }

            missingId = "greetRetryTxt";
            TextView greetRetryTxt = (TextView) rootView.findViewById(R.id.greet_retry_txt);
            if (greetRetryTxt == null) {
                break missingId;
            }

            missingId = "greetVoiceAnimationLeft";
            // The two animation views are looked up by separate IDs, so a layout holding only the
            // left one still fails at the next check.
            LottieAnimationView greetVoiceAnimationLeft =
                    (LottieAnimationView) rootView.findViewById(R.id.greet_voice_animation_left);
            if (greetVoiceAnimationLeft == null) {
                break missingId;
            }

            missingId = "greetVoiceAnimationRight";
            LottieAnimationView greetVoiceAnimationRight =
                    (LottieAnimationView) rootView.findViewById(R.id.greet_voice_animation_right);
            if (greetVoiceAnimationRight == null) {
                break missingId;
            }

            missingId = "greetVoiceCl";
            // The sixth lookup is required like the others: a layout lacking greet_voice_cl throws
            // here after all five earlier views were found.
            ConstraintLayout greetVoiceCl = (ConstraintLayout) rootView.findViewById(R.id.greet_voice_cl);
            if (greetVoiceCl == null) {
                break missingId;
            }

            // The root cast succeeds only for a ConstraintLayout root; any other root type throws
            // ClassCastException.
            return new ViewSmallNoteSendVoiceMessageBinding((ConstraintLayout) rootView, greetActionImg,
                    greetChronometer, greetRetryTxt, greetVoiceAnimationLeft, greetVoiceAnimationRight,
                    greetVoiceCl);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
