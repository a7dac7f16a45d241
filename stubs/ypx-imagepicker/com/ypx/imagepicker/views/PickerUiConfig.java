// Stand-in for the YPX image picker: the look of the picker, kept as set; the stand-in's
// grid uses the background colour.
package com.ypx.imagepicker.views;

public class PickerUiConfig {
    private int pickerBackgroundColor;
    private PickerUiProvider pickerUiProvider = new PickerUiProvider();

    public void setShowStatusBar(boolean show) {
    }

    public void setThemeColor(int color) {
    }

    public int getPickerBackgroundColor() {
        return pickerBackgroundColor;
    }

    public void setPickerBackgroundColor(int color) {
        pickerBackgroundColor = color;
    }

    public void setFolderListOpenDirection(int direction) {
    }

    public void setFolderListOpenMaxMargin(int margin) {
    }

    public void setStatusBarColor(int color) {
    }

    public void setVideoPauseIconID(int iconId) {
    }

    public void setPickerUiProvider(PickerUiProvider provider) {
        pickerUiProvider = provider;
    }
}
