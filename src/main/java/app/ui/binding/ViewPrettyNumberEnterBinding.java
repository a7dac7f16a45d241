/*
 * Binds the view_pretty_number_enter layout, a ConstraintLayout root with a rounded cover image
 * and two text views. The inflate overloads feed bind, which demands all three children. The
 * binding exposes only the root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

public final class ViewPrettyNumberEnterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ViewPrettyNumberEnterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView prettyCoverIv, @NonNull TextView prettyDescTxt,
      @NonNull TextView prettyTitleTxt) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrettyNumberEnterBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrettyNumberEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling with attachToParent true and a null parent makes addView throw NullPointerException.
    // With attachToParent false, the root stays unattached.
    View root = inflater.inflate(R.layout.view_pretty_number_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrettyNumberEnterBinding bind(@NonNull View rootView) {
    // missingId names the view being looked up; a break reports it as missing.
    String missingId;
    missingId: {
      missingId = "prettyCoverIv";
      // prettyCoverIv is assigned as a RoundedImageView, so a view of another class under this ID
      // fails with ClassCastException.
      RoundedImageView prettyCoverIv = rootView.findViewById(R.id.prettyCoverIv);
      if (prettyCoverIv == null) {
        break missingId;
      }

      missingId = "prettyDescTxt";
      TextView prettyDescTxt = rootView.findViewById(R.id.prettyDescTxt);
      if (prettyDescTxt == null) {
        break missingId;
      }

      missingId = "prettyTitleTxt";
      TextView prettyTitleTxt = rootView.findViewById(R.id.prettyTitleTxt);
      if (prettyTitleTxt == null) {
        break missingId;
      }

      // The three children only satisfy the constructor's parameters; none of them is kept.
      return new ViewPrettyNumberEnterBinding((ConstraintLayout) rootView, prettyCoverIv,
          prettyDescTxt, prettyTitleTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
