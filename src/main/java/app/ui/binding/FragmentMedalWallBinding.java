/*
 * Binds the fragment_medal_wall layout, which holds a medal count text, a RecyclerView, an
 * included title bar, a header image, an avatar image and a name text. Both inflate overloads
 * create the tree and pass it to bind, which checks six children by id in a fixed order and throws
 * a NullPointerException naming the first missing one. The title bar is not stored as a plain
 * view: once it is found, its subtree goes to ToolbarBinding.bind and the resulting nested binding
 * becomes the medalTitleBar field. The root must be a ConstraintLayout for the final cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.base.toolbar.ToolbarBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.view.TypeFontTextView;

/**
 * A view Binding object that directly references the View in the layout.
 *
 * Use the static `inflate` methods to inflate the Views in this Binding, or
 * `bind` to bind it to an existing View hierarchy.
 */
public final class FragmentMedalWallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TypeFontTextView haveMedalNumTxt;

  @NonNull
  public final RecyclerView medalInfoRv;

  /**
   * Nested binding for the included title bar, built in bind from the view found under
   * R.id.medalTitleBar.
   */
  @NonNull
  public final ToolbarBinding medalTitleBar;

  @NonNull
  public final RoundedImageView userAvatarIv;

  @NonNull
  public final TextView userNikeTxt;

  public FragmentMedalWallBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypeFontTextView haveMedalNumTxt, @NonNull RecyclerView medalInfoRv,
      @NonNull ToolbarBinding medalTitleBar, @NonNull ImageView medalWallHeaderIv,
      @NonNull RoundedImageView userAvatarIv, @NonNull TextView userNikeTxt) {
    this.rootView = rootView;
    this.haveMedalNumTxt = haveMedalNumTxt;
    this.medalInfoRv = medalInfoRv;
    this.medalTitleBar = medalTitleBar;
    this.userAvatarIv = userAvatarIv;
    this.userNikeTxt = userNikeTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMedalWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMedalWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout parameters. The manual
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_medal_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMedalWallBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.haveMedalNumTxt;
      TypeFontTextView haveMedalNumTxt = rootView.findViewById(id);
      if (haveMedalNumTxt == null) {
        missingId = "haveMedalNumTxt";
        break missingId;
      }

      id = R.id.medalInfoRv;
      RecyclerView medalInfoRv = rootView.findViewById(id);
      if (medalInfoRv == null) {
        missingId = "medalInfoRv";
        break missingId;
      }

      id = R.id.medalTitleBar;
      View medalTitleBar = rootView.findViewById(id);
      if (medalTitleBar == null) {
        missingId = "medalTitleBar";
        break missingId;
      }
      // Runs as soon as the title bar view is found, before the remaining lookups. The nested
      // binding is therefore built even if a later child such as medalWallHeaderIv turns out to be
      // missing and bind then throws.
      ToolbarBinding binding_medalTitleBar = ToolbarBinding.bind(medalTitleBar);

      id = R.id.medalWallHeaderIv;
      ImageView medalWallHeaderIv = rootView.findViewById(id);
      if (medalWallHeaderIv == null) {
        missingId = "medalWallHeaderIv";
        break missingId;
      }

      id = R.id.userAvatarIv;
      RoundedImageView userAvatarIv = rootView.findViewById(id);
      if (userAvatarIv == null) {
        missingId = "userAvatarIv";
        break missingId;
      }

      id = R.id.userNikeTxt;
      TextView userNikeTxt = rootView.findViewById(id);
      if (userNikeTxt == null) {
        missingId = "userNikeTxt";
        break missingId;
      }

      // All six lookups succeeded; the nested toolbar binding is passed in place of the raw title
      // bar view.
      return new FragmentMedalWallBinding((ConstraintLayout) rootView, haveMedalNumTxt, medalInfoRv,
          binding_medalTitleBar, medalWallHeaderIv, userAvatarIv, userNikeTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
