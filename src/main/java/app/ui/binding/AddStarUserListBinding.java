/*
 * Gives typed access to the children of the activity_add_star_user_list layout. inflate builds the
 * view tree and passes its root to bind, which finds each required child by id and hands the found
 * views to the constructor. A caller can either inflate a fresh tree or call bind on a root it
 * already has. Both routes end in bind, so the same presence checks apply, and getRoot returns the
 * root that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.view.EmptyView;

/**
 * When an instance comes from bind, every field holds a view whose lookup was already checked for
 * null; the constructor itself checks nothing.
 */
public final class AddStarUserListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IconButtonTextView btnBack;

  @NonNull
  public final TextView completeTv;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LoadingView loadView;

  @NonNull
  public final EditText starUserKeywordEt;

  @NonNull
  public final RecyclerView starUserListRv;

  @NonNull
  public final View viewStatusBar;

  /**
   * Parameter order follows the lookup order in bind. Several parameters share a type, so a
   * swapped argument would still compile; the call at the end of bind must stay aligned with this
   * list.
   */
  public AddStarUserListBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconButtonTextView btnBack, @NonNull TextView completeTv,
      @NonNull EmptyView emptyView, @NonNull LoadingView loadView,
      @NonNull EditText starUserKeywordEt, @NonNull RecyclerView starUserListRv,
      @NonNull ConstraintLayout titleBarCl, @NonNull TextView titleTv, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.completeTv = completeTv;
    this.emptyView = emptyView;
    this.loadView = loadView;
    this.starUserKeywordEt = starUserKeywordEt;
    this.starUserListRv = starUserListRv;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddStarUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is returned unattached and gets no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddStarUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is done by hand below, which keeps the value handed to bind the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_add_star_user_list, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddStarUserListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is named in the exception.
    String missingId;
    // A failed lookup breaks out of this labeled block, which skips the return and reaches the
    // throw with missingId naming the step that failed. Example: if btn_back, complete_tv and
    // empty_view resolve but load_view does not, the message ends in "loadView".
    missingId: {
      missingId = "btnBack";
      IconButtonTextView btnBack = rootView.findViewById(R.id.btn_back);
      if (btnBack == null) {
        break missingId;
      }

      missingId = "completeTv";
      TextView completeTv = rootView.findViewById(R.id.complete_tv);
      if (completeTv == null) {
        break missingId;
      }

      missingId = "emptyView";
      EmptyView emptyView = rootView.findViewById(R.id.empty_view);
      if (emptyView == null) {
        break missingId;
      }

      missingId = "loadView";
      LoadingView loadView = rootView.findViewById(R.id.load_view);
      if (loadView == null) {
        break missingId;
      }

      missingId = "starUserKeywordEt";
      EditText starUserKeywordEt = rootView.findViewById(R.id.star_user_keyword_et);
      if (starUserKeywordEt == null) {
        break missingId;
      }

      missingId = "starUserListRv";
      RecyclerView starUserListRv = rootView.findViewById(R.id.star_user_list_rv);
      if (starUserListRv == null) {
        break missingId;
      }

      missingId = "titleBarCl";
      // title_bar_cl and title_tv are required like the other children, so a tree lacking either
      // one fails here too.
      ConstraintLayout titleBarCl = rootView.findViewById(R.id.title_bar_cl);
      if (titleBarCl == null) {
        break missingId;
      }

      missingId = "titleTv";
      TextView titleTv = rootView.findViewById(R.id.title_tv);
      if (titleTv == null) {
        break missingId;
      }

      missingId = "viewStatusBar";
      View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
      if (viewStatusBar == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view message.
      return new AddStarUserListBinding((ConstraintLayout) rootView, btnBack, completeTv, emptyView,
          loadView, starUserKeywordEt, starUserListRv, titleBarCl, titleTv, viewStatusBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
