/*
 * Shows two linked wheels: the left lists the items and the right lists the sub-list of whichever
 * left item is selected. onReady builds both adapters from items, itemLabeler and visibleItems,
 * which must be set beforehand. A change listener on the left wheel rebuilds the right adapter,
 * and getResult reads the right wheel's current entry.
 */
package cn.lannenia.peanut.dialog;

import android.content.Context;

import butterknife.BindView;

import cn.mgg.planet.R;
import cn.lannenia.peanut.view.wheel.WheelView;

import app.voiceroom.dialog.GiftEvent;
import app.voiceroom.dialog.ItemFormatter;
import app.voiceroom.dialog.NumberListAdapter;
import app.voiceroom.dialog.SubListProvider;

import java.util.List;

public class CommonLinkedSelectDialog<T extends SubListProvider> extends BaseDialog {
    public ItemFormatter itemLabeler;
    public int visibleItems;
    public NumberListAdapter leftAdapter;
    public NumberListAdapter rightAdapter;
    public List<T> items;

    @BindView(R.id.wheel_view_left)
    public WheelView wheelViewLeft;
    @BindView(R.id.wheel_view_right)
    public WheelView wheelViewRight;

    public CommonLinkedSelectDialog(Context context) {
        super(context);
    }

    @Override
    public int getCustomLayout() {
        return R.layout.dialog_extra_select;
    }

    @Override
    public void onReady(GiftEvent event) {
        // Without items no adapter is created, so getResult later returns null.
        if (items == null || items.size() == 0) {
            return;
        }
        // The right list starts from the sub-list at the left wheel's current position, read
        // before its adapter is replaced.
        int selLeft = wheelViewLeft.getCurrentItem();
        leftAdapter = new NumberListAdapter(context, items, itemLabeler);
        rightAdapter = new NumberListAdapter(context, items.get(selLeft).getSubList(), itemLabeler);
        wheelViewLeft.setAdapter(leftAdapter);
        wheelViewLeft.setVisibleItems(visibleItems);
        wheelViewRight.setAdapter(rightAdapter);
        wheelViewRight.setVisibleItems(visibleItems);
        wheelViewLeft.addChangingListener((wv, oldCode, newCode) -> {
            rightAdapter = new NumberListAdapter(context, items.get(newCode).getSubList(), itemLabeler);
            wheelViewRight.setAdapter(rightAdapter);
            // Resetting both scroll offset and position to 0 keeps the right wheel from pointing
            // past the end of a shorter new sub-list.
            wheelViewRight.scroll(0, 0);
            wheelViewRight.setCurrentItem(0);
        });
    }

    @Override
    public Object getResult() {
        if (rightAdapter == null) {
            return null;
        }
        // Only the right-hand value is returned; the left choice is implied by the sub-list it
        // came from.
        return rightAdapter.getItem(wheelViewRight.getCurrentItem());
    }
}
