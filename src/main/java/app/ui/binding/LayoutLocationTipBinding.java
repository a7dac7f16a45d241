/*
 * Inflates layout_location_tip and binds its single required TextView (R.id.tip_tv) as tipTxt,
 * with a ConstraintLayout root. The no-parent inflate delegates to the three-argument one, which
 * hands the inflated view to bind for lookup.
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

public final class LayoutLocationTipBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final TextView tipTxt;

	public LayoutLocationTipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tipTxt) {
		this.rootView = rootView;
		this.tipTxt = tipTxt;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static LayoutLocationTipBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static LayoutLocationTipBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.layout_location_tip, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static LayoutLocationTipBinding bind(@NonNull View rootView) {
		int id = R.id.tip_tv;
		TextView tipTxt = (TextView) rootView.findViewById(id);
		if (tipTxt == null) {
			// With only one view to check, the error name is a fixed string rather than a tracked
			// missingId. A root without tip_tv fails here before any binding is built.
			throw new NullPointerException("Missing required view with ID: ".concat("tipTv"));
		}

		// The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
		return new LayoutLocationTipBinding((ConstraintLayout) rootView, tipTxt);
	}
}
