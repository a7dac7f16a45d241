/*
 * Binds the voice-room "more" dialog layout. Its ConstraintLayout root holds a banner, a banner
 * container, an inner ConstraintLayout, a LinearLayout and two RecyclerViews. inflate builds the
 * tree detached, adds it to parent only on request, then calls bind. bind finds all six children
 * by id and fails fast on the first absent one. Every child looked up is also kept in a public
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.base.view.banner.Banner;

/**
 * Binding class with zero reflection.
 * <p>
 * 语聊房更多界面
 */
public final class DialogVoiceRoomMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout bannerParent;

  /**
   * Bound from id cl_root. findViewById also matches the view it is called on, so this is the same
   * object as rootView if the layout's root carries that id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout roomFlowLl;

  /**
   * roomList comes from room_list and rvList from rv_list. Both are RecyclerViews, so swapping
   * them would still compile but bind the wrong lists.
   */
  @NonNull
  public final RecyclerView roomList;

  @NonNull
  public final RecyclerView rvList;

  public DialogVoiceRoomMoreBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull ConstraintLayout bannerParent, @NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout roomFlowLl, @NonNull RecyclerView roomList,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerParent = bannerParent;
    this.rootLayout = rootLayout;
    this.roomFlowLl = roomFlowLl;
    this.roomList = roomList;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoiceRoomMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceRoomMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.dialog_voice_room_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoiceRoomMoreBinding bind(@NonNull View rootView) {
    // Called name here rather than missingId. Each check assigns it before its lookup, so when a
    // break fires it holds the name of that check.
    String name;
    missingId: {
      name = "banner";
      Banner banner = rootView.findViewById(R.id.banner);
      if (banner == null) {
        break missingId;
      }

      name = "bannerParent";
      ConstraintLayout bannerParent = rootView.findViewById(R.id.banner_parent);
      if (bannerParent == null) {
        break missingId;
      }

      // The reported name is "clRoot" while the field is rootLayout, so the error message follows
      // the id, not the field.
      name = "clRoot";
      ConstraintLayout rootLayout = rootView.findViewById(R.id.cl_root);
      if (rootLayout == null) {
        break missingId;
      }

      name = "roomFlowLl";
      LinearLayout roomFlowLl = rootView.findViewById(R.id.room_flow_ll);
      if (roomFlowLl == null) {
        break missingId;
      }

      name = "roomList";
      RecyclerView roomList = rootView.findViewById(R.id.room_list);
      if (roomList == null) {
        break missingId;
      }

      name = "rvList";
      RecyclerView rvList = rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new DialogVoiceRoomMoreBinding((ConstraintLayout) rootView, banner, bannerParent,
          rootLayout, roomFlowLl, roomList, rvList);
    }
    // For example, if room_list is absent, the first four checks pass and the message ends with
    // "roomList".
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
