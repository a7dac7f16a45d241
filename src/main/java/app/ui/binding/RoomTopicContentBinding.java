/*
 * Wraps an already inflated view tree, whose root must be a LinearLayout, as a binding exposing
 * one content text view. Only bind is offered, so callers must obtain the view tree themselves and
 * pass its root in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class RoomTopicContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView content;

  public RoomTopicContentBinding(@NonNull LinearLayout rootView, @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomTopicContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.room_topic_content_txt;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        // A root without room_topic_content_txt makes bind throw with roomTopicContentTxt.
        missingId = "roomTopicContentTxt";
        break missingId;
      }

      return new RoomTopicContentBinding((LinearLayout) rootView, content);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
