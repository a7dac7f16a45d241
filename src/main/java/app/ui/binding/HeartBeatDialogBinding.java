/*
 * Binds the dialog_voice_room_heart_beat layout. inflate builds the tree without attaching it,
 * adds it to parent when asked, and passes the root to bind. bind resolves iv_sketch, rv_list,
 * tv_clear and tv_close in that order. A null lookup aborts with a NullPointerException naming
 * that view; otherwise bind returns a binding holding the ConstraintLayout root and the two text
 * views. There is no single-argument inflate, so callers always supply parent and attachToParent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

/**
 * Binding class with zero reflection.
 */
public final class HeartBeatDialogBinding implements ViewBinding {
    /**
     * Holds the views of dialog_voice_room_heart_beat. Only clearText and closeText are exposed, but
     * bind also refuses a layout that lacks iv_sketch or rv_list.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView clearText;

    @NonNull
    public final TextView closeText;

    /**
     * ivSketch and rvList are accepted but not stored; their only effect is that bind requires
     * them to exist.
     */
    public HeartBeatDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSketch,
            @NonNull RecyclerView rvList, @NonNull TextView clearText, @NonNull TextView closeText) {
        this.rootView = rootView;
        this.clearText = clearText;
        this.closeText = closeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeartBeatDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout root that bind expects.
        // Attaching happens below and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_voice_room_heart_beat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeartBeatDialogBinding bind(@NonNull View rootView) {
        String viewName;
        missingId: {
            viewName = "ivSketch";
            ImageView ivSketch = rootView.findViewById(R.id.iv_sketch);
            if (ivSketch == null) {
                break missingId;
            }

            viewName = "rvList";
            RecyclerView rvList = rootView.findViewById(R.id.rv_list);
            if (rvList == null) {
                break missingId;
            }

            // The error label is tvClear although the field is clearText, because the label
            // follows the ID tv_clear.
            viewName = "tvClear";
            TextView clearText = rootView.findViewById(R.id.tv_clear);
            if (clearText == null) {
                break missingId;
            }

            viewName = "tvClose";
            TextView closeText = rootView.findViewById(R.id.tv_close);
            if (closeText == null) {
                break missingId;
            }

            return new HeartBeatDialogBinding((ConstraintLayout) rootView, ivSketch, rvList, clearText,
                    closeText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
