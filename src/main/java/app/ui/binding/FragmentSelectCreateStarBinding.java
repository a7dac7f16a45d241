/*
 * Wraps the views of fragment_select_create_star: a rounded image, two RecyclerView lists, a text
 * view and a plain view, all under a ConstraintLayout root. Callers either inflate through one of
 * the inflate methods or pass an existing tree to bind, and both paths run the same ordered id
 * lookups. The first id not found stops the lookups and throws a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

/**
 * View binding class for fragment_select_create_star.xml.
 */
public final class FragmentSelectCreateStarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The lookup assigns straight to the imported RoundedImageView type. If the layout puts a
   * different class at create_star_iv, bind throws a ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final RoundedImageView createStarIv;

  @NonNull
  public final RecyclerView quickCreateRv;

  @NonNull
  public final RecyclerView selectCreateStarRv;

  public FragmentSelectCreateStarBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView createStarIv, @NonNull RecyclerView quickCreateRv,
      @NonNull TextView quickCreateTv, @NonNull RecyclerView selectCreateStarRv,
      @NonNull View view) {
    this.rootView = rootView;
    this.createStarIv = createStarIv;
    this.quickCreateRv = quickCreateRv;
    this.selectCreateStarRv = selectCreateStarRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCreateStarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the returned root is not yet in any
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCreateStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, LayoutInflater.inflate would return the parent rather than the new
    // root. Passing false and adding the root afterwards keeps bind working on the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_select_create_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ids in a fixed order. If quick_create_tv is absent, missingName is quickCreateTv at
   * the break, and select_create_star_rv and view are never tried.
   */
  @NonNull
  public static FragmentSelectCreateStarBinding bind(@NonNull View rootView) {
    // Each step records the name of the view it looks up, for the error message.
    String missingName;
    missingId: {
      missingName = "createStarIv";
      RoundedImageView createStarIv = rootView.findViewById(R.id.create_star_iv);
      if (createStarIv == null) {
        break missingId;
      }

      missingName = "quickCreateRv";
      RecyclerView quickCreateRv = rootView.findViewById(R.id.quick_create_rv);
      if (quickCreateRv == null) {
        break missingId;
      }

      missingName = "quickCreateTv";
      TextView quickCreateTv = rootView.findViewById(R.id.quick_create_tv);
      if (quickCreateTv == null) {
        break missingId;
      }

      missingName = "selectCreateStarRv";
      RecyclerView selectCreateStarRv = rootView.findViewById(R.id.select_create_star_rv);
      if (selectCreateStarRv == null) {
        break missingId;
      }

      missingName = "view";
      View view = rootView.findViewById(R.id.view);
      if (view == null) {
        break missingId;
      }

      return new FragmentSelectCreateStarBinding((ConstraintLayout) rootView, createStarIv,
          quickCreateRv, quickCreateTv, selectCreateStarRv, view);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
