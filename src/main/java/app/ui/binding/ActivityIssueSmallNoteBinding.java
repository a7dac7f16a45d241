/*
 * Gives typed access to the views of the activity_issue_small_note layout. The two inflate
 * overloads build the hierarchy from that layout and pass its root to bind. bind finds each child
 * by its R.id in a fixed order and stops with a NullPointerException at the first one that is
 * absent; otherwise it hands every found view to the constructor. The resulting object holds final
 * references to the root and to the views exposed as fields, so callers read them directly instead
 * of calling findViewById. Nothing is re-resolved later, so a binding stays tied to the one
 * hierarchy it was created for.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

import com.airbnb.lottie.LottieAnimationView;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Implementing ViewBinding lets generic code reach this hierarchy through getRoot without knowing
 * the concrete class. Instances normally come from bind, which checks that every child exists
 * before calling the constructor.
 */
public final class ActivityIssueSmallNoteBinding implements ViewBinding {
    /**
     * The top view of the bound hierarchy. It is the same object bind received, cast to
     * ConstraintLayout, so it is also what getRoot returns.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView actionIv;

    @NonNull
    public final VideoView bgIssueSmallNoteVv;

    @NonNull
    public final EditText contentEt;

    @NonNull
    public final DanmakuView danmaKu;

    @NonNull
    public final LottieAnimationView iconVoiceRecordLeftLott;

    @NonNull
    public final LottieAnimationView iconVoiceRecordRightLott;

    @NonNull
    public final TextView inspirationTv;

    @NonNull
    public final ConstraintLayout issueSmallNoteCl;

    @NonNull
    public final TextView issueSmallNoteHintTv;

    @NonNull
    public final TextView issueSmallNoteTv;

    @NonNull
    public final ConstraintLayout layoutCl;

    @NonNull
    public final TextView letterCountTv;

    @NonNull
    public final LinearLayout linearLl;

    @NonNull
    public final TextView retryTv;

    @NonNull
    public final ImageView smallNoteBackIv;

    @NonNull
    public final TextView smallNoteSendHintTv;

    @NonNull
    public final ImageView smallNoteSendIv;

    @NonNull
    public final TextView smallNoteSendTv;

    @NonNull
    public final ConstraintLayout titleBarCl;

    /**
     * A Chronometer displays elapsed time measured from its base once started. This binding only
     * keeps the reference and never starts or stops it.
     */
    @NonNull
    public final Chronometer tvRecordVoice;

    /**
     * Typed as plain View, so bind checks only that a view with this ID exists, whatever its
     * class.
     */
    @NonNull
    public final View viewStatusBar;

