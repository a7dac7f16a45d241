package app.core.main.module.picker;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.chat.ImagePicker;
import app.core.common.SpUtils;

/**
 * Lets the user pick pictures from the gallery (or take one with the camera) and hands the files to
 * its listener. There is no cropper in this build: the crop settings are kept but not applied.
 */
public class PicSelector {
    public static final int REQUEST_PICK = 1101;
    public static final int REQUEST_CAPTURE = 0x5102;

    public final FragmentActivity activity;
    public int maxCount = 1;
    public boolean showCamera;
    public boolean cropEnabled;
    public int cropWidth;
    public int cropHeight;
    public PicSelectListener listener;
    private boolean pickSingle;

    public PicSelector(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setCropSize(int width, int height) {
        cropWidth = width;
        cropHeight = height;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    public void setOnPicSelectListener(PicSelectListener listener) {
        this.listener = listener;
    }

    /** Opens the picker; a single selection picks one picture even when more are allowed. */
    public void configure(boolean singleSelection, boolean uploadEnabled) {
        pickSingle = singleSelection;
        if (showCamera) {
            ImagePicker.openCamera(activity, REQUEST_CAPTURE);
        } else {
            ImagePicker.openGallery(activity, singleSelection ? 1 : maxCount, REQUEST_PICK);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || listener == null) {
            return;
        }
        if (requestCode == REQUEST_CAPTURE) {
            listener.onCaptured(SpUtils.getString("take_photo"));
        } else if (requestCode == REQUEST_PICK && data != null) {
            List<String> paths = ImagePicker.obtainPaths(activity, data);
            if (maxCount > 1 && !pickSingle) {
                listener.onPickedList(paths);
            } else if (!paths.isEmpty()) {
                listener.onPicked(paths.get(0));
            }
        }
    }

    /** A taken photo goes to onCaptured, one picked picture to onPicked, several to onPickedList. */
    public abstract static class PicSelectListener {
        public abstract void onCaptured(String path);

        public void onPicked(String path) {
        }

        public void onPickedList(List<String> pathList) {
        }
    }
}
