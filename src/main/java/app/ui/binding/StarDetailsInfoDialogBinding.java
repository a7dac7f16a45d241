/*
 * Binds the star details dialog layout, whose ConstraintLayout root holds plain views plus three
 * included sub-layouts. inflate builds the tree from R.layout.dialog_star_details_info and passes
 * it to bind, which resolves nine ids in a fixed order. For each included sub-layout, bind finds
 * its root view and hands it to that sub-layout's own binding class. As a result, the fields hold
 * StarPanelBinding, StarDetailsBinding and StarDetailsInfoBinding objects rather than raw views.
 * The first absent id ends bind with an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

/** Binding class for layout {@code dialog_star_details_info}. */
public final class StarDetailsInfoDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dismissViewCl;

  /**
   * Nested binding built from the view with id layout_star_details_info_bottom; that sub-layout's
   * views are reached through this object.
   */
  @NonNull
  public final StarPanelBinding layoutStarDetailsInfoBottom;

  @NonNull
  public final StarDetailsBinding layoutStarDetailsInfoTop;

  /**
   * Built from R.id.layout_star_details_info_top_guest, separately from layoutStarDetailsInfoTop,
   * so the dialog holds bindings for both top sub-layouts at once.
   */
  @NonNull
  public final StarDetailsInfoBinding layoutStarDetailsInfoTopGuest;

  @NonNull
  public final NestedScrollView scrollContent;

  /**
   * Typed as a plain View, so its lookup in bind applies no cast.
   */
  @NonNull
  public final View topView;

  public StarDetailsInfoDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull View dismissView,
      @NonNull ConstraintLayout dismissViewCl, @NonNull Guideline guideLine,
      @NonNull StarPanelBinding layoutStarDetailsInfoBottom,
      @NonNull StarDetailsBinding layoutStarDetailsInfoTop,
      @NonNull StarDetailsInfoBinding layoutStarDetailsInfoTopGuest,
      @NonNull NestedScrollView scrollContent, @NonNull View topView) {
    this.rootView = rootView;
    this.dismissViewCl = dismissViewCl;
    this.layoutStarDetailsInfoBottom = layoutStarDetailsInfoBottom;
    this.layoutStarDetailsInfoTop = layoutStarDetailsInfoTop;
    this.layoutStarDetailsInfoTopGuest = layoutStarDetailsInfoTopGuest;
    this.scrollContent = scrollContent;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarDetailsInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarDetailsInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params at this point; attaching happens through addView below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_star_details_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarDetailsInfoDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first so a missing view can be reported.
    String missingId;
    // A null lookup breaks to the throw with missingId naming that view. If contentView and
    // dismissView are found but R.id.dismiss_view_cl is absent, the message ends in dismissViewCl.
    missingId: {
      missingId = "contentView";
      ConstraintLayout contentView = (ConstraintLayout) rootView.findViewById(R.id.content_view);
      if (contentView == null) {
        break missingId;
      }

      missingId = "dismissView";
      View dismissView = rootView.findViewById(R.id.dismiss_view);
      if (dismissView == null) {
        break missingId;
      }

      missingId = "dismissViewCl";
      ConstraintLayout dismissViewCl = (ConstraintLayout) rootView.findViewById(R.id.dismiss_view_cl);
      if (dismissViewCl == null) {
        break missingId;
      }

      missingId = "guideLine";
      Guideline guideLine = (Guideline) rootView.findViewById(R.id.guide_line);
      if (guideLine == null) {
        break missingId;
      }

      missingId = "layoutStarDetailsInfoBottom";
      View layoutStarDetailsInfoBottom = rootView.findViewById(R.id.layout_star_details_info_bottom);
      if (layoutStarDetailsInfoBottom == null) {
        break missingId;
      }
      // The included root is null-checked before its binding is built, so the nested bind only
      // receives a view that was found. Its result, not the raw view, goes to the constructor.
      StarPanelBinding binding_layoutStarDetailsInfoBottom = StarPanelBinding.bind(layoutStarDetailsInfoBottom);

      missingId = "layoutStarDetailsInfoTop";
      View layoutStarDetailsInfoTop = rootView.findViewById(R.id.layout_star_details_info_top);
      if (layoutStarDetailsInfoTop == null) {
        break missingId;
      }
      StarDetailsBinding binding_layoutStarDetailsInfoTop = StarDetailsBinding.bind(layoutStarDetailsInfoTop);

      missingId = "layoutStarDetailsInfoTopGuest";
      View layoutStarDetailsInfoTopGuest = rootView.findViewById(R.id.layout_star_details_info_top_guest);
      if (layoutStarDetailsInfoTopGuest == null) {
        break missingId;
      }
      StarDetailsInfoBinding binding_layoutStarDetailsInfoTopGuest = StarDetailsInfoBinding.bind(layoutStarDetailsInfoTopGuest);

      missingId = "scrollContent";
      NestedScrollView scrollContent = (NestedScrollView) rootView.findViewById(R.id.scroll_content);
      if (scrollContent == null) {
        break missingId;
      }

      missingId = "topView";
      View topView = rootView.findViewById(R.id.top_view);
      if (topView == null) {
        break missingId;
      }

      // Runs only once every id, including the three include roots, was found; the root must be a
      // ConstraintLayout for this cast.
      return new StarDetailsInfoDialogBinding((ConstraintLayout) rootView, contentView, dismissView,
          dismissViewCl, guideLine, binding_layoutStarDetailsInfoBottom,
          binding_layoutStarDetailsInfoTop, binding_layoutStarDetailsInfoTopGuest, scrollContent,
          topView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
