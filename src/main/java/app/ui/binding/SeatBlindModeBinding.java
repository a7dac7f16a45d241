/*
 * Binds the blind-mode seat layout: a ConstraintLayout with announce-results, choose-heart,
 * guest-exchange and operator texts, four seat LinearLayouts, an mc FrameLayout, a status
 * LinearLayout and an SVGA rule view. inflate creates the tree and hands its root to bind. bind
 * looks up all eleven children and throws on the first one absent. The binding it returns exposes
 * the four texts and the SVGA view as fields.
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
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

import com.opensource.svgaplayer.SVGAImageView;

public final class SeatBlindModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView blindAnnounceResultsTxt;

  @NonNull
  public final TextView blindChooseHeartTxt;

  @NonNull
  public final TextView blindGuestExchangeTxt;

  @NonNull
  public final TextView blindOperatorTxt;

  /**
   * An SVGAImageView from the SVGA player library, so it can play SVGA animations rather than only
   * show a static drawable.
   */
  @NonNull
  public final SVGAImageView blindRuleIv;

  /**
   * The parameters follow bind's lookup order, which is alphabetical by id, from
   * blind_announce_results_txt through blind_rule_iv.
   */
  public SeatBlindModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView blindAnnounceResultsTxt, @NonNull TextView blindChooseHeartTxt,
      @NonNull TextView blindGuestExchangeTxt, @NonNull LinearLayout blindLeftBottomSeatLl,
      @NonNull LinearLayout blindLeftTopSeatLl, @NonNull FrameLayout blindMcView,
      @NonNull LinearLayout blindModeStatusLl, @NonNull TextView blindOperatorTxt,
      @NonNull LinearLayout blindRightBottomSeatLl, @NonNull LinearLayout blindRightTopSeatLl,
      @NonNull SVGAImageView blindRuleIv) {
    this.rootView = rootView;
    this.blindAnnounceResultsTxt = blindAnnounceResultsTxt;
    this.blindChooseHeartTxt = blindChooseHeartTxt;
    this.blindGuestExchangeTxt = blindGuestExchangeTxt;
    this.blindOperatorTxt = blindOperatorTxt;
    this.blindRuleIv = blindRuleIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeatBlindModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeatBlindModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params but is not attached to by the inflater. The addView below
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_seat_blind_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeatBlindModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.blind_announce_results_txt;
      TextView blindAnnounceResultsTxt = rootView.findViewById(id);
      if (blindAnnounceResultsTxt == null) {
        missingId = "blindAnnounceResultsTxt";
        break missingId;
      }

      id = R.id.blind_choose_heart_txt;
      TextView blindChooseHeartTxt = rootView.findViewById(id);
      if (blindChooseHeartTxt == null) {
        missingId = "blindChooseHeartTxt";
        break missingId;
      }

      id = R.id.blind_guest_exchange_txt;
      TextView blindGuestExchangeTxt = rootView.findViewById(id);
      if (blindGuestExchangeTxt == null) {
        missingId = "blindGuestExchangeTxt";
        break missingId;
      }

      // The seat containers are required like the texts. A root lacking blind_left_bottom_seat_ll
      // fails with blindLeftBottomSeatLl even when the three texts checked before it are present.
      id = R.id.blind_left_bottom_seat_ll;
      LinearLayout blindLeftBottomSeatLl = rootView.findViewById(id);
      if (blindLeftBottomSeatLl == null) {
        missingId = "blindLeftBottomSeatLl";
        break missingId;
      }

      id = R.id.blind_left_top_seat_ll;
      LinearLayout blindLeftTopSeatLl = rootView.findViewById(id);
      if (blindLeftTopSeatLl == null) {
        missingId = "blindLeftTopSeatLl";
        break missingId;
      }

      id = R.id.blind_mc_view;
      FrameLayout blindMcView = rootView.findViewById(id);
      if (blindMcView == null) {
        missingId = "blindMcView";
        break missingId;
      }

      id = R.id.blind_mode_status_ll;
      LinearLayout blindModeStatusLl = rootView.findViewById(id);
      if (blindModeStatusLl == null) {
        missingId = "blindModeStatusLl";
        break missingId;
      }

      id = R.id.blind_operator_txt;
      TextView blindOperatorTxt = rootView.findViewById(id);
      if (blindOperatorTxt == null) {
        missingId = "blindOperatorTxt";
        break missingId;
      }

      id = R.id.blind_right_bottom_seat_ll;
      LinearLayout blindRightBottomSeatLl = rootView.findViewById(id);
      if (blindRightBottomSeatLl == null) {
        missingId = "blindRightBottomSeatLl";
        break missingId;
      }

      id = R.id.blind_right_top_seat_ll;
      LinearLayout blindRightTopSeatLl = rootView.findViewById(id);
      if (blindRightTopSeatLl == null) {
        missingId = "blindRightTopSeatLl";
        break missingId;
      }

      id = R.id.blind_rule_iv;
      // The rule view is looked up last, so it is reported missing only when all ten earlier
      // children exist.
      SVGAImageView blindRuleIv = rootView.findViewById(id);
      if (blindRuleIv == null) {
        missingId = "blindRuleIv";
        break missingId;
      }

      // The root must be a ConstraintLayout, since this cast runs after every child was found.
      return new SeatBlindModeBinding((ConstraintLayout) rootView, blindAnnounceResultsTxt,
          blindChooseHeartTxt, blindGuestExchangeTxt, blindLeftBottomSeatLl, blindLeftTopSeatLl,
          blindMcView, blindModeStatusLl, blindOperatorTxt, blindRightBottomSeatLl,
          blindRightTopSeatLl, blindRuleIv);
    }
    // Because the lookup runs alphabetically by id, a layout missing both blind_rule_iv and
    // blind_mc_view reports blindMcView, the earlier of the two.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
