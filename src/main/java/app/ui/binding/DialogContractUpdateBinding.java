/*
 * Gives typed access to the views of the dialog_contract_update layout, so callers need no
 * findViewById of their own. Both inflate overloads inflate that layout and pass its root to bind.
 * bind looks up each required child by id, stops at the first one that is absent, and otherwise
 * builds the binding from the root and the views it found. Fields are final and set once, so a
 * binding always refers to the one hierarchy it was built from.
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
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

/**
 * Implementing ViewBinding lets generic code call getRoot without knowing the children of this
 * layout.
 */
public final class DialogContractUpdateBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatarImg1;

  @NonNull
  public final RoundedImageView avatarImg2;

  @NonNull
  public final TextView cancelTxt;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final TextView confirmTxt;

  @NonNull
  public final TextView contractContentTxt;

  @NonNull
  public final TextView contractCreateTxt;

  @NonNull
  public final TextView relievePayTv;

  /**
   * Arguments are positional, and several share a type (five TextViews, two RoundedImageViews), so
   * passing them in another order still compiles but puts views in the wrong fields. bgImg is
   * accepted but no field keeps it.
   */
  public DialogContractUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView avatarImg1, @NonNull RoundedImageView avatarImg2,
      @NonNull ImageView bgImg, @NonNull TextView cancelTxt, @NonNull ImageView closeImg,
      @NonNull TextView confirmTxt, @NonNull TextView contractContentTxt,
      @NonNull TextView contractCreateTxt, @NonNull TextView relievePayTv) {
    this.rootView = rootView;
    this.avatarImg1 = avatarImg1;
    this.avatarImg2 = avatarImg2;
    this.cancelTxt = cancelTxt;
    this.closeImg = closeImg;
    this.confirmTxt = confirmTxt;
    this.contractContentTxt = contractContentTxt;
    this.contractCreateTxt = contractCreateTxt;
    this.relievePayTv = relievePayTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContractUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContractUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the View returned here is the layout's own
    // root rather than the parent. With a non-null parent, the parent still supplies layout
    // params. Passing true with a null parent makes the addView call below throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_contract_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContractUpdateBinding bind(@NonNull View rootView) {
    // id records the resource id being searched; only missingId goes into the exception message.
    int id;
    String missingId;
    // Each failed lookup sets missingId and breaks out of this labeled block, which skips the
    // return and reaches the throw below. The lookups run in the order written, so only the first
    // absent view is reported.
    missingId: {
      id = R.id.avatar_img1;
      // findViewById searches the whole subtree under rootView, not only its direct children. A
      // view with this id but a different class makes the cast throw ClassCastException instead of
      // the missing-view error.
      RoundedImageView avatarImg1 = (RoundedImageView) rootView.findViewById(id);
      if (avatarImg1 == null) {
        missingId = "avatarImg1";
        break missingId;
      }

      id = R.id.avatar_img2;
      RoundedImageView avatarImg2 = (RoundedImageView) rootView.findViewById(id);
      if (avatarImg2 == null) {
        missingId = "avatarImg2";
        break missingId;
      }

      // bg_img must be present for bind to succeed, even though the binding keeps no reference to
      // it.
      id = R.id.bg_img;
      ImageView bgImg = (ImageView) rootView.findViewById(id);
      if (bgImg == null) {
        missingId = "bgImg";
        break missingId;
      }

      id = R.id.cancel_txt;
      TextView cancelTxt = (TextView) rootView.findViewById(id);
      if (cancelTxt == null) {
        missingId = "cancelTxt";
        break missingId;
      }

      id = R.id.close_img;
      ImageView closeImg = (ImageView) rootView.findViewById(id);
      if (closeImg == null) {
        missingId = "closeImg";
        break missingId;
      }

      id = R.id.confirm_txt;
      TextView confirmTxt = (TextView) rootView.findViewById(id);
      if (confirmTxt == null) {
        missingId = "confirmTxt";
        break missingId;
      }

      id = R.id.contract_content_txt;
      TextView contractContentTxt = (TextView) rootView.findViewById(id);
      if (contractContentTxt == null) {
        missingId = "contractContentTxt";
        break missingId;
      }

      id = R.id.contract_create_txt;
      TextView contractCreateTxt = (TextView) rootView.findViewById(id);
      if (contractCreateTxt == null) {
        missingId = "contractCreateTxt";
        break missingId;
      }

      id = R.id.relieve_pay_tv;
      TextView relievePayTv = (TextView) rootView.findViewById(id);
      if (relievePayTv == null) {
        missingId = "relievePayTv";
        break missingId;
      }

      // The layout's root must itself be a ConstraintLayout; a root of any other type fails this
      // cast with ClassCastException.
      return new DialogContractUpdateBinding((ConstraintLayout) rootView, avatarImg1, avatarImg2,
          bgImg, cancelTxt, closeImg, confirmTxt, contractContentTxt, contractCreateTxt,
          relievePayTv);
    }
    // Example: if close_img is absent, the message reads "Missing required view with ID:
    // closeImg", using the camel-case name rather than the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
