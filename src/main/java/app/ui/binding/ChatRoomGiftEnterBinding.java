/*
 * Wraps the dialog_chat_room_gift_enter layout in an object whose final fields hold its child
 * views, so callers reach them without repeated lookups. Either inflate overload builds the view
 * tree and passes it to bind. bind finds each required child by ID in a fixed order and only then
 * calls the constructor. The first absent child stops the chain with a NullPointerException naming
 * it. An instance holds nothing but these view references, set once at construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.peanut.view.TypeFontTextView;

import com.airbnb.lottie.LottieAnimationView;

public final class ChatRoomGiftEnterBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final RoundedImageView ivAvatar;

	@NonNull
	public final NetImageView ivImage;

	@NonNull
	public final LinearLayout llCount;

	@NonNull
	public final LottieAnimationView manyTimesLottie;

	@NonNull
	public final LinearLayout manyTimesView;

	@NonNull
	public final TextView tvContent;

	@NonNull
	public final TextView tvCount;

	@NonNull
	public final TypeFontTextView tvManyTimes;

	@NonNull
	public final TextView tvNick;

	/**
	 * Every argument must be non-null, which bind guarantees; the constructor itself performs no
	 * checks and only stores references.
	 */
	public ChatRoomGiftEnterBinding(@NonNull ConstraintLayout rootView,
			@NonNull ConstraintLayout csContent, @NonNull RoundedImageView ivAvatar,
			@NonNull NetImageView ivImage, @NonNull LinearLayout llCount,
			@NonNull LottieAnimationView manyTimesLottie, @NonNull LinearLayout manyTimesView,
			@NonNull LinearLayout startContentView, @NonNull TextView tvContent,
			@NonNull TextView tvCount, @NonNull TextView tvCountX,
			@NonNull TypeFontTextView tvManyTimes, @NonNull TextView tvNick) {
		this.rootView = rootView;
		this.ivAvatar = ivAvatar;
		this.ivImage = ivImage;
		this.llCount = llCount;
		this.manyTimesLottie = manyTimesLottie;
		this.manyTimesView = manyTimesView;
		this.tvContent = tvContent;
		this.tvCount = tvCount;
		this.tvManyTimes = tvManyTimes;
		this.tvNick = tvNick;
	}

	/**
	 * Returns the same ConstraintLayout that bind received, so adding it to a window or dialog
	 * shows the views held in the fields.
	 */
	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ChatRoomGiftEnterBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent the root gets no layout params from a container and comes back detached;
		// the caller must add it somewhere itself.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ChatRoomGiftEnterBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The third argument is always false, so the inflater never attaches the root; a non-null
		// parent still supplies layout params, and attachment is decided below.
		View root = inflater.inflate(R.layout.dialog_chat_room_gift_enter, parent, false);
		// When attachToParent is true, parent must be non-null, otherwise addView throws a
		// NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs after addView, so a missing child is reported only after the root has already
		// been added to parent.
		return bind(root);
	}

	@NonNull
	public static ChatRoomGiftEnterBinding bind(@NonNull View rootView) {
		// Holds the name of the view being looked up, so whichever lookup fails leaves its own
		// name here.
		String missingId;
		// Each break jumps past the return to the throw below; the return is reached only when all
		// twelve lookups succeed.
		missingId: {
			missingId = "csContent";
			// findViewById searches rootView and its descendants. If the view under an ID has a
			// different class, the cast throws ClassCastException instead of reaching the null
			// check.
			ConstraintLayout csContent = (ConstraintLayout) rootView.findViewById(R.id.cs_content);
			if (csContent == null) {
				break missingId;
			}

			missingId = "ivAvatar";
			RoundedImageView ivAvatar = (RoundedImageView) rootView.findViewById(R.id.iv_avatar);
			if (ivAvatar == null) {
				break missingId;
			}

			missingId = "ivImage";
			NetImageView ivImage = (NetImageView) rootView.findViewById(R.id.iv_image);
			if (ivImage == null) {
				break missingId;
			}

			missingId = "llCount";
			LinearLayout llCount = (LinearLayout) rootView.findViewById(R.id.ll_count);
			if (llCount == null) {
				break missingId;
			}

			missingId = "manyTimesLottie";
			LottieAnimationView manyTimesLottie = (LottieAnimationView) rootView.findViewById(R.id.many_times_lottie);
			if (manyTimesLottie == null) {
				break missingId;
			}

			missingId = "manyTimesView";
			LinearLayout manyTimesView = (LinearLayout) rootView.findViewById(R.id.many_times_view);
			if (manyTimesView == null) {
				break missingId;
			}

			missingId = "startContentView";
			LinearLayout startContentView = (LinearLayout) rootView.findViewById(R.id.start_content_view);
			if (startContentView == null) {
				break missingId;
			}

			missingId = "tvContent";
			TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content);
			if (tvContent == null) {
				break missingId;
			}

			missingId = "tvCount";
			TextView tvCount = (TextView) rootView.findViewById(R.id.tv_count);
			if (tvCount == null) {
				break missingId;
			}

			missingId = "tvCountX";
			TextView tvCountX = (TextView) rootView.findViewById(R.id.tv_count_x);
			if (tvCountX == null) {
				break missingId;
			}

			missingId = "tvManyTimes";
			TypeFontTextView tvManyTimes = (TypeFontTextView) rootView.findViewById(R.id.tv_many_times);
			if (tvManyTimes == null) {
				break missingId;
			}

			missingId = "tvNick";
			TextView tvNick = (TextView) rootView.findViewById(R.id.tv_nick);
			if (tvNick == null) {
				break missingId;
			}

			// Casting rootView assumes the inflated root is a ConstraintLayout; any other root
			// type throws ClassCastException here, after all children were found.
			return new ChatRoomGiftEnterBinding((ConstraintLayout) rootView, csContent, ivAvatar,
					ivImage, llCount, manyTimesLottie, manyTimesView, startContentView, tvContent,
					tvCount, tvCountX, tvManyTimes, tvNick);
		}
		// Example: if tv_count is absent, missingId is "tvCount" and the message reads "Missing
		// required view with ID: tvCount"; the lookups after it are never attempted.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
