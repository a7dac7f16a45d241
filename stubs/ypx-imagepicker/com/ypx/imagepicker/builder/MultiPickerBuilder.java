// Stand-in for the YPX image picker: builds the picker fragment; the stand-in picks one item
// per pick, and camera, preview and original-size options have nothing to switch.
package com.ypx.imagepicker.builder;

import com.ypx.imagepicker.activity.multi.MultiImagePickerFragment;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.Arrays;
import java.util.Set;

public class MultiPickerBuilder {
    /** The select mode that crops the picked picture. */
    public static final int MODE_CROP = 3;

    private final IPickerPresenter presenter;
    private final CropConfig config = new CropConfig();
    private int selectMode;

    public MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        config.maxCount = maxCount;
        return this;
    }

    public MultiPickerBuilder setColumnCount(int columnCount) {
        config.columnCount = columnCount;
        return this;
    }

    public MultiPickerBuilder setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        return this;
    }

    /**
     * Ignores its argument in this stub, whereas the library's builder stores the camera choice in
     * its pick config.
     */
    public MultiPickerBuilder showCamera(boolean showCamera) {
        return this;
    }

    /**
     * Ignores its argument here; the library's builder records whether a picked item may be
     * previewed.
     */
    public MultiPickerBuilder setPreview(boolean preview) {
        return this;
    }

    public MultiPickerBuilder setOriginal(boolean original) {
        return this;
    }

    public MultiPickerBuilder setVideoSinglePick(boolean single) {
        return this;
    }

    public MultiPickerBuilder setSinglePickImageOrVideoType(boolean single) {
        return this;
    }

    public MultiPickerBuilder setCropRatio(int x, int y) {
        config.setCropRatio(x, y);
        return this;
    }

    public MultiPickerBuilder mimeTypes(MimeType... mimeTypes) {
        config.mimeTypes.addAll(Arrays.asList(mimeTypes));
        return this;
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> mimeTypes) {
        config.mimeTypes.addAll(mimeTypes);
        return this;
    }

    public MultiPickerBuilder setMaxVideoDuration(long duration) {
        config.maxVideoDuration = duration;
        return this;
    }

    public MultiPickerBuilder setMinVideoDuration(long duration) {
        config.minVideoDuration = duration;
        return this;
    }

    public MultiImagePickerFragment pickWithFragment(OnImagePickCompleteListener2 listener) {
        return MultiImagePickerFragment.create(presenter, config, selectMode == MODE_CROP, listener);
    }
}
