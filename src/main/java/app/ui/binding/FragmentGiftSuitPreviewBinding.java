/*
 * Binds the fragment_gift_suit_preview layout: a LinearLayout root holding a cover image, a small
 * icon image and two text views. The inflate overloads create the tree and delegate to bind, which
 * checks the four children in order and returns a binding that holds them as public fields. A
 * missing child raises a NullPointerException naming it. The root must be a LinearLayout because
 * bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

public final class FragmentGiftSuitPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RoundedImageView suitDetailCoverImg;

  @NonNull
  public final TextView suitDetailGiftMoneyTxt;

  @NonNull
  public final TextView suitDetailGiftNameTxt;

  @NonNull
  public final RoundedImageView suitDetailSmallIconImg;

  public FragmentGiftSuitPreviewBinding(@NonNull LinearLayout root, @NonNull RoundedImageView suitDetailCoverImg,
      @NonNull TextView suitDetailGiftMoneyTxt, @NonNull TextView suitDetailGiftNameTxt,
      @NonNull RoundedImageView suitDetailSmallIconImg) {
    this.root = root;
    this.suitDetailCoverImg = suitDetailCoverImg;
    this.suitDetailGiftMoneyTxt = suitDetailGiftMoneyTxt;
    this.suitDetailGiftNameTxt = suitDetailGiftNameTxt;
    this.suitDetailSmallIconImg = suitDetailSmallIconImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentGiftSuitPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftSuitPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, since attachToRoot is false. Attaching
    // happens below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gift_suit_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftSuitPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first view that is missing.
    String missingId;
    // Views are looked up in this fixed order, and the first one absent ends the block, so later
    // ids are never searched. Without R.id.suit_detail_cover_img the message ends in
    // "suitDetailCoverImg".
    missingId: {
      missingId = "suitDetailCoverImg";
      // If the view found under this id is of another class, the explicit cast throws
      // ClassCastException here rather than the lookup returning null.
      RoundedImageView suitDetailCoverImg = (RoundedImageView) rootView.findViewById(R.id.suit_detail_cover_img);
      if (suitDetailCoverImg == null) {
        break missingId;
      }

      missingId = "suitDetailGiftMoneyTxt";
      TextView suitDetailGiftMoneyTxt = (TextView) rootView.findViewById(R.id.suit_detail_gift_money_txt);
      if (suitDetailGiftMoneyTxt == null) {
        break missingId;
      }

      missingId = "suitDetailGiftNameTxt";
      TextView suitDetailGiftNameTxt = (TextView) rootView.findViewById(R.id.suit_detail_gift_name_txt);
      if (suitDetailGiftNameTxt == null) {
        break missingId;
      }

      missingId = "suitDetailSmallIconImg";
      RoundedImageView suitDetailSmallIconImg = (RoundedImageView) rootView.findViewById(R.id.suit_detail_small_icon_img);
      if (suitDetailSmallIconImg == null) {
        break missingId;
      }

      // Every child has been found by now, so the cast of the root to LinearLayout is the last
      // check; a different root type throws ClassCastException.
      return new FragmentGiftSuitPreviewBinding((LinearLayout) rootView, suitDetailCoverImg, suitDetailGiftMoneyTxt,
          suitDetailGiftNameTxt, suitDetailSmallIconImg);
    }
    // The message joins the fixed prefix with the recorded name, for example "Missing required
    // view with ID: suitDetailGiftNameTxt" when only suit_detail_gift_name_txt is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
