/*
 * Binds the layout R.layout.activity_make_friends_voice to typed view references. Either inflate
 * method expands the layout, adds it to a parent only when asked, and hands the root to bind. bind
 * looks up each required child by resource ID in a fixed order and stops at the first one that is
 * absent, throwing a NullPointerException that names it. When every lookup succeeds, bind passes
 * all the found views to the constructor, which stores them in public final fields. The included
 * title bar is stored as its own ToolbarBinding rather than as a raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;

import app.base.toolbar.ToolbarBinding;

import cn.mgg.planet.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Implements ViewBinding, so generic screen code can reach the inflated hierarchy through getRoot
 * alone.
 */
public final class ActivityMakeFriendsVoiceBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts whatever view it is given to ConstraintLayout before
   * storing it here, so that view must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accompanyCardBg;

  @NonNull
  public final ConstraintLayout clTranscribe;

  @NonNull
  public final ConstraintLayout clVoicePlay;

  @NonNull
  public final EditText etContent;

  /**
   * Setting the visibility of this ConstraintLayout Group changes the visibility of every view the
   * Group references in the layout.
   */
  @NonNull
  public final Group groupRetryAndSave;

  /**
   * A nested binding for the included title bar rather than a plain view; the title bar's children
   * are reached through it.
   */
  @NonNull
  public final ToolbarBinding includeTitleBar;

  /**
   * Found under R.id.iv_action and reported as ivAction when missing, even though the field is
   * named action.
   */
  @NonNull
  public final ImageView action;

  @NonNull
  public final ImageView ivDuration;

  @NonNull
  public final ImageView ivIconVoiceBlack;

  @NonNull
  public final LottieAnimationView ivIconVoiceRecordLeft;

  @NonNull
  public final LottieAnimationView ivIconVoiceRecordRight;

  @NonNull
  public final ImageView retry;

  @NonNull
  public final ImageView save;

  /**
   * A Chronometer, which is a TextView that shows the time elapsed since its base once it is
   * started, despite the tv prefix.
   */
  @NonNull
  public final Chronometer tvDuration;

  @NonNull
  public final TextView tvRandomText;

  /**
   * Also a Chronometer, with its own base, so it can be started and stopped independently of
   * tvDuration.
   */
  @NonNull
  public final Chronometer tvRecordVoice;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvVoicePlay;

  @NonNull
  public final TextView tvVoiceRerecording;

  @NonNull
  public final TextView tvVoiceText;

  /**
   * Performs no lookups or null checks of its own. Going through bind is what guarantees that each
   * argument was actually found in the layout.
   */
  public ActivityMakeFriendsVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accompanyCardBg, @NonNull ConstraintLayout clEditView,
      @NonNull ConstraintLayout clHintView, @NonNull ConstraintLayout clTranscribe,
      @NonNull ConstraintLayout clVoicePlay, @NonNull EditText etContent,
      @NonNull Group groupRetryAndSave, @NonNull ToolbarBinding includeTitleBar,
      @NonNull ImageView action, @NonNull ImageView ivDuration,
      @NonNull ImageView ivIconVoiceBlack, @NonNull LottieAnimationView ivIconVoiceRecordLeft,
      @NonNull LottieAnimationView ivIconVoiceRecordRight, @NonNull ImageView ivImgSyh,
      @NonNull ImageView retry, @NonNull ImageView save, @NonNull TextView tvDelete,
      @NonNull Chronometer tvDuration, @NonNull TextView tvLetterCount, @NonNull TextView tvOk,
      @NonNull TextView tvRandomText, @NonNull Chronometer tvRecordVoice,
      @NonNull TextView tvStatus, @NonNull TextView tvVoiceHint, @NonNull TextView tvVoicePlay,
      @NonNull TextView tvVoiceRerecording, @NonNull TextView tvVoiceText, @NonNull View viewLine) {
    this.rootView = rootView;
    this.accompanyCardBg = accompanyCardBg;
    this.clTranscribe = clTranscribe;
    this.clVoicePlay = clVoicePlay;
    this.etContent = etContent;
    this.groupRetryAndSave = groupRetryAndSave;
    this.includeTitleBar = includeTitleBar;
    this.action = action;
    this.ivDuration = ivDuration;
    this.ivIconVoiceBlack = ivIconVoiceBlack;
    this.ivIconVoiceRecordLeft = ivIconVoiceRecordLeft;
    this.ivIconVoiceRecordRight = ivIconVoiceRecordRight;
    this.retry = retry;
    this.save = save;
    this.tvDuration = tvDuration;
    this.tvRandomText = tvRandomText;
    this.tvRecordVoice = tvRecordVoice;
    this.tvStatus = tvStatus;
    this.tvVoicePlay = tvVoicePlay;
    this.tvVoiceRerecording = tvVoiceRerecording;
    this.tvVoiceText = tvVoiceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMakeFriendsVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached to anything nor given layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakeFriendsVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. With false, LayoutInflater returns
    // the layout's own root instead of the parent, which is the view bind needs, while parent can
    // still supply layout params.
    View root = inflater.inflate(R.layout.activity_make_friends_voice, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMakeFriendsVoiceBinding bind(@NonNull View rootView) {
    // id names the view looked up last; it is reported when that view is missing.
    String id;
    // Any break in this labelled block jumps past the return to the throw below. As a result, the
    // first missing view in this order is the one reported.
    missingId: {
      id = "clAccompanyCardBg";
      // findViewById searches rootView itself and all its descendants and returns null when no
      // view has the ID. The cast throws ClassCastException if the view found under the ID has a
      // different class.
      ConstraintLayout accompanyCardBg = (ConstraintLayout) rootView.findViewById(R.id.cl_accompany_card_bg);
      if (accompanyCardBg == null) {
        break missingId;
      }

      // Example: if cl_accompany_card_bg is found but cl_edit_view is not, id is now clEditView.
      // The method then throws with the message "Missing required view with ID: clEditView", and
      // the later views are never searched.
      id = "clEditView";
      ConstraintLayout clEditView = (ConstraintLayout) rootView.findViewById(R.id.cl_edit_view);
      if (clEditView == null) {
        break missingId;
      }

      id = "clHintView";
      ConstraintLayout clHintView = (ConstraintLayout) rootView.findViewById(R.id.cl_hint_view);
      if (clHintView == null) {
        break missingId;
      }

      id = "clTranscribe";
      ConstraintLayout clTranscribe = (ConstraintLayout) rootView.findViewById(R.id.cl_transcribe);
      if (clTranscribe == null) {
        break missingId;
      }

      id = "clVoicePlay";
      ConstraintLayout clVoicePlay = (ConstraintLayout) rootView.findViewById(R.id.cl_voice_play);
      if (clVoicePlay == null) {
        break missingId;
      }

      id = "etContent";
      EditText etContent = (EditText) rootView.findViewById(R.id.et_content);
      if (etContent == null) {
        break missingId;
      }

      id = "groupRetryAndSave";
      Group groupRetryAndSave = (Group) rootView.findViewById(R.id.group_retry_and_save);
      if (groupRetryAndSave == null) {
        break missingId;
      }

      id = "includeTitleBar";
      // Kept as a plain View and handed to ToolbarBinding.bind right after the null check, before
      // action is searched.
      View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
      if (includeTitleBar == null) {
        break missingId;
      }
      // An exception thrown inside ToolbarBinding.bind leaves this method directly without
      // reaching the throw below, so no later lookup runs.
      ToolbarBinding binding_includeTitleBar = ToolbarBinding.bind(includeTitleBar);

      id = "ivAction";
      ImageView action = (ImageView) rootView.findViewById(R.id.iv_action);
      if (action == null) {
        break missingId;
      }

      id = "ivDuration";
      ImageView ivDuration = (ImageView) rootView.findViewById(R.id.iv_duration);
      if (ivDuration == null) {
        break missingId;
      }

      id = "ivIconVoiceBlack";
      ImageView ivIconVoiceBlack = (ImageView) rootView.findViewById(R.id.iv_icon_voice_black);
      if (ivIconVoiceBlack == null) {
        break missingId;
      }

      id = "ivIconVoiceRecordLeft";
      LottieAnimationView ivIconVoiceRecordLeft = (LottieAnimationView) rootView.findViewById(R.id.iv_icon_voice_record_left);
      if (ivIconVoiceRecordLeft == null) {
        break missingId;
      }

      id = "ivIconVoiceRecordRight";
      LottieAnimationView ivIconVoiceRecordRight = (LottieAnimationView) rootView.findViewById(R.id.iv_icon_voice_record_right);
      if (ivIconVoiceRecordRight == null) {
        break missingId;
      }

      id = "ivImgSyh";
      ImageView ivImgSyh = (ImageView) rootView.findViewById(R.id.iv_img_syh);
      if (ivImgSyh == null) {
        break missingId;
      }

      // As with ivAction, the reported names ivRetry and ivSave come from the resource IDs and
      // differ from the retry and save fields.
      id = "ivRetry";
      ImageView retry = (ImageView) rootView.findViewById(R.id.iv_retry);
      if (retry == null) {
        break missingId;
      }

      id = "ivSave";
      ImageView save = (ImageView) rootView.findViewById(R.id.iv_save);
      if (save == null) {
        break missingId;
      }

      id = "tvDelete";
      TextView tvDelete = (TextView) rootView.findViewById(R.id.tv_delete);
      if (tvDelete == null) {
        break missingId;
      }

      // If the layout declares a plain TextView under this ID, the Chronometer cast throws
      // ClassCastException instead of taking the missing-view path.
      id = "tvDuration";
      Chronometer tvDuration = (Chronometer) rootView.findViewById(R.id.tv_duration);
      if (tvDuration == null) {
        break missingId;
      }

      id = "tvLetterCount";
      TextView tvLetterCount = (TextView) rootView.findViewById(R.id.tv_letter_count);
      if (tvLetterCount == null) {
        break missingId;
      }

      id = "tvOk";
      TextView tvOk = (TextView) rootView.findViewById(R.id.tv_ok);
      if (tvOk == null) {
        break missingId;
      }

      id = "tvRandomText";
      TextView tvRandomText = (TextView) rootView.findViewById(R.id.tv_random_text);
      if (tvRandomText == null) {
        break missingId;
      }

      id = "tvRecordVoice";
      Chronometer tvRecordVoice = (Chronometer) rootView.findViewById(R.id.tv_record_voice);
      if (tvRecordVoice == null) {
        break missingId;
      }

      id = "tvStatus";
      TextView tvStatus = (TextView) rootView.findViewById(R.id.tv_status);
      if (tvStatus == null) {
        break missingId;
      }

      id = "tvVoiceHint";
      TextView tvVoiceHint = (TextView) rootView.findViewById(R.id.tv_voice_hint);
      if (tvVoiceHint == null) {
        break missingId;
      }

      id = "tvVoicePlay";
      TextView tvVoicePlay = (TextView) rootView.findViewById(R.id.tv_voice_play);
      if (tvVoicePlay == null) {
        break missingId;
      }

      id = "tvVoiceRerecording";
      TextView tvVoiceRerecording = (TextView) rootView.findViewById(R.id.tv_voice_rerecording);
      if (tvVoiceRerecording == null) {
        break missingId;
      }

      id = "tvVoiceText";
      TextView tvVoiceText = (TextView) rootView.findViewById(R.id.tv_voice_text);
      if (tvVoiceText == null) {
        break missingId;
      }

      id = "viewLine";
      // This lookup is typed only as View, so any view class under this ID passes; only an absent
      // ID fails here.
      View viewLine = rootView.findViewById(R.id.view_line);
      if (viewLine == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order above.
      // The root cast throws ClassCastException if rootView is not a ConstraintLayout, even after
      // every child was found.
      return new ActivityMakeFriendsVoiceBinding((ConstraintLayout) rootView, accompanyCardBg,
          clEditView, clHintView, clTranscribe, clVoicePlay, etContent, groupRetryAndSave,
          binding_includeTitleBar, action, ivDuration, ivIconVoiceBlack, ivIconVoiceRecordLeft,
          ivIconVoiceRecordRight, ivImgSyh, retry, save, tvDelete, tvDuration, tvLetterCount,
          tvOk, tvRandomText, tvRecordVoice, tvStatus, tvVoiceHint, tvVoicePlay, tvVoiceRerecording,
          tvVoiceText, viewLine);
    }
    // Reached only through a break. At that point id holds the name of the first absent view, and
    // concat appends it to the fixed message.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
