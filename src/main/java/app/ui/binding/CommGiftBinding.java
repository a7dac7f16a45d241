/*
 * Binds the views of the fragment_comm_gift layout into one typed object, so callers reach child
 * views through fields instead of repeated lookups. The inflate overloads build the view tree and
 * pass its root to bind, which looks up each required child by ID in order and either builds the
 * binding or throws, naming the first child it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class CommGiftBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView commGiftHint;

    public CommGiftBinding(@NonNull ConstraintLayout root, @NonNull TextView commGiftHint,
            @NonNull RecyclerView rvList) {
        this.root = root;
        this.commGiftHint = commGiftHint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CommGiftBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the root gets no parent-specific layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommGiftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater give the root layout params that suit that
        // parent without attaching it; attaching happens separately below and needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_comm_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommGiftBinding bind(@NonNull View rootView) {
        // missingId holds the name of the view being looked up; the block is left at the first missing one.
        String missingId;
        missingId: {
            missingId = "commGiftHint";
            TextView commGiftHint = (TextView) rootView.findViewById(R.id.comm_gift_hint);
            if (commGiftHint == null) {
                break missingId;
            }

            missingId = "rvList";
            RecyclerView rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
            if (rvList == null) {
                break missingId;
            }

            // The cast assumes the layout's top view is a ConstraintLayout; any other root type
            // throws ClassCastException here, not the NullPointerException below.
            return new CommGiftBinding((ConstraintLayout) rootView, commGiftHint, rvList);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
