/*
 * Lets the user pick one photo or one video and returns it to the caller as an activity result.
 * parseIntent reads the crop settings, GIF support and which tabs to offer. onCreate then opens
 * the photo tab, or the video tab when only videos are allowed. switchTab hides both pickers and
 * shows the chosen one in a single fragment transaction, and currentMode records which tab is
 * visible. Each picker fragment is built on first use and reused after that. A photo returns its
 * paths under "image_list", and a video returns its path and a cover snapshot path.
 */
package cn.lannenia.peanut.module.trend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.mgg.planet.R;
import cn.lannenia.base.activity.BaseActivity;

import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.activity.PickerActivityManager;
import com.ypx.imagepicker.activity.multi.MultiImagePickerFragment;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.helper.PickerErrorExecutor;

import androidx.fragment.app.FragmentTransaction;

import app.core.common.FileUtils;
import app.core.common.StatusBarUtils;
import app.ui.binding.SelectVideoPhotoBinding;
import app.imagepicker.ImagePickerProvider;
import app.snapshot.SnapShotManager;
import app.snapshot.SnapshotInfo;

import java.util.ArrayList;

public class SelectVideoAndPhotoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until the photo tab is first shown. After that the same fragment is only hidden and
     * shown again.
     */
    public MultiImagePickerFragment albumPicker;
    public MultiImagePickerFragment videoPicker;

    /**
     * Each picker is added under one of these tags, so a fragment left in the fragment manager
     * with no field reference can still be found and removed. The two tags differ only by their
     * suffix.
     */
    public interface FragmentTags {
        String photoTag = MultiImagePickerFragment.class.getSimpleName() + ":PHOTO";
        String videoTag = MultiImagePickerFragment.class.getSimpleName() + ":VIDEO";
    }

    public SelectVideoPhotoBinding binding;

    //1：图片， 2.视频 -1 未选择
    public int currentMode = -1;
    //裁剪尺寸
    public int cropRatioX = 1;
    //裁剪尺寸
    public int cropRatioY = 1;

    public boolean showGif = false;
    public boolean crop = true;

    /**
     * onCreate matches only "PHOTO" and "VIDEO". Any other value, including this default, offers
     * both tabs.
     */
    public String showType = "ALL";

    /**
     * With no extras, the crop ratio stays 1:1, crop stays on and GIFs stay hidden. showType is
     * replaced by the extra only when the intent carries it.
     */
    public final void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            intent.getIntExtra("select_num", 1);
            cropRatioX = intent.getIntExtra("crop_ratio_x", 1);
            cropRatioY = intent.getIntExtra("crop_ratio_y", 1);
            intent.getStringExtra("from");
            String type = intent.getStringExtra("show_type");
            if (type != null) {
                showType = type;
            }
            showGif = intent.getBooleanExtra("show_gif", false);
            crop = getIntent().getBooleanExtra("crop", true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SelectVideoPhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must run before the showType switch and before switchTab, because the tab layout and the
        // picker settings both read the parsed fields.
        parseIntent();
        // Offsets the content by the status bar height, since isFakeStatusBarEnabled returns false
        // for this screen.
        binding.getRoot().setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0);
        // Tab shown first: photos unless only videos are allowed
        int initialTab = 1;
        // Single-type modes hide the bottom bar, so the user cannot switch tabs. The default case
        // makes both labels and both indicators visible, but switchTab then hides both indicators
        // and shows only the current tab's.
        switch (showType) {
            case "PHOTO":
                binding.bottomLayout.setVisibility(View.GONE);
                break;
            case "VIDEO":
                binding.bottomLayout.setVisibility(View.GONE);
                initialTab = 2;
                break;
            default:
                binding.photoTxt.setVisibility(View.VISIBLE);
                binding.photoView.setVisibility(View.VISIBLE);
                binding.selectVideoTxt.setVisibility(View.VISIBLE);
                binding.selectPhotoView.setVisibility(View.VISIBLE);
                break;
        }
        binding.closeButton.setOnClickListener(this);
        binding.photoTxt.setOnClickListener(this);
        binding.selectVideoTxt.setOnClickListener(this);

        // currentMode starts at -1, so this first call always builds and shows a picker.
        switchTab(initialTab);
    }

    /**
     * Returns early when the tab is already current, so repeated taps do not hide or add fragments
     * again. Hiding, the mode update and showing all go into one transaction that is committed at
     * the end. For example, from mode 1 a tap on video hides the album picker, sets mode 2, adds
     * or shows the video picker, then commits.
     */
    public void switchTab(int source) {
        if (currentMode == source) {
            return;
        }
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        hideAllTabs(tx);
        currentMode = source;
        showTab(tx, source);
        tx.commit();
    }

    /**
     * Case 1 is the photo tab and case 2 the video tab. Any other value shows nothing, while
     * switchTab has already hidden both tabs and stored that value in currentMode.
     */
    public final void showTab(FragmentTransaction tx, int source) {
        switch (source) {
            case 1: {
                binding.titleTxt.setText("相册");
                // The picker is built once. Later switches show the same fragment again.
                if (albumPicker == null) {
                    OnImagePickCompleteListener2 listener = new OnImagePickCompleteListener2() {
                        @Override
                        public void onImagePickComplete(ArrayList<ImageItem> images) {
                            Intent intent = new Intent();
                            ArrayList<String> paths = new ArrayList<>();
                            // With crop on, the cropped file is used when there is one. Otherwise the
                            // picked path is used.
                            for (ImageItem item :
                                    images) {
                                // For example, with crop on and an empty crop URL the picked path
                                // is returned. With crop off the picked path is used even when a
                                // crop URL exists.
                                paths.add(crop && !TextUtils.isEmpty(item.getCropUrl()) ? item.getCropUrl() : item.getPath());
                            }
                            intent.putStringArrayListExtra("image_list", paths);
                            // -1 equals Activity.RESULT_OK. The caller reads the paths from the
                            // "image_list" extra.
                            activity.setResult(-1, intent);
                            activity.finish();
                        }

                        @Override
                        public void onPickFailed(PickerError imageBaseException) {
                            // The error code goes to the library's executor and its picker
                            // activity stack is cleared, but this screen stays open.
                            PickerErrorExecutor.executeError(SelectVideoAndPhotoActivity.this, imageBaseException.getCode());
                            PickerActivityManager.clear();
                        }
                    };
                    ImagePickerProvider provider = new ImagePickerProvider();
                    MultiPickerBuilder builder = ImagePicker.withMulti(provider);
                    builder.setMaxCount(1);
                    builder.setColumnCount(4);
                    // The select mode follows the crop flag. The crop ratio comes from the intent
                    // and is 1:1 by default.
                    builder.setSelectMode(crop ? 3 : 0);
                    builder.showCamera(true);
                    builder.setPreview(true);
                    builder.setOriginal(false);
                    builder.setVideoSinglePick(false);
                    builder.setCropRatio(cropRatioX, cropRatioY);
                    builder.setSinglePickImageOrVideoType(false);
                    // The empty set here is replaced right below by the image types that showGif
                    // selects.
                    builder.mimeTypes(new MimeType[0]);

                    if (showGif) {
                        builder.mimeTypes(MimeType.ofImage(true));
                    } else {
                        builder.mimeTypes(MimeType.ofImage(false));
                    }
                    albumPicker = builder.pickWithFragment(listener);
                    // A fragment still registered under this tag, such as one kept across
                    // recreation while the field is null, is removed before the new one is added
                    // under the same tag.
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(FragmentTags.photoTag);
                    if (fragment != null) {
                        tx.remove(fragment);
                    }
                    tx.add(R.id.fl_container, albumPicker, FragmentTags.photoTag);
                } else {
                    tx.show(albumPicker);
                }
                binding.photoView.setVisibility(View.VISIBLE);
            }
            break;
            case 2: {
                binding.titleTxt.setText("视频");
                if (videoPicker == null) {
                    OnImagePickCompleteListener2 listener = new OnImagePickCompleteListener2() {

                        @Override
                        public void onImagePickComplete(ArrayList<ImageItem> images) {
                            // A null or empty pick list, or a null thumbnail, returns without a
                            // result and leaves the screen open.
                            if (images != null && images.size() > 0) {
                                Bitmap bitmap = FileUtils.getVideoThumbnail(images.get(0).getPath());
                                if (bitmap == null) {
                                    return;
                                }
                                SnapShotManager shotManager = SnapShotManager.getInstance();
                                // The current time serves as the snapshot id, and the same id is
                                // used to look up the info and to finish the snapshot.
                                long id = System.currentTimeMillis();
                                shotManager.startSnapshot(id, false, false, ((id1, state) -> {
                                    // On state 3 the snapshot file becomes the cover. On state 4
                                    // the snapshot is finished with the true flag. Other states
                                    // are ignored.
                                    if (state == 3) {
                                        SnapshotInfo info = shotManager.getSnapshotInfo(id);
                                        if (info == null) {
                                            return;
                                        }
                                        Intent i = new Intent();
                                        i.putExtra("video_url", images.get(0).getPath());
                                        i.putExtra("video_cover", info.getFilePath());
                                        activity.setResult(-1, i);
                                        activity.finish();
                                        // finish() does not stop this callback, so the snapshot is
                                        // still finished after the result is set.
                                        shotManager.finishSnapshot(id, false);

                                    } else if (state == 4) {
                                        shotManager.finishSnapshot(id, true);
                                    }
                                }));
                                // The state listener is registered first, and then the thumbnail
                                // is passed in under the same id.
                                shotManager.onBitmapCaptured(activity, id, bitmap);
                            }
                        }

                        @Override
                        public void onPickFailed(PickerError imageBaseException) {
                            PickerErrorExecutor.executeError(SelectVideoAndPhotoActivity.this, imageBaseException.getCode());
                            PickerActivityManager.clear();
                        }
                    };
                    ImagePickerProvider provider = new ImagePickerProvider();
                    MultiPickerBuilder builder = ImagePicker.withMulti(provider);
                    builder.setMaxCount(1);
                    builder.setColumnCount(4);
                    builder.setSelectMode(0);
                    builder.setPreview(false);
                    builder.setVideoSinglePick(false);
                    // 15 * 1000L is 15000 and 3 * 1000L is 3000, which in milliseconds limits
                    // videos to between 3 and 15 seconds.
                    builder.setMaxVideoDuration(15 * 1000L);
                    builder.setMinVideoDuration(3 * 1000L);
                    builder.setSinglePickImageOrVideoType(false);
                    builder.mimeTypes(MimeType.ofVideo());


                    videoPicker = builder.pickWithFragment(listener);
                    // This is the same leftover check as on the photo tab, so the new picker is
                    // the only fragment under the video tag.
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(FragmentTags.videoTag);
                    if (fragment != null) {
                        tx.remove(fragment);
                    }
                    tx.add(R.id.fl_container, videoPicker, FragmentTags.videoTag);
                } else {
                    tx.show(videoPicker);
                }
                // Each tab has its own indicator view, and hideAllTabs set both to GONE
                // beforehand.
                binding.selectPhotoView.setVisibility(View.VISIBLE);
            }
            break;
            default:
                break;

        }
    }

    /**
     * Leaves no picker and no indicator visible. showTab then makes the chosen one visible in the
     * same transaction.
     */
    public final void hideAllTabs(FragmentTransaction tx) {
        detachFragment(albumPicker, tx, FragmentTags.photoTag);
        detachFragment(videoPicker, tx, FragmentTags.videoTag);

        binding.photoView.setVisibility(View.GONE);
        binding.selectPhotoView.setVisibility(View.GONE);
    }

    /**
     * A live picker is hidden. If none was built, a leftover fragment found by tag is removed
     * instead.
     */
    public final void detachFragment(Fragment f, FragmentTransaction tx, String tag) {
        if (f != null) {
            tx.hide(f);
        } else {
            // A fragment under this tag with no field reference cannot be shown again through the
            // field, so removing it keeps it out of the container.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                tx.remove(fragment);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Close finishes without calling setResult. The two labels switch tabs, but in single-type
        // modes their bottom bar is hidden.
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_photo:
                switchTab(1);
                break;
            case R.id.tv_select_video:
                switchTab(2);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isFakeStatusBarEnabled() {
        return false;
    }
}
