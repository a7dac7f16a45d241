/*
 * Binds the fragment_not_add_q_chat_star layout. inflate creates the tree unattached, adds it to
 * parent when asked, and passes the root to bind. bind requires layout_cl, q_chat_content_fl,
 * q_chat_main_bg_view and q_chat_main_iv, checked in that order. Only the background view and the
 * RoundedImageView are kept as fields, alongside the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

/**
 * Binding class with zero reflection.
 */
public final class NotAddQChatStarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so callers must cast it to reach any subclass methods.
     */
    @NonNull
    public final View qChatMainBgView;

    @NonNull
    public final RoundedImageView mainImage;

    /**
     * layoutCl and qChatContentFl are required by bind but discarded here.
     */
    public NotAddQChatStarBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout layoutCl, @NonNull FrameLayout qChatContentFl,
            @NonNull View qChatMainBgView, @NonNull RoundedImageView mainImage) {
        this.rootView = rootView;
        this.qChatMainBgView = qChatMainBgView;
        this.mainImage = mainImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotAddQChatStarBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and attachToParent false; the caller attaches getRoot
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotAddQChatStarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_not_add_q_chat_star, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotAddQChatStarBinding bind(@NonNull View rootView) {
        String viewName;
        missingId: {
            viewName = "layoutCl";
            ConstraintLayout layoutCl = rootView.findViewById(R.id.layout_cl);
            if (layoutCl == null) {
                break missingId;
            }

            viewName = "qChatContentFl";
            FrameLayout qChatContentFl = rootView.findViewById(R.id.q_chat_content_fl);
            if (qChatContentFl == null) {
                break missingId;
            }

            viewName = "qChatMainBgView";
            // Looked up as a plain View, so a view of any type under this ID passes. The other
            // three lookups assign to narrower types, where a view of the wrong type fails with
            // ClassCastException rather than null.
            View qChatMainBgView = rootView.findViewById(R.id.q_chat_main_bg_view);
            if (qChatMainBgView == null) {
                break missingId;
            }

            viewName = "qChatMainIv";
            RoundedImageView mainImage = rootView.findViewById(R.id.q_chat_main_iv);
            if (mainImage == null) {
                break missingId;
            }

            return new NotAddQChatStarBinding((ConstraintLayout) rootView, layoutCl, qChatContentFl,
                    qChatMainBgView, mainImage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
