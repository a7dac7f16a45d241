/*
 * Inflates or wraps the fragment_pretty_num_shop layout and exposes its root, back and rule
 * images, a text view, a MagicIndicator and a ViewPager as final fields. Both inflate overloads
 * delegate to bind, which resolves six children in order and fails fast on the first missing one.
 * Resource IDs here are camelCase with a pretty prefix, and bind reports those ID names, which can
 * differ from the shorter field names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import cn.mgg.planet.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentPrettyNumShopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final MagicIndicator prettyIndicator;

  @NonNull
  public final TextView mineTxt;

  @NonNull
  public final ImageView ruleIv;

  @NonNull
  public final ViewPager prettyViewPager;

  public FragmentPrettyNumShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull ImageView prettyHeaderIv,
      @NonNull MagicIndicator prettyIndicator, @NonNull TextView mineTxt,
      @NonNull ImageView ruleIv, @NonNull ViewPager prettyViewPager) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.prettyIndicator = prettyIndicator;
    this.mineTxt = mineTxt;
    this.ruleIv = ruleIv;
    this.prettyViewPager = prettyViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrettyNumShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrettyNumShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only; attaching is done by hand below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pretty_num_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrettyNumShopBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its name.
    String missingId;
    missingId: {
      // The message uses the ID name prettyBackIv while the field is called backIv; the same split
      // holds for prettyMineTxt and mineTxt and for prettyRuleIv and ruleIv.
      missingId = "prettyBackIv";
      ImageView backIv = rootView.findViewById(R.id.prettyBackIv);
      if (backIv == null) {
        break missingId;
      }

      // prettyHeaderIv must be present for binding to succeed, though no field exposes it, so
      // deleting it from the layout makes every bind call throw here.
      missingId = "prettyHeaderIv";
      ImageView prettyHeaderIv = rootView.findViewById(R.id.prettyHeaderIv);
      if (prettyHeaderIv == null) {
        break missingId;
      }

      missingId = "prettyIndicator";
      MagicIndicator prettyIndicator = rootView.findViewById(R.id.prettyIndicator);
      if (prettyIndicator == null) {
        break missingId;
      }

      missingId = "prettyMineTxt";
      TextView mineTxt = rootView.findViewById(R.id.prettyMineTxt);
      if (mineTxt == null) {
        break missingId;
      }

      missingId = "prettyRuleIv";
      ImageView ruleIv = rootView.findViewById(R.id.prettyRuleIv);
      if (ruleIv == null) {
        break missingId;
      }

      missingId = "prettyViewPager";
      ViewPager prettyViewPager = rootView.findViewById(R.id.prettyViewPager);
      if (prettyViewPager == null) {
        break missingId;
      }

      // Cast requires the inflated root to be a ConstraintLayout; another root type throws
      // ClassCastException after all lookups pass.
      return new FragmentPrettyNumShopBinding((ConstraintLayout) rootView, backIv,
          prettyHeaderIv, prettyIndicator, mineTxt, ruleIv, prettyViewPager);
    }
    // When several views are absent only the first in lookup order is named, e.g. missing
    // prettyIndicator and prettyViewPager yields prettyIndicator.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
