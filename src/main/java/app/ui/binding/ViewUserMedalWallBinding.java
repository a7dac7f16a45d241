/*
 * Wraps the inflated medal wall layout so callers can reach its root, its hint text and its flex
 * box. Both inflate overloads inflate the layout detached and hand the view to bind. bind checks
 * the four children in a fixed nesting and builds the binding only when each one is found. A
 * missing child becomes a NullPointerException naming it, and the root cast runs last.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.view.flex.MaxLinesFlexBoxLayout;

/**
 * Binds the medal wall view. bind requires all four views, and the fields expose the empty hint
 * text and the flex box.
 */
public final class ViewUserMedalWallBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView medalNullHintTxt;

    public final MaxLinesFlexBoxLayout medalWallImgFbl;

    /**
     * The arrow and wall icons are taken only so bind can pass every view it looked up; neither is
     * stored.
     */
    public ViewUserMedalWallBinding(ConstraintLayout rootView, TextView medalNullHintTxt,
            ImageView medalWallArrowRightIv, MaxLinesFlexBoxLayout medalWallImgFbl,
            ImageView medalWallIv) {
        this.rootView = rootView;
        this.medalNullHintTxt = medalNullHintTxt;
        this.medalWallImgFbl = medalWallImgFbl;
    }

    public static ViewUserMedalWallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewUserMedalWallBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToParent false so the returned view is the layout root and parent
        // only supplies layout params.
        View root = inflater.inflate(R.layout.view_user_medal_wall, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ViewUserMedalWallBinding bind(View rootView) {
        // Set on exactly one failure branch; the success path returns before the throw, so it is
        // always assigned when read.
        String missingId;
        // The failure message uses the id's name.
        TextView medalNullHintTxt = (TextView) rootView.findViewById(R.id.medalNullHintTxt);

        // Each lookup is nested inside the previous success, so later views are not searched once
        // an earlier one is missing.
        if (medalNullHintTxt != null) {
            ImageView medalWallArrowRightIv = (ImageView) rootView.findViewById(R.id.medalWallArrowRightIv);

            if (medalWallArrowRightIv != null) {
                // The view under this id must be a MaxLinesFlexBoxLayout or subclass, or the cast
                // throws.
                MaxLinesFlexBoxLayout medalWallImgFbl = (MaxLinesFlexBoxLayout) rootView.findViewById(R.id.medalWallImgFbl);

                if (medalWallImgFbl != null) {
                    ImageView medalWallIv = (ImageView) rootView.findViewById(R.id.medalWallIv);

                    if (medalWallIv != null) {
                        // The ConstraintLayout cast runs only here, so a wrong root type throws
                        // ClassCastException, and only after all four children are found.
                        return new ViewUserMedalWallBinding((ConstraintLayout) rootView, medalNullHintTxt, medalWallArrowRightIv, medalWallImgFbl, medalWallIv);
                    }

                    missingId = "medalWallIv";
                } else {
                    missingId = "medalWallImgFbl";
                }
            } else {
                missingId = "medalWallArrowRightIv";
            }
        } else {
            missingId = "medalNullHintTxt";
        }

        // For example "Missing required view with ID: medalWallIv".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
