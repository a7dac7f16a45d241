/*
 * Exposes the child views of the fragment_open_room_guard_child layout, rooted in a
 * NestedScrollView, as final fields set once at construction. Creation flows through bind, reached
 * directly or through either inflate overload. bind resolves ten child IDs in a fixed order and
 * only then builds the instance. A missing child aborts with a NullPointerException naming that
 * ID, so bind never returns a partly bound object.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.common.view.LoadingView;

public final class FragmentOpenRoomGuardChildBinding implements ViewBinding {
	@NonNull
	public final NestedScrollView rootView;

	@NonNull
	public final LoadingView loadingView;

	/**
	 * Looked up from open_guard_anchor_avatar; a failed lookup reports "openGuardAnchorAvatar",
	 * not this field's name.
	 */
	@NonNull
	public final RoundedImageView anchorAvatar;

	@NonNull
	public final TextView openGuardHintTxt;

	/**
	 * Taken from open_guard_mine_avatar, so error messages use "openGuardMineAvatar" rather than
	 * this field name.
	 */
	@NonNull
	public final RoundedImageView mineAvatar;

	@NonNull
	public final TextView openGuardNameTxt;

	@NonNull
	public final TextView openGuardPayNowTxt;

	@NonNull
	public final LinearLayout openGuardPrivilegeLl;

	@NonNull
	public final RecyclerView openGuardPrivilegeRv;

	@NonNull
	public final TextView openGuardRoomIdTxt;

	/**
	 * Parameters follow bind's lookup order. Callers that build an instance directly must pass
	 * non-null views, since nothing here checks them.
	 */
	public FragmentOpenRoomGuardChildBinding(@NonNull NestedScrollView rootView,
			@NonNull LoadingView loadingView, @NonNull RoundedImageView anchorAvatar,
			@NonNull ConstraintLayout openGuardAvatarCl, @NonNull TextView openGuardHintTxt,
			@NonNull RoundedImageView mineAvatar, @NonNull TextView openGuardNameTxt,
			@NonNull TextView openGuardPayNowTxt, @NonNull LinearLayout openGuardPrivilegeLl,
			@NonNull RecyclerView openGuardPrivilegeRv, @NonNull TextView openGuardRoomIdTxt) {
		this.rootView = rootView;
		this.loadingView = loadingView;
		this.anchorAvatar = anchorAvatar;
		this.openGuardHintTxt = openGuardHintTxt;
		this.mineAvatar = mineAvatar;
		this.openGuardNameTxt = openGuardNameTxt;
		this.openGuardPayNowTxt = openGuardPayNowTxt;
		this.openGuardPrivilegeLl = openGuardPrivilegeLl;
		this.openGuardPrivilegeRv = openGuardPrivilegeRv;
		this.openGuardRoomIdTxt = openGuardRoomIdTxt;
	}

	@Override
	@NonNull
	public NestedScrollView getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentOpenRoomGuardChildBinding inflate(@NonNull LayoutInflater inflater) {
		// Without a parent the root receives no parent-derived layout params and stays detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentOpenRoomGuardChildBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater is never asked to attach; the flag below decides whether addView is called.
		View root = inflater.inflate(R.layout.fragment_open_room_guard_child, parent, false);
		// parent must be non-null whenever attachToParent is true, or addView throws.
		if (attachToParent) {
			parent.addView(root);
		}
		// Because binding happens after addView, a missing child throws while the root stays
		// attached to parent.
		return bind(root);
	}

	@NonNull
	public static FragmentOpenRoomGuardChildBinding bind(@NonNull View rootView) {
		String missingId;
		// missingId is rewritten before each lookup, so at a break it names exactly the view that
		// was not found.
		missingId: {
			missingId = "loadingView";
			LoadingView loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
			if (loadingView == null) {
				break missingId;
			}

			missingId = "openGuardAnchorAvatar";
			// If the view under this ID is not a RoundedImageView, the cast throws
			// ClassCastException instead of taking the null path.
			RoundedImageView anchorAvatar = (RoundedImageView) rootView.findViewById(R.id.open_guard_anchor_avatar);
			if (anchorAvatar == null) {
				break missingId;
			}

			missingId = "openGuardAvatarCl";
			ConstraintLayout openGuardAvatarCl = (ConstraintLayout) rootView.findViewById(R.id.open_guard_avatar_cl);
			if (openGuardAvatarCl == null) {
				break missingId;
			}

			missingId = "openGuardHintTxt";
			TextView openGuardHintTxt = (TextView) rootView.findViewById(R.id.open_guard_hint_txt);
			if (openGuardHintTxt == null) {
				break missingId;
			}

			missingId = "openGuardMineAvatar";
			RoundedImageView mineAvatar = (RoundedImageView) rootView.findViewById(R.id.open_guard_mine_avatar);
			if (mineAvatar == null) {
				break missingId;
			}

			missingId = "openGuardNameTxt";
			TextView openGuardNameTxt = (TextView) rootView.findViewById(R.id.open_guard_name_txt);
			if (openGuardNameTxt == null) {
				break missingId;
			}

			missingId = "openGuardPayNowTxt";
			TextView openGuardPayNowTxt = (TextView) rootView.findViewById(R.id.open_guard_pay_now_txt);
			if (openGuardPayNowTxt == null) {
				break missingId;
			}

			missingId = "openGuardPrivilegeLl";
			LinearLayout openGuardPrivilegeLl = (LinearLayout) rootView.findViewById(R.id.open_guard_privilege_ll);
			if (openGuardPrivilegeLl == null) {
				break missingId;
			}

			missingId = "openGuardPrivilegeRv";
			RecyclerView openGuardPrivilegeRv = (RecyclerView) rootView.findViewById(R.id.open_guard_privilege_rv);
			if (openGuardPrivilegeRv == null) {
				break missingId;
			}

			missingId = "openGuardRoomIdTxt";
			TextView openGuardRoomIdTxt = (TextView) rootView.findViewById(R.id.open_guard_room_id_txt);
			if (openGuardRoomIdTxt == null) {
				break missingId;
			}

			// The root cast requires a NestedScrollView at the top of the layout.
			return new FragmentOpenRoomGuardChildBinding((NestedScrollView) rootView, loadingView,
					anchorAvatar, openGuardAvatarCl, openGuardHintTxt, mineAvatar,
					openGuardNameTxt, openGuardPayNowTxt, openGuardPrivilegeLl, openGuardPrivilegeRv,
					openGuardRoomIdTxt);
		}
		// Example: if open_guard_privilege_rv is absent, the thrown message ends in
		// "openGuardPrivilegeRv", and only the room-ID lookup after it is skipped.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
