package cn.lannenia.peanut.imagepicker;

import android.content.Context;

import com.ypx.imagepicker.views.base.PickerItemView;

/**
 * The app's look of the picker's grid item.
 */
public class CustomPickerItem extends PickerItemView {
    public CustomPickerItem(Context context) {
        super(context);
    }
}
