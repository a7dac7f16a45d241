// Stand-in for the YPX image picker: the base of a custom part of the picker's screens (the
// stand-in's screen does not show them).
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class SingleCropControllerView extends FrameLayout {
    public SingleCropControllerView(Context context) {
        super(context);
    }
}
