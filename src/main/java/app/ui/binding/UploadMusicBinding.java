/*
 * Binds the views of the dialog_upload_music layout: a ConstraintLayout root with an EmptyView, a
 * LottieAnimationView, a RecyclerView, an ImageView, several TextViews and a plain View. inflate
 * creates the layout and passes its root to bind. bind resolves nine IDs in sequence and throws
 * NullPointerException naming the first one absent. The returned binding exposes the root and
 * seven of those views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.peanut.view.EmptyView;

import com.airbnb.lottie.LottieAnimationView;

public final class UploadMusicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LottieAnimationView iconScanUploadMusicIv;

  @NonNull
  public final TextView scanFilesTv;

  @NonNull
  public final TextView scanUploadMusicTv;

  @NonNull
  public final RecyclerView selectMusicItemRv;

  @NonNull
  public final ImageView uploadMusicBackIv;

  @NonNull
  public final TextView uploadMusicHintTv;

  /**
   * uploadMusicTitleTv and view must exist for bind to succeed, but they are not stored here.
   */
  public UploadMusicBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyView emptyView,
      @NonNull LottieAnimationView iconScanUploadMusicIv, @NonNull TextView scanFilesTv,
      @NonNull TextView scanUploadMusicTv, @NonNull RecyclerView selectMusicItemRv,
      @NonNull ImageView uploadMusicBackIv, @NonNull TextView uploadMusicHintTv,
      @NonNull TextView uploadMusicTitleTv, @NonNull View view) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.iconScanUploadMusicIv = iconScanUploadMusicIv;
    this.scanFilesTv = scanFilesTv;
    this.scanUploadMusicTv = scanUploadMusicTv;
    this.selectMusicItemRv = selectMusicItemRv;
    this.uploadMusicBackIv = uploadMusicBackIv;
    this.uploadMusicHintTv = uploadMusicHintTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the dialog root starts detached, without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent, if any, is used only to create layout params.
    View root = inflater.inflate(R.layout.dialog_upload_music, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadMusicBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingId;
    missingId: {
      // The first lookup; if empty_view is missing the message names "emptyView" regardless of
      // what else is absent.
      id = R.id.empty_view;
      EmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        missingId = "emptyView";
        break missingId;
      }

      id = R.id.icon_scan_upload_music_iv;
      // Typed as LottieAnimationView, so a different view type at this ID fails here with
      // ClassCastException.
      LottieAnimationView iconScanUploadMusicIv = rootView.findViewById(id);
      if (iconScanUploadMusicIv == null) {
        missingId = "iconScanUploadMusicIv";
        break missingId;
      }

      id = R.id.scan_files_tv;
      TextView scanFilesTv = rootView.findViewById(id);
      if (scanFilesTv == null) {
        missingId = "scanFilesTv";
        break missingId;
      }

      id = R.id.scan_upload_music_tv;
      TextView scanUploadMusicTv = rootView.findViewById(id);
      if (scanUploadMusicTv == null) {
        missingId = "scanUploadMusicTv";
        break missingId;
      }

      id = R.id.select_music_item_rv;
      // The RecyclerView is only located here. No adapter or layout manager is set in this class.
      RecyclerView selectMusicItemRv = rootView.findViewById(id);
      if (selectMusicItemRv == null) {
        missingId = "selectMusicItemRv";
        break missingId;
      }

      id = R.id.upload_music_back_iv;
      ImageView uploadMusicBackIv = rootView.findViewById(id);
      if (uploadMusicBackIv == null) {
        missingId = "uploadMusicBackIv";
        break missingId;
      }

      id = R.id.upload_music_hint_tv;
      TextView uploadMusicHintTv = rootView.findViewById(id);
      if (uploadMusicHintTv == null) {
        missingId = "uploadMusicHintTv";
        break missingId;
      }

      id = R.id.upload_music_title_tv;
      TextView uploadMusicTitleTv = rootView.findViewById(id);
      if (uploadMusicTitleTv == null) {
        missingId = "uploadMusicTitleTv";
        break missingId;
      }

      // R.id.view may be any View. Only its presence is checked, and a missing match is reported
      // as "view".
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        missingId = "view";
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException after
      // all nine lookups succeed.
      return new UploadMusicBinding((ConstraintLayout) rootView, emptyView, iconScanUploadMusicIv,
          scanFilesTv, scanUploadMusicTv, selectMusicItemRv, uploadMusicBackIv, uploadMusicHintTv,
          uploadMusicTitleTv, view);
    }
    // Reached only via a break, so missingId always holds the name of the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
