// Stand-in for RecyclerViewDivider (com.fondesa:recycler-view-divider, not served): the divider
// itself, after each item but the last (unless asked), across the list's direction.
package com.fondesa.recyclerviewdivider;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Each divider has one size and one drawable, placed below items in vertical lists and right of
 * them in horizontal ones. Any layout manager that is not linear counts as vertical, and a null
 * drawable leaves only the gap.
 */
public class BaseDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final Drawable drawable;
    private final boolean showLast;
    private final boolean showSides;

    BaseDividerItemDecoration(DividerBuilder builder) {
        size = builder.size;
        drawable = builder.drawable;
        showLast = builder.showLast;
        showSides = builder.showSides;
    }

    private boolean vertical(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return !(manager instanceof LinearLayoutManager) || ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return position != RecyclerView.NO_POSITION && (showLast || position < count - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            return;
        }
        int side = showSides && parent.getLayoutManager() instanceof GridLayoutManager ? size : 0;
        if (vertical(parent)) {
            outRect.set(side, 0, side, size);
        } else {
            outRect.set(0, side, size, side);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (drawable == null) {
            return;
        }
        boolean vertical = vertical(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (vertical) {
                drawable.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size);
            } else {
                drawable.setBounds(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom());
            }
            drawable.draw(canvas);
        }
    }
}
