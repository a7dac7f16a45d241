/*
 * Binds dialog_operator_mode_blind, whose root is a LinearLayout holding four corner seat
 * containers, a host frame and an operator text. bind resolves thirteen views in a fixed order and
 * builds the binding only when every one exists. The order runs from three action texts through
 * the seat layouts, a status row, an SVGA rule icon and two seat ConstraintLayouts. The first
 * missing view aborts binding with a NullPointerException; inflate only creates the hierarchy and
 * delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.mgg.planet.R;

import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;

public final class DialogOperatorModeBlindBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout leftBottomSeatLl;

  @NonNull
  public final LinearLayout leftTopSeatLl;

  @NonNull
  public final FrameLayout mcLayout;

  @NonNull
  public final TextView operatorTxt;

  @NonNull
  public final LinearLayout rightBottomSeatLl;

  @NonNull
  public final LinearLayout rightTopSeatLl;

  /**
   * Arguments follow the order of bind's lookups, so a view added to bind must be added at the
   * same position here and in the constructor call.
   */
  public DialogOperatorModeBlindBinding(@NonNull LinearLayout rootView,
      @NonNull TextView blindAnnounceResultsTxt, @NonNull TextView blindChooseHeartTxt,
      @NonNull TextView blindGuestExchangeTxt, @NonNull LinearLayout leftBottomSeatLl,
      @NonNull LinearLayout leftTopSeatLl, @NonNull FrameLayout mcLayout,
      @NonNull LinearLayout blindModeStatusLl, @NonNull TextView operatorTxt,
      @NonNull LinearLayout rightBottomSeatLl, @NonNull LinearLayout rightTopSeatLl,
      @NonNull SVGAImageView blindRuleIv, @NonNull ConstraintLayout blindSeatCl,
      @NonNull ConstraintLayout centerSeatCl) {
    this.rootView = rootView;
    this.leftBottomSeatLl = leftBottomSeatLl;
    this.leftTopSeatLl = leftTopSeatLl;
    this.mcLayout = mcLayout;
    this.operatorTxt = operatorTxt;
    this.rightBottomSeatLl = rightBottomSeatLl;
    this.rightTopSeatLl = rightTopSeatLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOperatorModeBlindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOperatorModeBlindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so the returned view is this layout's LinearLayout root; attaching
    // through addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_operator_mode_blind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOperatorModeBlindBinding bind(@NonNull View rootView) {
    // Each lookup first records the view's name, so the first missing view can be reported.
    String missingId;
    missingId: {
      missingId = "blindAnnounceResultsTxt";
      TextView blindAnnounceResultsTxt = rootView.findViewById(R.id.blindAnnounceResultsTxt);
      if (blindAnnounceResultsTxt == null) {
        break missingId;
      }

      missingId = "blindChooseHeartTxt";
      TextView blindChooseHeartTxt = rootView.findViewById(R.id.blindChooseHeartTxt);
      if (blindChooseHeartTxt == null) {
        break missingId;
      }

      missingId = "blindGuestExchangeTxt";
      TextView blindGuestExchangeTxt = rootView.findViewById(R.id.blindGuestExchangeTxt);
      if (blindGuestExchangeTxt == null) {
        break missingId;
      }

      // Reported names follow a blind-prefixed camelCase spelling, not the field names. When
      // blind_left_bottom_seat_ll is absent, the message ends with blindLeftBottomSeatLl, while
      // the field is leftBottomSeatLl.
      missingId = "blindLeftBottomSeatLl";
      LinearLayout leftBottomSeatLl = rootView.findViewById(R.id.blind_left_bottom_seat_ll);
      if (leftBottomSeatLl == null) {
        break missingId;
      }

      missingId = "blindLeftTopSeatLl";
      LinearLayout leftTopSeatLl = rootView.findViewById(R.id.blindLeftTopSeatLl);
      if (leftTopSeatLl == null) {
        break missingId;
      }

      missingId = "blindMcLayout";
      FrameLayout mcLayout = rootView.findViewById(R.id.blindMcLayout);
      if (mcLayout == null) {
        break missingId;
      }

      missingId = "blindModeStatusLl";
      LinearLayout blindModeStatusLl = rootView.findViewById(R.id.blindModeStatusLl);
      if (blindModeStatusLl == null) {
        break missingId;
      }

      missingId = "blindOperatorTxt";
      TextView operatorTxt = rootView.findViewById(R.id.blindOperatorTxt);
      if (operatorTxt == null) {
        break missingId;
      }

      missingId = "blindRightBottomSeatLl";
      LinearLayout rightBottomSeatLl = rootView.findViewById(R.id.blindRightBottomSeatLl);
      if (rightBottomSeatLl == null) {
        break missingId;
      }

      missingId = "blindRightTopSeatLl";
      LinearLayout rightTopSeatLl = rootView.findViewById(R.id.blindRightTopSeatLl);
      if (rightTopSeatLl == null) {
        break missingId;
      }

      // blind_rule_iv is looked up as an SVGAImageView from the SVGA player library. The layout
      // must declare it with that class, or the assignment throws ClassCastException.
      missingId = "blindRuleIv";
      SVGAImageView blindRuleIv = rootView.findViewById(R.id.blindRuleIv);
      if (blindRuleIv == null) {
        break missingId;
      }

      missingId = "blindSeatCl";
      ConstraintLayout blindSeatCl = rootView.findViewById(R.id.blindSeatCl);
      if (blindSeatCl == null) {
        break missingId;
      }

      // centerSeatCl is the only lookup whose ID and reported name both lack the blind prefix.
      missingId = "centerSeatCl";
      ConstraintLayout centerSeatCl = rootView.findViewById(R.id.centerSeatCl);
      if (centerSeatCl == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top-level element must be one. This line
      // is reached only after all thirteen lookups succeed.
      return new DialogOperatorModeBlindBinding((LinearLayout) rootView, blindAnnounceResultsTxt,
          blindChooseHeartTxt, blindGuestExchangeTxt, leftBottomSeatLl, leftTopSeatLl, mcLayout,
          blindModeStatusLl, operatorTxt, rightBottomSeatLl, rightTopSeatLl, blindRuleIv,
          blindSeatCl, centerSeatCl);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
