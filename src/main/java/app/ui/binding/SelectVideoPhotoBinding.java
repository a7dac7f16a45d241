/*
 * Exposes the children of the activity_select_video_photo layout, rooted in a ConstraintLayout,
 * through final fields filled once. Control passes from either inflate overload to bind. bind
 * looks up nine child IDs in order and only then calls the constructor. The first ID it cannot
 * find stops the process with a NullPointerException carrying that ID's camel-cased name.
 */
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
 * Binds activity_select_video_photo. photoView and selectPhotoView are plain View fields, so no
 * narrower type is assumed for them.
 */
public final class SelectVideoPhotoBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final ConstraintLayout bottomLayout;

	@NonNull
	public final ImageView closeButton;

	@NonNull
	public final TextView photoTxt;

	@NonNull
	public final TextView selectVideoTxt;

	@NonNull
	public final TextView titleTxt;

	@NonNull
	public final View photoView;

	@NonNull
	public final View selectPhotoView;

	/**
	 * All arguments must be non-null; bind guarantees this, while direct callers get no check
	 * here.
	 */
	public SelectVideoPhotoBinding(@NonNull ConstraintLayout rootView,
			@NonNull ConstraintLayout bottomLayout, @NonNull FrameLayout flContainer,
			@NonNull ImageView closeButton, @NonNull TextView photoTxt, @NonNull TextView selectVideoTxt,
			@NonNull TextView titleTxt, @NonNull View photoView, @NonNull View selectPhotoView,
			@NonNull View viewStatusBar) {
		this.rootView = rootView;
		this.bottomLayout = bottomLayout;
		this.closeButton = closeButton;
		this.photoTxt = photoTxt;
		this.selectVideoTxt = selectVideoTxt;
		this.titleTxt = titleTxt;
		this.photoView = photoView;
		this.selectPhotoView = selectPhotoView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static SelectVideoPhotoBinding inflate(@NonNull LayoutInflater inflater) {
		// No parent means no parent-derived layout params, and the root is returned detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static SelectVideoPhotoBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false keeps the inflater from attaching, whatever parent is; addView below
		// handles attachment when requested.
		View root = inflater.inflate(R.layout.activity_select_video_photo, parent, false);
		// With attachToParent true, parent must be non-null or addView throws.
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs after addView, so a missing child throws while the root is already in parent.
		return bind(root);
	}

	@NonNull
	public static SelectVideoPhotoBinding bind(@NonNull View rootView) {
		String missingId;
		missingId: {
			// Names follow the IDs, not the fields: cs_bottom is reported as "csBottom" though it
			// fills bottomLayout.
			missingId = "csBottom";
			ConstraintLayout bottomLayout = (ConstraintLayout) rootView.findViewById(R.id.cs_bottom);
			if (bottomLayout == null) {
				break missingId;
			}

			missingId = "flContainer";
			FrameLayout flContainer = (FrameLayout) rootView.findViewById(R.id.fl_container);
			if (flContainer == null) {
				break missingId;
			}

			missingId = "ivClose";
			ImageView closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
			if (closeButton == null) {
				break missingId;
			}

			missingId = "tvPhoto";
			TextView photoTxt = (TextView) rootView.findViewById(R.id.tv_photo);
			if (photoTxt == null) {
				break missingId;
			}

			missingId = "tvSelectVideo";
			TextView selectVideoTxt = (TextView) rootView.findViewById(R.id.tv_select_video);
			if (selectVideoTxt == null) {
				break missingId;
			}

			missingId = "tvTitle";
			TextView titleTxt = (TextView) rootView.findViewById(R.id.tv_title);
			if (titleTxt == null) {
				break missingId;
			}

			missingId = "viewPhoto";
			// Left uncast, so any view class under this ID satisfies the lookup; only absence
			// fails.
			View photoView = rootView.findViewById(R.id.view_photo);
			if (photoView == null) {
				break missingId;
			}

			missingId = "viewSelectPhoto";
			View selectPhotoView = rootView.findViewById(R.id.view_select_photo);
			if (selectPhotoView == null) {
				break missingId;
			}

			missingId = "viewStatusBar";
			View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
			if (viewStatusBar == null) {
				break missingId;
			}

			// Requires a ConstraintLayout root; another root class makes this cast throw
			// ClassCastException.
			return new SelectVideoPhotoBinding((ConstraintLayout) rootView, bottomLayout, flContainer,
					closeButton, photoTxt, selectVideoTxt, titleTxt, photoView, selectPhotoView,
					viewStatusBar);
		}
		// Example: with view_select_photo missing, the message is "Missing required view with ID:
		// viewSelectPhoto" and the status-bar lookup is never made.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
