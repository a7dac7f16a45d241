/*
 * Holds a ConstraintLayout root, a Lottie animation view and a status text as mutable public
 * fields, with no inflate or bind. Whoever creates it must assign root before calling getRoot,
 * which returns it unchanged.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding class with zero reflection.
 */
public final class LottieStatusBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout root;

    @NonNull
    public LottieAnimationView indicatorAnim;

    @NonNull
    public TextView statusText;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
