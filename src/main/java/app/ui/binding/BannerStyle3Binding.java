/*
 * Wraps an already inflated view tree with a ConstraintLayout root and gives typed, non-null
 * references to its children: two NetImageView backgrounds, a Group, a title TextView and four
 * numbered line TextViews. Only bind is offered, so callers inflate the layout themselves and pass
 * its root in. bind looks up each child by id in a fixed order and either builds the binding or
 * throws naming the first absent view. All fields are final and set once in the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.NetImageView;

/** Binding class for the folding card layout. */
public final class BannerStyle3Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NetImageView contentBgIv;

  @NonNull
  public final Group foldView;

  @NonNull
  public final TextView line1Tv;

  @NonNull
  public final TextView line2Tv;

  @NonNull
  public final TextView line3Tv;

  @NonNull
  public final TextView line4Tv;

  @NonNull
  public final NetImageView titleBgIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Stores each argument in its matching field without checking it; bind is the path that ensures
   * every view was found in one tree.
   */
  public BannerStyle3Binding(@NonNull ConstraintLayout rootView, @NonNull NetImageView contentBgIv,
      @NonNull Group foldView, @NonNull TextView line1Tv, @NonNull TextView line2Tv,
      @NonNull TextView line3Tv, @NonNull TextView line4Tv, @NonNull NetImageView titleBgIv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contentBgIv = contentBgIv;
    this.foldView = foldView;
    this.line1Tv = line1Tv;
    this.line2Tv = line2Tv;
    this.line3Tv = line3Tv;
    this.line4Tv = line4Tv;
    this.titleBgIv = titleBgIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerStyle3Binding bind(@NonNull View rootView) {
    // Each lookup records its view name first so a missing view can be reported.
    String missingId;
    // A failed lookup breaks out of this labeled block to the throw below, so missingId holds the
    // last name assigned. For example, if line1Tv and line2Tv are found but R.id.line3_tv is
    // absent, the message ends in line3Tv.
    missingId: {
      missingId = "contentBgIv";
      NetImageView contentBgIv = (NetImageView) rootView.findViewById(R.id.content_bg_iv);
      if (contentBgIv == null) {
        break missingId;
      }

      missingId = "foldView";
      Group foldView = (Group) rootView.findViewById(R.id.fold_view);
      if (foldView == null) {
        break missingId;
      }

      missingId = "line1Tv";
      TextView line1Tv = (TextView) rootView.findViewById(R.id.line1_tv);
      if (line1Tv == null) {
        break missingId;
      }

      missingId = "line2Tv";
      TextView line2Tv = (TextView) rootView.findViewById(R.id.line2_tv);
      if (line2Tv == null) {
        break missingId;
      }

      missingId = "line3Tv";
      TextView line3Tv = (TextView) rootView.findViewById(R.id.line3_tv);
      if (line3Tv == null) {
        break missingId;
      }

      missingId = "line4Tv";
      TextView line4Tv = (TextView) rootView.findViewById(R.id.line4_tv);
      if (line4Tv == null) {
        break missingId;
      }

      missingId = "titleBgIv";
      NetImageView titleBgIv = (NetImageView) rootView.findViewById(R.id.title_bg_iv);
      if (titleBgIv == null) {
        break missingId;
      }

      missingId = "titleTv";
      TextView titleTv = (TextView) rootView.findViewById(R.id.title_tv);
      if (titleTv == null) {
        break missingId;
      }

      // The root itself is cast here, so a root that is not a ConstraintLayout throws
      // ClassCastException after all children were found.
      return new BannerStyle3Binding((ConstraintLayout) rootView, contentBgIv, foldView, line1Tv,
          line2Tv, line3Tv, line4Tv, titleBgIv, titleTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
