package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

/**
 * Binding class with zero reflection.
 */
public final class LantaRenMessageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final RoundedImageView ivAvatar;

    @NonNull
    public final FrameLayout tagView;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvNickName;

    /**
     * bind requires root_content to exist but does not keep it in a field. Argument order must
     * match the lookups in bind, since several parameters share a type.
     */
    public LantaRenMessageBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeIv,
            @NonNull RoundedImageView ivAvatar, @NonNull FrameLayout rootContent,
            @NonNull FrameLayout tagView, @NonNull TextView tvMessage,
            @NonNull TextView tvNickName) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.ivAvatar = ivAvatar;
        this.tagView = tagView;
        this.tvMessage = tvMessage;
        this.tvNickName = tvNickName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LantaRenMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, then added to parent by hand. A true attachToParent with a
        // null parent throws NullPointerException. No one-argument overload exists for this
        // layout.
        View root = inflater.inflate(R.layout.layout_voice_room_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LantaRenMessageBinding bind(@NonNull View rootView) {
        String viewName;
        // Six lookups in a fixed order, and the first one to fail ends the block. close_iv and
        // iv_avatar are also used by other layouts. Each lookup searches only below rootView, so
        // those ids resolve to this layout's views.
        missingId: {
            viewName = "closeIv";
            ImageView closeIv = rootView.findViewById(R.id.close_iv);
            if (closeIv == null) {
                break missingId;
            }

            viewName = "ivAvatar";
            RoundedImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
            if (ivAvatar == null) {
                break missingId;
            }

            viewName = "rootContent";
            FrameLayout rootContent = rootView.findViewById(R.id.root_content);
            if (rootContent == null) {
                break missingId;
            }

            viewName = "tagView";
            FrameLayout tagView = rootView.findViewById(R.id.tag_view);
            if (tagView == null) {
                break missingId;
            }

            viewName = "tvMessage";
            TextView tvMessage = rootView.findViewById(R.id.tv_message);
            if (tvMessage == null) {
                break missingId;
            }

            viewName = "tvNickName";
            TextView tvNickName = rootView.findViewById(R.id.tv_nick_name);
            if (tvNickName == null) {
                break missingId;
            }

            // The layout root must be a FrameLayout, otherwise this cast throws
            // ClassCastException.
            return new LantaRenMessageBinding((FrameLayout) rootView, closeIv, ivAvatar, rootContent,
                    tagView, tvMessage, tvNickName);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
