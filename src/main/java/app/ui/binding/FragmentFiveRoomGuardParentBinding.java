/*
 * Gives typed access to the fragment_five_room_guard_parent layout: its tab indicator, the
 * open-room text, the view pager and the rule icon. The inflate overloads create the view tree and
 * pass it to bind, which finds five children by id in a fixed order. Any absent child makes bind
 * throw a NullPointerException with that child's name. The root must be a ConstraintLayout for the
 * final cast to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.mgg.planet.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentFiveRoomGuardParentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator guardIndicator;

  @NonNull
  public final TextView guardOpenRoomTxt;

  @NonNull
  public final ViewPager guardViewPager;

  @NonNull
  public final ImageView openGuardRuleIv;

  public FragmentFiveRoomGuardParentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator guardIndicator, @NonNull LinearLayout guardIndicatorFl,
      @NonNull TextView guardOpenRoomTxt, @NonNull ViewPager guardViewPager,
      @NonNull ImageView openGuardRuleIv) {
    this.rootView = rootView;
    this.guardIndicator = guardIndicator;
    this.guardOpenRoomTxt = guardOpenRoomTxt;
    this.guardViewPager = guardViewPager;
    this.openGuardRuleIv = openGuardRuleIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFiveRoomGuardParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFiveRoomGuardParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflation never attaches and the parent, if any, only shapes the
    // layout parameters. The manual addView below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_five_room_guard_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFiveRoomGuardParentBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first required view that is missing.
    int id;
    String missingId;
    missingId: {
      id = R.id.guard_indicator;
      MagicIndicator guardIndicator = rootView.findViewById(id);
      // missingId is assigned only inside each failure branch, and every break follows such an
      // assignment, so the throw below always has a name to report.
      if (guardIndicator == null) {
        missingId = "guardIndicator";
        break missingId;
      }

      id = R.id.guard_indicator_fl;
      LinearLayout guardIndicatorFl = rootView.findViewById(id);
      if (guardIndicatorFl == null) {
        missingId = "guardIndicatorFl";
        break missingId;
      }

      id = R.id.guard_open_room_txt;
      TextView guardOpenRoomTxt = rootView.findViewById(id);
      if (guardOpenRoomTxt == null) {
        missingId = "guardOpenRoomTxt";
        break missingId;
      }

      id = R.id.guard_view_pager;
      ViewPager guardViewPager = rootView.findViewById(id);
      if (guardViewPager == null) {
        missingId = "guardViewPager";
        break missingId;
      }

      id = R.id.open_guard_rule_iv;
      ImageView openGuardRuleIv = rootView.findViewById(id);
      if (openGuardRuleIv == null) {
        missingId = "openGuardRuleIv";
        break missingId;
      }

      // All five children were found at this point. For example, a layout lacking guard_view_pager
      // would have stopped at that step with a message ending in "guardViewPager", and
      // open_guard_rule_iv would never have been searched.
      return new FragmentFiveRoomGuardParentBinding((ConstraintLayout) rootView, guardIndicator,
          guardIndicatorFl, guardOpenRoomTxt, guardViewPager, openGuardRuleIv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
