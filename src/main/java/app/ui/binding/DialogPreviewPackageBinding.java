/*
 * Holds typed references into the dialog_preview_package layout: name, count, out-date and
 * sub-content texts, yes and no texts, a preview frame, an svgaParent frame and a top spacer.
 * inflate creates the tree and calls bind. bind finds each of eleven child ids in order and fails
 * with a NullPointerException naming the first one that is absent. content and countView must
 * exist for bind to succeed, but they are not stored as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class DialogPreviewPackageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView noTv;

  @NonNull
  public final TextView outDateTv;

  @NonNull
  public final FrameLayout previewView;

  @NonNull
  public final TextView subContentTv;

  @NonNull
  public final FrameLayout svgaParent;

  /**
   * Looked up as a plain View with no cast, so any view type carrying id top_space is accepted.
   */
  @NonNull
  public final View topSpace;

  @NonNull
  public final TextView yesTv;

  /**
   * Receives content and countView but keeps no field for either; removing them from the layout
   * still makes bind fail.
   */
  public DialogPreviewPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat content, @NonNull TextView countTv,
      @NonNull LinearLayoutCompat countView, @NonNull TextView nameTv, @NonNull TextView noTv,
      @NonNull TextView outDateTv, @NonNull FrameLayout previewView,
      @NonNull TextView subContentTv, @NonNull FrameLayout svgaParent, @NonNull View topSpace,
      @NonNull TextView yesTv) {
    this.rootView = rootView;
    this.countTv = countTv;
    this.nameTv = nameTv;
    this.noTv = noTv;
    this.outDateTv = outDateTv;
    this.previewView = previewView;
    this.subContentTv = subContentTv;
    this.svgaParent = svgaParent;
    this.topSpace = topSpace;
    this.yesTv = yesTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreviewPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreviewPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view while the parent still supplies layout
    // params; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_preview_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreviewPackageBinding bind(@NonNull View rootView) {
    // Each lookup records the name reported if that view is missing.
    String name;
    missingId: {
      name = "content";
      // Uses the app's own R.id.content and searches only rootView and its descendants.
      LinearLayoutCompat content = (LinearLayoutCompat) rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      name = "countTv";
      TextView countTv = (TextView) rootView.findViewById(R.id.count_tv);
      if (countTv == null) {
        break missingId;
      }

      name = "countView";
      LinearLayoutCompat countView = (LinearLayoutCompat) rootView.findViewById(R.id.count_view);
      if (countView == null) {
        break missingId;
      }

      name = "nameTv";
      TextView nameTv = (TextView) rootView.findViewById(R.id.name_tv);
      if (nameTv == null) {
        break missingId;
      }

      name = "noTv";
      TextView noTv = (TextView) rootView.findViewById(R.id.no_tv);
      if (noTv == null) {
        break missingId;
      }

      name = "outDateTv";
      TextView outDateTv = (TextView) rootView.findViewById(R.id.out_date_tv);
      if (outDateTv == null) {
        break missingId;
      }

      name = "previewView";
      FrameLayout previewView = (FrameLayout) rootView.findViewById(R.id.preview_view);
      if (previewView == null) {
        break missingId;
      }

      name = "subContentTv";
      TextView subContentTv = (TextView) rootView.findViewById(R.id.sub_content_tv);
      if (subContentTv == null) {
        break missingId;
      }

      name = "svgaParent";
      FrameLayout svgaParent = (FrameLayout) rootView.findViewById(R.id.svga_parent);
      if (svgaParent == null) {
        break missingId;
      }

      name = "topSpace";
      View topSpace = rootView.findViewById(R.id.top_space);
      if (topSpace == null) {
        break missingId;
      }

      name = "yesTv";
      TextView yesTv = (TextView) rootView.findViewById(R.id.yes_tv);
      if (yesTv == null) {
        break missingId;
      }

      // rootView is cast only after all eleven lookups succeed, so a root of the wrong type raises
      // ClassCastException at this point.
      return new DialogPreviewPackageBinding((ConstraintLayout) rootView, content, countTv,
          countView, nameTv, noTv, outDateTv, previewView, subContentTv, svgaParent, topSpace,
          yesTv);
    }
    // Example: if both svga_parent and yes_tv are missing, the message names only svgaParent,
    // because the search stops at the first gap.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
