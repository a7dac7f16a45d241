/*
 * Checks that the voice-room emotion dialog layout has its content container, pull-refresh
 * wrapper, list and title, and wraps it in a binding. inflate creates the view tree detached,
 * optionally attaches it and hands it to bind. bind verifies each child in order and throws naming
 * the first one absent. The constructor keeps only the LinearLayout root, so callers that need any
 * of the four children must find them again through getRoot().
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
import cn.lannenia.common.pullrefresh.PullRefreshLayout;

/**
 * A view Binding object that directly references the View in the layout.
 *
 * Use the static `inflate` methods to inflate the Views in this Binding, or
 * `bind` to bind it to an existing View hierarchy.
 */
public final class DialogVoiceRoomEmotionBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout before storing it here, so a layout with another
   * root type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  public DialogVoiceRoomEmotionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent,
      @NonNull PullRefreshLayout pullRefresh, @NonNull RecyclerView rvList,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoiceRoomEmotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceRoomEmotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at this step. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.dialog_voice_room_emotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoiceRoomEmotionBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // A break jumps straight to the throw; the return inside the block is the only normal exit.
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        missingId = "llContent";
        break missingId;
      }

      id = R.id.pull_refresh;
      PullRefreshLayout pullRefresh = rootView.findViewById(id);
      if (pullRefresh == null) {
        missingId = "pullRefresh";
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        missingId = "rvList";
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }

      // All four children exist at this point, but only the root outlives the call.
      return new DialogVoiceRoomEmotionBinding((LinearLayout) rootView, llContent, pullRefresh, rvList,
          tvTitle);
    }
    // For example, if rv_list is missing, the ll_content and pull_refresh checks pass and the
    // message ends with "rvList".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
