/*
 * Binds the dialog_not_enough_bean layout and exposes its close image and get button. bind looks
 * up close_iv, content_ll and get_button in that order and builds the binding only when all three
 * exist; content_ll is checked but not kept. The inflate overloads produce the layout root
 * unattached and, if asked, add it to the given parent before binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

/**
 * Binding class with zero reflection.
 * <p>
 * 豆不足提示框
 */
public final class NotEnoughBeanDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final Button getButton;

    /**
     * contentLl is passed only because bind requires it to exist; nothing stores it.
     */
    public NotEnoughBeanDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeImage, @NonNull LinearLayoutCompat contentLl,
            @NonNull Button getButton) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.getButton = getButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotEnoughBeanDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotEnoughBeanDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return this layout's root instead of parent. bind then
        // casts that root to ConstraintLayout.
        View root = inflater.inflate(R.layout.dialog_not_enough_bean, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotEnoughBeanDialogBinding bind(@NonNull View rootView) {
        String viewName;
        missingId: {
            // The message uses the ID-derived label closeIv rather than the field name closeImage.
            // If close_iv is missing, none of the later views are looked up.
            viewName = "closeIv";
            ImageView closeImage = rootView.findViewById(R.id.close_iv);
            if (closeImage == null) {
                break missingId;
            }

            viewName = "contentLl";
            LinearLayoutCompat contentLl = rootView.findViewById(R.id.content_ll);
            if (contentLl == null) {
                break missingId;
            }

            viewName = "getButton";
            Button getButton = rootView.findViewById(R.id.get_button);
            if (getButton == null) {
                break missingId;
            }

            return new NotEnoughBeanDialogBinding((ConstraintLayout) rootView, closeImage, contentLl,
                    getButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
