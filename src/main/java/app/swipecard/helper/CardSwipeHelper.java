/*
 * An ItemTouchHelper callback over a CardDataSource. Once attachTo has wired it to a RecyclerView,
 * ItemTouchHelper calls the other methods. onChildDraw restyles the stack on each frame of a drag.
 * onSwiped edits the shared list, refreshes the adapter and then calls the listener, and clearView
 * straightens a card that is let go.
 */
package app.swipecard.helper;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.swipecard.CardDataSource;
import app.swipecard.CardSwipeListener;
import app.swipecard.CardSwipeOptions;

/**
 * Lets the top card of a stack (item 0) be dragged and thrown to either side. A thrown card leaves
 * the data, the listener hears of it, and the cards under it move up; while the top card is
 * dragged it turns and the cards under it grow towards their next place.
 */
public class CardSwipeHelper extends ItemTouchHelper.Callback {
    /**
     * Its data list is the adapter's own list. onSwiped removes items from it directly, so the
     * adapter reads the change at its next bind.
     */
    private final CardDataSource<?> source;
    private ItemTouchHelper touchHelper;

    public CardSwipeHelper(CardDataSource<?> source) {
        this.source = source;
    }

    public CardSwipeOptions getOptions() {
        return source.options;
    }

    public void attachTo(RecyclerView recyclerView) {
        touchHelper = new ItemTouchHelper(this);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    /** Shows or hides the whole stack. */
    public void setCardVisibility(int visibility) {
        if (source.recyclerView != null) {
            source.recyclerView.setVisibility(visibility);
        }
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Only the top card moves.
        int swipe = viewHolder.getLayoutPosition() == 0 ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        // Drag flags are 0, so cards are never reordered and onMove has nothing to do.
        return makeMovementFlags(0, swipe);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // A fraction of the card's width. With 0.3 and a 1000 px card, a release past 300 px
        // throws the card.
        return source.options.swipeThreshold;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        viewHolder.itemView.setRotation(0f);
        int position = viewHolder.getLayoutPosition();
        if (position < 0 || position >= source.data.size()) {
            return;
        }
        Object removed = source.data.remove(position);
        RecyclerView.Adapter<?> adapter = source.recyclerView.getAdapter();
        if (adapter != null) {
            // Every card is rebound, so each remaining card moves up one layout position and the
            // next card becomes item 0.
            adapter.notifyDataSetChanged();
        }
        CardSwipeListener<Object> listener = source.options.swipeListener;
        if (listener != null) {
            listener.onCardSwiped(viewHolder, removed, position);
            if (source.data.isEmpty()) {
                listener.onCardsFinished();
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        CardSwipeListener<Object> listener = source.options.swipeListener;
        // A listener that returns true takes over this frame, and no translation, rotation or
        // restacking happens here.
        if (listener != null && listener.onCardMoved(viewHolder, dX, dY, viewHolder.getLayoutPosition())) {
            return;
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View card = viewHolder.itemView;
        // At least 1, so a list that has not been measured yet (width 0) does not divide by zero.
        float width = Math.max(1, recyclerView.getWidth());
        // Drag progress, clamped to -1..1, reaches ±1 at the swipe threshold rather than at full
        // width. With width 1000, threshold 0.3 and dX 150, ratio is 0.5, which gives 7.5 degrees
        // at rotateDegree 15.
        float ratio = Math.max(-1f, Math.min(1f, dX / (width * source.options.swipeThreshold)));
        card.setRotation(ratio * source.options.rotateDegree);
        // The cards under the top one grow towards the place of the card above them.
        CardSwipeOptions o = source.options;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int level = recyclerView.getChildLayoutPosition(child);
            // Layout position is the stack level. The dragged top card is left alone, and so are
            // cards at or past showCount.
            if (level <= 0 || level >= o.showCount) {
                continue;
            }
            float progress = Math.abs(ratio);
            // Level 1 with scaleGap 0.05, translationGap 30 and progress 0.5 gives scale 0.975 and
            // 15 px down. At progress 1 it reaches scale 1 and 0 px, the top card's place.
            float scale = 1 - o.scaleGap * (level - progress);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationY(o.translationGap * (level - progress));
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // super resets the translation but not the rotation set in onChildDraw, so this line
        // straightens the card.
        viewHolder.itemView.setRotation(0f);
    }
}
