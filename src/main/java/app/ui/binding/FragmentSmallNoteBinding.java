/*
 * Gives typed access to the nine child views of the fragment_small_note layout plus its
 * ConstraintLayout root. Callers either call inflate, which builds the view tree from the layout
 * resource and passes its root to bind, or call bind directly on an existing tree. bind looks up
 * each child by id in a fixed order and fails on the first one it cannot find. Each reference is
 * final and set once in the constructor, so a binding always reflects the tree it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

public final class FragmentSmallNoteBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it is given to ConstraintLayout, and getRoot
   * returns this field.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flTopView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ImageView smallNoteBackImg;

  @NonNull
  public final TextView smallNoteGetCountTxt;

  @NonNull
  public final TextView smallNotePublishNoteTxt;

  @NonNull
  public final ImageView smallNoteStubImg;

  @NonNull
  public final TextView smallNoteTitleTxt;

  /**
   * Player widget from the ExoMedia library, found under id small_note_video_view.
   */
  @NonNull
  public final VideoView smallNoteVideoView;

  @NonNull
  public final View viewStatusBar;

  /**
   * Stores the references as given and does no lookup. bind is the path that guarantees every
   * argument was actually found in the tree.
   */
  public FragmentSmallNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flTopView, @NonNull RecyclerView rvList,
      @NonNull ImageView smallNoteBackImg, @NonNull TextView smallNoteGetCountTxt,
      @NonNull TextView smallNotePublishNoteTxt, @NonNull ImageView smallNoteStubImg,
      @NonNull TextView smallNoteTitleTxt, @NonNull VideoView smallNoteVideoView,
      @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.flTopView = flTopView;
    this.rvList = rvList;
    this.smallNoteBackImg = smallNoteBackImg;
    this.smallNoteGetCountTxt = smallNoteGetCountTxt;
    this.smallNotePublishNoteTxt = smallNotePublishNoteTxt;
    this.smallNoteStubImg = smallNoteStubImg;
    this.smallNoteTitleTxt = smallNoteTitleTxt;
    this.smallNoteVideoView = smallNoteVideoView;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container, and nothing is
   * attached.
   */
  @NonNull
  public static FragmentSmallNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmallNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false on purpose. With true, LayoutInflater
    // returns the parent rather than the new root, and bind would then run against the wrong view.
    // Attaching is done by hand below instead.
    View root = inflater.inflate(R.layout.fragment_small_note, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmallNoteBinding bind(@NonNull View rootView) {
    // Each lookup records the name reported if that view is missing.
    String name;
    // A labeled block lets any failed lookup jump straight to the throw below. Lookups after the
    // first missing view are never made.
    missingId: {
      name = "flTopView";
      FrameLayout flTopView = (FrameLayout) rootView.findViewById(R.id.fl_top_view);
      if (flTopView == null) {
        break missingId;
      }

      name = "rvList";
      RecyclerView rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      name = "smallNoteBackImg";
      ImageView smallNoteBackImg = (ImageView) rootView.findViewById(R.id.small_note_back_img);
      if (smallNoteBackImg == null) {
        break missingId;
      }

      name = "smallNoteGetCountTxt";
      TextView smallNoteGetCountTxt = (TextView) rootView.findViewById(R.id.small_note_get_count_txt);
      if (smallNoteGetCountTxt == null) {
        break missingId;
      }

      name = "smallNotePublishNoteTxt";
      TextView smallNotePublishNoteTxt = (TextView) rootView.findViewById(R.id.small_note_publish_note_txt);
      if (smallNotePublishNoteTxt == null) {
        break missingId;
      }

      name = "smallNoteStubImg";
      ImageView smallNoteStubImg = (ImageView) rootView.findViewById(R.id.small_note_stub_img);
      if (smallNoteStubImg == null) {
        break missingId;
      }

      name = "smallNoteTitleTxt";
      TextView smallNoteTitleTxt = (TextView) rootView.findViewById(R.id.small_note_title_txt);
      if (smallNoteTitleTxt == null) {
        break missingId;
      }

      name = "smallNoteVideoView";
      VideoView smallNoteVideoView = (VideoView) rootView.findViewById(R.id.small_note_video_view);
      if (smallNoteVideoView == null) {
        break missingId;
      }

      name = "viewStatusBar";
      View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
      if (viewStatusBar == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the given root is not a ConstraintLayout, even
      // when every child was found.
      return new FragmentSmallNoteBinding((ConstraintLayout) rootView, flTopView, rvList,
          smallNoteBackImg, smallNoteGetCountTxt, smallNotePublishNoteTxt, smallNoteStubImg,
          smallNoteTitleTxt, smallNoteVideoView, viewStatusBar);
    }
    // Example: if rv_list is absent, name was last set to "rvList", so the message reads "Missing
    // required view with ID: rvList".
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
