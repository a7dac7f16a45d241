/*
 * Builds a typed handle on the dialog_open_room_guard layout. The view tree is inflated
 * unattached, optionally added to a parent, and then checked by bind for three views by ID. A
 * missing view ends binding with a NullPointerException naming it; otherwise the indicator and the
 * ViewPager are exposed as public final fields next to the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.mgg.planet.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DialogOpenRoomGuardBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MagicIndicator openGuardIndicator;

  public final ViewPager openGuardViewPager;

  /**
   * Stores the views exactly as given. All presence checks happen in bind, not here.
   */
  public DialogOpenRoomGuardBinding(ConstraintLayout rootView, MagicIndicator openGuardIndicator,
      LinearLayout openGuardIndicatorLl, ViewPager openGuardViewPager) {
    this.rootView = rootView;
    this.openGuardIndicator = openGuardIndicator;
    this.openGuardViewPager = openGuardViewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogOpenRoomGuardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogOpenRoomGuardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false keeps the return value as the layout root that bind expects. A
    // non-null parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.dialog_open_room_guard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogOpenRoomGuardBinding bind(View rootView) {
    // Required views are looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      // Lookups run in this order and the first absent one wins. If both open_guard_indicator_ll
      // and open_guard_view_pager are missing, only openGuardIndicatorLl is named.
      missingId = "openGuardIndicator";
      MagicIndicator openGuardIndicator = rootView.findViewById(R.id.open_guard_indicator);
      if (openGuardIndicator == null) {
        break missingId;
      }

      missingId = "openGuardIndicatorLl";
      LinearLayout openGuardIndicatorLl = rootView.findViewById(R.id.open_guard_indicator_ll);
      if (openGuardIndicatorLl == null) {
        break missingId;
      }

      missingId = "openGuardViewPager";
      ViewPager openGuardViewPager = rootView.findViewById(R.id.open_guard_view_pager);
      if (openGuardViewPager == null) {
        break missingId;
      }

      return new DialogOpenRoomGuardBinding((ConstraintLayout) rootView, openGuardIndicator,
          openGuardIndicatorLl, openGuardViewPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
