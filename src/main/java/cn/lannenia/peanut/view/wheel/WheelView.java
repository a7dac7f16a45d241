package cn.lannenia.peanut.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import app.voiceroom.dialog.NumberListAdapter;

/**
 * A wheel that picks one label of a NumberListAdapter.
 */
public class WheelView extends NumberPicker {

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * How many rows the wheel shows; the platform wheel always shows three.
     */
    public void setVisibleItems(int count) {
    }

    public void setAdapter(NumberListAdapter adapter) {
        String[] labels = new String[Math.max(adapter.getItemsCount(), 1)];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(adapter.getItem(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setWrapSelectorWheel(false);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    /**
     * Moves the wheel by the given number of items; time is the animation's length.
     */
    public void scroll(int itemsToScroll, int time) {
        setValue(getValue() + itemsToScroll);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onChanged(this, oldVal, newVal));
    }
}
