/*
 * Binds the popup_window_new_comer_package layout to typed views: two images and an inner
 * ConstraintLayout, alongside the root. inflate builds the tree and attaches it only on request,
 * then calls bind. bind looks up the three IDs in order and throws a NullPointerException naming
 * the first that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class PopupWindowNewComerPackageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView newIv;

  /**
   * The view found by the root_cs ID. findViewById also tests the view it is called on, so this
   * equals rootView only if the root itself carries root_cs.
   */
  @NonNull
  public final ConstraintLayout rootCs;

  public PopupWindowNewComerPackageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull ImageView newIv, @NonNull ConstraintLayout rootCs) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.newIv = newIv;
    this.rootCs = rootCs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowNewComerPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowNewComerPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false in every case, and the explicit addView below does any
    // attaching.
    View root = inflater.inflate(R.layout.popup_window_new_comer_package, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowNewComerPackageBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so a failed one breaks out with that name.
    String missingId;
    missingId: {
      missingId = "ivClose";
      ImageView closeIv = rootView.findViewById(R.id.iv_close);
      if (closeIv == null) {
        break missingId;
      }

      missingId = "ivNew";
      ImageView newIv = rootView.findViewById(R.id.iv_new);
      if (newIv == null) {
        break missingId;
      }

      missingId = "rootCs";
      ConstraintLayout rootCs = rootView.findViewById(R.id.root_cs);
      if (rootCs == null) {
        break missingId;
      }

      // The cast requires the popup root to be a ConstraintLayout.
      return new PopupWindowNewComerPackageBinding((ConstraintLayout) rootView, closeIv, newIv, rootCs);
    }
    // For example, a tree without iv_new ends here with "Missing required view with ID: ivNew".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
