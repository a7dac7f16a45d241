/*
 * Binds the dialog_unlock layout: bind finds six views under a ConstraintLayout root, stores them
 * in final fields, and throws a NullPointerException naming the first absent one. Both inflate
 * overloads delegate to bind after inflating.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.mgg.planet.R;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for {@code R.layout.dialog_unlock}.
 */
public final class UnlockDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget class with the bottom_button id is accepted.
   */
  public final View bottomButton;

  /**
   * A ConstraintLayout child with id content, separate from rootView; ActivityMyPackageBinding
   * also uses id content but as a LinearLayout, and each binding searches only its own tree.
   */
  public final ConstraintLayout content;

  public final ImageView noShowAgainIv;

  public final TextView noShowAgainTv;

  public final TextView tvMessage;

  public final TextView tvTitle;

  /**
   * Stores all six views with the root in the order bind found them, with no checks.
   */
  public UnlockDialogBinding(ConstraintLayout rootView, View bottomButton,
      ConstraintLayout content, ImageView noShowAgainIv,
      TextView noShowAgainTv, TextView tvMessage, TextView tvTitle) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.content = content;
    this.noShowAgainIv = noShowAgainIv;
    this.noShowAgainTv = noShowAgainTv;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root is inflated detached and gets no parent-derived layout params.
   */
  public static UnlockDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches with addView only when asked; a null parent with attachToParent
   * true throws there.
   */
  public static UnlockDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If the tree has content but no no_show_again_iv, the block breaks at that step and the
   * exception reads noShowAgainIv; the text views after it are not searched.
   */
  public static UnlockDialogBinding bind(View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.bottom_button;
      missingId = "bottomButton";
      View bottomButton = rootView.findViewById(id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.content;
      missingId = "content";
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.no_show_again_iv;
      missingId = "noShowAgainIv";
      ImageView noShowAgainIv = rootView.findViewById(id);
      if (noShowAgainIv == null) {
        break missingId;
      }

      id = R.id.no_show_again_tv;
      missingId = "noShowAgainTv";
      TextView noShowAgainTv = rootView.findViewById(id);
      if (noShowAgainTv == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      missingId = "tvMessage";
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new UnlockDialogBinding((ConstraintLayout) rootView, bottomButton, content, noShowAgainIv,
          noShowAgainTv, tvMessage, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
