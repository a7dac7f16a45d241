package app.swipecard;

import androidx.recyclerview.widget.RecyclerView;

/** Hears the top card of a stack: dragged, thrown, and the stack running out. */
public interface CardSwipeListener<T> {
    /** The top card is dragged by (dX, dY); true when the listener moved the card itself. */
    boolean onCardMoved(RecyclerView.ViewHolder viewHolder, float dX, float dY, int position);

    /** The card at position was thrown off and taken out of the data. */
    void onCardSwiped(RecyclerView.ViewHolder viewHolder, T t, int position);

    /** The last card was thrown. */
    void onCardsFinished();
}
