/*
 * Shows one or two wheels of choices, taken either from numeric ranges or from a caller-supplied
 * list, and returns the picks as a CharSequencePair. Callers set the configuration fields first;
 * onReady builds the adapters, seeds the starting positions and shows or hides the right wheel;
 * getResult reads both wheels' current entries.
 */
package cn.lannenia.peanut.dialog;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import cn.mgg.planet.R;
import cn.lannenia.peanut.view.wheel.WheelView;

import app.common.ui.CharSequencePair;
import app.voiceroom.dialog.GiftEvent;
import app.voiceroom.dialog.ItemFormatter;
import app.voiceroom.dialog.NumberListAdapter;

import java.util.List;

public class CommonSelectDialog extends BaseDialog {
    public static int TYPE_SINGLE_LEVEL = 0;
    public static int TYPE_TWO_LEVEL = 1;
    /**
     * 1 selects the minValue..maxValue and rightMinValue..rightMaxValue ranges with their label
     * suffixes; any other value uses items with formatter.
     */
    public int useRange;
    public int levelType;
    public int visibleItems;
    public List items;
    public ItemFormatter formatter;
    public String labelSuffix;
    public int minValue;
    public int maxValue;
    public String rightLabelSuffix;
    public int rightMinValue;
    public int rightMaxValue;
    public NumberListAdapter leftAdapter;
    public NumberListAdapter rightAdapter;
    public int leftIndex;
    public int rightIndex;
    /**
     * Optional preset values; when set, their adapter positions replace leftIndex and rightIndex,
     * which otherwise default to 0.
     */
    public Object selectedLeft;
    public Object selectedRight;
    @BindView(R.id.wheel_view_left)
    public WheelView wheelViewLeft;
    @BindView(R.id.wheel_view_right)
    public WheelView wheelViewRight;

    public CommonSelectDialog(Context context) {
        super(context);
    }

    @Override
    public int getCustomLayout() {
        return R.layout.dialog_extra_select;
    }

    @Override
    public void onReady(GiftEvent event) {
        if (useRange == 1) {
            leftAdapter = new NumberListAdapter(context, minValue, maxValue, labelSuffix);
            if (levelType == TYPE_TWO_LEVEL) {
                rightAdapter = new NumberListAdapter(context, rightMinValue, rightMaxValue, rightLabelSuffix);
            }
        } else {
            leftAdapter = new NumberListAdapter(context, items, formatter);
            if (levelType == TYPE_TWO_LEVEL) {
                // In list mode both wheels show the same items; only range mode gives the right
                // wheel its own bounds.
                rightAdapter = new NumberListAdapter(context, items, formatter);
            }
        }
        if (selectedLeft != null) {
            leftIndex = leftAdapter.positionOf(selectedLeft);
        }
        // In single-level mode rightAdapter stays null, so a preset right value has no effect.
        if (selectedRight != null && rightAdapter != null) {
            rightIndex = rightAdapter.positionOf(selectedRight);
        }
        wheelViewLeft.setVisibleItems(visibleItems);
        wheelViewLeft.setAdapter(leftAdapter);
        wheelViewLeft.setCurrentItem(leftIndex);
        if (levelType == TYPE_SINGLE_LEVEL) {
            // The hidden right wheel has no adapter, so getResult puts an empty string in the
            // second slot.
            wheelViewRight.setVisibility(View.GONE);
        } else {
            wheelViewRight.setVisibility(View.VISIBLE);
            wheelViewRight.setAdapter(rightAdapter);
            wheelViewRight.setCurrentItem(rightIndex);
            wheelViewRight.setVisibleItems(visibleItems);
        }
    }

    @Override
    public Object getResult() {
        // Example: single-level mode yields the left wheel's current item paired with "";
        // two-level mode yields the current items of both wheels.
        return new CharSequencePair(
                leftAdapter.getItem(wheelViewLeft.getCurrentItem()),
                rightAdapter == null ? "" : (rightAdapter.getItem(wheelViewRight.getCurrentItem()))
        );
    }
}
