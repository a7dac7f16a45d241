/*
 * Binds the activity_trend_post layout to typed fields. inflate creates the tree and passes its
 * root to bind, which resolves each required child by id in a fixed sequence and passes the found
 * views to the constructor. The children include an EditText, a RecyclerView inside a
 * NestedScrollView, a Chronometer, several LottieAnimationViews and a constraint Group, and bind
 * treats them all alike. Any one missing id stops construction, and getRoot returns the root bind
 * was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.view.LoadingView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * When built by bind, every field refers to a view confirmed non-null during lookup; the
 * constructor performs no checks of its own.
 */
public final class TrendPostBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addTopicLl;

  @NonNull
  public final ConstraintLayout clTranscribe;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references, so
   * those views are shown or hidden together through this one field.
   */
  @NonNull
  public final Group groupRetryAndSave;

  @NonNull
  public final ImageView ivAction;

  /**
   * LottieAnimationView: playback is started and stopped through its own methods such as
   * playAnimation and cancelAnimation; this binding only locates the view.
   */
  @NonNull
  public final LottieAnimationView ivIconVoiceRecordLeft;

  /**
   * Second LottieAnimationView of the same kind as the one above; each is looked up under its own
   * id, so both must exist in the layout.
   */
  @NonNull
  public final LottieAnimationView ivIconVoiceRecordRight;

  @NonNull
  public final ImageView ivRetry;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ImageView photoIv;

  @NonNull
  public final LinearLayout recordingStyleLl;

  /**
   * NestedScrollView: a vertical scroll container that takes part in nested scrolling with
   * children that support it.
   */
  @NonNull
  public final NestedScrollView slView;

  @NonNull
  public final TextView textTopicTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final ImageView topicCloseIv;

  @NonNull
  public final LinearLayout topicLl;

  @NonNull
  public final ImageView transcribeVoiceIv;

  @NonNull
  public final EditText trendContentEdit;

  @NonNull
  public final TextView trendCountTxt;

  /**
   * A RecyclerView shows nothing until a layout manager and adapter are set on it; bind only finds
   * it and sets neither.
   */
  @NonNull
  public final RecyclerView trendImageRecyclerView;

  @NonNull
  public final TextView trendPostBackTv;

  @NonNull
  public final TextView trendPostTxt;

  /**
   * A Chronometer rather than a plain TextView, so its display is driven by setBase, start and
   * stop. Its base is measured against SystemClock.elapsedRealtime.
   */
  @NonNull
  public final Chronometer tvDuration;

  @NonNull
  public final TextView tvStatus;

  /**
   * Typed only as View, so any widget class with the view_status_bar id satisfies bind.
   */
  @NonNull
  public final View viewStatusBar;

  @NonNull
  public final ImageView voiceCloseIv;

  @NonNull
  public final ImageView voicePlayIv;

  /**
   * Third LottieAnimationView in the layout; like the others it is required, and bind fails with
   * "voicePlayLott" if its id is absent.
   */
  @NonNull
  public final LottieAnimationView voicePlayLott;

  /**
   * Parameter order mirrors the lookup order in bind. Many parameters share a type such as
   * ImageView or TextView, so a swapped argument would still compile; the call at the end of bind
   * must be kept aligned with this list.
   */
  public TrendPostBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout addTopicLl,
      @NonNull ConstraintLayout clTranscribe, @NonNull Group groupRetryAndSave,
      @NonNull ImageView ivAction, @NonNull ImageView ivDuration,
      @NonNull LottieAnimationView ivIconVoiceRecordLeft,
      @NonNull LottieAnimationView ivIconVoiceRecordRight, @NonNull ImageView ivRetry,
      @NonNull ImageView ivSave, @NonNull LoadingView loadingView, @NonNull ImageView photoIv,
      @NonNull LinearLayout recordingStyleLl, @NonNull NestedScrollView slView,
      @NonNull TextView textTopicTv, @NonNull TextView timeTv,
      @NonNull ConstraintLayout titleBarCl, @NonNull ConstraintLayout toolCl,
      @NonNull ImageView topicCloseIv, @NonNull LinearLayout topicLl,
      @NonNull ImageView transcribeVoiceIv, @NonNull EditText trendContentEdit,
      @NonNull TextView trendCountHint, @NonNull TextView trendCountTxt,
      @NonNull RecyclerView trendImageRecyclerView, @NonNull TextView trendPostBackTv,
      @NonNull TextView trendPostTitleTv, @NonNull TextView trendPostTxt,
      @NonNull TextView tvDelete, @NonNull Chronometer tvDuration, @NonNull TextView tvOk,
      @NonNull TextView tvStatus, @NonNull View viewStatusBar, @NonNull ImageView voiceCloseIv,
      @NonNull ImageView voicePlayIv, @NonNull LottieAnimationView voicePlayLott) {
    this.rootView = rootView;
    this.addTopicLl = addTopicLl;
    this.clTranscribe = clTranscribe;
    this.groupRetryAndSave = groupRetryAndSave;
    this.ivAction = ivAction;
    this.ivIconVoiceRecordLeft = ivIconVoiceRecordLeft;
    this.ivIconVoiceRecordRight = ivIconVoiceRecordRight;
    this.ivRetry = ivRetry;
    this.ivSave = ivSave;
    this.loadingView = loadingView;
    this.photoIv = photoIv;
    this.recordingStyleLl = recordingStyleLl;
    this.slView = slView;
    this.textTopicTv = textTopicTv;
    this.timeTv = timeTv;
    this.topicCloseIv = topicCloseIv;
    this.topicLl = topicLl;
    this.transcribeVoiceIv = transcribeVoiceIv;
    this.trendContentEdit = trendContentEdit;
    this.trendCountTxt = trendCountTxt;
    this.trendImageRecyclerView = trendImageRecyclerView;
    this.trendPostBackTv = trendPostBackTv;
    this.trendPostTxt = trendPostTxt;
    this.tvDuration = tvDuration;
    this.tvStatus = tvStatus;
    this.viewStatusBar = viewStatusBar;
    this.voiceCloseIv = voiceCloseIv;
    this.voicePlayIv = voicePlayIv;
    this.voicePlayLott = voicePlayLott;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrendPostBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned unattached and without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards keeps the returned view the layout's
    // root, which bind then casts.
    View root = inflater.inflate(R.layout.activity_trend_post, parent, false);
    // A null parent with attachToParent true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendPostBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is named in the exception.
    String missingId;
    // Lookups run sorted by field name, and only the first missing id is reported, so a layout
    // lacking several ids needs repeated runs to reveal each one. Example: without iv_retry and
    // tv_ok, the message ends in "ivRetry"; once iv_retry is restored, it ends in "tvOk".
    missingId: {
      missingId = "addTopicLl";
      LinearLayout addTopicLl = rootView.findViewById(R.id.add_topic_ll);
      if (addTopicLl == null) {
        break missingId;
      }

      missingId = "clTranscribe";
      ConstraintLayout clTranscribe = rootView.findViewById(R.id.cl_transcribe);
      if (clTranscribe == null) {
        break missingId;
      }

      missingId = "groupRetryAndSave";
      // If the id resolves to a view that is not a Group, the generic findViewById assignment
      // throws ClassCastException instead of breaking out with the missing-view name.
      Group groupRetryAndSave = rootView.findViewById(R.id.group_retry_and_save);
      if (groupRetryAndSave == null) {
        break missingId;
      }

      missingId = "ivAction";
      ImageView ivAction = rootView.findViewById(R.id.iv_action);
      if (ivAction == null) {
        break missingId;
      }

      // iv_duration, title_bar_cl, tool_cl, trend_count_hint, trend_post_title_tv, tv_delete and
      // tv_ok are required as well, so a layout without any of them makes bind throw.
      missingId = "ivDuration";
      ImageView ivDuration = rootView.findViewById(R.id.iv_duration);
      if (ivDuration == null) {
        break missingId;
      }

      missingId = "ivIconVoiceRecordLeft";
      LottieAnimationView ivIconVoiceRecordLeft = rootView.findViewById(R.id.iv_icon_voice_record_left);
      if (ivIconVoiceRecordLeft == null) {
        break missingId;
      }

      missingId = "ivIconVoiceRecordRight";
      LottieAnimationView ivIconVoiceRecordRight = rootView.findViewById(R.id.iv_icon_voice_record_right);
      if (ivIconVoiceRecordRight == null) {
        break missingId;
      }

      missingId = "ivRetry";
      ImageView ivRetry = rootView.findViewById(R.id.iv_retry);
      if (ivRetry == null) {
        break missingId;
      }

      missingId = "ivSave";
      ImageView ivSave = rootView.findViewById(R.id.iv_save);
      if (ivSave == null) {
        break missingId;
      }

      missingId = "loadingView";
      LoadingView loadingView = rootView.findViewById(R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }

      missingId = "photoIv";
      ImageView photoIv = rootView.findViewById(R.id.photo_iv);
      if (photoIv == null) {
        break missingId;
      }

      missingId = "recordingStyleLl";
      LinearLayout recordingStyleLl = rootView.findViewById(R.id.recording_style_ll);
      if (recordingStyleLl == null) {
        break missingId;
      }

      missingId = "slView";
      NestedScrollView slView = rootView.findViewById(R.id.sl_view);
      if (slView == null) {
        break missingId;
      }

      missingId = "textTopicTv";
      TextView textTopicTv = rootView.findViewById(R.id.text_topic_tv);
      if (textTopicTv == null) {
        break missingId;
      }

      missingId = "timeTv";
      TextView timeTv = rootView.findViewById(R.id.time_tv);
      if (timeTv == null) {
        break missingId;
      }

      missingId = "titleBarCl";
      ConstraintLayout titleBarCl = rootView.findViewById(R.id.title_bar_cl);
      if (titleBarCl == null) {
        break missingId;
      }

      missingId = "toolCl";
      ConstraintLayout toolCl = rootView.findViewById(R.id.tool_cl);
      if (toolCl == null) {
        break missingId;
      }

      missingId = "topicCloseIv";
      ImageView topicCloseIv = rootView.findViewById(R.id.topic_close_iv);
      if (topicCloseIv == null) {
        break missingId;
      }

      missingId = "topicLl";
      LinearLayout topicLl = rootView.findViewById(R.id.topic_ll);
      if (topicLl == null) {
        break missingId;
      }

      missingId = "transcribeVoiceIv";
      ImageView transcribeVoiceIv = rootView.findViewById(R.id.transcribe_voice_iv);
      if (transcribeVoiceIv == null) {
        break missingId;
      }

      missingId = "trendContentEdit";
      EditText trendContentEdit = rootView.findViewById(R.id.trend_content_edit);
      if (trendContentEdit == null) {
        break missingId;
      }

      missingId = "trendCountHint";
      TextView trendCountHint = rootView.findViewById(R.id.trend_count_hint);
      if (trendCountHint == null) {
        break missingId;
      }

      missingId = "trendCountTxt";
      TextView trendCountTxt = rootView.findViewById(R.id.trend_count_txt);
      if (trendCountTxt == null) {
        break missingId;
      }

      missingId = "trendImageRecyclerView";
      RecyclerView trendImageRecyclerView = rootView.findViewById(R.id.trend_image_recycler_view);
      if (trendImageRecyclerView == null) {
        break missingId;
      }

      missingId = "trendPostBackTv";
      TextView trendPostBackTv = rootView.findViewById(R.id.trend_post_back_tv);
      if (trendPostBackTv == null) {
        break missingId;
      }

      missingId = "trendPostTitleTv";
      TextView trendPostTitleTv = rootView.findViewById(R.id.trend_post_title_tv);
      if (trendPostTitleTv == null) {
        break missingId;
      }

      missingId = "trendPostTxt";
      TextView trendPostTxt = rootView.findViewById(R.id.trend_post_txt);
      if (trendPostTxt == null) {
        break missingId;
      }

      missingId = "tvDelete";
      TextView tvDelete = rootView.findViewById(R.id.tv_delete);
      if (tvDelete == null) {
        break missingId;
      }

      missingId = "tvDuration";
      // Typed as Chronometer, so a view of another class under tv_duration fails with
      // ClassCastException here rather than being reported as missing.
      Chronometer tvDuration = rootView.findViewById(R.id.tv_duration);
      if (tvDuration == null) {
        break missingId;
      }

      missingId = "tvOk";
      TextView tvOk = rootView.findViewById(R.id.tv_ok);
      if (tvOk == null) {
        break missingId;
      }

      missingId = "tvStatus";
      TextView tvStatus = rootView.findViewById(R.id.tv_status);
      if (tvStatus == null) {
        break missingId;
      }

      missingId = "viewStatusBar";
      View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
      if (viewStatusBar == null) {
        break missingId;
      }

      missingId = "voiceCloseIv";
      ImageView voiceCloseIv = rootView.findViewById(R.id.voice_close_iv);
      if (voiceCloseIv == null) {
        break missingId;
      }

      missingId = "voicePlayIv";
      ImageView voicePlayIv = rootView.findViewById(R.id.voice_play_iv);
      if (voicePlayIv == null) {
        break missingId;
      }

      missingId = "voicePlayLott";
      LottieAnimationView voicePlayLott = rootView.findViewById(R.id.voice_play_lott);
      if (voicePlayLott == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup passes, so a wrong root type
      // shows up as ClassCastException, not as the missing-view message.
      return new TrendPostBinding((ConstraintLayout) rootView, addTopicLl, clTranscribe,
          groupRetryAndSave, ivAction, ivDuration, ivIconVoiceRecordLeft, ivIconVoiceRecordRight,
          ivRetry, ivSave, loadingView, photoIv, recordingStyleLl, slView, textTopicTv, timeTv,
          titleBarCl, toolCl, topicCloseIv, topicLl, transcribeVoiceIv, trendContentEdit,
          trendCountHint, trendCountTxt, trendImageRecyclerView, trendPostBackTv, trendPostTitleTv,
          trendPostTxt, tvDelete, tvDuration, tvOk, tvStatus, viewStatusBar, voiceCloseIv,
          voicePlayIv, voicePlayLott);
    }
    // Reached only through a break, with missingId holding the name assigned just before the
    // lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
