package cn.lannenia.peanut.module.trend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.mgg.planet.R;
import cn.lannenia.base.activity.BaseActivity;

import com.ypx.imagepicker.bean.ImageItem;

import d.l.a.s_2;

import app.core.common.FileUtils;
import app.core.common.StatusBarUtils;
import app.ui.binding.SelectVideoPhotoBinding;
import app.imagepicker.ImagePickerProvider;
import app.snapshot.SnapShotManager;
import app.snapshot.SnapshotInfo;

import h.t.a.d.d_2;
import h.t.a.f.h_2;

import java.util.ArrayList;

public class SelectVideoAndPhotoActivity extends BaseActivity implements View.OnClickListener {

    public h.t.a.b.d.a albumPicker;
    public h.t.a.b.d.a videoPicker;

    public interface FragmentTags {
        /**
         * Both pickers share one class, so these suffixes keep their tags apart when the fragment
         * manager is searched.
         */
        String photoTag = h.t.a.b.d.a.class.getSimpleName() + ":PHOTO";
        String videoTag = h.t.a.b.d.a.class.getSimpleName() + ":VIDEO";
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

    public String showType = "ALL";

    /**
     * With no extras, the crop ratio stays 1:1, crop stays on and GIFs stay hidden. showType is
     * replaced by the extra whenever an intent exists.
     */
    public final void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            intent.getIntExtra("select_num", 1);
            cropRatioX = intent.getIntExtra("crop_ratio_x", 1);
            cropRatioY = intent.getIntExtra("crop_ratio_y", 1);
            intent.getStringExtra("from");
            showType = intent.getStringExtra("show_type");
            showGif = intent.getBooleanExtra("show_gif", false);
            crop = getIntent().getBooleanExtra("crop", true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SelectVideoPhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        parseIntent();
        // The root is padded by the status bar height by hand, and this screen returns false from
        // isFakeStatusBarEnabled.
        binding.getRoot().setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0);
        // Tab shown first: photos unless only videos are allowed
        int initialTab = 1;
        // PHOTO and VIDEO hide the bottom bar, so the other tab cannot be reached. Any other value
        // shows both tab labels.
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

        switchTab(initialTab);
    }

    /**
     * A repeated tap on the current tab returns early, so the picker is not rebuilt and tx is
     * never opened.
     */
    public void switchTab(int source) {
        if (currentMode == source) {
            return;
        }
        // Hiding, the mode change and showing all go through this one tx, and the call at the end
        // finishes it.
        s_2 tx = m0().b();
        hideAllTabs(tx);
        currentMode = source;
        showTab(tx, source);
        tx.b();
    }

