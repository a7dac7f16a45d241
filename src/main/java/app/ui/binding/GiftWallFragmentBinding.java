/*
 * Builds typed references into the gift-wall fragment layout, whose root is a ConstraintLayout.
 * The inflate overloads inflate R.layout.fragment_gift_wall and hand the new root to bind. bind
 * checks seven children by id in a fixed order and either constructs the binding or throws naming
 * the first absent one. Callers then read views through the public final fields and getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

/** Binding class for layout {@code fragment_gift_wall}. */
public final class GiftWallFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView giftWalHintTxt;

  @NonNull
  public final TextView typeGivingTxt;

  @NonNull
  public final TextView typeLitTxt;

  @NonNull
  public final TextView typeNotLitTxt;

  @NonNull
  public final TextView typeReceiveTxt;

  public GiftWallFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout giftLitStatusLl, @NonNull TextView giftWalHintTxt,
      @NonNull RecyclerView rvList, @NonNull TextView typeGivingTxt, @NonNull TextView typeLitTxt,
      @NonNull TextView typeNotLitTxt, @NonNull TextView typeReceiveTxt) {
    this.rootView = rootView;
    this.giftWalHintTxt = giftWalHintTxt;
    this.typeGivingTxt = typeGivingTxt;
    this.typeLitTxt = typeLitTxt;
    this.typeNotLitTxt = typeNotLitTxt;
    this.typeReceiveTxt = typeReceiveTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftWallFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftWallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params that match
    // parent while leaving the view detached. Attaching is then done by addView, which
    // dereferences parent, so a non-null parent is needed whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gift_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so a layout that lacks any
    // required id fails here.
    return bind(root);
  }

  @NonNull
  public static GiftWallFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first so a missing view can be reported.
    String missingId;
    // Any null lookup breaks to the throw below with missingId set to the name of that view. If
    // giftLitStatusLl and giftWalHintTxt are found but R.id.rv_list is absent, the message reads
    // Missing required view with ID: rvList.
    missingId: {
      missingId = "giftLitStatusLl";
      LinearLayout giftLitStatusLl = (LinearLayout) rootView.findViewById(R.id.giftLitStatusLl);
      if (giftLitStatusLl == null) {
        break missingId;
      }

      missingId = "giftWalHintTxt";
      TextView giftWalHintTxt = (TextView) rootView.findViewById(R.id.giftWalHintTxt);
      if (giftWalHintTxt == null) {
        break missingId;
      }

      missingId = "rvList";
      RecyclerView rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      missingId = "typeGivingTxt";
      TextView typeGivingTxt = (TextView) rootView.findViewById(R.id.typeGivingTxt);
      if (typeGivingTxt == null) {
        break missingId;
      }

      missingId = "typeLitTxt";
      TextView typeLitTxt = (TextView) rootView.findViewById(R.id.typeLitTxt);
      if (typeLitTxt == null) {
        break missingId;
      }

      missingId = "typeNotLitTxt";
      TextView typeNotLitTxt = (TextView) rootView.findViewById(R.id.typeNotLitTxt);
      if (typeNotLitTxt == null) {
        break missingId;
      }

      missingId = "typeReceiveTxt";
      TextView typeReceiveTxt = (TextView) rootView.findViewById(R.id.typeReceiveTxt);
      if (typeReceiveTxt == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast needs the root to be a
      // ConstraintLayout.
      return new GiftWallFragmentBinding((ConstraintLayout) rootView, giftLitStatusLl, giftWalHintTxt,
          rvList, typeGivingTxt, typeLitTxt, typeNotLitTxt, typeReceiveTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
