/*
 * Produces a typed binding for the fragment_q_chat layout. inflate creates the tree without
 * attaching it, attaches it to a parent only on request, and delegates to bind. bind checks seven
 * IDs in order and throws a NullPointerException with the first missing name. On success, the
 * root, the two background views, the rounded image and the RecyclerView are held in public final
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

public final class QChatFragmentBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Declared as plain View, so a view of any class with the ID q_chat_main_bg_iv satisfies bind.
   */
  public final View qChatMainBgIv;

  public final View qChatMainBgView;

  public final RoundedImageView qChatMainIv;

  public final RecyclerView qChatServerRv;

  public QChatFragmentBinding(ConstraintLayout rootView, ConstraintLayout layoutCl,
      FrameLayout qChatContentFl, View qChatMainBgIv, View qChatMainBgView,
      RoundedImageView qChatMainIv, RecyclerView qChatServerRv, View view) {
    this.rootView = rootView;
    this.qChatMainBgIv = qChatMainBgIv;
    this.qChatMainBgView = qChatMainBgView;
    this.qChatMainIv = qChatMainIv;
    this.qChatServerRv = qChatServerRv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static QChatFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QChatFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the inflated root, not the parent, comes back for bind. A true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_q_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The passed view must be a ConstraintLayout, since it is cast when the binding is built. The
   * lookups cover it and all of its descendants.
   */
  public static QChatFragmentBinding bind(View rootView) {
    // Required views are looked up in turn; the first missing one is reported by name.
    String missingId;
    missingId: {
      missingId = "layoutCl";
      ConstraintLayout layoutCl = rootView.findViewById(R.id.layout_cl);
      if (layoutCl == null) {
        break missingId;
      }

      missingId = "qChatContentFl";
      FrameLayout qChatContentFl = rootView.findViewById(R.id.q_chat_content_fl);
      if (qChatContentFl == null) {
        break missingId;
      }

      missingId = "qChatMainBgIv";
      View qChatMainBgIv = rootView.findViewById(R.id.q_chat_main_bg_iv);
      if (qChatMainBgIv == null) {
        break missingId;
      }

      missingId = "qChatMainBgView";
      View qChatMainBgView = rootView.findViewById(R.id.q_chat_main_bg_view);
      if (qChatMainBgView == null) {
        break missingId;
      }

      missingId = "qChatMainIv";
      RoundedImageView qChatMainIv = rootView.findViewById(R.id.q_chat_main_iv);
      if (qChatMainIv == null) {
        break missingId;
      }

      missingId = "qChatServerRv";
      RecyclerView qChatServerRv = rootView.findViewById(R.id.q_chat_server_rv);
      if (qChatServerRv == null) {
        break missingId;
      }

      // The last check uses the ID named view. If it is the only absent one, the error message
      // ends in "view".
      missingId = "view";
      View view = rootView.findViewById(R.id.view);
      if (view == null) {
        break missingId;
      }

      return new QChatFragmentBinding((ConstraintLayout) rootView, layoutCl, qChatContentFl,
          qChatMainBgIv, qChatMainBgView, qChatMainIv, qChatServerRv, view);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
