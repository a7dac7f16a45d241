package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

/**
 * View binding for R.layout.fragment_small_note; the root must be a ConstraintLayout, and every
 * checked child is stored.
 */
public final class FragmentWelreRaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flTopView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ImageView welreRaBackImg;

  @NonNull
  public final TextView welreRaGetCountTxt;

  @NonNull
  public final TextView welreRaPublishNoteTxt;

  @NonNull
  public final ImageView welreRaStubImg;

  @NonNull
  public final TextView welreRaTitleTxt;

  /**
   * Typed as the exomedia VideoView, so the layout must use that class or a subclass of it.
   */
  @NonNull
  public final VideoView welreRaVideoView;

  @NonNull
  public final View viewStatusBar;

  public FragmentWelreRaBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flTopView, @NonNull RecyclerView rvList,
      @NonNull ImageView welreRaBackImg, @NonNull TextView welreRaGetCountTxt,
      @NonNull TextView welreRaPublishNoteTxt, @NonNull ImageView welreRaStubImg,
      @NonNull TextView welreRaTitleTxt, @NonNull VideoView welreRaVideoView,
      @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.flTopView = flTopView;
    this.rvList = rvList;
    this.welreRaBackImg = welreRaBackImg;
    this.welreRaGetCountTxt = welreRaGetCountTxt;
    this.welreRaPublishNoteTxt = welreRaPublishNoteTxt;
    this.welreRaStubImg = welreRaStubImg;
    this.welreRaTitleTxt = welreRaTitleTxt;
    this.welreRaVideoView = welreRaVideoView;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelreRaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelreRaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the layout's own root, not the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_small_note, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelreRaBinding bind(@NonNull View rootView) {
    // Each lookup records the name reported if that view is missing.
    String name;
    // The lookup order decides which missing view is named; later views are skipped once one is
    // missing.
    missingId: {
      name = "flTopView";
      FrameLayout flTopView = (FrameLayout) rootView.findViewById(R.id.fl_top_view);
      if (flTopView == null) {
        break missingId;
      }

      name = "rvList";
      RecyclerView rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
      if (rvList == null) {
        break missingId;
      }

      name = "welreRaBackImg";
      ImageView welreRaBackImg = (ImageView) rootView.findViewById(R.id.small_note_back_img);
      if (welreRaBackImg == null) {
        break missingId;
      }

      name = "welreRaGetCountTxt";
      TextView welreRaGetCountTxt = (TextView) rootView.findViewById(R.id.small_note_get_count_txt);
      if (welreRaGetCountTxt == null) {
        break missingId;
      }

      name = "welreRaPublishNoteTxt";
      TextView welreRaPublishNoteTxt = (TextView) rootView.findViewById(R.id.small_note_publish_note_txt);
      if (welreRaPublishNoteTxt == null) {
        break missingId;
      }

      name = "welreRaStubImg";
      ImageView welreRaStubImg = (ImageView) rootView.findViewById(R.id.small_note_stub_img);
      if (welreRaStubImg == null) {
        break missingId;
      }

      name = "welreRaTitleTxt";
      TextView welreRaTitleTxt = (TextView) rootView.findViewById(R.id.small_note_title_txt);
      if (welreRaTitleTxt == null) {
        break missingId;
      }

      name = "welreRaVideoView";
      // The cast throws ClassCastException if this ID resolves to a different video view class.
      VideoView welreRaVideoView = (VideoView) rootView.findViewById(R.id.small_note_video_view);
      if (welreRaVideoView == null) {
        break missingId;
      }

      name = "viewStatusBar";
      // Found as a plain View, so any view type with this ID is accepted.
      View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
      if (viewStatusBar == null) {
        break missingId;
      }

      // The root is cast only here, after every child has been found.
      return new FragmentWelreRaBinding((ConstraintLayout) rootView, flTopView, rvList,
          welreRaBackImg, welreRaGetCountTxt, welreRaPublishNoteTxt, welreRaStubImg,
          welreRaTitleTxt, welreRaVideoView, viewStatusBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
