/*
 * Gives typed access to the views of the dialog_voice_send_red_packet layout: two EditTexts, two
 * RecyclerViews, several TextViews and a TypeFontTextView. Both inflate overloads inflate the
 * layout and pass its root to bind. bind checks every required id in order and throws
 * NullPointerException naming the first one that is absent. Several views must exist for bind to
 * succeed but are only passed to the constructor and not kept, so they can be reached only through
 * getRoot().findViewById.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.peanut.view.TypeFontTextView;

/**
 * Fields are final and set once, so a binding always refers to the views of the hierarchy it was
 * built from.
 */
public final class VoiceSendRedPacketDialogBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText diamondNumberEt;

  /**
   * llCharge is typed as TextView; a ll_charge view of another class makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final TextView llCharge;

  /**
   * This class sets no adapter or layout manager on numberRv or timeRv; the caller must attach
   * them.
   */
  @NonNull
  public final RecyclerView numberRv;

  @NonNull
  public final EditText redPacketNumberEt;

  @NonNull
  public final TextView redPacketTitleTv;

  @NonNull
  public final TextView sendRedPacketTv;

  @NonNull
  public final RecyclerView timeRv;

  @NonNull
  public final TypeFontTextView tvDiamondCount;

  /**
   * Arguments are positional, and many share a type (seven TextViews, two EditTexts, two
   * RecyclerViews), so an argument out of order still compiles but puts views in the wrong fields.
   * diamondsNumberTv, getRedPacketTimeTv, redPacketNumberTv and view are accepted but not assigned
   * to any field.
   */
  public VoiceSendRedPacketDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText diamondNumberEt, @NonNull TextView diamondsNumberTv,
      @NonNull TextView getRedPacketTimeTv, @NonNull TextView llCharge,
      @NonNull RecyclerView numberRv, @NonNull EditText redPacketNumberEt,
      @NonNull TextView redPacketNumberTv, @NonNull TextView redPacketTitleTv,
      @NonNull TextView sendRedPacketTv, @NonNull RecyclerView timeRv,
      @NonNull TypeFontTextView tvDiamondCount, @NonNull View view) {
    this.rootView = rootView;
    this.diamondNumberEt = diamondNumberEt;
    this.llCharge = llCharge;
    this.numberRv = numberRv;
    this.redPacketNumberEt = redPacketNumberEt;
    this.redPacketTitleTv = redPacketTitleTv;
    this.sendRedPacketTv = sendRedPacketTv;
    this.timeRv = timeRv;
    this.tvDiamondCount = tvDiamondCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceSendRedPacketDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceSendRedPacketDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned root is the layout's own root. A true flag with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_voice_send_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceSendRedPacketDialogBinding bind(@NonNull View rootView) {
    // id tracks the resource id being searched; the message uses only missingId.
    int id;
    String missingId;
    // A null lookup sets missingId and breaks out of this labeled block, which skips the return
    // and reaches the throw at the end.
    missingId: {
      id = R.id.diamond_number_et;
      // This class does not read or check the text of either EditText; parsing whatever is typed
      // is left to the caller.
      EditText diamondNumberEt = (EditText) rootView.findViewById(id);
      if (diamondNumberEt == null) {
        missingId = "diamondNumberEt";
        break missingId;
      }

      id = R.id.diamonds_number_tv;
      // diamonds_number_tv must exist for bind to succeed, although the binding keeps no field for
      // it. The same holds for get_red_packet_time_tv, red_packet_number_tv and view.
      TextView diamondsNumberTv = (TextView) rootView.findViewById(id);
      if (diamondsNumberTv == null) {
        missingId = "diamondsNumberTv";
        break missingId;
      }

      id = R.id.get_red_packet_time_tv;
      TextView getRedPacketTimeTv = (TextView) rootView.findViewById(id);
      if (getRedPacketTimeTv == null) {
        missingId = "getRedPacketTimeTv";
        break missingId;
      }

      id = R.id.ll_charge;
      TextView llCharge = (TextView) rootView.findViewById(id);
      if (llCharge == null) {
        missingId = "llCharge";
        break missingId;
      }

      id = R.id.number_rv;
      RecyclerView numberRv = (RecyclerView) rootView.findViewById(id);
      if (numberRv == null) {
        missingId = "numberRv";
        break missingId;
      }

      id = R.id.red_packet_number_et;
      EditText redPacketNumberEt = (EditText) rootView.findViewById(id);
      if (redPacketNumberEt == null) {
        missingId = "redPacketNumberEt";
        break missingId;
      }

      id = R.id.red_packet_number_tv;
      TextView redPacketNumberTv = (TextView) rootView.findViewById(id);
      if (redPacketNumberTv == null) {
        missingId = "redPacketNumberTv";
        break missingId;
      }

      id = R.id.red_packet_title_tv;
      TextView redPacketTitleTv = (TextView) rootView.findViewById(id);
      if (redPacketTitleTv == null) {
        missingId = "redPacketTitleTv";
        break missingId;
      }

      id = R.id.send_red_packet_tv;
      TextView sendRedPacketTv = (TextView) rootView.findViewById(id);
      if (sendRedPacketTv == null) {
        missingId = "sendRedPacketTv";
        break missingId;
      }

      id = R.id.time_rv;
      RecyclerView timeRv = (RecyclerView) rootView.findViewById(id);
      if (timeRv == null) {
        missingId = "timeRv";
        break missingId;
      }

      id = R.id.tv_diamond_count;
      // A view with this id but a class other than TypeFontTextView makes the cast throw
      // ClassCastException rather than the missing-view error.
      TypeFontTextView tvDiamondCount = (TypeFontTextView) rootView.findViewById(id);
      if (tvDiamondCount == null) {
        missingId = "tvDiamondCount";
        break missingId;
      }

      id = R.id.view;
      // The view with id view is fetched as a plain View with no cast, so a widget of any class
      // satisfies it; only its presence matters.
      View view = rootView.findViewById(id);
      if (view == null) {
        missingId = "view";
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly, and the layout root
      // must be a ConstraintLayout for the cast to succeed.
      return new VoiceSendRedPacketDialogBinding((ConstraintLayout) rootView, diamondNumberEt,
          diamondsNumberTv, getRedPacketTimeTv, llCharge, numberRv, redPacketNumberEt,
          redPacketNumberTv, redPacketTitleTv, sendRedPacketTv, timeRv, tvDiamondCount, view);
    }
    // Example: a layout that lacks time_rv but has tv_diamond_count throws "Missing required view
    // with ID: timeRv", because the later ids are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
