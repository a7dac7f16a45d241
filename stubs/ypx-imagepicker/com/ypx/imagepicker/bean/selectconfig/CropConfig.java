// Stand-in for the YPX image picker: the shape of a crop.
package com.ypx.imagepicker.bean.selectconfig;

public class CropConfig extends BaseSelectConfig {
    public int cropRatioX = 1;
    public int cropRatioY = 1;

    public void setCropRatio(int x, int y) {
        cropRatioX = x;
        cropRatioY = y;
    }

    /** Crops are kept in the app's cache, never in the gallery. */
    public void saveInDCIM(boolean saveInDCIM) {
    }
}
