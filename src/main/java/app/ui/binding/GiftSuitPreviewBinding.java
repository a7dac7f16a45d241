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

/**
 * Typed handles to the gift suit preview layout, whose root must be a LinearLayout. Instances come
 * from bind, which finds every required view first.
 */
public final class GiftSuitPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RoundedImageView coverImg;

  @NonNull
  public final TextView giftMoneyTxt;

  @NonNull
  public final TextView giftNameTxt;

  @NonNull
  public final RoundedImageView smallIconImg;

  public GiftSuitPreviewBinding(@NonNull LinearLayout root, @NonNull RoundedImageView coverImg,
      @NonNull TextView giftMoneyTxt, @NonNull TextView giftNameTxt,
      @NonNull RoundedImageView smallIconImg) {
    this.root = root;
    this.coverImg = coverImg;
    this.giftMoneyTxt = giftMoneyTxt;
    this.giftNameTxt = giftNameTxt;
    this.smallIconImg = smallIconImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static GiftSuitPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftSuitPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the inflater build layout params from parent.
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gift_suit_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftSuitPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first view that is missing.
    String missingId;
    // Views are looked up in this fixed order, and the first one absent ends the block, so later
    // ids are never searched. Without R.id.suit_detail_cover_img the message ends in
    // "suitDetailCoverImg", not the field name coverImg.
    missingId: {
      missingId = "suitDetailCoverImg";
      RoundedImageView coverImg = (RoundedImageView) rootView.findViewById(R.id.suit_detail_cover_img);
      if (coverImg == null) {
        break missingId;
      }

      missingId = "suitDetailGiftMoneyTxt";
      TextView giftMoneyTxt = (TextView) rootView.findViewById(R.id.suit_detail_gift_money_txt);
      if (giftMoneyTxt == null) {
        break missingId;
      }

      missingId = "suitDetailGiftNameTxt";
      TextView giftNameTxt = (TextView) rootView.findViewById(R.id.suit_detail_gift_name_txt);
      if (giftNameTxt == null) {
        break missingId;
      }

      missingId = "suitDetailSmallIconImg";
      RoundedImageView smallIconImg = (RoundedImageView) rootView.findViewById(R.id.suit_detail_small_icon_img);
      if (smallIconImg == null) {
        break missingId;
      }

      // Throws ClassCastException rather than the NullPointerException below if the layout root is
      // not a LinearLayout.
      return new GiftSuitPreviewBinding((LinearLayout) rootView, coverImg, giftMoneyTxt,
          giftNameTxt, smallIconImg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
