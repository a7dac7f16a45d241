/*
 * Binds R.layout.dialog_add_at_user_list to typed view references. inflate expands the layout,
 * optionally adds it to a parent, and passes the root to bind. bind searches eight required
 * children in a fixed order and throws a NullPointerException naming the first one that is absent.
 * Otherwise it builds the binding, with the included title bar wrapped in a ToolbarBinding.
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

import app.base.toolbar.ToolbarBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;

public final class AddAtUserListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout atAllCl;

  @NonNull
  public final ToolbarBinding includeTitleBar;

  @NonNull
  public final EditText starSearchUserEt;

  public AddAtUserListBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView allAtIv,
      @NonNull TextView allAtTv, @NonNull ConstraintLayout atAllCl,
      @NonNull ToolbarBinding includeTitleBar, @NonNull PullRefreshLayout pullRefresh,
      @NonNull RecyclerView rvList, @NonNull EditText starSearchUserEt, @NonNull View view) {
    this.rootView = rootView;
    this.atAllCl = atAllCl;
    this.includeTitleBar = includeTitleBar;
    this.starSearchUserEt = starSearchUserEt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddAtUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddAtUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while the
    // inflater still returns the layout's own root. Any attaching happens on the next lines and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_at_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddAtUserListBinding bind(@NonNull View rootView) {
    // id names the view looked up last; it is reported when that view is missing.
    String id;
    // The first failing check breaks out to the throw. For example, if all_at_iv exists but
    // all_at_tv does not, the message ends with allAtTv and at_all_cl is never searched.
    missingId: {
      id = "allAtIv";
      RoundedImageView allAtIv = (RoundedImageView) rootView.findViewById(R.id.all_at_iv);
      if (allAtIv == null) {
        break missingId;
      }

      id = "allAtTv";
      TextView allAtTv = (TextView) rootView.findViewById(R.id.all_at_tv);
      if (allAtTv == null) {
        break missingId;
      }

      id = "atAllCl";
      ConstraintLayout atAllCl = (ConstraintLayout) rootView.findViewById(R.id.at_all_cl);
      if (atAllCl == null) {
        break missingId;
      }

      id = "includeTitleBar";
      View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
      if (includeTitleBar == null) {
        break missingId;
      }
      // The included view is bound at this point, so an exception inside ToolbarBinding.bind
      // propagates before pull_refresh is looked up.
      ToolbarBinding binding_includeTitleBar = ToolbarBinding.bind(includeTitleBar);

      id = "pullRefresh";
      PullRefreshLayout pullRefresh = (PullRefreshLayout) rootView.findViewById(R.id.pull_refresh);
      if (pullRefresh == null) {
        break missingId;
      }

      id = "rvList";
      RecyclerView rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      id = "starSearchUserEt";
      EditText starSearchUserEt = (EditText) rootView.findViewById(R.id.star_search_user_et);
      if (starSearchUserEt == null) {
        break missingId;
      }

      id = "view";
      // Typed as a plain View, so this check catches only an absent ID, never a view of an
      // unexpected class.
      View view = rootView.findViewById(R.id.view);
      if (view == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the bound root is not a ConstraintLayout,
      // even after all children were found.
      return new AddAtUserListBinding((ConstraintLayout) rootView, allAtIv, allAtTv, atAllCl,
          binding_includeTitleBar, pullRefresh, rvList, starSearchUserEt, view);
    }
    // id names the first absent view, because every break happens immediately after assigning it.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
