/*
 * Turns the inflated activity_voice_room_open layout into one object holding typed references to
 * its views. inflate builds the view tree from the layout resource, optionally adds it to a
 * parent, and hands the root to bind. bind looks up each required id under that root in a fixed
 * order, stops at the first absent one with a NullPointerException naming it, and otherwise builds
 * the object through the constructor. The included title bar is bound by ToolbarBinding.bind and
 * kept as that binding rather than as a view. All fields are final, so the references stay fixed
 * for the life of the object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.base.toolbar.ToolbarBinding;
import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.common.view.LoadingView;

/**
 * Holds the views of R.layout.activity_voice_room_open, looked up once in bind. Each field is
 * non-null once built, so callers can use it without checks.
 */
public final class ActivityVoiceRoomOpenBinding implements ViewBinding {
  /**
   * This is the layout root that getRoot returns; bind casts the root view it was given to this
   * type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Comes from R.id.create_room_type_rv, while rvRoomTypeRv below comes from the separate id
   * R.id.rvRoomTypeRv, so these are two different lists despite the similar names.
   */
  @NonNull
  public final RecyclerView createRoomTypeRv;

  @NonNull
  public final EditText etRoomAnnouncement;

  @NonNull
  public final EditText etRoomName;

  @NonNull
  public final EditText etRoomTopic;

  /**
   * Holds the binding of the included title bar, not a View, so the toolbar's views are reached
   * through that binding.
   */
  @NonNull
  public final ToolbarBinding titleBar;

  @NonNull
  public final RoundedImageView ivRoomPic;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView roomAnnouncementLengthTxt;

  @NonNull
  public final RecyclerView roomBackgroundRv;

  @NonNull
  public final TextView roomNameLengthTxt;

  @NonNull
  public final EditText roomPasswordEdt;

  @NonNull
  public final TextView roomTopicLengthTxt;

  @NonNull
  public final TextView roomTopicTv;

  @NonNull
  public final RecyclerView rvRoomMode;

  @NonNull
  public final RecyclerView rvRoomTypeRv;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View spacePasswordView;

  @NonNull
  public final SwitchCompat switcher;

  @NonNull
  public final RelativeLayout tvRoomBg;

  @NonNull
  public final TextView tvRoomBgHistory;

  @NonNull
  public final TextView tvRoomMode;

  @NonNull
  public final TextView tvRoomOpenTxt;

  @NonNull
  public final TextView tvRoomType;

