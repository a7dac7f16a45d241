/*
 * Turns the dialog_contract_create layout into an object holding typed references to its views.
 * inflate builds the view tree without attaching it, adds it to a parent only on request, and
 * hands it to bind. bind finds nine child views by ID, stops at the first absent one with a
 * NullPointerException, and otherwise passes them to the constructor, whose public final fields
 * give callers direct access.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

public final class DialogContractCreateBinding implements ViewBinding {
  /**
   * The inflated layout root. bind casts the view it was given to ConstraintLayout, so this is the
   * same object passed to bind.
   */
  public final ConstraintLayout rootView;

  public final RoundedImageView avatarImage1;

  public final RoundedImageView avatarImage2;

  public final TextView cancelTxt;

  public final TextView contractContentBtn;

  public final TextView contractContentTxt;

  public final TextView contractCreateTxt;

  public final TextView countTimerTv;

  public final ImageView giftIcon;

  public DialogContractCreateBinding(ConstraintLayout rootView, RoundedImageView avatarImage1,
      RoundedImageView avatarImage2, ImageView bgImg, TextView cancelTxt, TextView contractContentBtn,
      TextView contractContentTxt, TextView contractCreateTxt, TextView countTimerTv,
      ImageView giftIcon) {
    this.rootView = rootView;
    this.avatarImage1 = avatarImage1;
    this.avatarImage2 = avatarImage2;
    this.cancelTxt = cancelTxt;
    this.contractContentBtn = contractContentBtn;
    this.contractContentTxt = contractContentTxt;
    this.contractCreateTxt = contractCreateTxt;
    this.countTimerTv = countTimerTv;
    this.giftIcon = giftIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogContractCreateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogContractCreateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout root rather than the parent. A non-null
    // parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.dialog_contract_create, parent, false);
    // Attaching is done by hand after inflation. A true flag with a null parent throws here,
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required IDs. The root itself must be a
   * ConstraintLayout, or the cast before construction throws ClassCastException.
   */
  public static DialogContractCreateBinding bind(View rootView) {
    // Required views are looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      // missingId is set before each lookup, so at a break it already holds the name of the view
      // just found absent. For example, if bg_img is missing, the message ends with bgImg.
      missingId = "avatarImg1";
      RoundedImageView avatarImage1 = rootView.findViewById(R.id.avatar_img1);
      if (avatarImage1 == null) {
        break missingId;
      }

      missingId = "avatarImg2";
      RoundedImageView avatarImage2 = rootView.findViewById(R.id.avatar_img2);
      if (avatarImage2 == null) {
        break missingId;
      }

      missingId = "bgImg";
      ImageView bgImg = rootView.findViewById(R.id.bg_img);
      if (bgImg == null) {
        break missingId;
      }

      missingId = "cancelTxt";
      TextView cancelTxt = rootView.findViewById(R.id.cancel_txt);
      if (cancelTxt == null) {
        break missingId;
      }

      missingId = "contractContentBtn";
      TextView contractContentBtn = rootView.findViewById(R.id.contract_content_btn);
      if (contractContentBtn == null) {
        break missingId;
      }

      missingId = "contractContentTxt";
      TextView contractContentTxt = rootView.findViewById(R.id.contract_content_txt);
      if (contractContentTxt == null) {
        break missingId;
      }

      missingId = "contractCreateTxt";
      TextView contractCreateTxt = rootView.findViewById(R.id.contract_create_txt);
      if (contractCreateTxt == null) {
        break missingId;
      }

      missingId = "countTimerTv";
      TextView countTimerTv = rootView.findViewById(R.id.count_timer_tv);
      if (countTimerTv == null) {
        break missingId;
      }

      missingId = "giftIcon";
      ImageView giftIcon = rootView.findViewById(R.id.gift_icon);
      if (giftIcon == null) {
        break missingId;
      }

      return new DialogContractCreateBinding((ConstraintLayout) rootView, avatarImage1, avatarImage2,
          bgImg, cancelTxt, contractContentBtn, contractContentTxt, contractCreateTxt, countTimerTv,
          giftIcon);
    }
    // String.concat places the recorded name directly after the fixed prefix, giving for example
    // "Missing required view with ID: giftIcon".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
