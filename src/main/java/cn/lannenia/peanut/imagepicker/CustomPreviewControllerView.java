package cn.lannenia.peanut.imagepicker;

import android.content.Context;

import com.ypx.imagepicker.views.base.PreviewControllerView;

/**
 * The app's look of the bar over the picker's preview.
 */
public class CustomPreviewControllerView extends PreviewControllerView {
    public CustomPreviewControllerView(Context context) {
        super(context);
    }
}
