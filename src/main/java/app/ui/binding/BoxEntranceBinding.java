/*
 * Holds the three children of a box entrance view tree that the caller has already inflated, since
 * only bind is offered and there is no inflate. bind looks the children up in order and throws on
 * the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class BoxEntranceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout boxEntranceLayout;

  @NonNull
  public final TextView countDownText;

  @NonNull
  public final TextView numberText;

  public BoxEntranceBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout boxEntranceLayout,
      @NonNull TextView countDownText, @NonNull TextView numberText) {
    this.rootView = rootView;
    this.boxEntranceLayout = boxEntranceLayout;
    this.countDownText = countDownText;
    this.numberText = numberText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView is cast to FrameLayout only in the final return, so a root of another type throws
   * ClassCastException after all three lookups succeed.
   */
  @NonNull
  public static BoxEntranceBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first missing view.
    String missingId;
    missingId: {
      // The reported names follow the resource IDs rather than the field names. For example, a
      // missing R.id.count_down_tv reports countDownTv while the view is stored as countDownText.
      missingId = "boxEntranceFl";
      FrameLayout boxEntranceLayout = (FrameLayout) rootView.findViewById(R.id.box_entrance_fl);
      if (boxEntranceLayout == null) {
        break missingId;
      }

      missingId = "countDownTv";
      TextView countDownText = (TextView) rootView.findViewById(R.id.count_down_tv);
      if (countDownText == null) {
        break missingId;
      }

      missingId = "numberTv";
      TextView numberText = (TextView) rootView.findViewById(R.id.number_tv);
      if (numberText == null) {
        break missingId;
      }

      // countDownText and numberText are both TextViews, so swapping these two arguments compiles but
      // binds the wrong views.
      return new BoxEntranceBinding((FrameLayout) rootView, boxEntranceLayout, countDownText, numberText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
