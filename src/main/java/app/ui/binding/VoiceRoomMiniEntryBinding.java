/*
 * Inflates layout_voice_room_mini_entry and binds its close ImageView, a RoundedImageView photo
 * and a title TextView under a FrameLayout root. bind requires five child IDs, checking cs_entry
 * and hint_tv before the three kept as fields, and throws NullPointerException naming the first
 * one missing.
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
import cn.lannenia.common.image.RoundedImageView;

public final class VoiceRoomMiniEntryBinding implements ViewBinding {
	@NonNull
	public final FrameLayout rootView;

	@NonNull
	public final ImageView ivClose;

	@NonNull
	public final RoundedImageView photo;

	@NonNull
	public final TextView titleTv;

	/**
	 * Parameter order mirrors bind's lookup order, so bind passes the views in the sequence it
	 * found them.
	 */
	public VoiceRoomMiniEntryBinding(@NonNull FrameLayout rootView,
			@NonNull ConstraintLayout csEntry, @NonNull TextView hintTv, @NonNull ImageView ivClose,
			@NonNull RoundedImageView photo, @NonNull TextView titleTv) {
		this.rootView = rootView;
		this.ivClose = ivClose;
		this.photo = photo;
		this.titleTv = titleTv;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static VoiceRoomMiniEntryBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.layout_voice_room_mini_entry, parent, false);
		// parent must be non-null when attachToParent is true; otherwise the view is returned
		// unattached for the caller to place.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static VoiceRoomMiniEntryBinding bind(@NonNull View rootView) {
		String missingId;
		missingId: {
			missingId = "csEntry";
			ConstraintLayout csEntry = (ConstraintLayout) rootView.findViewById(R.id.cs_entry);
			if (csEntry == null) {
				break missingId;
			}

			missingId = "hintTv";
			TextView hintTv = (TextView) rootView.findViewById(R.id.hint_tv);
			if (hintTv == null) {
				break missingId;
			}

			missingId = "ivClose";
			ImageView ivClose = (ImageView) rootView.findViewById(R.id.iv_close);
			if (ivClose == null) {
				break missingId;
			}

			// The recorded name is ivPhoto, matching the iv_photo ID rather than the photo field,
			// so error messages read in layout terms.
			missingId = "ivPhoto";
			RoundedImageView photo = (RoundedImageView) rootView.findViewById(R.id.iv_photo);
			if (photo == null) {
				break missingId;
			}

			missingId = "titleTv";
			TextView titleTv = (TextView) rootView.findViewById(R.id.title_tv);
			if (titleTv == null) {
				break missingId;
			}

			return new VoiceRoomMiniEntryBinding((FrameLayout) rootView, csEntry, hintTv, ivClose,
					photo, titleTv);
		}
		// For example, a root missing only hint_tv fails with "hintTv" after cs_entry was found,
		// and iv_close and the later IDs are never searched.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
