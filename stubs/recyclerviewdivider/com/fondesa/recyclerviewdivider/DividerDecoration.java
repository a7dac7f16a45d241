// Stand-in for RecyclerViewDivider (com.fondesa:recycler-view-divider, not served): where its
// builder is reached from.
package com.fondesa.recyclerviewdivider;

import android.content.Context;

public final class DividerDecoration {
    private DividerDecoration() {
    }

    public static DividerBuilder builder(Context context) {
        return new DividerBuilder(context);
    }
}
