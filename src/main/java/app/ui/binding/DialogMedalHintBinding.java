/*
 * Binds dialog_medal_hint and exposes its cancel icon alongside the root. bind requires four
 * views: the cancel icon, the header icon, the divider line and the question icon. It throws a
 * NullPointerException naming the first one that is absent. inflate builds the hierarchy and hands
 * its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class DialogMedalHintBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView medalCancelIv;

  public DialogMedalHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView medalCancelIv, @NonNull ImageView medalHintHeaderIv,
      @NonNull View medalHintLine, @NonNull ImageView medalQuestionIv) {
    this.rootView = rootView;
    this.medalCancelIv = medalCancelIv;
  }

  @NonNull
  public static DialogMedalHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMedalHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_medal_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMedalHintBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      // missingId is set before each lookup, so breaking out leaves it naming the view just
      // checked. For example, a layout lacking the divider reports medalHintLine.
      id = R.id.medalCancelIv;
      missingId = "medalCancelIv";
      ImageView medalCancelIv = rootView.findViewById(id);
      if (medalCancelIv == null) {
        break missingId;
      }

      id = R.id.medalHintHeaderIv;
      missingId = "medalHintHeaderIv";
      ImageView medalHintHeaderIv = rootView.findViewById(id);
      if (medalHintHeaderIv == null) {
        break missingId;
      }

      id = R.id.medalHintLine;
      missingId = "medalHintLine";
      View medalHintLine = rootView.findViewById(id);
      if (medalHintLine == null) {
        break missingId;
      }

      id = R.id.medalQuestionIv;
      missingId = "medalQuestionIv";
      ImageView medalQuestionIv = rootView.findViewById(id);
      if (medalQuestionIv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException after
      // all four lookups have succeeded.
      return new DialogMedalHintBinding((ConstraintLayout) rootView, medalCancelIv,
          medalHintHeaderIv, medalHintLine, medalQuestionIv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
