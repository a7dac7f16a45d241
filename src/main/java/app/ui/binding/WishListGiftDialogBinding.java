/*
 * Binds the wish-list gift dialog layout. Its ConstraintLayout root holds a MagicIndicator, a
 * ViewPager, four numbered selection TextViews, an extra ImageView and LinearLayout for the fourth
 * choice, a back image and a confirm text. inflate builds the tree from
 * R.layout.wish_list_gift_dialog and passes the root to bind. bind resolves twelve ids in a fixed
 * order and either constructs the binding or throws naming the first absent id. The public final
 * fields give callers typed access after that single lookup pass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.mgg.planet.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/** Binding class for layout {@code wish_list_gift_dialog}. */
public final class WishListGiftDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Indicator view from the magicindicator library; nothing here connects it to vpMineWishList, so
   * any pairing is left to callers.
   */
  @NonNull
  public final MagicIndicator indicator;

  /**
   * With llSelectWishNumber4, this is extra to the fourth choice; choices one to three have only a
   * TextView each.
   */
  @NonNull
  public final ImageView ivSelectWishNumber4;

  @NonNull
  public final ImageView ivWishGiftBack;

  @NonNull
  public final LinearLayout llSelectWishNumber4;

  @NonNull
  public final TextView tvSelectWishNumber1;

  @NonNull
  public final TextView tvSelectWishNumber2;

  @NonNull
  public final TextView tvSelectWishNumber3;

  @NonNull
  public final TextView tvSelectWishNumber4;

  @NonNull
  public final TextView tvWishGiftConfirm;

  @NonNull
  public final ViewPager vpMineWishList;

  public WishListGiftDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator indicator, @NonNull ImageView ivSelectWishNumber4,
      @NonNull ImageView ivWishGiftBack, @NonNull LinearLayout llSelectWishNumber4,
      @NonNull TextView mineWishTitle, @NonNull View mineWishView,
      @NonNull TextView tvSelectWishNumber1, @NonNull TextView tvSelectWishNumber2,
      @NonNull TextView tvSelectWishNumber3, @NonNull TextView tvSelectWishNumber4,
      @NonNull TextView tvWishGiftConfirm, @NonNull ViewPager vpMineWishList) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.ivSelectWishNumber4 = ivSelectWishNumber4;
    this.ivWishGiftBack = ivWishGiftBack;
    this.llSelectWishNumber4 = llSelectWishNumber4;
    this.tvSelectWishNumber1 = tvSelectWishNumber1;
    this.tvSelectWishNumber2 = tvSelectWishNumber2;
    this.tvSelectWishNumber3 = tvSelectWishNumber3;
    this.tvSelectWishNumber4 = tvSelectWishNumber4;
    this.tvWishGiftConfirm = tvWishGiftConfirm;
    this.vpMineWishList = vpMineWishList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WishListGiftDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishListGiftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. The addView below attaches the
    // view instead, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wish_list_gift_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishListGiftDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first so a missing view can be reported.
    String missingId;
    // Each null lookup breaks to the throw with missingId set to the current name. If indicator
    // and both image views are found but R.id.ll_select_wish_number4 is absent, the message reads
    // Missing required view with ID: llSelectWishNumber4.
    missingId: {
      missingId = "indicator";
      MagicIndicator indicator = (MagicIndicator) rootView.findViewById(R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      missingId = "ivSelectWishNumber4";
      ImageView ivSelectWishNumber4 = (ImageView) rootView.findViewById(R.id.iv_select_wish_number4);
      if (ivSelectWishNumber4 == null) {
        break missingId;
      }

      missingId = "ivWishGiftBack";
      ImageView ivWishGiftBack = (ImageView) rootView.findViewById(R.id.iv_wish_gift_back);
      if (ivWishGiftBack == null) {
        break missingId;
      }

      missingId = "llSelectWishNumber4";
      LinearLayout llSelectWishNumber4 = (LinearLayout) rootView.findViewById(R.id.ll_select_wish_number4);
      if (llSelectWishNumber4 == null) {
        break missingId;
      }

      missingId = "mineWishTitle";
      TextView mineWishTitle = (TextView) rootView.findViewById(R.id.mine_wish_title);
      if (mineWishTitle == null) {
        break missingId;
      }

      missingId = "mineWishView";
      // Looked up as a plain View, so any view type with this id passes. The typed lookups throw
      // ClassCastException on a type mismatch instead.
      View mineWishView = rootView.findViewById(R.id.mine_wish_view);
      if (mineWishView == null) {
        break missingId;
      }

      missingId = "tvSelectWishNumber1";
      TextView tvSelectWishNumber1 = (TextView) rootView.findViewById(R.id.tv_select_wish_number1);
      if (tvSelectWishNumber1 == null) {
        break missingId;
      }

      missingId = "tvSelectWishNumber2";
      TextView tvSelectWishNumber2 = (TextView) rootView.findViewById(R.id.tv_select_wish_number2);
      if (tvSelectWishNumber2 == null) {
        break missingId;
      }

      missingId = "tvSelectWishNumber3";
      TextView tvSelectWishNumber3 = (TextView) rootView.findViewById(R.id.tv_select_wish_number3);
      if (tvSelectWishNumber3 == null) {
        break missingId;
      }

      missingId = "tvSelectWishNumber4";
      TextView tvSelectWishNumber4 = (TextView) rootView.findViewById(R.id.tv_select_wish_number4);
      if (tvSelectWishNumber4 == null) {
        break missingId;
      }

      missingId = "tvWishGiftConfirm";
      TextView tvWishGiftConfirm = (TextView) rootView.findViewById(R.id.tv_wish_gift_confirm);
      if (tvWishGiftConfirm == null) {
        break missingId;
      }

      missingId = "vpMineWishList";
      ViewPager vpMineWishList = (ViewPager) rootView.findViewById(R.id.vp_mine_wish_list);
      if (vpMineWishList == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast needs the root to be a
      // ConstraintLayout.
      return new WishListGiftDialogBinding((ConstraintLayout) rootView, indicator,
          ivSelectWishNumber4, ivWishGiftBack, llSelectWishNumber4, mineWishTitle, mineWishView,
          tvSelectWishNumber1, tvSelectWishNumber2, tvSelectWishNumber3, tvSelectWishNumber4,
          tvWishGiftConfirm, vpMineWishList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
