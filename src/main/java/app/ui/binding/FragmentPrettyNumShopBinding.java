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

/**
 * Views of fragment_pretty_num_shop. Its IDs are camelCase, so the reported name matches the XML
 * ID, e.g. "prettyRuleIv" for R.id.prettyRuleIv.
 */
public final class FragmentPrettyNumShopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView prettyBackIv;

  @NonNull
  public final MagicIndicator prettyIndicator;

  @NonNull
  public final TextView prettyMineTxt;

  @NonNull
  public final ImageView prettyRuleIv;

  @NonNull
  public final ViewPager prettyViewPager;

  public FragmentPrettyNumShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView prettyBackIv, @NonNull ImageView prettyHeaderIv,
      @NonNull MagicIndicator prettyIndicator, @NonNull TextView prettyMineTxt,
      @NonNull ImageView prettyRuleIv, @NonNull ViewPager prettyViewPager) {
    this.rootView = rootView;
    this.prettyBackIv = prettyBackIv;
    this.prettyIndicator = prettyIndicator;
    this.prettyMineTxt = prettyMineTxt;
    this.prettyRuleIv = prettyRuleIv;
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
    // attachToRoot is false so that the returned view is the layout root. With true, inflate would
    // return parent instead.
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
    // Six lookups in field order. The first null ends the block, and later views are not checked.
    missingId: {
      missingId = "prettyBackIv";
      ImageView prettyBackIv = rootView.findViewById(R.id.prettyBackIv);
      if (prettyBackIv == null) {
        break missingId;
      }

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
      TextView prettyMineTxt = rootView.findViewById(R.id.prettyMineTxt);
      if (prettyMineTxt == null) {
        break missingId;
      }

      missingId = "prettyRuleIv";
      ImageView prettyRuleIv = rootView.findViewById(R.id.prettyRuleIv);
      if (prettyRuleIv == null) {
        break missingId;
      }

      missingId = "prettyViewPager";
      ViewPager prettyViewPager = rootView.findViewById(R.id.prettyViewPager);
      if (prettyViewPager == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentPrettyNumShopBinding((ConstraintLayout) rootView, prettyBackIv,
          prettyHeaderIv, prettyIndicator, prettyMineTxt, prettyRuleIv, prettyViewPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
