package cn.lannenia.peanut.imagepicker;

import android.content.Context;

import com.ypx.imagepicker.views.base.SingleCropControllerView;

/**
 * The app's look of the bar over the picker's crop screen.
 */
public class CustomCropControllerView extends SingleCropControllerView {
    public CustomCropControllerView(Context context) {
        super(context);
    }
}
