package app.swipecard;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A stack's list, its data (the adapter's own list; the top card is item 0) and its options. */
public class CardDataSource<T> {
    public final RecyclerView recyclerView;
    public final List<T> data;
    public final CardSwipeOptions options;

    public CardDataSource(RecyclerView recyclerView, List<T> data, CardSwipeOptions options) {
        this.recyclerView = recyclerView;
        this.data = data;
        this.options = options == null ? new CardSwipeOptions() : options;
    }
}
