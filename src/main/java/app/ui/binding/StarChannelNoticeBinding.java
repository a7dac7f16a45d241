/*
 * Binds the activity_star_channel_notice layout, including a nested toolbar binding for its
 * included title bar. inflate builds the tree unattached, optionally adds it to a parent and calls
 * bind. bind checks four IDs in order and throws a NullPointerException naming the first missing
 * one. A complete lookup yields public final fields for the toolbar binding, the loading view and
 * the RecyclerView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.base.toolbar.ToolbarBinding;
import cn.mgg.planet.R;
import cn.lannenia.common.view.LoadingView;

public final class StarChannelNoticeBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * A nested binding rather than a raw view, built in bind from the view found at
   * include_title_bar.
   */
  public final ToolbarBinding includeTitleBar;

  public final LoadingView loadView;

  public final RecyclerView starUserIdentityGroupsListRv;

  public StarChannelNoticeBinding(ConstraintLayout rootView, ToolbarBinding includeTitleBar,
      LoadingView loadView, RecyclerView starUserIdentityGroupsListRv, TextView titleHintTv) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.loadView = loadView;
    this.starUserIdentityGroupsListRv = starUserIdentityGroupsListRv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static StarChannelNoticeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StarChannelNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view as the layout root that bind expects. A non-null parent still
    // contributes the layout parameters.
    View root = inflater.inflate(R.layout.activity_star_channel_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StarChannelNoticeBinding bind(View rootView) {
    // Required views are looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      missingId = "includeTitleBar";
      View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
      if (includeTitleBar == null) {
        break missingId;
      }
      // The included root is converted to a ToolbarBinding right after its null check. A missing
      // title bar is therefore reported before ToolbarBinding.bind ever runs.
      ToolbarBinding binding_includeTitleBar = ToolbarBinding.bind(includeTitleBar);

      missingId = "loadView";
      LoadingView loadView = rootView.findViewById(R.id.load_view);
      if (loadView == null) {
        break missingId;
      }

      missingId = "starUserIdentityGroupsListRv";
      RecyclerView starUserIdentityGroupsListRv =
          rootView.findViewById(R.id.star_user_identity_groups_list_rv);
      if (starUserIdentityGroupsListRv == null) {
        break missingId;
      }

      missingId = "titleHintTv";
      TextView titleHintTv = rootView.findViewById(R.id.title_hint_tv);
      if (titleHintTv == null) {
        break missingId;
      }

      // The nested binding is passed in place of the raw included view.
      return new StarChannelNoticeBinding((ConstraintLayout) rootView, binding_includeTitleBar,
          loadView, starUserIdentityGroupsListRv, titleHintTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
