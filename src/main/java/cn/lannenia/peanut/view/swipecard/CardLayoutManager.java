package cn.lannenia.peanut.view.swipecard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.swipecard.CardSwipeOptions;
import app.swipecard.helper.CardSwipeHelper;

/**
 * Lays a list out as a stack of cards: item 0 on top in the middle, up to showCount items under
 * it, each a little smaller and lower. Only the top card takes touches.
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {
    private final CardSwipeHelper helper;
    private final CardSwipeOptions options;

    public CardLayoutManager(CardSwipeHelper helper, CardSwipeOptions options) {
        this.helper = helper;
        this.options = options == null ? new CardSwipeOptions() : options;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = Math.min(getItemCount(), Math.max(1, options.showCount));
        // The deepest card first, so the top card is drawn last.
        for (int position = count - 1; position >= 0; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            int width = getDecoratedMeasuredWidth(card);
            int height = getDecoratedMeasuredHeight(card);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(card, left, top, left + width, top + height);
            float scale = 1 - options.scaleGap * position;
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationY(options.translationGap * position);
            card.setRotation(0f);
        }
    }
}
