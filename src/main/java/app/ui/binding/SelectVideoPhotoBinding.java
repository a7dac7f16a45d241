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
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

/**
 * Binds activity_select_video_photo. viewPhoto and viewSelectPhoto are plain View fields, so no
 * narrower type is assumed for them.
 */
public final class SelectVideoPhotoBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final ConstraintLayout csBottom;

	@NonNull
	public final ImageView ivClose;

	@NonNull
	public final TextView tvPhoto;

	@NonNull
	public final TextView tvSelectVideo;

	@NonNull
	public final TextView tvTitle;

	@NonNull
	public final View viewPhoto;

	@NonNull
	public final View viewSelectPhoto;

	/**
	 * Every argument must be non-null; bind supplies them in its lookup order.
	 */
	public SelectVideoPhotoBinding(@NonNull ConstraintLayout rootView,
			@NonNull ConstraintLayout csBottom, @NonNull FrameLayout flContainer,
			@NonNull ImageView ivClose, @NonNull TextView tvPhoto, @NonNull TextView tvSelectVideo,
			@NonNull TextView tvTitle, @NonNull View viewPhoto, @NonNull View viewSelectPhoto,
			@NonNull View viewStatusBar) {
		this.rootView = rootView;
		this.csBottom = csBottom;
		this.ivClose = ivClose;
		this.tvPhoto = tvPhoto;
		this.tvSelectVideo = tvSelectVideo;
		this.tvTitle = tvTitle;
		this.viewPhoto = viewPhoto;
		this.viewSelectPhoto = viewSelectPhoto;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static SelectVideoPhotoBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Inflates with attach set to false, so parent only supplies layout params, then adds the root
	 * itself when asked. A null parent with attachToParent true throws at addView.
	 */
	@NonNull
	public static SelectVideoPhotoBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_select_video_photo, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static SelectVideoPhotoBinding bind(@NonNull View rootView) {
		String missingId;
		// missingId holds the field name of the view being looked up, so a break leaves the first
		// absent one. Nine views are checked in this order.
		missingId: {
			missingId = "csBottom";
			ConstraintLayout csBottom = (ConstraintLayout) rootView.findViewById(R.id.cs_bottom);
			if (csBottom == null) {
				break missingId;
			}

			missingId = "flContainer";
			FrameLayout flContainer = (FrameLayout) rootView.findViewById(R.id.fl_container);
			if (flContainer == null) {
				break missingId;
			}

			missingId = "ivClose";
			ImageView ivClose = (ImageView) rootView.findViewById(R.id.iv_close);
			if (ivClose == null) {
				break missingId;
			}

			missingId = "tvPhoto";
			TextView tvPhoto = (TextView) rootView.findViewById(R.id.tv_photo);
			if (tvPhoto == null) {
				break missingId;
			}

			missingId = "tvSelectVideo";
			TextView tvSelectVideo = (TextView) rootView.findViewById(R.id.tv_select_video);
			if (tvSelectVideo == null) {
				break missingId;
			}

			missingId = "tvTitle";
			TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
			if (tvTitle == null) {
				break missingId;
			}

			missingId = "viewPhoto";
			// Plain View lookups need no cast. These three can fail only when the id is absent,
			// not when the view type changes.
			View viewPhoto = rootView.findViewById(R.id.view_photo);
			if (viewPhoto == null) {
				break missingId;
			}

			missingId = "viewSelectPhoto";
			View viewSelectPhoto = rootView.findViewById(R.id.view_select_photo);
			if (viewSelectPhoto == null) {
				break missingId;
			}

			missingId = "viewStatusBar";
			View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
			if (viewStatusBar == null) {
				break missingId;
			}

			// The root must be a ConstraintLayout, or the cast throws ClassCastException.
			return new SelectVideoPhotoBinding((ConstraintLayout) rootView, csBottom, flContainer,
					ivClose, tvPhoto, tvSelectVideo, tvTitle, viewPhoto, viewSelectPhoto,
					viewStatusBar);
		}
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