  /**
   * Every argument must come from the same inflated tree as rootView; bind checks this and is the
   * usual way to build one.
   */
  public ActivityVoiceRoomOpenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView createRoomTypeRv, @NonNull EditText etRoomAnnouncement,
      @NonNull EditText etRoomName, @NonNull EditText etRoomTopic,
      @NonNull ToolbarBinding titleBar, @NonNull RoundedImageView ivRoomPic,
      @NonNull LoadingView loadingView, @NonNull LinearLayout roomAnnouncementCl,
      @NonNull TextView roomAnnouncementLengthTxt, @NonNull RecyclerView roomBackgroundRv,
      @NonNull TextView roomNameLengthTxt, @NonNull EditText roomPasswordEdt,
      @NonNull LinearLayout roomTopicCl, @NonNull TextView roomTopicLengthTxt,
      @NonNull TextView roomTopicTv, @NonNull RecyclerView rvRoomMode,
      @NonNull RecyclerView rvRoomTypeRv, @NonNull NestedScrollView scroll,
      @NonNull View spacePasswordView, @NonNull SwitchCompat switcher,
      @NonNull RelativeLayout tvRoomBg, @NonNull TextView tvRoomBgHistory,
      @NonNull TextView tvRoomMode, @NonNull TextView tvRoomOpenTxt, @NonNull TextView tvRoomType) {
    // The constructor only stores references; every lookup and null check happens in bind.
    this.rootView = rootView;
    this.createRoomTypeRv = createRoomTypeRv;
    this.etRoomAnnouncement = etRoomAnnouncement;
    this.etRoomName = etRoomName;
    this.etRoomTopic = etRoomTopic;
    this.titleBar = titleBar;
    this.ivRoomPic = ivRoomPic;
    this.loadingView = loadingView;
    this.roomAnnouncementLengthTxt = roomAnnouncementLengthTxt;
    this.roomBackgroundRv = roomBackgroundRv;
    this.roomNameLengthTxt = roomNameLengthTxt;
    this.roomPasswordEdt = roomPasswordEdt;
    this.roomTopicLengthTxt = roomTopicLengthTxt;
    this.roomTopicTv = roomTopicTv;
    this.rvRoomMode = rvRoomMode;
    this.rvRoomTypeRv = rvRoomTypeRv;
    this.spacePasswordView = spacePasswordView;
    this.switcher = switcher;
    this.tvRoomBg = tvRoomBg;
    this.tvRoomBgHistory = tvRoomBgHistory;
    this.tvRoomMode = tvRoomMode;
    this.tvRoomOpenTxt = tvRoomOpenTxt;
    this.tvRoomType = tvRoomType;
  }

  /**
   * The return type narrows ViewBinding's View to ConstraintLayout, so callers get the concrete
   * type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not resolved against any parent and nothing
   * is attached, so the caller must place getRoot() into a window or container itself.
   */
  @NonNull
  public static ActivityVoiceRoomOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceRoomOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can build the root's LayoutParams. Attaching is deferred because
    // inflate with attach set returns the parent, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_voice_room_open, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    // addView has already run by this point, so if bind throws for a missing id, the half-built
    // view stays attached to parent.
    return bind(root);
  }

  /**
   * findViewById searches the whole subtree, root included, so each id may sit at any depth. The
   * lookup order decides which name is reported when several ids are absent: if both
   * R.id.et_room_name and R.id.tv_room_type are missing, the exception names "etRoomName", because
   * that lookup comes first.
   */
  @NonNull
  public static ActivityVoiceRoomOpenBinding bind(@NonNull View rootView) {
    // missingId names the view being looked up; a break reports it as missing.
    String missingId;
    missingId: {
      // The name is assigned before each lookup, so a new lookup added here must set missingId
      // first; otherwise a failure would report the previous view's name.
      missingId = "createRoomTypeRv";
      RecyclerView createRoomTypeRv = rootView.findViewById(R.id.create_room_type_rv);
      if (createRoomTypeRv == null) {
        break missingId;
      }

      missingId = "etRoomAnnouncement";
      EditText etRoomAnnouncement = rootView.findViewById(R.id.et_room_announcement);
      if (etRoomAnnouncement == null) {
        break missingId;
      }

      missingId = "etRoomName";
      EditText etRoomName = rootView.findViewById(R.id.et_room_name);
      if (etRoomName == null) {
        break missingId;
      }

      missingId = "etRoomTopic";
      EditText etRoomTopic = rootView.findViewById(R.id.etRoomTopic);
      if (etRoomTopic == null) {
        break missingId;
      }

      // The reported name follows the id include_title_bar, not the titleBar field, so a missing
      // include shows up as "includeTitleBar" in the message.
      missingId = "includeTitleBar";
      View titleBar = rootView.findViewById(R.id.include_title_bar);
      if (titleBar == null) {
        break missingId;
      }
      // The included title bar is passed to ToolbarBinding.bind, which checks its own children. So
      // a view missing inside the include fails here, before any later id is looked up.
      ToolbarBinding binding_includeTitleBar = ToolbarBinding.bind(titleBar);

      missingId = "ivRoomPic";
      RoundedImageView ivRoomPic = rootView.findViewById(R.id.iv_room_pic);
      if (ivRoomPic == null) {
        break missingId;
      }

      missingId = "loadingView";
      LoadingView loadingView = rootView.findViewById(R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }

      // A missing room_announcement_cl fails bind the same way as any other required id.
      missingId = "roomAnnouncementCl";
      LinearLayout roomAnnouncementCl = rootView.findViewById(R.id.room_announcement_cl);
      if (roomAnnouncementCl == null) {
        break missingId;
      }

      missingId = "roomAnnouncementLengthTxt";
      TextView roomAnnouncementLengthTxt = rootView.findViewById(R.id.room_announcement_length_txt);
      if (roomAnnouncementLengthTxt == null) {
        break missingId;
      }

      missingId = "roomBackgroundRv";
      RecyclerView roomBackgroundRv = rootView.findViewById(R.id.roomBackgroundRv);
      if (roomBackgroundRv == null) {
        break missingId;
      }

      missingId = "roomNameLengthTxt";
      TextView roomNameLengthTxt = rootView.findViewById(R.id.room_name_length_txt);
      if (roomNameLengthTxt == null) {
        break missingId;
      }

      missingId = "roomPasswordEdt";
      EditText roomPasswordEdt = rootView.findViewById(R.id.room_password_edt);
      if (roomPasswordEdt == null) {
        break missingId;
      }

      missingId = "roomTopicCl";
      LinearLayout roomTopicCl = rootView.findViewById(R.id.room_topic_cl);
      if (roomTopicCl == null) {
        break missingId;
      }

      missingId = "roomTopicLengthTxt";
      TextView roomTopicLengthTxt = rootView.findViewById(R.id.room_topic_length_txt);
      if (roomTopicLengthTxt == null) {
        break missingId;
      }

      missingId = "roomTopicTv";
      TextView roomTopicTv = rootView.findViewById(R.id.room_topic_tv);
      if (roomTopicTv == null) {
        break missingId;
      }

      missingId = "rvRoomMode";
      RecyclerView rvRoomMode = rootView.findViewById(R.id.rv_room_mode);
      if (rvRoomMode == null) {
        break missingId;
      }

      missingId = "rvRoomTypeRv";
      RecyclerView rvRoomTypeRv = rootView.findViewById(R.id.rvRoomTypeRv);
      if (rvRoomTypeRv == null) {
        break missingId;
      }

      // findViewById's result type is inferred from this local variable, so a view of another
      // class at R.id.scroll throws ClassCastException here instead of being reported as a missing
      // id.
      missingId = "scroll";
      NestedScrollView scroll = rootView.findViewById(R.id.scroll);
      if (scroll == null) {
        break missingId;
      }

      missingId = "spacePasswordView";
      View spacePasswordView = rootView.findViewById(R.id.space_password_view);
      if (spacePasswordView == null) {
        break missingId;
      }

      missingId = "switcher";
      SwitchCompat switcher = rootView.findViewById(R.id.switcher);
      if (switcher == null) {
        break missingId;
      }

      missingId = "tvRoomBg";
      RelativeLayout tvRoomBg = rootView.findViewById(R.id.tv_room_bg);
      if (tvRoomBg == null) {
        break missingId;
      }

      missingId = "tvRoomBgHistory";
      TextView tvRoomBgHistory = rootView.findViewById(R.id.tv_room_bg_history);
      if (tvRoomBgHistory == null) {
        break missingId;
      }

      missingId = "tvRoomMode";
      TextView tvRoomMode = rootView.findViewById(R.id.tv_room_mode);
      if (tvRoomMode == null) {
        break missingId;
      }

      missingId = "tvRoomOpenTxt";
      TextView tvRoomOpenTxt = rootView.findViewById(R.id.tvRoomOpenTxt);
      if (tvRoomOpenTxt == null) {
        break missingId;
      }

      missingId = "tvRoomType";
      TextView tvRoomType = rootView.findViewById(R.id.tv_room_type);
      if (tvRoomType == null) {
        // Reaching the constructor call below means all twenty-two lookups returned non-null,
        // which is why every field can be marked NonNull.
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. A root of the wrong type therefore
      // shows up as ClassCastException, not as a missing id.
      return new ActivityVoiceRoomOpenBinding((ConstraintLayout) rootView, createRoomTypeRv, etRoomAnnouncement,
          etRoomName, etRoomTopic, binding_includeTitleBar, ivRoomPic, loadingView,
          roomAnnouncementCl, roomAnnouncementLengthTxt, roomBackgroundRv, roomNameLengthTxt,
          roomPasswordEdt, roomTopicCl, roomTopicLengthTxt, roomTopicTv, rvRoomMode, rvRoomTypeRv,
          scroll, spacePasswordView, switcher, tvRoomBg, tvRoomBgHistory, tvRoomMode, tvRoomOpenTxt,
          tvRoomType);
    }
    // Reached only through a break. missingId then holds the name set just before the failed
    // lookup, e.g. "ivRoomPic" when R.id.iv_room_pic is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
