/*
 * Binds the dialog_pk_end_state layout. inflate builds the tree and passes its root to bind, which
 * checks ten child IDs in a fixed order and throws on the first one absent. On success the
 * constructor receives every view found and keeps six of them as fields: the close control, two
 * heart rate texts, the SVGA title view and two lists.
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

import cn.mgg.planet.R;

import com.opensource.svgaplayer.SVGAImageView;

public final class DialogPkEndStateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed TextView, and bind casts R.id.close_iv to TextView. The layout must use a TextView or a
   * subclass for it, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView closeIv;

  @NonNull
  public final TextView heartRateTowTv;

  @NonNull
  public final TextView heartRateTv;

  /**
   * bind casts R.id.pk_dialog_title_svga to SVGAImageView, so that view must be of this class or a
   * subclass.
   */
  @NonNull
  public final SVGAImageView pkDialogTitleSvga;

  /**
   * The two lists come from separate IDs, pk_list_one_rv and pk_list_tow_rv. Both are
   * RecyclerViews, so swapping them at the constructor call would still compile.
   */
  @NonNull
  public final RecyclerView pkListOneRv;

  @NonNull
  public final RecyclerView pkListTowRv;

  /**
   * Parameter order matches bind's lookups. Three ImageViews, two TextViews and two RecyclerViews
   * sit side by side, so arguments passed in the wrong position are not caught by the compiler.
   */
  public DialogPkEndStateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView closeIv,
      @NonNull ImageView heartRateBgIv, @NonNull ImageView heartRateBgTowIv,
      @NonNull TextView heartRateTowTv, @NonNull TextView heartRateTv,
      @NonNull ImageView pkBowTieIv, @NonNull SVGAImageView pkDialogTitleSvga,
      @NonNull ConstraintLayout pkInfoCl, @NonNull RecyclerView pkListOneRv,
      @NonNull RecyclerView pkListTowRv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.heartRateTowTv = heartRateTowTv;
    this.heartRateTv = heartRateTv;
    this.pkDialogTitleSvga = pkDialogTitleSvga;
    this.pkListOneRv = pkListOneRv;
    this.pkListTowRv = pkListTowRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPkEndStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, and the root is attached before bind
   * checks it.
   */
  @NonNull
  public static DialogPkEndStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pk_end_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPkEndStateBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first missing view.
    String missingId;
    missingId: {
      missingId = "closeIv";
      TextView closeIv = (TextView) rootView.findViewById(R.id.close_iv);
      if (closeIv == null) {
        break missingId;
      }

      // heart_rate_bg_iv is required like every other ID here. Removing it from the layout makes
      // bind throw with heartRateBgIv, even though no field exposes it.
      missingId = "heartRateBgIv";
      ImageView heartRateBgIv = (ImageView) rootView.findViewById(R.id.heart_rate_bg_iv);
      if (heartRateBgIv == null) {
        break missingId;
      }

      missingId = "heartRateBgTowIv";
      ImageView heartRateBgTowIv = (ImageView) rootView.findViewById(R.id.heart_rate_bg_tow_iv);
      if (heartRateBgTowIv == null) {
        break missingId;
      }

      missingId = "heartRateTowTv";
      TextView heartRateTowTv = (TextView) rootView.findViewById(R.id.heart_rate_tow_tv);
      if (heartRateTowTv == null) {
        break missingId;
      }

      missingId = "heartRateTv";
      TextView heartRateTv = (TextView) rootView.findViewById(R.id.heart_rate_tv);
      if (heartRateTv == null) {
        break missingId;
      }

      missingId = "pkBowTieIv";
      ImageView pkBowTieIv = (ImageView) rootView.findViewById(R.id.pk_bow_tie_iv);
      if (pkBowTieIv == null) {
        break missingId;
      }

      missingId = "pkDialogTitleSvga";
      SVGAImageView pkDialogTitleSvga =
          (SVGAImageView) rootView.findViewById(R.id.pk_dialog_title_svga);
      if (pkDialogTitleSvga == null) {
        break missingId;
      }

      // pk_info_cl is required for bind to succeed. Its absence yields the message Missing
      // required view with ID: pkInfoCl after the seven earlier lookups have passed.
      missingId = "pkInfoCl";
      ConstraintLayout pkInfoCl = (ConstraintLayout) rootView.findViewById(R.id.pk_info_cl);
      if (pkInfoCl == null) {
        break missingId;
      }

      missingId = "pkListOneRv";
      RecyclerView pkListOneRv = (RecyclerView) rootView.findViewById(R.id.pk_list_one_rv);
      if (pkListOneRv == null) {
        break missingId;
      }

      missingId = "pkListTowRv";
      RecyclerView pkListTowRv = (RecyclerView) rootView.findViewById(R.id.pk_list_tow_rv);
      if (pkListTowRv == null) {
        break missingId;
      }

      return new DialogPkEndStateBinding((ConstraintLayout) rootView, closeIv, heartRateBgIv,
          heartRateBgTowIv, heartRateTowTv, heartRateTv, pkBowTieIv, pkDialogTitleSvga, pkInfoCl,
          pkListOneRv, pkListTowRv);
    }
    // missingId always holds the name of the lookup that broke out. If several views are absent,
    // only the first in this order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
