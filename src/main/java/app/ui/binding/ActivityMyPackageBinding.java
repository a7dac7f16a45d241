/*
 * Wraps the inflated activity_my_package view tree in one object whose final fields hold the root
 * and child views found by id. The inflate overloads inflate the layout and pass the tree to bind.
 * A caller can also hand bind a tree it already has. bind looks up every id in a fixed order and
 * builds the binding only when all of them are found. Otherwise it throws, naming the first view
 * that was absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import cn.mgg.planet.R;
import cn.lannenia.base.view.IconButtonTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for {@code R.layout.activity_my_package}.
 */
public final class ActivityMyPackageBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; getRoot returns it with its ConstraintLayout type, so callers
   * need no cast.
   */
  public final ConstraintLayout rootView;

  public final IconButtonTextView btnBack;

  public final LinearLayout content;

  public final MagicIndicator indicator;

  public final ImageView qaIv;

  public final TextView tvRightTitle;

  public final TextView tvTitle;

  public final ViewPager viewPager;

  /**
   * Takes one argument per view that bind finds, in bind's lookup order; it only assigns
   * references and checks nothing, so nulls passed here directly end up in the fields.
   */
  public ActivityMyPackageBinding(ConstraintLayout rootView, IconButtonTextView btnBack,
      LinearLayout content, ConstraintLayout includeTitleBar, MagicIndicator indicator,
      ImageView qaIv, TextView tvRightTitle, TextView tvTitle, ViewPager viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.content = content;
    this.indicator = indicator;
    this.qaIv = qaIv;
    this.tvRightTitle = tvRightTitle;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  public static ActivityMyPackageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached and then added with addView; when attachToParent is
   * true, parent must be non-null or addView throws a NullPointerException.
   */
  public static ActivityMyPackageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step records the id and its field name before the lookup, so breaking out of the labelled
   * block leaves missingId naming the first absent view; for example, if btn_back is found but
   * content is not, the message ends in content and include_title_bar is never searched.
   */
  public static ActivityMyPackageBinding bind(View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.btn_back;
      missingId = "btnBack";
      IconButtonTextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.content;
      missingId = "content";
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.include_title_bar;
      missingId = "includeTitleBar";
      ConstraintLayout includeTitleBar = rootView.findViewById(id);
      if (includeTitleBar == null) {
        break missingId;
      }

      id = R.id.indicator;
      missingId = "indicator";
      MagicIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.qa_iv;
      missingId = "qaIv";
      ImageView qaIv = rootView.findViewById(id);
      if (qaIv == null) {
        break missingId;
      }

      id = R.id.tv_right_title;
      missingId = "tvRightTitle";
      TextView tvRightTitle = rootView.findViewById(id);
      if (tvRightTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      missingId = "viewPager";
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMyPackageBinding((ConstraintLayout) rootView, btnBack, content, includeTitleBar,
          indicator, qaIv, tvRightTitle, tvTitle, viewPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
