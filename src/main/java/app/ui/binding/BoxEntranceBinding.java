package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

/**
 * Offers only bind, with no inflate. The caller passes an already inflated view whose root must be
 * a FrameLayout, or the cast in bind throws ClassCastException.
 */
public final class BoxEntranceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout boxEntranceFl;

  @NonNull
  public final TextView countDownTv;

  @NonNull
  public final TextView numberTv;

  public BoxEntranceBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout boxEntranceFl,
      @NonNull TextView countDownTv, @NonNull TextView numberTv) {
    this.rootView = rootView;
    this.boxEntranceFl = boxEntranceFl;
    this.countDownTv = countDownTv;
    this.numberTv = numberTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxEntranceBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first missing view.
    String missingId;
    // Lookup order is box_entrance_fl, count_down_tv, then number_tv. The exception names the
    // first one absent.
    missingId: {
      missingId = "boxEntranceFl";
      FrameLayout boxEntranceFl = (FrameLayout) rootView.findViewById(R.id.box_entrance_fl);
      if (boxEntranceFl == null) {
        break missingId;
      }

      missingId = "countDownTv";
      TextView countDownTv = (TextView) rootView.findViewById(R.id.count_down_tv);
      if (countDownTv == null) {
        break missingId;
      }

      missingId = "numberTv";
      TextView numberTv = (TextView) rootView.findViewById(R.id.number_tv);
      if (numberTv == null) {
        break missingId;
      }

      // countDownTv and numberTv are both TextViews, so swapping these two arguments compiles but
      // binds the wrong views.
      return new BoxEntranceBinding((FrameLayout) rootView, boxEntranceFl, countDownTv, numberTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
