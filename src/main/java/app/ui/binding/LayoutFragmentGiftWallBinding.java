/*
 * Binds the layout_fragment_gift_wall layout, built on a ConstraintLayout root with eleven
 * required children, including an AppBarLayout, a ViewPager with a MagicIndicator, and loading and
 * empty-state views. inflate creates the tree, and bind searches for each child in a fixed order.
 * The first child that is absent stops the search and is reported by name. The constructor stores
 * the references that bind hands over, and getRoot returns the root field.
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
import androidx.viewpager.widget.ViewPager;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.view.EmptyView;
import cn.lannenia.peanut.view.TypeFontTextView;

import com.google.android.material.appbar.AppBarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class LayoutFragmentGiftWallBinding implements ViewBinding {
  /**
   * Named root rather than rootView here. It is the cast ConstraintLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * EmptyView from the project's own view package, found under id empty_view.
   */
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView giftWallBookTxt;

  /**
   * TypeFontTextView is cast directly from the lookup, so a plain TextView under this id would
   * throw a ClassCastException.
   */
  @NonNull
  public final TypeFontTextView givingGiftNumTxt;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final LoadingView loadView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TypeFontTextView receiveGiftNumTxt;

  @NonNull
  public final TextView userNikeNameTxt;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters follow the same order as the lookups in bind, which passes each found view straight
   * through.
   */
  public LayoutFragmentGiftWallBinding(@NonNull ConstraintLayout root, @NonNull AppBarLayout appBarLayout,
      @NonNull EmptyView emptyView, @NonNull TextView giftWallBookTxt,
      @NonNull TypeFontTextView givingGiftNumTxt, @NonNull RoundedImageView ivAvatar,
      @NonNull LoadingView loadView, @NonNull MagicIndicator magicIndicator,
      @NonNull TextView receiveGiftNumHintTxt, @NonNull TypeFontTextView receiveGiftNumTxt,
      @NonNull TextView userNikeNameTxt, @NonNull ViewPager viewPager) {
    this.root = root;
    this.emptyView = emptyView;
    this.giftWallBookTxt = giftWallBookTxt;
    this.givingGiftNumTxt = givingGiftNumTxt;
    this.ivAvatar = ivAvatar;
    this.loadView = loadView;
    this.magicIndicator = magicIndicator;
    this.receiveGiftNumTxt = receiveGiftNumTxt;
    this.userNikeNameTxt = userNikeNameTxt;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutFragmentGiftWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentGiftWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the returned view is the layout's own root.
    View root = inflater.inflate(R.layout.layout_fragment_gift_wall, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentGiftWallBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first view that is missing.
    String missingId;
    missingId: {
      // The AppBarLayout is searched first. A layout missing it fails before any other child is
      // checked.
      missingId = "appBarLayout";
      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
      if (appBarLayout == null) {
        break missingId;
      }

      missingId = "emptyView";
      EmptyView emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
      if (emptyView == null) {
        break missingId;
      }

      missingId = "giftWallBookTxt";
      TextView giftWallBookTxt = (TextView) rootView.findViewById(R.id.giftWallBookTxt);
      if (giftWallBookTxt == null) {
        break missingId;
      }

      missingId = "givingGiftNumTxt";
      TypeFontTextView givingGiftNumTxt = (TypeFontTextView) rootView.findViewById(R.id.givingGiftNumTxt);
      if (givingGiftNumTxt == null) {
        break missingId;
      }

      missingId = "ivAvatar";
      RoundedImageView ivAvatar = (RoundedImageView) rootView.findViewById(R.id.ivAvatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "loadView";
      // The id used is load_View, with that exact casing, as declared in R.
      LoadingView loadView = (LoadingView) rootView.findViewById(R.id.load_View);
      if (loadView == null) {
        break missingId;
      }

      missingId = "magicIndicator";
      MagicIndicator magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
      if (magicIndicator == null) {
        break missingId;
      }

      // Like every other lookup, this hint view must be present for bind to succeed.
      missingId = "receiveGiftNumHintTxt";
      TextView receiveGiftNumHintTxt = (TextView) rootView.findViewById(R.id.receiveGiftNumHintTxt);
      if (receiveGiftNumHintTxt == null) {
        break missingId;
      }

      missingId = "receiveGiftNumTxt";
      TypeFontTextView receiveGiftNumTxt = (TypeFontTextView) rootView.findViewById(R.id.receiveGiftNumTxt);
      if (receiveGiftNumTxt == null) {
        break missingId;
      }

      missingId = "userNikeNameTxt";
      TextView userNikeNameTxt = (TextView) rootView.findViewById(R.id.userNikeNameTxt);
      if (userNikeNameTxt == null) {
        break missingId;
      }

      missingId = "viewPager";
      ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast comes after all eleven children are found, so a wrong root type is reported
      // only once every child is present.
      return new LayoutFragmentGiftWallBinding((ConstraintLayout) rootView, appBarLayout, emptyView,
          giftWallBookTxt, givingGiftNumTxt, ivAvatar, loadView, magicIndicator,
          receiveGiftNumHintTxt, receiveGiftNumTxt, userNikeNameTxt, viewPager);
    }
    // Example: if only magic_indicator is absent, the six earlier lookups succeed and the message
    // ends in "magicIndicator".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
