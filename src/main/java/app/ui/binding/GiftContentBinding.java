/*
 * Binds the item_gift_content layout, rooted in a ConstraintLayout, to final fields that hold its
 * child views. inflate builds the hierarchy and defers to bind. bind resolves seven child IDs in
 * order and constructs the object only if all of them exist. Otherwise it throws a
 * NullPointerException naming the first absent one.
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
import cn.lannenia.common.image.NetImageView;

public final class GiftContentBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final TextView statusTxt;

	@NonNull
	public final NetImageView gifPropsIcon;

	@NonNull
	public final NetImageView imageView;

	@NonNull
	public final NetImageView tagImage;

	@NonNull
	public final TextView priceTxt;

	@NonNull
	public final TextView titleTxt;

	/**
	 * Parameter names differ from the layout IDs; bind maps, for example, gift_status_tv to
	 * statusTxt and iv_tag to tagImage.
	 */
	public GiftContentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView statusTxt,
			@NonNull NetImageView gifPropsIcon, @NonNull ConstraintLayout iconParent,
			@NonNull NetImageView imageView, @NonNull NetImageView tagImage, @NonNull TextView priceTxt,
			@NonNull TextView titleTxt) {
		this.rootView = rootView;
		this.statusTxt = statusTxt;
		this.gifPropsIcon = gifPropsIcon;
		this.imageView = imageView;
		this.tagImage = tagImage;
		this.priceTxt = priceTxt;
		this.titleTxt = titleTxt;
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

	@NonNull
	public static GiftContentBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflation never attaches; parent only contributes layout params, and the check below
		// handles attachment.
		View root = inflater.inflate(R.layout.item_gift_content, parent, false);
		// A true flag with a null parent makes addView throw a NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static GiftContentBinding bind(@NonNull View rootView) {
		String missingId;
		missingId: {
			// Error names are the camel-cased IDs, not the field names: a missing gift_status_tv
			// is reported as "giftStatusTv" although the field is statusTxt.
			missingId = "giftStatusTv";
			TextView statusTxt = (TextView) rootView.findViewById(R.id.gift_status_tv);
			if (statusTxt == null) {
				break missingId;
			}

			missingId = "iconGifPropsIv";
			NetImageView gifPropsIcon = (NetImageView) rootView.findViewById(R.id.icon_gif_props_iv);
			if (gifPropsIcon == null) {
				break missingId;
			}

			missingId = "iconParent";
			ConstraintLayout iconParent = (ConstraintLayout) rootView.findViewById(R.id.icon_parent);
			if (iconParent == null) {
				break missingId;
			}

			missingId = "ivImage";
			NetImageView imageView = (NetImageView) rootView.findViewById(R.id.iv_image);
			if (imageView == null) {
				break missingId;
			}

			missingId = "ivTag";
			NetImageView tagImage = (NetImageView) rootView.findViewById(R.id.iv_tag);
			if (tagImage == null) {
				break missingId;
			}

			missingId = "tvPrice";
			TextView priceTxt = (TextView) rootView.findViewById(R.id.tv_price);
			if (priceTxt == null) {
				break missingId;
			}

			missingId = "tvTitle";
			TextView titleTxt = (TextView) rootView.findViewById(R.id.tv_title);
			if (titleTxt == null) {
				break missingId;
			}

			// The root cast assumes a ConstraintLayout root; anything else throws
			// ClassCastException.
			return new GiftContentBinding((ConstraintLayout) rootView, statusTxt,
					gifPropsIcon, iconParent, imageView, tagImage, priceTxt, titleTxt);
		}
		// Reached only through a break; apart from the return, the labeled block has no other
		// exit.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
