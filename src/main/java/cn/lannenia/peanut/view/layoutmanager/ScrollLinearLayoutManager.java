/*
 * A LinearLayoutManager whose smooth scrolls run at a pace the caller sets: smoothScrollToPosition
 * builds a LinearSmoothScroller that asks this manager for the scroll direction and takes its
 * per-pixel duration from the public speed field.
 */
package cn.lannenia.peanut.view.layoutmanager;

import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollLinearLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds per density-independent pixel; it starts at 0 and is read each time the
     * scroller computes its pace.
     */
    public float speed;

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Dividing by density turns a per-dp time into a per-pixel time, e.g. speed 25 on
                // density 2.5 gives 10 ms per pixel.
                return speed / displayMetrics.density;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    protected ScrollLinearLayoutManager() {
        super(null);
    }
}
