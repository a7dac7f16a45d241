/*
 * Binds the channel fragment layout: a list, top, center and bottom containers, a panel-switching
 * area and a stub for audio recording. inflate creates the tree from the layout resource and
 * passes its root to bind. bind verifies thirteen child IDs in a fixed order, stops at the first
 * one missing and throws with its name. The holder exposes only the frame root, the add-star frame
 * and the include linear layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.mgg.planet.R;

import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.content.LinearContentContainer;
import com.effective.android.panel.view.panel.PanelContainer;

import androidx.viewbinding.ViewBinding;

public final class QChatChannelFragmentBinding implements ViewBinding {
  /**
   * Outer frame of the inflated layout, returned by getRoot. bind casts the root it receives to
   * this type.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout addStarCl;

  @NonNull
  public final LinearLayout includeLayoutLl;

  public QChatChannelFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView addStarButtonTv, @NonNull FrameLayout addStarCl,
      @NonNull FrameLayout bottomContainer, @NonNull FrameLayout centerContainer,
      @NonNull LinearContentContainer contentContainer, @NonNull View includeLayout,
      @NonNull LinearLayout includeLayoutLl, @NonNull FrameLayout listContain,
      @NonNull PanelContainer panelContainer, @NonNull PanelSwitchLayout panelSwitchLayout,
      @NonNull RecyclerView rvList, @NonNull FrameLayout topContainer,
      @NonNull ViewStub viewStubAudioRecord) {
    this.rootView = rootView;
    this.addStarCl = addStarCl;
    this.includeLayoutLl = includeLayoutLl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QChatChannelFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the fragment's root stays detached and its layout parameters
    // are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QChatChannelFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does when asked. So attachToParent true requires
    // a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_q_chat_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QChatChannelFragmentBinding bind(@NonNull View rootView) {
    // Each lookup first records the view's name, so the first missing view can be reported.
    String missingId;
    // A break jumps past the return to the throw. Example: if bottom_container and rv_list are
    // both missing, the first break happens at bottomContainer, so only that name is reported and
    // no later lookup runs.
    missingId: {
      missingId = "addStarButtonTv";
      ImageView addStarButtonTv = rootView.findViewById(R.id.add_star_button_tv);
      if (addStarButtonTv == null) {
        break missingId;
      }

      missingId = "addStarCl";
      FrameLayout addStarCl = rootView.findViewById(R.id.add_star_cl);
      if (addStarCl == null) {
        break missingId;
      }

      missingId = "bottomContainer";
      FrameLayout bottomContainer = rootView.findViewById(R.id.bottom_container);
      if (bottomContainer == null) {
        break missingId;
      }

      missingId = "centerContainer";
      FrameLayout centerContainer = rootView.findViewById(R.id.center_container);
      if (centerContainer == null) {
        break missingId;
      }

      missingId = "contentContainer";
      LinearContentContainer contentContainer = rootView.findViewById(R.id.content_container);
      if (contentContainer == null) {
        break missingId;
      }

      missingId = "includeLayout";
      // Only the presence of this view is checked. It is taken as a plain View, with no narrower
      // type and no nested binding.
      View includeLayout = rootView.findViewById(R.id.include_layout);
      if (includeLayout == null) {
        break missingId;
      }

      missingId = "includeLayoutLl";
      LinearLayout includeLayoutLl = rootView.findViewById(R.id.include_layout_ll);
      if (includeLayoutLl == null) {
        break missingId;
      }

      missingId = "listContain";
      FrameLayout listContain = rootView.findViewById(R.id.list_contain);
      if (listContain == null) {
        break missingId;
      }

      missingId = "panelContainer";
      // The panel container, panel switch layout and content container are library views. The
      // lookup only narrows them to their declared types.
      PanelContainer panelContainer = rootView.findViewById(R.id.panel_container);
      if (panelContainer == null) {
        break missingId;
      }

      missingId = "panelSwitchLayout";
      PanelSwitchLayout panelSwitchLayout = rootView.findViewById(R.id.panel_switch_layout);
      if (panelSwitchLayout == null) {
        break missingId;
      }

      missingId = "rvList";
      RecyclerView rvList = rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      missingId = "topContainer";
      FrameLayout topContainer = rootView.findViewById(R.id.top_container);
      if (topContainer == null) {
        break missingId;
      }

      missingId = "viewStubAudioRecord";
      // A ViewStub removes itself from the tree when it is inflated. This lookup succeeds only
      // while the stub is still uninflated, which holds when bind runs straight after inflate.
      ViewStub viewStubAudioRecord = rootView.findViewById(R.id.view_stub_audio_record);
      if (viewStubAudioRecord == null) {
        break missingId;
      }

      // The cast to FrameLayout comes after all thirteen lookups succeed. A root of another type
      // throws ClassCastException here, not the missing-view error.
      return new QChatChannelFragmentBinding((FrameLayout) rootView, addStarButtonTv, addStarCl,
          bottomContainer, centerContainer, contentContainer, includeLayout, includeLayoutLl,
          listContain, panelContainer, panelSwitchLayout, rvList, topContainer,
          viewStubAudioRecord);
    }
    // Example: with only view_stub_audio_record absent, all twelve earlier lookups succeed and the
    // message ends in viewStubAudioRecord.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
