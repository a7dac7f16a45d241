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
public final class ViewUserDorvoLiaBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView medalNullHintTxt;

    public final MaxLinesFlexBoxLayout dorvoLiaImgFbl;

    public ViewUserDorvoLiaBinding(ConstraintLayout rootView, TextView medalNullHintTxt,
            ImageView dorvoLiaArrowRightIv, MaxLinesFlexBoxLayout dorvoLiaImgFbl,
            ImageView dorvoLiaIv) {
        this.rootView = rootView;
        this.medalNullHintTxt = medalNullHintTxt;
        this.dorvoLiaImgFbl = dorvoLiaImgFbl;
    }

    public static ViewUserDorvoLiaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewUserDorvoLiaBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_user_medal_wall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ViewUserDorvoLiaBinding bind(View rootView) {
        String missingId;
        // The failure message uses the id's name.
        TextView medalNullHintTxt = (TextView) rootView.findViewById(R.id.medalNullHintTxt);

        if (medalNullHintTxt != null) {
            ImageView dorvoLiaArrowRightIv = (ImageView) rootView.findViewById(R.id.dorvoLiaArrowRightIv);

            if (dorvoLiaArrowRightIv != null) {
                // The view under this id must be a MaxLinesFlexBoxLayout or subclass, or the cast
                // throws.
                MaxLinesFlexBoxLayout dorvoLiaImgFbl = (MaxLinesFlexBoxLayout) rootView.findViewById(R.id.dorvoLiaImgFbl);

                if (dorvoLiaImgFbl != null) {
                    ImageView dorvoLiaIv = (ImageView) rootView.findViewById(R.id.dorvoLiaIv);

                    if (dorvoLiaIv != null) {
                        return new ViewUserDorvoLiaBinding((ConstraintLayout) rootView, medalNullHintTxt, dorvoLiaArrowRightIv, dorvoLiaImgFbl, dorvoLiaIv);
                    }

                    missingId = "dorvoLiaIv";
                } else {
                    missingId = "dorvoLiaImgFbl";
                }
            } else {
                missingId = "dorvoLiaArrowRightIv";
            }
        } else {
            missingId = "medalNullHintTxt";
        }

        // For example "Missing required view with ID: dorvoLiaIv".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
