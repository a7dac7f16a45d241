/*
 * Binds the first-charge popup layout. inflate creates the tree from the layout resource and hands
 * its root to bind. bind checks five child IDs in a fixed order before constructing the holder,
 * and throws with the name of the first one missing. The holder exposes the outer frame, the close
 * image, the gift list, an inner constraint layout and the tip text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import cn.mgg.planet.R;

import androidx.viewbinding.ViewBinding;

public final class FirstChargePopBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final RecyclerView giftRv;

  /**
   * Inner layout whose ID is root. It is a different view from rootView, the outer frame that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tipTv;

  public FirstChargePopBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeIv,
      @NonNull RecyclerView giftRv, @NonNull Guideline guideLine,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.giftRv = giftRv;
    this.rootLayout = rootLayout;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstChargePopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the popup's root is created detached and its layout parameters
    // are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstChargePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; addView does it below. A true flag with a null
    // parent therefore throws NullPointerException.
    View root = inflater.inflate(R.layout.pop_first_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstChargePopBinding bind(@NonNull View rootView) {
    // Each lookup first records the view's name, so the first missing view can be reported.
    String missingId;
    missingId: {
      missingId = "closeIv";
      ImageView closeIv = rootView.findViewById(R.id.close_iv);
      if (closeIv == null) {
        break missingId;
      }

      missingId = "giftRv";
      RecyclerView giftRv = rootView.findViewById(R.id.gift_rv);
      if (giftRv == null) {
        break missingId;
      }

      missingId = "guideLine";
      // A layout without the guideline fails the whole bind, exactly like any other missing child.
      Guideline guideLine = rootView.findViewById(R.id.guide_line);
      if (guideLine == null) {
        break missingId;
      }

      // The reported name is the ID's own name, root, not the field name rootLayout. A missing
      // inner layout yields "Missing required view with ID: root".
      missingId = "root";
      ConstraintLayout rootLayout = rootView.findViewById(R.id.root);
      if (rootLayout == null) {
        break missingId;
      }

      missingId = "tipTv";
      TextView tipTv = rootView.findViewById(R.id.tip_tv);
      if (tipTv == null) {
        break missingId;
      }

      // The outer root is cast to FrameLayout only after every child lookup has succeeded. Any
      // other root type throws ClassCastException.
      return new FirstChargePopBinding((FrameLayout) rootView, closeIv, giftRv, guideLine,
          rootLayout, tipTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
