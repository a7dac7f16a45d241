// Stand-in for RecyclerViewDivider (com.fondesa:recycler-view-divider, not served): the builder
// of a divider between the items of a list, called members only.
package com.fondesa.recyclerviewdivider;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class DividerBuilder {
    final Context context;
    int size = 1;
    Drawable drawable = new ColorDrawable(0xFFE0E0E0);
    boolean showLast;
    boolean showSides;

    public DividerBuilder(Context context) {
        this.context = context;
    }

    /** The thickness, in the given TypedValue unit. */
    public DividerBuilder size(int size, int unit) {
        this.size = Math.round(TypedValue.applyDimension(unit, size, context.getResources().getDisplayMetrics()));
        return this;
    }

    public DividerBuilder color(int color) {
        drawable = new ColorDrawable(color);
        return this;
    }

    public DividerBuilder drawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    /** Leaves the space between items empty. */
    public DividerBuilder asSpace() {
        drawable = null;
        return this;
    }

    public DividerBuilder showLastDivider() {
        showLast = true;
        return this;
    }

    /** Also puts the divider along the sides of a grid's items. */
    public DividerBuilder showSideDividers() {
        showSides = true;
        return this;
    }

    public BaseDividerItemDecoration build() {
        return new BaseDividerItemDecoration(this);
    }
}
