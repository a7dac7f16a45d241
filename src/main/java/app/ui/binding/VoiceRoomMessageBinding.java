/*
 * Inflates layout_voice_room_message and binds a close ImageView, a RoundedImageView avatar, a
 * FrameLayout tag container and two TextViews under a FrameLayout root. bind looks up six child
 * IDs in order, keeping the current name in viewName, and breaks out of the labeled block at the
 * first null so the trailing throw can report it. Only the three-argument inflate exists, so
 * callers always state the parent and whether to attach.
 */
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
public final class VoiceRoomMessageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final RoundedImageView avatarImage;

    @NonNull
    public final FrameLayout tagContainer;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView nickNameText;

    /**
     * Field names differ from the layout IDs, such as closeImage for close_iv and avatarImage for
     * iv_avatar. The error messages use the ID-style names, not the field names.
     */
    public VoiceRoomMessageBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeImage,
            @NonNull RoundedImageView avatarImage, @NonNull FrameLayout rootContent,
            @NonNull FrameLayout tagContainer, @NonNull TextView messageText,
            @NonNull TextView nickNameText) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.avatarImage = avatarImage;
        this.tagContainer = tagContainer;
        this.messageText = messageText;
        this.nickNameText = nickNameText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VoiceRoomMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_voice_room_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VoiceRoomMessageBinding bind(@NonNull View rootView) {
        String viewName;
        // break missingId jumps past the return to the throw below, with viewName still set to the
        // lookup that returned null.
        missingId: {
            viewName = "closeIv";
            ImageView closeImage = rootView.findViewById(R.id.close_iv);
            if (closeImage == null) {
                break missingId;
            }

            viewName = "ivAvatar";
            RoundedImageView avatarImage = rootView.findViewById(R.id.iv_avatar);
            if (avatarImage == null) {
                break missingId;
            }

            viewName = "rootContent";
            // root_content is required as a FrameLayout. findViewById also matches the root
            // itself, so the root would satisfy this lookup only if it carried that ID.
            FrameLayout rootContent = rootView.findViewById(R.id.root_content);
            if (rootContent == null) {
                break missingId;
            }

            viewName = "tagView";
            FrameLayout tagContainer = rootView.findViewById(R.id.tag_view);
            if (tagContainer == null) {
                break missingId;
            }

            viewName = "tvMessage";
            TextView messageText = rootView.findViewById(R.id.tv_message);
            if (messageText == null) {
                break missingId;
            }

            viewName = "tvNickName";
            TextView nickNameText = rootView.findViewById(R.id.tv_nick_name);
            if (nickNameText == null) {
                break missingId;
            }

            return new VoiceRoomMessageBinding((FrameLayout) rootView, closeImage, avatarImage, rootContent,
                    tagContainer, messageText, nickNameText);
        }
        // For example, with close_iv and iv_avatar found but no root_content, viewName is
        // "rootContent" and the message ends with that name.
        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
