/*
 * Creates five star images in the constructor, each with a click handler holding its 1-based
 * count, and all start empty. setSelectedNumber only repaints, and the listener hears only taps,
 * so a score set in code reports nothing.
 */
package cn.lannenia.peanut.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Five stars; a tap on one selects it and those before it, unless the bar only shows a score.
 */
public class RatingBar extends LinearLayout {
    private static final int STARS = 5;

    public interface OnStarChangeListener {
        void onStarChange(float fCount, int count);
    }

    private OnStarChangeListener listener;
    private boolean indicator;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            // A final local per star, so each handler keeps its own count, e.g. the third star
            // selects 3.
            final int count = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(v -> {
                if (!indicator) {
                    setSelectedNumber(count);
                    if (listener != null) {
                        // Both arguments carry the same whole count, as only whole stars can be
                        // tapped.
                        listener.onStarChange(count, count);
                    }
                }
            });
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setSelectedNumber(0);
    }

    public void setSelectedNumber(int count) {
        // Stars before index count are filled, e.g. count 2 fills the first two; 0 or less empties
        // all, above five fills all.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < count ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
        }
    }

    /**
     * An indicator only shows its score; taps leave it as it is.
     */
    public void setIsIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
    }
}
