/*
 * Holds typed references to the views of the activity_name_verify layout: a ConstraintLayout root,
 * an included toolbar, two EditText inputs and several TextViews and a plain View. Callers get an
 * instance from inflate, which builds the layout and passes its root to bind, or from bind on a
 * tree that is already inflated. bind looks up each child by ID in a fixed order and throws,
 * naming the first one absent. Only the root, the toolbar binding, playVerifyTv and the two
 * EditTexts are kept as fields.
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
import androidx.viewbinding.ViewBinding;

import app.base.toolbar.ToolbarBinding;

import cn.mgg.planet.R;

public final class ActivityNameVerifyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the binding object returned by ToolbarBinding.bind for the view with ID
   * include_title_bar, not that view itself.
   */
  @NonNull
  public final ToolbarBinding includeTitleBar;

  @NonNull
  public final TextView playVerifyTv;

  @NonNull
  public final EditText verifyIdNumberEt;

  @NonNull
  public final EditText verifyNameEt;

  /**
   * Takes every view that bind located, but stores only five of them plus the root. The hint
   * texts, label texts and verifyView must exist for bind to succeed, yet they are not kept.
   */
  public ActivityNameVerifyBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding includeTitleBar,
      @NonNull TextView playVerifyHintTv, @NonNull TextView playVerifyTv,
      @NonNull TextView verifyHintTv, @NonNull EditText verifyIdNumberEt,
      @NonNull TextView verifyIdNumberTv, @NonNull EditText verifyNameEt,
      @NonNull TextView verifyNameTv, @NonNull View verifyView) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.playVerifyTv = playVerifyTv;
    this.verifyIdNumberEt = verifyIdNumberEt;
    this.verifyNameEt = verifyNameEt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNameVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNameVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent is still passed so the inflater can build the
    // root's layout params from it; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_name_verify, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNameVerifyBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    int id;
    String missingId;
    missingId: {
      // id holds the ID being requested, and missingId takes the matching field name, so the
      // exception at the end can say which view failed.
      id = R.id.include_title_bar;
      View includeTitleBarView = rootView.findViewById(id);
      if (includeTitleBarView == null) {
        missingId = "includeTitleBar";
        break missingId;
      }
      ToolbarBinding includeTitleBar = ToolbarBinding.bind(includeTitleBarView);

      id = R.id.play_verify_hint_tv;
      // If a view with this ID exists but is not a TextView, this assignment throws
      // ClassCastException rather than reporting a missing view.
      TextView playVerifyHintTv = rootView.findViewById(id);
      if (playVerifyHintTv == null) {
        missingId = "playVerifyHintTv";
        break missingId;
      }

      id = R.id.play_verify_tv;
      TextView playVerifyTv = rootView.findViewById(id);
      if (playVerifyTv == null) {
        missingId = "playVerifyTv";
        break missingId;
      }

      id = R.id.verify_hint_tv;
      TextView verifyHintTv = rootView.findViewById(id);
      if (verifyHintTv == null) {
        missingId = "verifyHintTv";
        break missingId;
      }

      id = R.id.verify_id_number_et;
      EditText verifyIdNumberEt = rootView.findViewById(id);
      if (verifyIdNumberEt == null) {
        missingId = "verifyIdNumberEt";
        break missingId;
      }

      id = R.id.verify_id_number_tv;
      TextView verifyIdNumberTv = rootView.findViewById(id);
      if (verifyIdNumberTv == null) {
        missingId = "verifyIdNumberTv";
        break missingId;
      }

      id = R.id.verify_name_et;
      EditText verifyNameEt = rootView.findViewById(id);
      if (verifyNameEt == null) {
        missingId = "verifyNameEt";
        break missingId;
      }

      id = R.id.verify_name_tv;
      TextView verifyNameTv = rootView.findViewById(id);
      if (verifyNameTv == null) {
        missingId = "verifyNameTv";
        break missingId;
      }

      id = R.id.verify_view;
      View verifyView = rootView.findViewById(id);
      if (verifyView == null) {
        missingId = "verifyView";
        break missingId;
      }

      // Throws ClassCastException when rootView is not a ConstraintLayout, even if every child was
      // found.
      return new ActivityNameVerifyBinding((ConstraintLayout) rootView, includeTitleBar, playVerifyHintTv,
          playVerifyTv, verifyHintTv, verifyIdNumberEt, verifyIdNumberTv, verifyNameEt,
          verifyNameTv, verifyView);
    }
    // This line is reached only through a break, so missingId is always set. For example, if
    // verify_name_et is absent the message ends in "verifyNameEt".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
