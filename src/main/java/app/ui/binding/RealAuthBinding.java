/*
 * Gives the real-auth screen direct references to its root ConstraintLayout and to the views its
 * code works with: a back button, action and example containers, an image view, a loading view, a
 * ClipTextureView preview and four text views. inflate creates the tree from the activity layout
 * resource and hands it to bind. bind must find all fifteen child ids or it throws naming the
 * first absent one. All lookups happen once at bind time, and the fields stay fixed for the
 * binding's lifetime.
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
import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.view.camera.ClipTextureView;

/**
 * A view Binding object that directly references the View in the layout.
 *
 * Use the static `inflate` methods to inflate the Views in this Binding, or
 * `bind` to bind it to an existing View hierarchy.
 */
public final class RealAuthBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IconButtonTextView btnBack;

  /**
   * A nested ConstraintLayout separate from rootView, found by id cs_action beneath the root;
   * csExample below is likewise a distinct nested container.
   */
  @NonNull
  public final ConstraintLayout csAction;

  @NonNull
  public final ConstraintLayout csExample;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final LoadingView loadView;

  /**
   * Held as ClipTextureView, so the view at rtv_preview must be that class or a subclass.
   * Otherwise the implicit cast in bind throws ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final ClipTextureView rtvPreview;

  @NonNull
  public final TextView tvAuth;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvTakePhoto;

  /**
   * Parameters follow bind's lookup order, one per id, so binding a new view from the layout means
   * updating bind and this signature together.
   */
  public RealAuthBinding(@NonNull ConstraintLayout rootView, @NonNull IconButtonTextView btnBack,
      @NonNull ConstraintLayout csAction, @NonNull ConstraintLayout csExample,
      @NonNull RoundedImageView ivImage, @NonNull LoadingView loadView,
      @NonNull ClipTextureView rtvPreview, @NonNull TextView tvAuth, @NonNull TextView tvNotice,
      @NonNull TextView tvNotice1, @NonNull TextView tvOk, @NonNull TextView tvRetry,
      @NonNull TextView tvTakePhoto, @NonNull TextView tvTips, @NonNull TextView tvTitle,
      @NonNull View viewCover) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.csAction = csAction;
    this.csExample = csExample;
    this.ivImage = ivImage;
    this.loadView = loadView;
    this.rtvPreview = rtvPreview;
    this.tvAuth = tvAuth;
    this.tvOk = tvOk;
    this.tvRetry = tvRetry;
    this.tvTakePhoto = tvTakePhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RealAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only shapes the generated layout params. The addView below attaches when asked, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_real_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealAuthBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each null lookup records the view's name and breaks to the throw, so the first missing id in
    // this order is the only one reported. When all are found, the return inside the block runs
    // instead.
    missingId: {
      id = R.id.btn_back;
      IconButtonTextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        missingId = "btnBack";
        break missingId;
      }

      id = R.id.cs_action;
      ConstraintLayout csAction = rootView.findViewById(id);
      if (csAction == null) {
        missingId = "csAction";
        break missingId;
      }

      id = R.id.cs_example;
      ConstraintLayout csExample = rootView.findViewById(id);
      if (csExample == null) {
        missingId = "csExample";
        break missingId;
      }

      id = R.id.iv_image;
      RoundedImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        missingId = "ivImage";
        break missingId;
      }

      id = R.id.load_view;
      LoadingView loadView = rootView.findViewById(id);
      if (loadView == null) {
        missingId = "loadView";
        break missingId;
      }

      id = R.id.rtv_preview;
      ClipTextureView rtvPreview = rootView.findViewById(id);
      if (rtvPreview == null) {
        missingId = "rtvPreview";
        break missingId;
      }

      id = R.id.tv_auth;
      TextView tvAuth = rootView.findViewById(id);
      if (tvAuth == null) {
        missingId = "tvAuth";
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        missingId = "tvNotice";
        break missingId;
      }

      id = R.id.tv_notice_1;
      TextView tvNotice1 = rootView.findViewById(id);
      if (tvNotice1 == null) {
        missingId = "tvNotice1";
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        missingId = "tvOk";
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = rootView.findViewById(id);
      if (tvRetry == null) {
        missingId = "tvRetry";
        break missingId;
      }

      id = R.id.tv_take_photo;
      TextView tvTakePhoto = rootView.findViewById(id);
      if (tvTakePhoto == null) {
        missingId = "tvTakePhoto";
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        missingId = "tvTips";
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }

      id = R.id.view_cover;
      View viewCover = rootView.findViewById(id);
      if (viewCover == null) {
        missingId = "viewCover";
        break missingId;
      }

      // The cast needs rootView itself to be a ConstraintLayout, the same type getRoot returns.
      return new RealAuthBinding((ConstraintLayout) rootView, btnBack, csAction, csExample, ivImage,
          loadView, rtvPreview, tvAuth, tvNotice, tvNotice1, tvOk, tvRetry, tvTakePhoto, tvTips,
          tvTitle, viewCover);
    }
    // For example, a tree lacking tv_ok but holding every earlier id fails with "Missing required
    // view with ID: tvOk".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
