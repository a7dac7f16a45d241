/*
 * Binds dialog_small_note_greet, a greeting dialog with a close icon, a content container, a send
 * text and a text that switches the send action. bind finds five views in order, the title text
 * among them, and constructs the binding only when all exist. inflate creates the hierarchy and
 * passes its root to bind. The root is the one private field and is read through getRoot, the
 * accessor ViewBinding declares.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class DialogSmallNoteGreetBinding implements ViewBinding {
    /**
     * Kept private so callers reach the root only through getRoot; it is the view bind received,
     * cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView greetCloseImg;

    @NonNull
    public final LinearLayout greetContentParentLl;

    @NonNull
    public final TextView greetSendMessageTxt;

    @NonNull
    public final TextView greetSwitchSendOperatorTxt;

    public DialogSmallNoteGreetBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView greetCloseImg, @NonNull LinearLayout greetContentParentLl,
            @NonNull TextView greetSendMessageTxt, @NonNull TextView greetSwitchSendOperatorTxt,
            @NonNull TextView greetTitleTxt) {
        this.root = root;
        this.greetCloseImg = greetCloseImg;
        this.greetContentParentLl = greetContentParentLl;
        this.greetSendMessageTxt = greetSendMessageTxt;
        this.greetSwitchSendOperatorTxt = greetSwitchSendOperatorTxt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogSmallNoteGreetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSmallNoteGreetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters without attachment, so the returned view is the
        // layout root. addView then needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_small_note_greet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSmallNoteGreetBinding bind(@NonNull View rootView) {
        // missingId holds the name of the view being looked up; the block is left at the first missing one.
        String missingId;
        missingId: {
            missingId = "greetCloseImg";
            ImageView greetCloseImg = (ImageView) rootView.findViewById(R.id.greet_close_img);
            if (greetCloseImg == null) {
                break missingId;
            }

            missingId = "greetContentParentLl";
            // The cast requires greet_content_parent_ll to be a LinearLayout in the layout, or a
            // ClassCastException results instead of the missing-view error.
            LinearLayout greetContentParentLl =
                    (LinearLayout) rootView.findViewById(R.id.greet_content_parent_ll);
            if (greetContentParentLl == null) {
                break missingId;
            }

            missingId = "greetSendMessageTxt";
            TextView greetSendMessageTxt = (TextView) rootView.findViewById(R.id.greet_send_message_txt);
            if (greetSendMessageTxt == null) {
                break missingId;
            }

            missingId = "greetSwitchSendOperatorTxt";
            TextView greetSwitchSendOperatorTxt =
                    (TextView) rootView.findViewById(R.id.greet_switch_send_operator_txt);
            if (greetSwitchSendOperatorTxt == null) {
                break missingId;
            }

            // The title text is required as well. For example, a layout lacking greet_title_txt
            // fails with a message ending in greetTitleTxt after the other four were found.
            missingId = "greetTitleTxt";
            TextView greetTitleTxt = (TextView) rootView.findViewById(R.id.greet_title_txt);
            if (greetTitleTxt == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout and becomes the private root returned by
            // getRoot.
            return new DialogSmallNoteGreetBinding((ConstraintLayout) rootView, greetCloseImg,
                    greetContentParentLl, greetSendMessageTxt, greetSwitchSendOperatorTxt,
                    greetTitleTxt);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
