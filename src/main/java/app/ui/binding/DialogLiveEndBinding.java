/*
 * Binds the dialog_live_end layout, exposing a close icon, an empty-state view, a tips text and a
 * RecyclerView. bind looks up six views in order, also requiring content_ll and
 * live_end_title_txt, and builds the binding from them. inflate only creates the hierarchy and
 * delegates to bind. When any view is missing, binding throws a NullPointerException naming it, so
 * layout and lookup IDs must change together.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.peanut.view.EmptyView;

public final class DialogLiveEndBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final EmptyView liveEndEmptyView;

  @NonNull
  public final TextView liveEndTipsTxt;

  @NonNull
  public final RecyclerView otherLiveRv;

  public DialogLiveEndBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull ConstraintLayout contentLl, @NonNull EmptyView liveEndEmptyView,
      @NonNull TextView liveEndTipsTxt, @NonNull TextView liveEndTitleTxt,
      @NonNull RecyclerView otherLiveRv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.liveEndEmptyView = liveEndEmptyView;
    this.liveEndTipsTxt = liveEndTipsTxt;
    this.otherLiveRv = otherLiveRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root that bind casts. A true
    // attachToParent adds it to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_live_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveEndBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingId;
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        missingId = "closeIv";
        break missingId;
      }

      // content_ll is looked up as a ConstraintLayout and is required. Without it, binding stops
      // with contentLl even when close_iv exists.
      id = R.id.content_ll;
      ConstraintLayout contentLl = rootView.findViewById(id);
      if (contentLl == null) {
        missingId = "contentLl";
        break missingId;
      }

      id = R.id.live_end_empty_view;
      EmptyView liveEndEmptyView = rootView.findViewById(id);
      if (liveEndEmptyView == null) {
        missingId = "liveEndEmptyView";
        break missingId;
      }

      id = R.id.live_end_tips_txt;
      TextView liveEndTipsTxt = rootView.findViewById(id);
      if (liveEndTipsTxt == null) {
        missingId = "liveEndTipsTxt";
        break missingId;
      }

      // The title text is required too. For example, a layout whose title ID was renamed fails
      // here with a message ending in liveEndTitleTxt.
      id = R.id.live_end_title_txt;
      TextView liveEndTitleTxt = rootView.findViewById(id);
      if (liveEndTitleTxt == null) {
        missingId = "liveEndTitleTxt";
        break missingId;
      }

      id = R.id.other_live_rv;
      RecyclerView otherLiveRv = rootView.findViewById(id);
      if (otherLiveRv == null) {
        missingId = "otherLiveRv";
        break missingId;
      }

      // Reached only after all six lookups returned non-null; a root of a type other than
      // ConstraintLayout makes the cast throw ClassCastException.
      return new DialogLiveEndBinding((ConstraintLayout) rootView, closeIv, contentLl,
          liveEndEmptyView, liveEndTipsTxt, liveEndTitleTxt, otherLiveRv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
