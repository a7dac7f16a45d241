/*
 * Wraps the recommend-publish note dialog, a ConstraintLayout root holding a banner image and
 * three text views. inflate always inflates with attachToParent false, adds the root itself only
 * when asked, then delegates to bind. bind resolves each child by id in order and stops at the
 * first one absent. Only the root and two of the text views are kept in fields. The banner and the
 * hint text must exist, but they are not kept, so callers that need them have to look them up from
 * the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

public final class DialogSmallNoteRecommendPublishBinding implements ViewBinding {
    /**
     * Named root here rather than rootView; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Holds the view with id recommend_go_publish_note_txt.
     */
    @NonNull
    public final TextView recommendGoPublishNoteTxt;

    @NonNull
    public final TextView recommendIThinkTxt;

    /**
     * Parameters follow the lookup order in bind: recommend_banner_view,
     * recommend_go_publish_note_txt, recommend_hint_txt, recommend_i_think_txt. The two TextViews
     * kept are the second and fourth children, so swapping TextView arguments would compile but
     * store the wrong views.
     */
    public DialogSmallNoteRecommendPublishBinding(@NonNull ConstraintLayout root,
                                         @NonNull RoundedImageView recommendBannerView,
                                         @NonNull TextView recommendGoPublishNoteTxt,
                                         @NonNull TextView recommendHintTxt,
                                         @NonNull TextView recommendIThinkTxt) {
        this.root = root;
        this.recommendGoPublishNoteTxt = recommendGoPublishNoteTxt;
        this.recommendIThinkTxt = recommendIThinkTxt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogSmallNoteRecommendPublishBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the returned root stands alone until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSmallNoteRecommendPublishBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // parent only supplies layout params here. Attachment, if asked, follows on the next lines
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_small_note_recommend_publish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSmallNoteRecommendPublishBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is named in the exception.
        int id;
        String missingId;
        // Each failing check sets missingId just before breaking, so the throw after the block
        // always has a name to report.
        missingId: {
            id = R.id.recommend_banner_view;
            RoundedImageView recommendBannerView = rootView.findViewById(id);
            if (recommendBannerView == null) {
                missingId = "recommendBannerView";
                break missingId;
            }

            id = R.id.recommend_go_publish_note_txt;
            TextView recommendGoPublishNoteTxt = rootView.findViewById(id);
            if (recommendGoPublishNoteTxt == null) {
                missingId = "recommendGoPublishNoteTxt";
                break missingId;
            }

            id = R.id.recommend_hint_txt;
            TextView recommendHintTxt = rootView.findViewById(id);
            if (recommendHintTxt == null) {
                missingId = "recommendHintTxt";
                break missingId;
            }

            id = R.id.recommend_i_think_txt;
            TextView recommendIThinkTxt = rootView.findViewById(id);
            if (recommendIThinkTxt == null) {
                missingId = "recommendIThinkTxt";
                break missingId;
            }

            // Reached only when all four lookups succeeded. The cast throws ClassCastException if
            // the layout's root is not a ConstraintLayout.
            return new DialogSmallNoteRecommendPublishBinding((ConstraintLayout) rootView,
                    recommendBannerView, recommendGoPublishNoteTxt, recommendHintTxt,
                    recommendIThinkTxt);
        }
        // For example, if recommend_hint_txt is absent, the banner and go-publish checks pass, and
        // the message ends with "recommendHintTxt".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
