/*
 * Wraps the voice-room seat-invite dialog: a ConstraintLayout root with an inner content
 * container, an avatar image, accept and deny texts, a message and a title. inflate inflates the
 * layout detached, optionally attaches it and calls bind. bind checks all six children by id in
 * order and throws on the first missing one. The constructor keeps the avatar and the accept, deny
 * and message texts, and drops the content container and title once they pass the check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

public final class DialogVoiceRoomSeatInviteBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final RoundedImageView avatar;

	/**
	 * acceptTxt and denyTxt come from ids tv_accept and tv_deny. Their error names are the
	 * id-based forms "tvAccept" and "tvDeny".
	 */
	@NonNull
	public final TextView acceptTxt;

	@NonNull
	public final TextView denyTxt;

	@NonNull
	public final TextView tvMessage;

	/**
	 * content and tvTitle are required parameters, but they are not stored.
	 */
	public DialogVoiceRoomSeatInviteBinding(@NonNull ConstraintLayout rootView,
			@NonNull ConstraintLayout content, @NonNull RoundedImageView avatar,
			@NonNull TextView acceptTxt, @NonNull TextView denyTxt, @NonNull TextView tvMessage,
			@NonNull TextView tvTitle) {
		this.rootView = rootView;
		this.avatar = avatar;
		this.acceptTxt = acceptTxt;
		this.denyTxt = denyTxt;
		this.tvMessage = tvMessage;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static DialogVoiceRoomSeatInviteBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogVoiceRoomSeatInviteBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// parent only supplies layout params at this step. When attachToParent is true, parent
		// must be non-null for addView.
		View root = inflater.inflate(R.layout.dialog_voice_room_seat_invite, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DialogVoiceRoomSeatInviteBinding bind(@NonNull View rootView) {
		String missingId;
		missingId: {
			missingId = "content";
			// A child with this id but of another type throws ClassCastException at the cast
			// instead of reaching the null check.
			ConstraintLayout content = (ConstraintLayout) rootView.findViewById(R.id.content);
			if (content == null) {
				break missingId;
			}

			missingId = "ivAvatar";
			RoundedImageView avatar = (RoundedImageView) rootView.findViewById(R.id.iv_avatar);
			if (avatar == null) {
				break missingId;
			}

			missingId = "tvAccept";
			TextView acceptTxt = (TextView) rootView.findViewById(R.id.tv_accept);
			if (acceptTxt == null) {
				break missingId;
			}

			missingId = "tvDeny";
			TextView denyTxt = (TextView) rootView.findViewById(R.id.tv_deny);
			if (denyTxt == null) {
				break missingId;
			}

			missingId = "tvMessage";
			TextView tvMessage = (TextView) rootView.findViewById(R.id.tv_message);
			if (tvMessage == null) {
				break missingId;
			}

			missingId = "tvTitle";
			TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
			if (tvTitle == null) {
				break missingId;
			}

			// Reached only when all six children were found. The root itself is cast the same way.
			return new DialogVoiceRoomSeatInviteBinding((ConstraintLayout) rootView, content, avatar,
					acceptTxt, denyTxt, tvMessage, tvTitle);
		}
		// For example, if tv_deny is absent, the first four checks pass and the message ends with
		// "tvDeny".
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
