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
import cn.lannenia.common.image.NetImageView;

/**
 * Binds item_gift_content. bind throws rather than return an instance with a null view.
 */
public final class GiftContentBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final TextView giftStatusTv;

	@NonNull
	public final NetImageView iconGifPropsIv;

	@NonNull
	public final NetImageView ivImage;

	@NonNull
	public final NetImageView ivTag;

	@NonNull
	public final TextView tvPrice;

	@NonNull
	public final TextView tvTitle;

	public GiftContentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView giftStatusTv,
			@NonNull NetImageView iconGifPropsIv, @NonNull ConstraintLayout iconParent,
			@NonNull NetImageView ivImage, @NonNull NetImageView ivTag, @NonNull TextView tvPrice,
			@NonNull TextView tvTitle) {
		this.rootView = rootView;
		this.giftStatusTv = giftStatusTv;
		this.iconGifPropsIv = iconGifPropsIv;
		this.ivImage = ivImage;
		this.ivTag = ivTag;
		this.tvPrice = tvPrice;
		this.tvTitle = tvTitle;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static GiftContentBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Inflates without attaching, so parent only supplies layout params. attachToParent true with
	 * a null parent throws at addView.
	 */
	@NonNull
	public static GiftContentBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.item_gift_content, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static GiftContentBinding bind(@NonNull View rootView) {
		String missingId;
		// missingId is set before each lookup, so the exception names the first view not found, in
		// this order.
		missingId: {
			missingId = "giftStatusTv";
			TextView giftStatusTv = (TextView) rootView.findViewById(R.id.gift_status_tv);
			if (giftStatusTv == null) {
				break missingId;
			}

			missingId = "iconGifPropsIv";
			NetImageView iconGifPropsIv = (NetImageView) rootView.findViewById(R.id.icon_gif_props_iv);
			if (iconGifPropsIv == null) {
				break missingId;
			}

			// This view is checked like the others: a layout without icon_parent fails binding.
			missingId = "iconParent";
			ConstraintLayout iconParent = (ConstraintLayout) rootView.findViewById(R.id.icon_parent);
			if (iconParent == null) {
				break missingId;
			}

			missingId = "ivImage";
			NetImageView ivImage = (NetImageView) rootView.findViewById(R.id.iv_image);
			if (ivImage == null) {
				break missingId;
			}

			missingId = "ivTag";
			NetImageView ivTag = (NetImageView) rootView.findViewById(R.id.iv_tag);
			if (ivTag == null) {
				break missingId;
			}

			missingId = "tvPrice";
			TextView tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
			if (tvPrice == null) {
				break missingId;
			}

			missingId = "tvTitle";
			TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
			if (tvTitle == null) {
				break missingId;
			}

			// The layout root must be a ConstraintLayout, or the cast throws ClassCastException.
			return new GiftContentBinding((ConstraintLayout) rootView, giftStatusTv,
					iconGifPropsIv, iconParent, ivImage, ivTag, tvPrice, tvTitle);
		}
		// Reached only via a break. An absent tv_price, for example, reports "tvPrice".
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
