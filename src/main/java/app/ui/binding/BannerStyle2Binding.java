/*
 * Wraps an already-inflated banner view in typed references to its eight children. bind looks each
 * child up by id in a fixed order and stops at the first one that is absent. Only when all eight
 * are found does it build the binding around the root, cast to ConstraintLayout. getRoot hands
 * that same root back.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.NetImageView;

public final class BannerStyle2Binding implements ViewBinding {
    /**
     * The same object passed to bind. getRoot returns it unchanged.
     */
    public final ConstraintLayout rootView;

    public final NetImageView contentBgIv;

    public final Group foldView;

    public final TextView line1Tv;

    public final TextView line2Tv;

    public final TextView line3Tv;

    public final ProgressBar progressBar;

    public final NetImageView titleBgIv;

    public final TextView titleTv;

    public BannerStyle2Binding(ConstraintLayout rootView, NetImageView contentBgIv, Group foldView,
            TextView line1Tv, TextView line2Tv, TextView line3Tv, ProgressBar progressBar,
            NetImageView titleBgIv, TextView titleTv) {
        this.rootView = rootView;
        this.contentBgIv = contentBgIv;
        this.foldView = foldView;
        this.line1Tv = line1Tv;
        this.line2Tv = line2Tv;
        this.line3Tv = line3Tv;
        this.progressBar = progressBar;
        this.titleBgIv = titleBgIv;
        this.titleTv = titleTv;
    }

    /**
     * rootView must be a ConstraintLayout that holds every id below. A missing child throws
     * NullPointerException. A child of the wrong class throws ClassCastException at its cast,
     * because casting null succeeds but casting a mismatched view does not. Passing null throws at
     * the first findViewById.
     */
    public static BannerStyle2Binding bind(View rootView) {
        String missingId;
        NetImageView contentBgIv = (NetImageView) rootView.findViewById(R.id.content_bg_iv);

        if (contentBgIv != null) {
            Group foldView = (Group) rootView.findViewById(R.id.fold_view);

            if (foldView != null) {
                TextView line1Tv = (TextView) rootView.findViewById(R.id.line1_tv);

                if (line1Tv != null) {
                    TextView line2Tv = (TextView) rootView.findViewById(R.id.line2_tv);

                    if (line2Tv != null) {
                        TextView line3Tv = (TextView) rootView.findViewById(R.id.line3_tv);

                        if (line3Tv != null) {
                            // The id is progressbar, and a miss is reported as "progressbar" in
                            // lowercase, not as the field name progressBar.
                            ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);

                            if (progressBar != null) {
                                NetImageView titleBgIv = (NetImageView) rootView.findViewById(R.id.title_bg_iv);

                                if (titleBgIv != null) {
                                    TextView titleTv = (TextView) rootView.findViewById(R.id.title_tv);

                                    if (titleTv != null) {
                                        // The root cast runs only after every child is found. A
                                        // root of another class that also lacks a child therefore
                                        // still reports the missing id.
                                        return new BannerStyle2Binding((ConstraintLayout) rootView, contentBgIv, foldView, line1Tv, line2Tv, line3Tv, progressBar, titleBgIv, titleTv);
                                    }

                                    missingId = "titleTv";
                                } else {
                                    missingId = "titleBgIv";
                                }
                            } else {
                                missingId = "progressbar";
                            }
                        } else {
                            missingId = "line3Tv";
                        }
                    } else {
                        missingId = "line2Tv";
                    }
                } else {
                    missingId = "line1Tv";
                }
            } else {
                missingId = "foldView";
            }
        } else {
            missingId = "contentBgIv";
        }

        // Only the first missing lookup is named. If line1_tv and title_tv are both absent, the
        // message ends with line1Tv, because the chain stops there and title_tv is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
