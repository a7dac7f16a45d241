/*
 * Turns the dialog_photo_album layout into a holder of typed views: an album RecyclerView, a close
 * image and a confirm text, next to the root. inflate creates the tree, attaches it only on
 * request, and defers to bind. bind resolves four children in order and throws a
 * NullPointerException naming the first absent one.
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

public final class PhotoAlbumDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView albumRv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView confirmTxt;

  public PhotoAlbumDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView albumRv, @NonNull ImageView closeIv, @NonNull TextView confirmTxt,
      @NonNull TextView photoTitleTxt) {
    this.rootView = rootView;
    this.albumRv = albumRv;
    this.closeIv = closeIv;
    this.confirmTxt = confirmTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoAlbumDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching. The root's layout_ attributes then have no
    // container to produce layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAlbumDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. parent, when given, only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.dialog_photo_album, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, because this line runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAlbumDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so a failed one breaks out with that name.
    String missingId;
    missingId: {
      missingId = "photoAlbumRv";
      RecyclerView albumRv = rootView.findViewById(R.id.photo_album_rv);
      if (albumRv == null) {
        break missingId;
      }

      // Error names follow the IDs, not the fields. A tree without photo_closed_iv reports
      // photoClosedIv, even though the field is closeIv.
      missingId = "photoClosedIv";
      ImageView closeIv = rootView.findViewById(R.id.photo_closed_iv);
      if (closeIv == null) {
        break missingId;
      }

      missingId = "photoConfirmTxt";
      TextView confirmTxt = rootView.findViewById(R.id.photo_confirm_txt);
      if (confirmTxt == null) {
        break missingId;
      }

      missingId = "photoTitleTxt";
      TextView photoTitleTxt = rootView.findViewById(R.id.photo_title_txt);
      if (photoTitleTxt == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to pass.
      return new PhotoAlbumDialogBinding((ConstraintLayout) rootView, albumRv, closeIv, confirmTxt,
          photoTitleTxt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
