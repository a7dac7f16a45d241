/*
 * A FrameLayout holding one centred ProgressBar, shown or hidden by switching its own visibility.
 */
package cn.lannenia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner over the content while something loads. Hidden until startLoading.
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // GONE rather than INVISIBLE, so while hidden it takes no space in the layout.
        setVisibility(GONE);
    }

    public void startLoading() {
        setVisibility(VISIBLE);
    }

    public void stopLoading() {
        setVisibility(GONE);
    }

    /**
     * Same as startLoading.
     */
    public void showLoading() {
        startLoading();
    }

    /**
     * Same as stopLoading.
     */
    public void hideLoading() {
        stopLoading();
    }
}
