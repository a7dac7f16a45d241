/*
 * A view binding whose FrameLayout root must hold the tip TextView; inflate builds the layout
 * detached, and bind looks up and casts the views.
 */
package app.main.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

/**
 * Binding for float_tip, the text of the tip that floats above the chat input.
 */
public final class FloatTipBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView tvTip;

  public FloatTipBinding(@NonNull FrameLayout root, @NonNull TextView tvTip) {
    this.root = root;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FloatTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root comes back unattached for the caller to
    // add.
    return bind(inflater.inflate(R.layout.float_tip, null, false));
  }

  @NonNull
  public static FloatTipBinding bind(@NonNull View rootView) {
    TextView tvTip = (TextView) rootView.findViewById(R.id.tv_tip);
    // A layout without tv_tip fails here at bind time instead of later through a null field.
    if (tvTip == null) {
      throw new NullPointerException("Missing required view with ID: tvTip");
    }
    return new FloatTipBinding((FrameLayout) rootView, tvTip);
  }
}
