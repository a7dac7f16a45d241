/*
 * Inflates or wraps the seat PK layout and exposes typed references to its root and to the blue
 * and red score texts and progress views. inflate builds the view tree from layout_seat_pk_mode,
 * optionally adds it to a parent, and passes it to bind. bind checks, in a fixed order, that all
 * seventeen child ids are present and then calls the constructor. The constructor keeps the root
 * and four of those views as fields. getRoot returns the root that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

public final class SeatPkModeBinding implements ViewBinding {
    /**
     * The view bind received, cast to ConstraintLayout. When the binding is built through inflate,
     * this is the freshly inflated layout root.
     */
    public final ConstraintLayout rootView;

    public final TextView pkBlueHeartScoreTxt;

    /**
     * Typed as plain View, so bind looks it up without a cast and accepts any view class with id
     * pkBlueProgressV.
     */
    public final View pkBlueProgressV;

    /**
     * Filled from R.id.pkRedHeartScoreTxt. Its blue counterpart is looked up earlier, so a layout
     * missing both reports the blue one.
     */
    public final TextView pkRedHeartScoreTxt;

    public final View pkRedProgressV;

    /**
     * Arguments are matched by position in bind's lookup order. Several share a type (ImageView,
     * LinearLayout, TextView, View), so swapping two still compiles but wires the wrong view. No
     * argument is null-checked here, so callers other than bind must pass real views.
     */
    public SeatPkModeBinding(ConstraintLayout rootView, RoundedImageView pkBlueGroupBgIv,
            ImageView pkBlueGroupIv, TextView pkblueheartscoretxt, View pkblueprogressv,
            LinearLayout pkBottomSeatLl, ImageView pkCenterImg, ConstraintLayout pkCenterSeatView,
            FrameLayout pkMcView, LinearLayout pkProgressParentLl, ImageView pkProgressSpaceIv,
            RoundedImageView pkRedGroupBgIv, ImageView pkRedGroupIv, TextView pkredheartscoretxt,
            View pkredprogressv, LinearLayout pkSeatLl, Space pkSpaceView,
            LinearLayout pkTopSeatLl) {
        this.rootView = rootView;
        this.pkBlueHeartScoreTxt = pkblueheartscoretxt;
        this.pkBlueProgressV = pkblueprogressv;
        this.pkRedHeartScoreTxt = pkredheartscoretxt;
        this.pkRedProgressV = pkredprogressv;
    }

    /**
     * Inflates with no parent, so the root gets no layout params generated from one and is not
     * attached anywhere.
     */
    public static SeatPkModeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SeatPkModeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here. Passing parent still lets the inflater generate
        // layout params from it, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.layout_seat_pk_mode, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws. The view
            // is added before bind runs, so if bind then throws, the view stays attached to
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a ConstraintLayout that contains every id below. Each findViewById result
     * is cast before its null check. Casting null passes, so an absent view reaches its else
     * branch, while a view of the wrong class throws ClassCastException at the cast instead of
     * producing the missing-id message.
     */
    public static SeatPkModeBinding bind(View rootView) {
        // Set on exactly one failing branch. The success path returns before it is ever read.
        String missingId;
        RoundedImageView pkBlueGroupBgIv = (RoundedImageView) rootView.findViewById(R.id.pk_blue_group_bg_iv);

        if (pkBlueGroupBgIv != null) {
            ImageView pkBlueGroupIv = (ImageView) rootView.findViewById(R.id.pk_blue_group_iv);

            if (pkBlueGroupIv != null) {
                // This id and its red counterpart are camelCase, such as pkBlueHeartScoreTxt,
                // while the other ids are snake_case. The missing-id strings use the field
                // spelling in both cases.
                TextView pkblueheartscoretxt = (TextView) rootView.findViewById(R.id.pkBlueHeartScoreTxt);

                if (pkblueheartscoretxt != null) {
                    View pkblueprogressv = rootView.findViewById(R.id.pkBlueProgressV);

                    if (pkblueprogressv != null) {
                        LinearLayout pkBottomSeatLl = (LinearLayout) rootView.findViewById(R.id.pk_bottom_seat_ll);

                        if (pkBottomSeatLl != null) {
                            ImageView pkCenterImg = (ImageView) rootView.findViewById(R.id.pk_center_img);

                            if (pkCenterImg != null) {
                                ConstraintLayout pkCenterSeatView = (ConstraintLayout) rootView.findViewById(R.id.pk_center_seat_view);

                                if (pkCenterSeatView != null) {
                                    FrameLayout pkMcView = (FrameLayout) rootView.findViewById(R.id.pk_mc_view);

                                    if (pkMcView != null) {
                                        LinearLayout pkProgressParentLl = (LinearLayout) rootView.findViewById(R.id.pk_progress_parent_ll);

                                        if (pkProgressParentLl != null) {
                                            ImageView pkProgressSpaceIv = (ImageView) rootView.findViewById(R.id.pk_progress_space_iv);

                                            if (pkProgressSpaceIv != null) {
                                                RoundedImageView pkRedGroupBgIv = (RoundedImageView) rootView.findViewById(R.id.pk_red_group_bg_iv);

                                                if (pkRedGroupBgIv != null) {
                                                    ImageView pkRedGroupIv = (ImageView) rootView.findViewById(R.id.pk_red_group_iv);

                                                    if (pkRedGroupIv != null) {
                                                        TextView pkredheartscoretxt = (TextView) rootView.findViewById(R.id.pkRedHeartScoreTxt);

                                                        if (pkredheartscoretxt != null) {
                                                            View pkredprogressv = rootView.findViewById(R.id.pkRedProgressV);

                                                            if (pkredprogressv != null) {
                                                                LinearLayout pkSeatLl = (LinearLayout) rootView.findViewById(R.id.pk_seat_ll);

                                                                if (pkSeatLl != null) {
                                                                    Space pkSpaceView = (Space) rootView.findViewById(R.id.pk_space_view);

                                                                    if (pkSpaceView != null) {
                                                                        LinearLayout pkTopSeatLl = (LinearLayout) rootView.findViewById(R.id.pk_top_seat_ll);

                                                                        if (pkTopSeatLl != null) {
                                                                            // Reached only when all seventeen lookups succeed.
                                                                            // Only then is rootView cast, so a wrong root class
                                                                            // surfaces as ClassCastException only when no child
                                                                            // is missing.
                                                                            return new SeatPkModeBinding((ConstraintLayout) rootView, pkBlueGroupBgIv, pkBlueGroupIv, pkblueheartscoretxt, pkblueprogressv, pkBottomSeatLl, pkCenterImg, pkCenterSeatView, pkMcView, pkProgressParentLl, pkProgressSpaceIv, pkRedGroupBgIv, pkRedGroupIv, pkredheartscoretxt, pkredprogressv, pkSeatLl, pkSpaceView, pkTopSeatLl);
                                                                        }

                                                                        missingId = "pkTopSeatLl";
                                                                    } else {
                                                                        missingId = "pkSpaceView";
                                                                    }
                                                                } else {
                                                                    missingId = "pkSeatLl";
                                                                }
                                                            } else {
                                                                missingId = "pkRedProgressV";
                                                            }
                                                        } else {
                                                            missingId = "pkRedHeartScoreTxt";
                                                        }
                                                    } else {
                                                        missingId = "pkRedGroupIv";
                                                    }
                                                } else {
                                                    missingId = "pkRedGroupBgIv";
                                                }
                                            } else {
                                                missingId = "pkProgressSpaceIv";
                                            }
                                        } else {
                                            missingId = "pkProgressParentLl";
                                        }
                                    } else {
                                        missingId = "pkMcView";
                                    }
                                } else {
                                    missingId = "pkCenterSeatView";
                                }
                            } else {
                                missingId = "pkCenterImg";
                            }
                        } else {
                            missingId = "pkBottomSeatLl";
                        }
                    } else {
                        missingId = "pkBlueProgressV";
                    }
                } else {
                    missingId = "pkBlueHeartScoreTxt";
                }
            } else {
                missingId = "pkBlueGroupIv";
            }
        } else {
            missingId = "pkBlueGroupBgIv";
        }

        // Names only the first absent view in lookup order. With pk_mc_view and pk_top_seat_ll
        // both missing, the message ends in pkMcView, and the later ids are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
