/*
 * Walks a view tree looking for ETADLayout containers and asks each one to check exposure for the
 * given type and item position. It also holds a lazily created, shared table of last exposure
 * times keyed by string. The walk is synchronized on the class, so concurrent reports run one at a
 * time.
 */
package app.exposure;

import android.view.View;
import android.view.ViewGroup;

import cn.lannenia.analytics.view.ETADLayout;

import java.util.Hashtable;

public class ExposureUtil {
    /**
     * Created on the first getLastExposureTimes call; this class writes no entries to it.
     */
    public static Hashtable<String, Long> lastExposureTimes;

    /**
     * Creates the table on first call and returns that same instance on later calls.
     */
    public static Hashtable<String, Long> getLastExposureTimes() {
        if (lastExposureTimes == null) {
            lastExposureTimes = new Hashtable<>();
        }
        return lastExposureTimes;
    }

    /**
     * Recursive calls re-enter the class lock already held by the outer call.
     */
    public synchronized static void reportExposure(ViewGroup viewGroup, int type,
                                                   int itemPosition) {
        if (viewGroup == null) return;
        try {
            // The root is checked itself only when it is visible and an ETADLayout; otherwise its
            // children are scanned, even when the root is hidden.
            if (viewGroup.getVisibility() == View.VISIBLE && viewGroup instanceof ETADLayout) {
                ((ETADLayout) viewGroup).checkExposure(type, itemPosition);
            } else {
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childView = viewGroup.getChildAt(i);
                    // Hidden children, plain views and containers tagged "none" are skipped
                    if (childView.getVisibility() != View.VISIBLE || !(childView
                            instanceof ViewGroup) || (childView.getTag() != null && childView.getTag
                            () instanceof String && childView.getTag().equals("none"))) {
                        continue;
                    }
                    // A matching child is checked but not descended into, so ETADLayouts nested
                    // inside it are not reached.
                    if (childView instanceof ETADLayout) {
                        ((ETADLayout) childView).checkExposure(type, itemPosition);
                    } else {
                        reportExposure((ViewGroup) childView, type, itemPosition);
                    }
                }
            }
        } catch (Exception e) {
            // An exception at one level is printed and swallowed, and the remaining siblings at
            // that level are skipped.
            e.printStackTrace();
        }
    }
}
