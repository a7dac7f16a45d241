/*
 * Wraps the dialog_open_pk_mode layout, whose root is a NestedScrollView, in an object that
 * exposes its child views as final fields. Either inflate overload creates the hierarchy and hands
 * it to bind. bind checks eight child IDs in order before calling the constructor. The first
 * absent ID ends the sequence with a NullPointerException carrying its name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

public final class DialogOpenPkModeBinding implements ViewBinding {
	@NonNull
	public final NestedScrollView rootView;

	@NonNull
	public final SwitchCompat openPkPenaltySwitcher;

	@NonNull
	public final TextView openPkTxt;

	@NonNull
	public final EditText pkPenaltyEdt;

	@NonNull
	public final TextView pkQuitModeTxt;

	@NonNull
	public final View pkSpacePenaltyView;

	@NonNull
	public final FrameLayout seatAreaFl;

	/**
	 * Arguments arrive already checked as non-null by bind; the constructor stores references only
	 * and does no validation of its own.
	 */
	public DialogOpenPkModeBinding(@NonNull NestedScrollView rootView,
			@NonNull SwitchCompat openPkPenaltySwitcher, @NonNull TextView openPkTxt,
			@NonNull ConstraintLayout pkPenaltyCl, @NonNull EditText pkPenaltyEdt,
			@NonNull TextView pkPenaltyTxt, @NonNull TextView pkQuitModeTxt,
			@NonNull View pkSpacePenaltyView, @NonNull FrameLayout seatAreaFl) {
		this.rootView = rootView;
		this.openPkPenaltySwitcher = openPkPenaltySwitcher;
		this.openPkTxt = openPkTxt;
		this.pkPenaltyEdt = pkPenaltyEdt;
		this.pkQuitModeTxt = pkQuitModeTxt;
		this.pkSpacePenaltyView = pkSpacePenaltyView;
		this.seatAreaFl = seatAreaFl;
	}

	@Override
	@NonNull
	public NestedScrollView getRoot() {
		return rootView;
	}

	@NonNull
	public static DialogOpenPkModeBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogOpenPkModeBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The third argument is fixed at false, so inflation never attaches the root; parent, if
		// given, only supplies layout params.
		View root = inflater.inflate(R.layout.dialog_open_pk_mode, parent, false);
		// If attachToParent is true and parent is null, addView fails with a NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DialogOpenPkModeBinding bind(@NonNull View rootView) {
		String missingId;
		// A break from any step skips the constructor call and lands on the throw, carrying the
		// name set just before that step.
		missingId: {
			missingId = "openPkPenaltySwitcher";
			SwitchCompat openPkPenaltySwitcher = (SwitchCompat) rootView.findViewById(R.id.open_pk_penalty_switcher);
			if (openPkPenaltySwitcher == null) {
				break missingId;
			}

			missingId = "openPkTxt";
			TextView openPkTxt = (TextView) rootView.findViewById(R.id.open_pk_txt);
			if (openPkTxt == null) {
				break missingId;
			}

			missingId = "pkPenaltyCl";
			ConstraintLayout pkPenaltyCl = (ConstraintLayout) rootView.findViewById(R.id.pk_penalty_cl);
			if (pkPenaltyCl == null) {
				break missingId;
			}

			missingId = "pkPenaltyEdt";
			EditText pkPenaltyEdt = (EditText) rootView.findViewById(R.id.pk_penalty_edt);
			if (pkPenaltyEdt == null) {
				break missingId;
			}

			missingId = "pkPenaltyTxt";
			TextView pkPenaltyTxt = (TextView) rootView.findViewById(R.id.pk_penalty_txt);
			if (pkPenaltyTxt == null) {
				break missingId;
			}

			missingId = "pkQuitModeTxt";
			TextView pkQuitModeTxt = (TextView) rootView.findViewById(R.id.pk_quit_mode_txt);
			if (pkQuitModeTxt == null) {
				break missingId;
			}

			missingId = "pkSpacePenaltyView";
			// No cast here, so any view class under this ID is accepted; only absence fails.
			View pkSpacePenaltyView = rootView.findViewById(R.id.pk_space_penalty_view);
			if (pkSpacePenaltyView == null) {
				break missingId;
			}

			missingId = "seatAreaFl";
			FrameLayout seatAreaFl = (FrameLayout) rootView.findViewById(R.id.seat_area_fl);
			if (seatAreaFl == null) {
				break missingId;
			}

			// Requires the layout root to be a NestedScrollView; a different root type makes this
			// cast throw ClassCastException.
			return new DialogOpenPkModeBinding((NestedScrollView) rootView, openPkPenaltySwitcher,
					openPkTxt, pkPenaltyCl, pkPenaltyEdt, pkPenaltyTxt, pkQuitModeTxt,
					pkSpacePenaltyView, seatAreaFl);
		}
		// Example: with pk_penalty_edt absent, the message is "Missing required view with ID:
		// pkPenaltyEdt" and the four later lookups never run.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
