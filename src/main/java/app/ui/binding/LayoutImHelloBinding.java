/*
 * Inflates the include_im_hello_image layout and binds its one required child, a RecyclerView
 * found by R.id.hello_image_rv, into a LayoutImHelloBinding. Both inflate overloads end in bind,
 * which either returns a binding whose root is the inflated view cast to LinearLayout or throws
 * NullPointerException naming the missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

/** Binding class for layout {@code include_im_hello_image}. */
public final class LayoutImHelloBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvHelloImage;

  public LayoutImHelloBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvHelloImage) {
    this.rootView = rootView;
    this.rvHelloImage = rvHelloImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImHelloBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the returned root is detached, so the caller
    // must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImHelloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_im_hello_image, parent, false);
    // The inflater never attaches the view itself, since attachToRoot is passed as false, so
    // parent can still supply layout params. The view is added here by hand, so parent must be
    // non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImHelloBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "helloImageRv";
      RecyclerView rvHelloImage = (RecyclerView) rootView.findViewById(R.id.hello_image_rv);
      if (rvHelloImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new LayoutImHelloBinding((LinearLayout) rootView, rvHelloImage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
