/*
 * Binds the fragment_planet_find layout and exposes its tab indicator and view pager as typed
 * fields. The inflate overloads create the tree and call bind, which looks up both children in
 * order and throws a NullPointerException naming the first missing one. The root must be a
 * ConstraintLayout for the final cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentPlanetFindBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final MagicIndicator findPlanetIndicator;

	@NonNull
	public final ViewPager findPlanetViewPager;

	public FragmentPlanetFindBinding(@NonNull ConstraintLayout rootView,
			@NonNull MagicIndicator findPlanetIndicator, @NonNull ViewPager findPlanetViewPager) {
		this.rootView = rootView;
		this.findPlanetIndicator = findPlanetIndicator;
		this.findPlanetViewPager = findPlanetViewPager;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static FragmentPlanetFindBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentPlanetFindBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is false, so the parent only supplies layout parameters. Attaching below
		// needs a non-null parent whenever attachToParent is true.
		View root = inflater.inflate(R.layout.fragment_planet_find, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentPlanetFindBinding bind(@NonNull View rootView) {
		String missingId;
		// Each step records its name before searching, so a break carries that name out. If
		// find_planet_indicator is absent, the message ends in "findPlanetIndicator" and the pager
		// is never looked up.
		missingId: {
			missingId = "findPlanetIndicator";
			MagicIndicator findPlanetIndicator = (MagicIndicator) rootView.findViewById(R.id.find_planet_indicator);
			if (findPlanetIndicator == null) {
				break missingId;
			}

			missingId = "findPlanetViewPager";
			ViewPager findPlanetViewPager = (ViewPager) rootView.findViewById(R.id.find_planet_view_pager);
			if (findPlanetViewPager == null) {
				break missingId;
			}

			return new FragmentPlanetFindBinding((ConstraintLayout) rootView, findPlanetIndicator,
					findPlanetViewPager);
		}
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
