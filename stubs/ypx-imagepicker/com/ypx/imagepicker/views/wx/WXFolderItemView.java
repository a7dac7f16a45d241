// Stand-in for the YPX image picker: the default row of the folder list.
package com.ypx.imagepicker.views.wx;

import android.content.Context;

import com.ypx.imagepicker.views.base.PickerFolderItemView;

public class WXFolderItemView extends PickerFolderItemView {
    public WXFolderItemView(Context context) {
        super(context);
    }

    public void setIndicatorColor(int color) {
    }
}
