/*
 * Binds the dialog_welfare_info layout, whose children include two SVGAImageView views from the
 * SVGA player library and a plain close image. Both inflate methods go through bind, which looks
 * up four child ids in order and passes them to the constructor. An id that is not found ends in a
 * NullPointerException naming it.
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

import com.opensource.svgaplayer.SVGAImageView;

/**
 * View binding class for dialog_welfare_info.xml.
 */
public final class DialogWelfareInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView buttonSvga;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final SVGAImageView imageSvga;

  public DialogWelfareInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVGAImageView buttonSvga, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView closeImg, @NonNull SVGAImageView imageSvga) {
    this.rootView = rootView;
    this.buttonSvga = buttonSvga;
    this.closeImg = closeImg;
    this.imageSvga = imageSvga;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelfareInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelfareInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the layout parameters at inflate time. Attachment
    // happens afterwards through addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_welfare_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup for cl_root runs before close_img and image_svga. So a layout lacking both cl_root
   * and close_img reports clRoot, and close_img is never searched for.
   */
  @NonNull
  public static DialogWelfareInfoBinding bind(@NonNull View rootView) {
    // Each step records the name of the view it looks up, for the error message.
    String missingName;
    missingId: {
      missingName = "buttonSvga";
      SVGAImageView buttonSvga = rootView.findViewById(R.id.button_svga);
      if (buttonSvga == null) {
        break missingId;
      }

      missingName = "clRoot";
      ConstraintLayout clRoot = rootView.findViewById(R.id.cl_root);
      if (clRoot == null) {
        break missingId;
      }

      missingName = "closeImg";
      ImageView closeImg = rootView.findViewById(R.id.close_img);
      if (closeImg == null) {
        break missingId;
      }

      missingName = "imageSvga";
      SVGAImageView imageSvga = rootView.findViewById(R.id.image_svga);
      if (imageSvga == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null. The cast throws a ClassCastException if
      // the root is not a ConstraintLayout.
      return new DialogWelfareInfoBinding((ConstraintLayout) rootView, buttonSvga, clRoot, closeImg,
          imageSvga);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
