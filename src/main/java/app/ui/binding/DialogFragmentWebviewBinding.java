/*
 * Binds the web view dialog: back and close icon buttons, a no-data container and a custom web
 * view, inside a ConstraintLayout root. The three-argument inflate is the only inflate overload,
 * so callers must always state a parent and whether to attach. It creates the layout and hands the
 * root to bind, which requires six children before building the binding.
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

import cn.mgg.planet.R;
import cn.lannenia.base.view.IconButtonTextView;
import cn.lannenia.peanut.view.webview.RoseWebView;

import androidx.viewbinding.ViewBinding;

public final class DialogFragmentWebviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IconButtonTextView ivBack;

  @NonNull
  public final IconButtonTextView ivClose;

  @NonNull
  public final LinearLayout llNodata;

  @NonNull
  public final RoseWebView webView1;

  public DialogFragmentWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWebView, @NonNull IconButtonTextView ivBack,
      @NonNull IconButtonTextView ivClose, @NonNull LinearLayout llNodata,
      @NonNull TextView textView, @NonNull RoseWebView webView1) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.llNodata = llNodata;
    this.webView1 = webView1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to build layout params, because false stops the inflater from attaching.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_fragment_webview, parent, false);
    // Requires a non-null parent when true; addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentWebviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    String missingId;
    missingId: {
      id = R.id.cl_webView;
      missingId = "clWebView";
      // Checked first, so a layout without this container reports clWebView even if later children
      // are also absent.
      ConstraintLayout clWebView = rootView.findViewById(id);
      if (clWebView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      missingId = "ivBack";
      IconButtonTextView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      missingId = "ivClose";
      IconButtonTextView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_nodata;
      missingId = "llNodata";
      LinearLayout llNodata = rootView.findViewById(id);
      if (llNodata == null) {
        break missingId;
      }

      id = R.id.textView;
      missingId = "textView";
      // The plain text view is required as well. If it is missing, bind fails before the web view
      // is ever looked up.
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The exception names this view "webView1", after its resource ID.
      id = R.id.webView1;
      missingId = "webView1";
      RoseWebView webView1 = rootView.findViewById(id);
      if (webView1 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six lookups succeed, so a wrong root
      // type surfaces as ClassCastException rather than as a missing-view message.
      return new DialogFragmentWebviewBinding((ConstraintLayout) rootView, clWebView, ivBack, ivClose,
          llNodata, textView, webView1);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