    public final void showTab(s_2 tx, int source) {
        switch (source) {
            case 1: {
                binding.titleTxt.setText("相册");
                // The picker is built once. Later switches reuse the field through tx.e.
                if (albumPicker == null) {
                    h_2 listener = new h_2() {
                        @Override
                        public void a(ArrayList<ImageItem> images) {
                            Intent intent = new Intent();
                            ArrayList<String> paths = new ArrayList<>();
                            // With crop on, item.b() is used when non-empty. Otherwise item.d() is
                            // used.
                            for (ImageItem item :
                                    images) {
                                paths.add(crop && !TextUtils.isEmpty(item.b()) ? item.b() : item.d());
                            }
                            intent.putStringArrayListExtra("image_list", paths);
                            // -1 is Activity.RESULT_OK; the caller reads the paths from
                            // "image_list".
                            activity.setResult(-1, intent);
                            activity.finish();
                        }

                        @Override
                        public void a(d_2 imageBaseException) {
                            h.t.a.g.d_2.a(SelectVideoAndPhotoActivity.this, imageBaseException.getCode());
                            h.t.a.b.b.a();
                        }
                    };
                    ImagePickerProvider provider = new ImagePickerProvider();
                    h.t.a.e.b builder = h.t.a.a.b(provider);
                    builder.b(1);
                    builder.a(4);
                    builder.c(crop ? 3 : 0);
                    builder.c(true);
                    builder.d(true);
                    builder.a(false);
                    builder.e(false);
                    builder.a(cropRatioX, cropRatioY);
                    builder.b(false);
                    builder.a(new h.t.a.d.c[0]);

                    if (showGif) {
                        builder.b(h.t.a.d.c.c());
                    } else {
                        builder.b(h.t.a.d.c.d());
                    }
                    albumPicker = builder.a(listener);
                    // A fragment still registered under this tag, such as one kept across
                    // recreation while the field is null, goes to tx.d before the new one is added
                    // under the same tag.
                    Fragment fragment = m0().c(FragmentTags.photoTag);
                    if (fragment != null) {
                        tx.d(fragment);
                    }
                    tx.a(R.id.fl_container, albumPicker, FragmentTags.photoTag);
                } else {
                    tx.e(albumPicker);
                }
                binding.photoView.setVisibility(View.VISIBLE);
            }
            break;
            case 2: {
                binding.titleTxt.setText("视频");
                if (videoPicker == null) {
                    h_2 listener = new h_2() {

                        @Override
                        public void a(ArrayList<ImageItem> images) {
                            // Only the first picked item is used. If no thumbnail can be made,
                            // nothing is returned and the screen stays open.
                            if (images != null && images.size() > 0) {
                                Bitmap bitmap = FileUtils.getVideoThumbnail(images.get(0).d());
                                if (bitmap == null) {
                                    return;
                                }
                                SnapShotManager shotManager = SnapShotManager.getInstance();
                                // The timestamp is the snapshot id. The callback ignores its own
                                // id argument and uses this one for lookup and cleanup.
                                long id = System.currentTimeMillis();
                                shotManager.startSnapshot(id, false, false, ((id1, state) -> {
                                    // On state 3 the video path and cover file are returned and
                                    // the snapshot is finished with false. On state 4 it is
                                    // finished with true and the screen stays open.
                                    if (state == 3) {
                                        SnapshotInfo info = shotManager.getSnapshotInfo(id);
                                        if (info == null) {
                                            return;
                                        }
                                        Intent i = new Intent();
                                        i.putExtra("video_url", images.get(0).d());
                                        i.putExtra("video_cover", info.getFilePath());
                                        activity.setResult(-1, i);
                                        activity.finish();
                                        shotManager.finishSnapshot(id, false);

                                    } else if (state == 4) {
                                        shotManager.finishSnapshot(id, true);
                                    }
                                }));
                                // The callback is registered by startSnapshot before the bitmap is
                                // handed over under the same id.
                                shotManager.onBitmapCaptured(activity, id, bitmap);
                            }
                        }

                        @Override
                        public void a(d_2 imageBaseException) {
                            h.t.a.g.d_2.a(SelectVideoAndPhotoActivity.this, imageBaseException.getCode());
                            h.t.a.b.b.a();
                        }
                    };
                    ImagePickerProvider provider = new ImagePickerProvider();
                    h.t.a.e.b builder = h.t.a.a.b(provider);
                    builder.b(1);
                    builder.a(4);
                    builder.c(0);
                    builder.d(false);
                    builder.e(false);
                    builder.a(15 * 1000L);
                    builder.b(3 * 1000L);
                    builder.b(false);
                    builder.b(h.t.a.d.c.e());


                    videoPicker = builder.a(listener);
                    Fragment fragment = m0().c(FragmentTags.videoTag);
                    if (fragment != null) {
                        tx.d(fragment);
                    }
                    tx.a(R.id.fl_container, videoPicker, FragmentTags.videoTag);
                } else {
                    tx.e(videoPicker);
                }
                binding.selectPhotoView.setVisibility(View.VISIBLE);
            }
            break;
            default:
                break;

        }
    }

    /**
     * Both pickers and both indicators are hidden first, so showTab only has to reveal the chosen
     * one.
     */
    public final void hideAllTabs(s_2 tx) {
        detachFragment(albumPicker, tx, FragmentTags.photoTag);
        detachFragment(videoPicker, tx, FragmentTags.videoTag);

        binding.photoView.setVisibility(View.GONE);
        binding.selectPhotoView.setVisibility(View.GONE);
    }

    /**
     * A live picker goes to tx.c. If none was built, a leftover fragment found by tag goes to tx.d
     * instead.
     */
    public final void detachFragment(Fragment f, s_2 tx, String tag) {
        if (f != null) {
            tx.c(f);
        } else {
            Fragment fragment = m0().c(tag);
            if (fragment != null) {
                tx.d(fragment);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Closing sets no result, so the caller gets the default RESULT_CANCELED.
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
