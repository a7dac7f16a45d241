/*
 * Binds R.layout.dialog_layout_web_upload to typed view references. inflate expands the layout,
 * adds it to a parent only when asked, and passes the root to bind. bind checks eight required
 * children in a fixed order, throws a NullPointerException naming the first one that is absent,
 * and otherwise passes them all to the constructor, which exposes some of them as public final
 * fields.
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

public final class WebUploadDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under R.id.web_upload_back_img and reported as webUploadBackImg when missing, a longer
   * name than this field's.
   */
  @NonNull
  public final ImageView backImg;

  /**
   * Found under R.id.web_upload_copy_txt and reported as webUploadCopyTxt when missing.
   */
  @NonNull
  public final TextView copyTxt;

  @NonNull
  public final TextView webUploadUrlTxt;

  public WebUploadDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImg, @NonNull TextView copyTxt,
      @NonNull TextView webUploadHint0Txt, @NonNull TextView webUploadHint1Txt,
      @NonNull TextView webUploadHint2Txt, @NonNull View webUploadLineV,
      @NonNull TextView webUploadTitleTxt, @NonNull TextView webUploadUrlTxt) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.copyTxt = copyTxt;
    this.webUploadUrlTxt = webUploadUrlTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebUploadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebUploadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root instead of the parent;
    // parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_layout_web_upload, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebUploadDialogBinding bind(@NonNull View rootView) {
    // id names the view looked up last; it is reported when that view is missing.
    String id;
    // Lookups stop at the first absent ID. For example, with web_upload_hint_1_txt missing, the
    // message ends with webUploadHint1Txt and the hint 2 lookup never runs.
    missingId: {
      id = "webUploadBackImg";
      ImageView backImg = (ImageView) rootView.findViewById(R.id.web_upload_back_img);
      if (backImg == null) {
        break missingId;
      }

      id = "webUploadCopyTxt";
      TextView copyTxt = (TextView) rootView.findViewById(R.id.web_upload_copy_txt);
      if (copyTxt == null) {
        break missingId;
      }

      id = "webUploadHint0Txt";
      TextView webUploadHint0Txt = (TextView) rootView.findViewById(R.id.web_upload_hint_0_txt);
      if (webUploadHint0Txt == null) {
        break missingId;
      }

      id = "webUploadHint1Txt";
      TextView webUploadHint1Txt = (TextView) rootView.findViewById(R.id.web_upload_hint_1_txt);
      if (webUploadHint1Txt == null) {
        break missingId;
      }

      id = "webUploadHint2Txt";
      TextView webUploadHint2Txt = (TextView) rootView.findViewById(R.id.web_upload_hint_2_txt);
      if (webUploadHint2Txt == null) {
        break missingId;
      }

      id = "webUploadLineV";
      // Typed only as View, so any view class under this ID passes; only an absent ID fails.
      View webUploadLineV = rootView.findViewById(R.id.web_upload_line_v);
      if (webUploadLineV == null) {
        break missingId;
      }

      id = "webUploadTitleTxt";
      TextView webUploadTitleTxt = (TextView) rootView.findViewById(R.id.web_upload_title_txt);
      if (webUploadTitleTxt == null) {
        break missingId;
      }

      id = "webUploadUrlTxt";
      TextView webUploadUrlTxt = (TextView) rootView.findViewById(R.id.web_upload_url_txt);
      if (webUploadUrlTxt == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even after every child
      // was found.
      return new WebUploadDialogBinding((ConstraintLayout) rootView, backImg,
          copyTxt, webUploadHint0Txt, webUploadHint1Txt, webUploadHint2Txt,
          webUploadLineV, webUploadTitleTxt, webUploadUrlTxt);
    }
    // Reached only through a break, with id naming the first child that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
