/*
 * Binds the mine_wish_list_dialog layout to typed references. inflate produces the unattached view
 * tree, optionally adds it to a parent, and delegates to bind. bind requires ten views by ID in a
 * fixed order and throws a NullPointerException naming the first one not found. When all are
 * present, the constructor exposes the list, the switch and two text views as public final fields
 * beside the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class MineWishListDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView rvMineWishList;

  public final SwitchCompat scWishSwitch;

  public final TextView tvMineWishListValue;

  public final TextView tvMineWishSave;

  /**
   * Assigns without checking for null, so only bindings produced by bind are guaranteed to have
   * non-null fields.
   */
  public MineWishListDialogBinding(ConstraintLayout rootView, TextView mineWishTitle,
      View mineWishView, View mineWishView2, RecyclerView rvMineWishList,
      SwitchCompat scWishSwitch, TextView tvMineWishListValue, TextView tvMineWishListValueHint1,
      TextView tvMineWishListValueHint2, TextView tvMineWishSave, TextView tvSelectWishList) {
    this.rootView = rootView;
    this.rvMineWishList = rvMineWishList;
    this.scWishSwitch = scWishSwitch;
    this.tvMineWishListValue = tvMineWishListValue;
    this.tvMineWishSave = tvMineWishSave;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MineWishListDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MineWishListDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root itself. A supplied parent is used
    // here only for layout parameters.
    View root = inflater.inflate(R.layout.mine_wish_list_dialog, parent, false);
    // A true flag requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the given view and its descendants, so the root may be any view containing
   * these IDs. It must still be a ConstraintLayout itself to pass the final cast.
   */
  public static MineWishListDialogBinding bind(View rootView) {
    // Required views are looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      missingId = "mineWishTitle";
      TextView mineWishTitle = rootView.findViewById(R.id.mine_wish_title);
      if (mineWishTitle == null) {
        break missingId;
      }

      // mineWishView and mineWishView2 are looked up as plain View, so a view of any class with
      // these IDs satisfies the check.
      missingId = "mineWishView";
      View mineWishView = rootView.findViewById(R.id.mine_wish_view);
      if (mineWishView == null) {
        break missingId;
      }

      missingId = "mineWishView2";
      View mineWishView2 = rootView.findViewById(R.id.mine_wish_view2);
      if (mineWishView2 == null) {
        break missingId;
      }

      missingId = "rvMineWishList";
      RecyclerView rvMineWishList = rootView.findViewById(R.id.rv_mine_wish_list);
      if (rvMineWishList == null) {
        break missingId;
      }

      missingId = "scWishSwitch";
      SwitchCompat scWishSwitch = rootView.findViewById(R.id.sc_wish_switch);
      if (scWishSwitch == null) {
        break missingId;
      }

      missingId = "tvMineWishListValue";
      TextView tvMineWishListValue = rootView.findViewById(R.id.tv_mine_wish_list_value);
      if (tvMineWishListValue == null) {
        break missingId;
      }

      missingId = "tvMineWishListValueHint1";
      TextView tvMineWishListValueHint1 = rootView.findViewById(R.id.tv_mine_wish_list_value_hint1);
      if (tvMineWishListValueHint1 == null) {
        break missingId;
      }

      missingId = "tvMineWishListValueHint2";
      TextView tvMineWishListValueHint2 = rootView.findViewById(R.id.tv_mine_wish_list_value_hint2);
      if (tvMineWishListValueHint2 == null) {
        break missingId;
      }

      missingId = "tvMineWishSave";
      TextView tvMineWishSave = rootView.findViewById(R.id.tv_mine_wish_save);
      if (tvMineWishSave == null) {
        break missingId;
      }

      missingId = "tvSelectWishList";
      TextView tvSelectWishList = rootView.findViewById(R.id.tv_select_wish_list);
      if (tvSelectWishList == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. A layout lacking only tv_select_wish_list, the
      // last one checked, still fails, reporting tvSelectWishList.
      return new MineWishListDialogBinding((ConstraintLayout) rootView, mineWishTitle, mineWishView,
          mineWishView2, rvMineWishList, scWishSwitch, tvMineWishListValue, tvMineWishListValueHint1,
          tvMineWishListValueHint2, tvMineWishSave, tvSelectWishList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
