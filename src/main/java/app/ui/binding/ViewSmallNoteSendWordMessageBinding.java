/*
 * Inflates view_small_note_send_word_message and binds a letter-count TextView and a
 * message-content EditText under a FrameLayout root. bind requires three child IDs in order, the
 * last being greet_message_fl, and throws NullPointerException with the first missing name. The
 * two inflate overloads differ only in whether a parent supplies layout params and receives the
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.mgg.planet.R;

import androidx.viewbinding.ViewBinding;

public final class ViewSmallNoteSendWordMessageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView greetLetterCountTxt;

  @NonNull
  public final EditText greetMessageContentEdt;

  public ViewSmallNoteSendWordMessageBinding(@NonNull FrameLayout rootView,
      @NonNull TextView greetLetterCountTxt, @NonNull EditText greetMessageContentEdt,
      @NonNull FrameLayout greetMessageFl) {
    this.rootView = rootView;
    this.greetLetterCountTxt = greetLetterCountTxt;
    this.greetMessageContentEdt = greetMessageContentEdt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSmallNoteSendWordMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSmallNoteSendWordMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_small_note_send_word_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSmallNoteSendWordMessageBinding bind(@NonNull View rootView) {
    // Each lookup records the view's name first, so a missing view breaks out with it.
    String missingId;
    missingId: {
      missingId = "greetLetterCountTxt";
      // findViewById is generic here, so the result is typed by the assignment and no cast is
      // written. A view of another class under this ID still throws ClassCastException at this
      // assignment.
      TextView greetLetterCountTxt = rootView.findViewById(R.id.greet_letter_count_txt);
      if (greetLetterCountTxt == null) {
        break missingId;
      }

      missingId = "greetMessageContentEdt";
      EditText greetMessageContentEdt = rootView.findViewById(R.id.greet_message_content_edt);
      if (greetMessageContentEdt == null) {
        break missingId;
      }

      missingId = "greetMessageFl";
      FrameLayout greetMessageFl = rootView.findViewById(R.id.greet_message_fl);
      if (greetMessageFl == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null, so every field of the binding is
      // set.
      return new ViewSmallNoteSendWordMessageBinding((FrameLayout) rootView, greetLetterCountTxt,
          greetMessageContentEdt, greetMessageFl);
    }
    // For example, a layout holding the count text and the edit text but no greet_message_fl ends
    // here with "greetMessageFl" in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