    /**
     * Stores the given views without checking them. The non-null promise of the fields rests on
     * bind, which calls this only after every lookup has succeeded.
     */
    public ActivityIssueSmallNoteBinding(@NonNull ConstraintLayout root, @NonNull ImageView actionIv,
                                 @NonNull TextView addTextTitle, @NonNull TextView addVoiceTitle,
                                 @NonNull VideoView bgIssueSmallNoteVv,
                                 @NonNull ConstraintLayout clVoicePlay, @NonNull EditText contentEt,
                                 @NonNull DanmakuView danmaKu, @NonNull FrameLayout editView,
                                 @NonNull LottieAnimationView iconVoiceRecordLeftLott,
                                 @NonNull LottieAnimationView iconVoiceRecordRightLott,
                                 @NonNull TextView inspirationTv,
                                 @NonNull ConstraintLayout issueSmallNoteCl,
                                 @NonNull TextView issueSmallNoteHintTv,
                                 @NonNull TextView issueSmallNoteTv,
                                 @NonNull ConstraintLayout layoutCl, @NonNull TextView letterCountTv,
                                 @NonNull LinearLayout linearLl, @NonNull TextView retryTv,
                                 @NonNull TextView rightTitleTv, @NonNull ImageView smallNoteBackIv,
                                 @NonNull TextView smallNoteSendHintTv,
                                 @NonNull ImageView smallNoteSendIv,
                                 @NonNull TextView smallNoteSendTv,
                                 @NonNull TextView smallNoteTitleTv,
                                 @NonNull ConstraintLayout titleBarCl,
                                 @NonNull Chronometer tvRecordVoice, @NonNull View viewStatusBar) {
        this.root = root;
        this.actionIv = actionIv;
        this.bgIssueSmallNoteVv = bgIssueSmallNoteVv;
        this.contentEt = contentEt;
        this.danmaKu = danmaKu;
        this.iconVoiceRecordLeftLott = iconVoiceRecordLeftLott;
        this.iconVoiceRecordRightLott = iconVoiceRecordRightLott;
        this.inspirationTv = inspirationTv;
        this.issueSmallNoteCl = issueSmallNoteCl;
        this.issueSmallNoteHintTv = issueSmallNoteHintTv;
        this.issueSmallNoteTv = issueSmallNoteTv;
        this.layoutCl = layoutCl;
        this.letterCountTv = letterCountTv;
        this.linearLl = linearLl;
        this.retryTv = retryTv;
        this.smallNoteBackIv = smallNoteBackIv;
        this.smallNoteSendHintTv = smallNoteSendHintTv;
        this.smallNoteSendIv = smallNoteSendIv;
        this.smallNoteSendTv = smallNoteSendTv;
        this.titleBarCl = titleBarCl;
        this.tvRecordVoice = tvRecordVoice;
        this.viewStatusBar = viewStatusBar;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers get
     * the layout's real root type without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Delegates with no parent and attachToParent false. With a null parent, LayoutInflater does
     * not turn the root element's layout_ attributes into LayoutParams, so the caller must supply
     * params when it adds the view to a container.
     */
    @NonNull
    public static ActivityIssueSmallNoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is called on it
     * directly.
     */
    @NonNull
    public static ActivityIssueSmallNoteBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the new root rather than the parent, which is what
        // bind needs. The parent, when given, still lets the root's layout_ attributes become
        // LayoutParams of the parent's type.
        View root = inflater.inflate(R.layout.activity_issue_small_note, parent, false);
        // Adding the view after inflation has the same end result as letting the inflater attach
        // it, while root still refers to the inflated view.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view that already contains this layout, for example one inflated elsewhere.
     * findViewById searches rootView and all its descendants, so children are found at any depth.
     * rootView itself must be a ConstraintLayout, or the cast at construction throws
     * ClassCastException.
     */
    @NonNull
    public static ActivityIssueSmallNoteBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is named in the exception.
        int id;
        // Holds the field-style name of the first absent view. It is assigned just before every
        // break, and the throw is reached only through a break, so it is always set when the
        // message is built.
        String missingId;
        // The labeled block lets each failed lookup jump straight to the throw below. The only
        // normal way out is the return at the end of the block.
        missingId: {
            id = R.id.action_iv;
            // findViewById is generic, so this assignment casts to ImageView. A view of another
            // class under this ID throws ClassCastException instead of reaching the null check.
            // The same holds for every typed lookup below.
            ImageView actionIv = rootView.findViewById(id);
            if (actionIv == null) {
                missingId = "actionIv";
                break missingId;
            }

            id = R.id.add_text_title;
            TextView addTextTitle = rootView.findViewById(id);
            if (addTextTitle == null) {
                missingId = "addTextTitle";
                break missingId;
            }

            id = R.id.add_voice_title;
            TextView addVoiceTitle = rootView.findViewById(id);
            if (addVoiceTitle == null) {
                missingId = "addVoiceTitle";
                break missingId;
            }

            id = R.id.bg_issue_small_note_vv;
            // The lookup order is fixed. If several views are missing, only the earliest one in
            // this sequence is reported, and none after it are searched.
            VideoView bgIssueSmallNoteVv = rootView.findViewById(id);
            if (bgIssueSmallNoteVv == null) {
                missingId = "bgIssueSmallNoteVv";
                break missingId;
            }

            id = R.id.cl_voice_play;
            ConstraintLayout clVoicePlay = rootView.findViewById(id);
            if (clVoicePlay == null) {
                missingId = "clVoicePlay";
                break missingId;
            }

            id = R.id.content_et;
            EditText contentEt = rootView.findViewById(id);
            if (contentEt == null) {
                missingId = "contentEt";
                break missingId;
            }

            id = R.id.danma_ku;
            DanmakuView danmaKu = rootView.findViewById(id);
            if (danmaKu == null) {
                missingId = "danmaKu";
                break missingId;
            }

            id = R.id.edit_view;
            FrameLayout editView = rootView.findViewById(id);
            if (editView == null) {
                missingId = "editView";
                break missingId;
            }

            id = R.id.icon_voice_record_left_lott;
            LottieAnimationView iconVoiceRecordLeftLott = rootView.findViewById(id);
            if (iconVoiceRecordLeftLott == null) {
                missingId = "iconVoiceRecordLeftLott";
                break missingId;
            }

            id = R.id.icon_voice_record_right_lott;
            LottieAnimationView iconVoiceRecordRightLott = rootView.findViewById(id);
            if (iconVoiceRecordRightLott == null) {
                missingId = "iconVoiceRecordRightLott";
                break missingId;
            }

            id = R.id.inspiration_tv;
            TextView inspirationTv = rootView.findViewById(id);
            if (inspirationTv == null) {
                missingId = "inspirationTv";
                break missingId;
            }

            id = R.id.issue_small_note_cl;
            ConstraintLayout issueSmallNoteCl = rootView.findViewById(id);
            if (issueSmallNoteCl == null) {
                missingId = "issueSmallNoteCl";
                break missingId;
            }

            id = R.id.issue_small_note_hint_tv;
            TextView issueSmallNoteHintTv = rootView.findViewById(id);
            if (issueSmallNoteHintTv == null) {
                missingId = "issueSmallNoteHintTv";
                break missingId;
            }

            id = R.id.issue_small_note_tv;
            TextView issueSmallNoteTv = rootView.findViewById(id);
            if (issueSmallNoteTv == null) {
                missingId = "issueSmallNoteTv";
                break missingId;
            }

            id = R.id.layout_cl;
            ConstraintLayout layoutCl = rootView.findViewById(id);
            if (layoutCl == null) {
                missingId = "layoutCl";
                break missingId;
            }

            id = R.id.letter_count_tv;
            TextView letterCountTv = rootView.findViewById(id);
            if (letterCountTv == null) {
                missingId = "letterCountTv";
                break missingId;
            }

            id = R.id.linear_ll;
            LinearLayout linearLl = rootView.findViewById(id);
            if (linearLl == null) {
                missingId = "linearLl";
                break missingId;
            }

            id = R.id.retry_tv;
            TextView retryTv = rootView.findViewById(id);
            if (retryTv == null) {
                missingId = "retryTv";
                break missingId;
            }

            id = R.id.right_title_tv;
            TextView rightTitleTv = rootView.findViewById(id);
            if (rightTitleTv == null) {
                missingId = "rightTitleTv";
                break missingId;
            }

            id = R.id.small_note_back_iv;
            ImageView smallNoteBackIv = rootView.findViewById(id);
            if (smallNoteBackIv == null) {
                missingId = "smallNoteBackIv";
                break missingId;
            }

            id = R.id.small_note_send_hint_tv;
            TextView smallNoteSendHintTv = rootView.findViewById(id);
            if (smallNoteSendHintTv == null) {
                missingId = "smallNoteSendHintTv";
                break missingId;
            }

            id = R.id.small_note_send_iv;
            ImageView smallNoteSendIv = rootView.findViewById(id);
            if (smallNoteSendIv == null) {
                missingId = "smallNoteSendIv";
                break missingId;
            }

            id = R.id.small_note_send_tv;
            TextView smallNoteSendTv = rootView.findViewById(id);
            if (smallNoteSendTv == null) {
                missingId = "smallNoteSendTv";
                break missingId;
            }

            id = R.id.small_note_title_tv;
            TextView smallNoteTitleTv = rootView.findViewById(id);
            if (smallNoteTitleTv == null) {
                missingId = "smallNoteTitleTv";
                break missingId;
            }

            id = R.id.title_bar_cl;
            ConstraintLayout titleBarCl = rootView.findViewById(id);
            if (titleBarCl == null) {
                missingId = "titleBarCl";
                break missingId;
            }

            id = R.id.tv_record_voice;
            Chronometer tvRecordVoice = rootView.findViewById(id);
            if (tvRecordVoice == null) {
                missingId = "tvRecordVoice";
                break missingId;
            }

            id = R.id.view_status_bar;
            // Because the target type is View, this lookup can never fail on class, only on
            // absence.
            View viewStatusBar = rootView.findViewById(id);
            if (viewStatusBar == null) {
                missingId = "viewStatusBar";
                break missingId;
            }

            // Reached only when every lookup above returned a view. The cast to ConstraintLayout
            // happens last, so a missing child is reported before a wrong root type would be.
            return new ActivityIssueSmallNoteBinding((ConstraintLayout) rootView, actionIv, addTextTitle,
                    addVoiceTitle, bgIssueSmallNoteVv, clVoicePlay, contentEt, danmaKu, editView,
                    iconVoiceRecordLeftLott, iconVoiceRecordRightLott, inspirationTv,
                    issueSmallNoteCl, issueSmallNoteHintTv, issueSmallNoteTv, layoutCl,
                    letterCountTv, linearLl, retryTv, rightTitleTv, smallNoteBackIv,
                    smallNoteSendHintTv, smallNoteSendIv, smallNoteSendTv, smallNoteTitleTv,
                    titleBarCl, tvRecordVoice, viewStatusBar);
        }
        // Worked example: if R.id.content_et is absent, the lookups from actionIv through
        // clVoicePlay succeed and the message is "Missing required view with ID: contentEt". The
        // name given is the Java-style field name, not the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
