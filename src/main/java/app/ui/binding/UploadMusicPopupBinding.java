/*
 * Binds the popup_window_upload_music layout, whose root is a LinearLayout rather than a
 * ConstraintLayout, to its two text views. inflate builds the tree, attaches it only on request,
 * and calls bind. bind finds upload_local_txt and then upload_web_txt, and throws a
 * NullPointerException naming the first absent one.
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

public final class UploadMusicPopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView uploadLocalTxt;

  @NonNull
  public final TextView uploadWebTxt;

  public UploadMusicPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView uploadLocalTxt, @NonNull TextView uploadWebTxt) {
    this.rootView = rootView;
    this.uploadLocalTxt = uploadLocalTxt;
    this.uploadWebTxt = uploadWebTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadMusicPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the popup root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadMusicPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here; parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.popup_window_upload_music, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, since this runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadMusicPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first, so a failed one breaks out with that name.
    String missingId;
    missingId: {
      missingId = "uploadLocalTxt";
      TextView uploadLocalTxt = rootView.findViewById(R.id.upload_local_txt);
      if (uploadLocalTxt == null) {
        break missingId;
      }

      missingId = "uploadWebTxt";
      TextView uploadWebTxt = rootView.findViewById(R.id.upload_web_txt);
      if (uploadWebTxt == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a ConstraintLayout root would throw ClassCastException
      // here.
      return new UploadMusicPopupBinding((LinearLayout) rootView, uploadLocalTxt, uploadWebTxt);
    }
    // For example, a tree with upload_local_txt but without upload_web_txt ends here with "Missing
    // required view with ID: uploadWebTxt".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
