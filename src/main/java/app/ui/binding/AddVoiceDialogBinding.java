/*
 * Binds the voice-recording dialog layout and exposes its action, close, retry and save icons, a
 * group over retry and save, two Lottie animation views, a Chronometer for the duration and a
 * status text. inflate builds the view tree and passes its root to bind. bind resolves eleven
 * children by id in a fixed order and creates the binding only when every one is present.
 * Otherwise it throws, naming the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

import com.airbnb.lottie.LottieAnimationView;

public final class AddVoiceDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, so a visibility set on it applies to the widgets it references
   * rather than to a view of its own.
   */
  @NonNull
  public final Group groupRetryAndSave;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView ivDuration;

  @NonNull
  public final LottieAnimationView ivIconVoiceRecordLeft;

  @NonNull
  public final LottieAnimationView ivIconVoiceRecordRight;

  @NonNull
  public final ImageView retryIcon;

  @NonNull
  public final ImageView saveIcon;

  /**
   * Typed as Chronometer, so the elapsed time can be driven by setting its base and calling start
   * and stop instead of writing the text by hand.
   */
  @NonNull
  public final Chronometer tvDuration;

  @NonNull
  public final TextView tvStatus;

  /**
   * The parameters follow the same order in which bind looks the views up, with the root first.
   */
  public AddVoiceDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupRetryAndSave, @NonNull ImageView actionIcon, @NonNull ImageView closeIcon,
      @NonNull ImageView ivDuration, @NonNull LottieAnimationView ivIconVoiceRecordLeft,
      @NonNull LottieAnimationView ivIconVoiceRecordRight, @NonNull ImageView retryIcon,
      @NonNull ImageView saveIcon, @NonNull Chronometer tvDuration, @NonNull TextView tvHintTitle,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.groupRetryAndSave = groupRetryAndSave;
    this.actionIcon = actionIcon;
    this.closeIcon = closeIcon;
    this.ivDuration = ivDuration;
    this.ivIconVoiceRecordLeft = ivIconVoiceRecordLeft;
    this.ivIconVoiceRecordRight = ivIconVoiceRecordRight;
    this.retryIcon = retryIcon;
    this.saveIcon = saveIcon;
    this.tvDuration = tvDuration;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddVoiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddVoiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params, and the root is attached by the explicit addView
    // below. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.add_voice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddVoiceDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.group_retry_and_save;
      Group groupRetryAndSave = rootView.findViewById(id);
      if (groupRetryAndSave == null) {
        missingId = "groupRetryAndSave";
        break missingId;
      }

      id = R.id.iv_action;
      ImageView actionIcon = rootView.findViewById(id);
      if (actionIcon == null) {
        // Names in the message come from the id, not the field: iv_action is reported as ivAction
        // although the field is actionIcon, and iv_close as ivClose for closeIcon.
        missingId = "ivAction";
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        missingId = "ivClose";
        break missingId;
      }

      id = R.id.iv_duration;
      ImageView ivDuration = rootView.findViewById(id);
      if (ivDuration == null) {
        missingId = "ivDuration";
        break missingId;
      }

      id = R.id.iv_icon_voice_record_left;
      LottieAnimationView ivIconVoiceRecordLeft = rootView.findViewById(id);
      if (ivIconVoiceRecordLeft == null) {
        missingId = "ivIconVoiceRecordLeft";
        break missingId;
      }

      id = R.id.iv_icon_voice_record_right;
      LottieAnimationView ivIconVoiceRecordRight = rootView.findViewById(id);
      if (ivIconVoiceRecordRight == null) {
        missingId = "ivIconVoiceRecordRight";
        break missingId;
      }

      id = R.id.iv_retry;
      ImageView retryIcon = rootView.findViewById(id);
      if (retryIcon == null) {
        missingId = "ivRetry";
        break missingId;
      }

      id = R.id.iv_save;
      ImageView saveIcon = rootView.findViewById(id);
      if (saveIcon == null) {
        missingId = "ivSave";
        break missingId;
      }

      id = R.id.tv_duration;
      Chronometer tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        missingId = "tvDuration";
        break missingId;
      }

      // This view is required like the others, so a layout lacking tv_hint_title makes bind throw
      // with tvHintTitle.
      id = R.id.tv_hint_title;
      TextView tvHintTitle = rootView.findViewById(id);
      if (tvHintTitle == null) {
        missingId = "tvHintTitle";
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        missingId = "tvStatus";
        break missingId;
      }

      // The dialog root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new AddVoiceDialogBinding((ConstraintLayout) rootView, groupRetryAndSave, actionIcon,
          closeIcon, ivDuration, ivIconVoiceRecordLeft, ivIconVoiceRecordRight, retryIcon, saveIcon,
          tvDuration, tvHintTitle, tvStatus);
    }
    // Only the first absence is named. With both iv_retry and iv_save missing, the message ends in
    // ivRetry, because retry is looked up first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
