/*
 * Binds the fragment_user_gift layout, a NestedScrollView root containing a single RecyclerView
 * for the gift wall. The inflate overloads create the tree and delegate to bind. bind requires
 * that one child and throws, naming rvGiftWall, when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class FragmentUserGiftBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rvGiftWall;

  public FragmentUserGiftBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView rvGiftWall) {
    this.rootView = rootView;
    this.rvGiftWall = rvGiftWall;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling with attachToParent true requires a non-null parent, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_user_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserGiftBinding bind(@NonNull View rootView) {
    // missingId names the view being looked up; a break reports it as missing.
    String missingId;
    missingId: {
      missingId = "rvGiftWall";
      RecyclerView rvGiftWall = rootView.findViewById(R.id.rvGiftWall);
      if (rvGiftWall == null) {
        break missingId;
      }

      // A root other than a NestedScrollView fails this cast with ClassCastException.
      return new FragmentUserGiftBinding((NestedScrollView) rootView, rvGiftWall);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
