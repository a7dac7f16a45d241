package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

/**
 * Holds the two required views of layout_room_recommend, the more label and the RecyclerView.
 */
public final class RoomRecommendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final RecyclerView recRv;

  public RoomRecommendBinding(@NonNull LinearLayout rootView, @NonNull TextView moreTv,
      @NonNull RecyclerView recRv) {
    this.rootView = rootView;
    this.moreTv = moreTv;
    this.recRv = recRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation. Attaching happens through
   * addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static RoomRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_room_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks moreTv before recRv, so the error names only the first gap. The root has to be a
   * LinearLayout for the cast.
   */
  @NonNull
  public static RoomRecommendBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.more_tv;
      TextView moreTv = rootView.findViewById(id);
      if (moreTv == null) {
        missingId = "moreTv";
        break missingId;
      }

      id = R.id.rec_rv;
      RecyclerView recRv = rootView.findViewById(id);
      if (recRv == null) {
        missingId = "recRv";
        break missingId;
      }

      return new RoomRecommendBinding((LinearLayout) rootView, moreTv, recRv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
