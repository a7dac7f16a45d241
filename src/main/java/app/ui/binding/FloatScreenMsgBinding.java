/*
 * Gives typed access to the views of layout_float_screen_msg, whose root is a FrameLayout. inflate
 * builds the tree and passes the root to bind. bind finds five views by ID in a fixed order and
 * builds the binding only if all of them are present; otherwise it throws a NullPointerException
 * naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.peanut.view.NotScrollView;

public final class FloatScreenMsgBinding implements ViewBinding {
    /**
     * Typed as FrameLayout because bind casts the root to that type; getRoot returns this same
     * object.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final NetImageView bgIv;

    @NonNull
    public final NotScrollView containerFl;

    @NonNull
    public final ConstraintLayout csContent;

    @NonNull
    public final NetImageView ivIcon;

    @NonNull
    public final TextView tvMessage;

    public FloatScreenMsgBinding(@NonNull FrameLayout root, @NonNull NetImageView bgIv,
            @NonNull NotScrollView containerFl, @NonNull ConstraintLayout csContent,
            @NonNull NetImageView ivIcon, @NonNull TextView tvMessage) {
        this.root = root;
        this.bgIv = bgIv;
        this.containerFl = containerFl;
        this.csContent = csContent;
        this.ivIcon = ivIcon;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FloatScreenMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FloatScreenMsgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. The optional addView then attaches the root, so
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_float_screen_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FloatScreenMsgBinding bind(@NonNull View rootView) {
        // missingId holds the name of the view being looked up; the block is left at the first missing one.
        String missingId;
        missingId: {
            missingId = "bgIv";
            NetImageView bgIv = (NetImageView) rootView.findViewById(R.id.bg_iv);
            if (bgIv == null) {
                break missingId;
            }

            missingId = "containerFl";
            // Each cast checks the class of the found view; a view with this ID but of another
            // type throws ClassCastException instead of the missing-view error.
            NotScrollView containerFl = (NotScrollView) rootView.findViewById(R.id.container_fl);
            if (containerFl == null) {
                break missingId;
            }

            missingId = "csContent";
            ConstraintLayout csContent = (ConstraintLayout) rootView.findViewById(R.id.cs_content);
            if (csContent == null) {
                break missingId;
            }

            missingId = "ivIcon";
            NetImageView ivIcon = (NetImageView) rootView.findViewById(R.id.iv_icon);
            if (ivIcon == null) {
                break missingId;
            }

            missingId = "tvMessage";
            TextView tvMessage = (TextView) rootView.findViewById(R.id.tv_message);
            if (tvMessage == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed in is not a FrameLayout.
            return new FloatScreenMsgBinding((FrameLayout) rootView, bgIv, containerFl, csContent,
                    ivIcon, tvMessage);
        }
        // For example, with only tv_message absent, four lookups succeed, missingId ends as
        // "tvMessage", and that name closes the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
