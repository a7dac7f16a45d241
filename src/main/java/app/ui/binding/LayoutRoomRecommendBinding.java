/*
 * Binds the room recommendation layout, a LinearLayout root holding a text and a RecyclerView,
 * either by inflating it or by wrapping an inflated root in bind. bind resolves the text before
 * the list and throws, naming the first one missing.
 */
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

public final class LayoutRoomRecommendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final RecyclerView recRv;

  public LayoutRoomRecommendBinding(@NonNull LinearLayout rootView, @NonNull TextView moreText,
      @NonNull RecyclerView recRv) {
    this.rootView = rootView;
    this.moreText = moreText;
    this.recRv = recRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params during inflation. Attaching happens afterwards, and only
    // if asked, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_room_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomRecommendBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.more_tv;
      TextView moreText = rootView.findViewById(id);
      if (moreText == null) {
        // The reported name follows the id more_tv, so it reads moreTv rather than the field name
        // moreText.
        missingId = "moreTv";
        break missingId;
      }

      id = R.id.rec_rv;
      RecyclerView recRv = rootView.findViewById(id);
      if (recRv == null) {
        missingId = "recRv";
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or this cast throws.
      return new LayoutRoomRecommendBinding((LinearLayout) rootView, moreText, recRv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
