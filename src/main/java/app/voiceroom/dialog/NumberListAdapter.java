package app.voiceroom.dialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a picker wheel and their labels: a range of numbers with a suffix, or a list of
 * items labelled by a formatter (their text when there is none).
 */
public class NumberListAdapter {
    private final List<Object> values = new ArrayList<>();
    private final List<CharSequence> labels = new ArrayList<>();

    public NumberListAdapter(Context context, int minValue, int maxValue, String suffix) {
        for (int value = minValue; value <= maxValue; value++) {
            values.add(value);
            labels.add(value + (suffix == null ? "" : suffix));
        }
    }

    public NumberListAdapter(Context context, List items, ItemFormatter formatter) {
        if (items != null) {
            for (Object item : items) {
                values.add(item);
                labels.add(formatter != null ? formatter.format(item) : String.valueOf(item));
            }
        }
    }

    public int getItemsCount() {
        return labels.size();
    }

    public CharSequence getItem(int index) {
        return index >= 0 && index < labels.size() ? labels.get(index) : "";
    }

    /**
     * The index of the value, 0 when the list doesn't hold it.
     */
    public int positionOf(Object value) {
        return Math.max(values.indexOf(value), 0);
    }
}
