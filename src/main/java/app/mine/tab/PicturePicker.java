/*
 * Wraps PicSelector so each captured or picked image is reported to PickerListener and uploaded
 * through FileUploader. The upload result comes back through onUploaded. The constructor
 * configures the selector at once. Every callback skips a null listener, so setListener must run
 * before results arrive. onPickerActivityResult hands the host's activity results to the selector.
 */
package app.mine.tab;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import cn.mgg.planet.R;

import app.ui.toast.ToastUtils;
import app.core.main.module.picker.PicSelector;
import app.core.main.upload.FileUploader;
import app.core.main.upload.UploadCallback;
import app.core.main.upload.UploadResult;

import java.util.List;

public class PicturePicker {

    public PicSelector picker;
    public FragmentActivity activity;
    public PickerListener listener;
    /**
     * Governs only camera captures: when false, the captured local path is reported as the result
     * and nothing is uploaded. Picked images are always uploaded.
     */
    public boolean enabled = true;

    public void setListener(PickerListener listener) {
        this.listener = listener;
    }

    public PicturePicker(FragmentActivity activity) {
        // Defaults: one image, no camera, a 0x0 crop size and cropping enabled.
        this(activity, 1, false, 0, 0, true);
    }

    public PicturePicker(FragmentActivity activity, int count, int width) {
        // The max count is fixed at 1, and the second and third arguments become the crop width
        // and height.
        this(activity, 1, false, count, width, true);
    }

    public PicturePicker(FragmentActivity activity, int maxCount, boolean showCamera, int cropWidth, int cropHeight, boolean cropEnabled) {
        this.activity = activity;
        initPicker(maxCount, showCamera, cropWidth, cropHeight, cropEnabled);
    }

    public final void initPicker(int maxCount, boolean showCamera, int cropWidth, int cropHeight, boolean cropEnabled) {
        picker = new PicSelector(activity);
        picker.setMaxCount(maxCount);
        picker.setCropSize(cropWidth, cropHeight);
        picker.setShowCamera(showCamera);
        picker.setCropEnabled(cropEnabled);
        picker.setCropSize(cropWidth, cropHeight);
        picker.setOnPicSelectListener(new PicSelector.PicSelectListener() {
            @Override
            public void onCaptured(String path) {
                if (listener != null) {
                    listener.onSelected(path);
                }
                if (enabled) {
                    FileUploader.upload(activity, path, new UploadCallback() {
                        @Override
                        public void onSuccess(UploadResult result) {
                            if (listener != null) {
                                // A null result is reported as an empty url and desc, and a
                                // failure shows a toast and reports empty strings. Either way the
                                // listener gets one onUploaded per upload.
                                listener.onUploaded(result == null ? "" : result.url, result == null ? "" : result.desc);
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            ToastUtils.showToast(activity, activity.getString(R.string.photo_upload_failure_hint));
                            if (listener != null) {
                                listener.onUploaded("", "");
                            }
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.onUploaded(path, "");
                    }
                }

            }

            @Override
            public void onPicked(String path) {
                super.onPicked(path);
                if (listener != null) {
                    listener.onPreview(path);
                }
                FileUploader.upload(activity, path, new UploadCallback() {
                    @Override
                    public void onSuccess(UploadResult result) {
                        if (listener != null) {
                            listener.onUploaded(result == null ? "" : result.url, result == null ? "" : result.desc);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        ToastUtils.showToast(activity, activity.getString(R.string.photo_upload_failure_hint));
                        if (listener != null) {
                            listener.onUploaded("", "");
                        }
                    }
                });
            }

            @Override
            public void onPickedList(List<String> pathList) {
                super.onPickedList(pathList);
                if (listener != null) {
                    listener.onSelectedList(pathList);
                }
                // The listener receives the full list, even an empty one, but only the first path
                // is uploaded. Three paths give one onSelectedList call with all three and a
                // single upload of the first.
                if (pathList.size() == 0) {
                    return;
                }
                String path = pathList.get(0);
                FileUploader.upload(activity, path, new UploadCallback() {
                    @Override
                    public void onSuccess(UploadResult result) {
                        if (listener != null) {
                            listener.onUploaded(result == null ? "" : result.url, result == null ? "" : result.desc);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        ToastUtils.showToast(activity, activity.getString(R.string.photo_upload_failure_hint));
                        if (listener != null) {
                            listener.onUploaded("", "");
                        }
                    }
                });
            }
        });
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Resets the selector with both options false; configurePicker passes chosen values through.
     */
    public void clearSelection() {
        picker.configure(false, false);
    }

    public void configurePicker(boolean singleSelection, boolean uploadEnabled) {
        picker.configure(singleSelection, uploadEnabled);
    }

    public void onPickerActivityResult(int requestCode, int resultCode, Intent data) {
        picker.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * onUploaded receives the uploaded url and desc, empty strings on failure, or the local path
     * when upload is disabled for captures.
     */
    public interface PickerListener {
        void onPreview(String path);

        void onSelected(String path);

        void onSelectedList(List<String> pathList);

        void onUploaded(String result, String tips);
    }
}
