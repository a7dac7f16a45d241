/*
 * Builds a typed holder for the channel sort dialog's views. inflate creates the view tree and
 * hands its root to bind, which looks up four required children in a fixed order. bind then either
 * builds the holder or throws NullPointerException naming the first child it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

/**
 * Binds the channel sort dialog: cancel and save texts around a RecyclerView of channels.
 */
public final class DialogSortChannelBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView cancelTv;

    public final RecyclerView channelRv;

    public final TextView saveTv;

    /**
     * title_bar_view must be present for bind to succeed, but it is not kept in a field; only the
     * root and the other three views are stored.
     */
    public DialogSortChannelBinding(ConstraintLayout rootView, TextView cancelTv, RecyclerView channelRv,
            TextView saveTv, FrameLayout title_bar_view) {
        this.rootView = rootView;
        this.cancelTv = cancelTv;
        this.channelRv = channelRv;
        this.saveTv = saveTv;
    }

    /**
     * Inflates with no parent, so no container layout params apply and nothing is attached.
     */
    public static DialogSortChannelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogSortChannelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the returned root is the layout's own. When attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_sort_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups nest in the order cancel_tv, channel_rv, save_tv, title_bar_view. Each else branch
     * records the first absent one, so a missing channel_rv is reported as "channelRv" even when
     * save_tv is also absent. Each cast throws ClassCastException if a view under that id has
     * another class.
     */
    public static DialogSortChannelBinding bind(View rootView) {
        String missingId;
        TextView cancelTv = (TextView) rootView.findViewById(R.id.cancel_tv);

        if (cancelTv != null) {
            RecyclerView channelRv = (RecyclerView) rootView.findViewById(R.id.channel_rv);

            if (channelRv != null) {
                TextView saveTv = (TextView) rootView.findViewById(R.id.save_tv);

                if (saveTv != null) {
                    // Must be a FrameLayout. When absent, it is reported as titleBarView,
                    // following the id rather than this snake_case local.
                    FrameLayout title_bar_view = (FrameLayout) rootView.findViewById(R.id.title_bar_view);

                    if (title_bar_view != null) {
                        // The root cast runs only after all four children are found, and throws
                        // ClassCastException if the root is not a ConstraintLayout.
                        return new DialogSortChannelBinding((ConstraintLayout) rootView, cancelTv, channelRv, saveTv, title_bar_view);
                    }

                    missingId = "titleBarView";
                } else {
                    missingId = "saveTv";
                }
            } else {
                missingId = "channelRv";
            }
        } else {
            missingId = "cancelTv";
        }

        // Every path that reaches here has set missingId, since the only complete path returns.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
