/*
 * Binds the popup_emotion_seat layout. Its only required child is an included layout, which is
 * handed to EmotionBinding, so callers reach the included views through the emotion field. inflate
 * inflates the layout and passes the root to bind. bind finds the include and delegates to
 * EmotionBinding.bind before it builds this binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.planet.emotion.binding.EmotionBinding;
import cn.mgg.planet.R;

public final class EmotionSeatBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmotionBinding emotion;

  public EmotionSeatBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmotionBinding emotion) {
    this.rootView = rootView;
    this.emotion = emotion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmotionSeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmotionSeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so passing true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.popup_emotion_seat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmotionSeatBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.include_emotion;
      // The include is fetched as a plain View because its children belong to EmotionBinding; this
      // step checks only that it is present.
      View includeEmotion = rootView.findViewById(id);
      if (includeEmotion == null) {
        missingId = "includeEmotion";
        break missingId;
      }
      // Any exception raised inside EmotionBinding.bind propagates from here, before this binding
      // is constructed.
      EmotionBinding binding_emotion = EmotionBinding.bind(includeEmotion);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new EmotionSeatBinding((ConstraintLayout) rootView, binding_emotion);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
