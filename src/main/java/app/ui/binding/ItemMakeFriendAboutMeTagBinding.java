/*
 * Inflates or wraps the single-text item layout item_make_friend_about_me_tag, whose root must be
 * a FrameLayout, and exposes that root and its one TextView. Both inflate overloads end in bind,
 * which throws a NullPointerException naming makeFriendTagFormAboutMeTxt if the text view is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class ItemMakeFriendAboutMeTagBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView makeFriendTagFormAboutMeTxt;

  public ItemMakeFriendAboutMeTagBinding(@NonNull FrameLayout rootView,
      @NonNull TextView makeFriendTagFormAboutMeTxt) {
    this.rootView = rootView;
    this.makeFriendTagFormAboutMeTxt = makeFriendTagFormAboutMeTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMakeFriendAboutMeTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMakeFriendAboutMeTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attachToParent true needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.item_make_friend_about_me_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMakeFriendAboutMeTagBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its name.
    String missingId;
    missingId: {
      missingId = "makeFriendTagFormAboutMeTxt";
      TextView makeFriendTagFormAboutMeTxt = rootView.findViewById(R.id.makeFriendTagFormAboutMeTxt);
      if (makeFriendTagFormAboutMeTxt == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException if the item root is any other type.
      return new ItemMakeFriendAboutMeTagBinding((FrameLayout) rootView, makeFriendTagFormAboutMeTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
