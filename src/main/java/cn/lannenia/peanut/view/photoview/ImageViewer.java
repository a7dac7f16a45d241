/*
 * Full-screen activity that shows the images passed in the intent as a swipeable pager. onCreate
 * checks the extras, copies each media URL into items, binds the views and then sends message 2 to
 * the main-thread handler, which attaches the ImagePagerAdapter and jumps to the requested page.
 * Each page change stores currentPosition and sends message 3 to refresh the counter. Every page
 * is an ItemView wrapping a PhotoView, and a tap on it closes the viewer. The download button
 * saves the current image, fetching it first if its URL is a web address, and drag callbacks fade
 * the background or dismiss the screen.
 */
package cn.lannenia.peanut.view.photoview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.image.ImageLoader;
import app.image.ImageLoaderHolder;
import app.core.common.StatusBarUtils;
import app.core.common.download.FileDownloader;
import app.common.ui.FileSaveKt;
import app.core.feature.widget.photo.PhotoAttacher;

import cn.mgg.planet.R;
import cn.lannenia.base.activity.BaseActivity;
import cn.lannenia.common.bean.MediaItemBean;
import cn.lannenia.peanut.view.DragScaleLayout;
import cn.lannenia.peanut.view.HackyViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.util.ArrayList;

@Route(path = "/setting/media_viewer")
public class ImageViewer extends BaseActivity implements View.OnClickListener, DragScaleLayout.OnDragListener {
    public HackyViewPager viewPager;
    public TextView tvCount;

    /**
     * One entry per MediaItemBean, in the same order, so pager positions index both lists alike.
     */
    public ArrayList<ViewerItem> items = new ArrayList<>();
    public ArrayList<MediaItemBean> mediaList = new ArrayList<>();
    public ImagePagerAdapter adapter;

    /**
     * Page shown or requested; it is seeded from the intent and updated by PageChangeListener.
     */
    public int currentPosition = 0;

    /**
     * Message codes: 2 attaches or refreshes the adapter after startup, 3 redraws the counter
     * text, and 4 does the same as 2 but always moves to currentPosition and then redraws the
     * counter.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages still queued after finish() would touch views of a closing activity, so
            // they are ignored.
            if (isFinishing()) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {

                case 2:
                    if (items == null || items.size() == 0) {
                        finish();
                        return;
                    }
                    if (adapter == null) {

                        adapter = new ImagePagerAdapter();
                        viewPager.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // Position 0 is already the pager's default page, so only a later start page
                    // needs a jump, made without animation.
                    if (currentPosition > 0) {
                        viewPager.setCurrentItem(currentPosition, false);
                    }
                    break;
                case 3:
                    // The position is zero-based, so the third of five pages passes 3 and 5 to the
                    // format string.
                    String countText = getString(R.string.position_holder, currentPosition + 1,
                            items.size());
                    tvCount.setText(countText);
                    break;
                case 4:
                    if (items == null || items.size() == 0) {
                        finish();
                        return;
                    }
                    if (adapter == null) {

                        adapter = new ImagePagerAdapter();
                        viewPager.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    viewPager.setCurrentItem(currentPosition);
                    sendEmptyMessage(3);
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle saveInstanceData) {
        super.onCreate(saveInstanceData);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // The viewer needs at least one item; with a missing or empty list it finishes before
        // inflating any layout.
        mediaList = intent.getParcelableArrayListExtra("media_list");
        if (mediaList == null || mediaList.size() < 1) {
            finish();
            return;
        }

        setContentView(getLayoutId());
        // Read after the content view is set but before initViews, which uses it for the first
        // counter text.
        currentPosition = intent.getIntExtra("media_list_position", 0);
        for (int i = 0; i < mediaList.size(); i++) {
            ViewerItem item = new ViewerItem();
            item.url = mediaList.get(i).url;
            items.add(item);
        }
        initViews();
        // Adapter setup goes through the handler instead of running inline, so it happens after
        // onCreate has returned.
        handler.sendEmptyMessage(2);
    }

    public int getLayoutId() {
        return R.layout.image_viewer_new;
    }

    public final void initViews() {
        tvCount = (TextView) findViewById(R.id.tv_count);
        viewPager = (HackyViewPager) findViewById(R.id.hackyViewPager);
        viewPager.addOnPageChangeListener(new PageChangeListener());

        // Sizes a spacer view to the status bar height so the top controls sit below it on KITKAT
        // and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.space_status_bar).getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        }
        View close = findViewById(R.id.iv_close);
        if (close != null) {
            close.setOnClickListener(view -> finish());
        }

        TextView share = (TextView) findViewById(R.id.tv_down_img);
        if (share != null) {
            // The download button shows only when the caller passes media_list_down as true.
            share.setVisibility(getIntent().getBooleanExtra("media_list_down", false) ? View.VISIBLE : View.GONE);
            share.setOnClickListener(this);
        }

        View deleteImage = findViewById(R.id.iv_delete);
        if (deleteImage != null) {
            // The delete icon is hidden unless the caller passes edit as true.
            deleteImage.setVisibility(getIntent().getBooleanExtra("edit", false) ? View.VISIBLE : View.GONE);
            deleteImage.setOnClickListener(this);
        }

        // A single image needs no counter, so the counter is hidden and message 3 then only
        // updates hidden text.
        if (items.size() > 1) {
            String countText = getString(R.string.position_holder, currentPosition + 1, items.size());
            tvCount.setText(countText);
        } else {
            tvCount.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_down_img) {//下载图片
            downloadCurrentImage();
        }
    }

    /**
     * Uses the pager's current item, not currentPosition, to pick the URL.
     */
    public final void downloadCurrentImage() {
        int index = viewPager.getCurrentItem();
        String url = items.get(index).url;
        // A URL that matches the web pattern is downloaded first and saved in the callback;
        // anything else is treated as a local file path and saved only if that file exists.
        if (Patterns.WEB_URL.matcher(url).matches()) {
            FileDownloader.download(this, url, new FileDownloader.Callback<File>() {
                @Override
                public void onResult(File file, View view) {
                    saveFile(file);
                }
            });
        } else {
            File file = new File(url);
            if (file.exists()) {
                saveFile(file);
            }
        }

    }

    public final void saveFile(File file) {
        FileSaveKt.requestSaveFile(this, file.getAbsolutePath(), true);
    }

    @Override
    public boolean isFakeStatusBarEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending handler messages so none run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes at once on key-down and consumes the event, so the superclass never sees
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishing with an exit-only alpha animation lets the dragged image fade out instead of
     * sliding.
     */
    @Override
    public void onDragDismiss() {
        finish();
        overridePendingTransition(0, R.anim.alpha_gone);
    }

    @Override
    public void onAlphaChanged(float ratio) {
        // ratio scales the black backdrop's alpha, e.g. 0.5 gives 127 of 255, so the screen behind
        // shows through while dragging.
        findViewById(R.id.root_view).setBackgroundColor(Color.argb((int) (255 * ratio), 0, 0, 0));
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int postion) {
            // Stores the new page before asking the handler to redraw the counter, which reads
            // this field.
            currentPosition = postion;
            handler.sendEmptyMessage(3);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }

    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged rebuild all pages instead of reusing
         * them.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            ItemView itemView = new ItemView(container.getContext());
            // Loading is posted so it runs after the view is attached and laid out within the
            // container.
            itemView.post(() -> itemView.setImageUrl(items.get(position).url));
            itemView.setOnClickListener(view -> finish());
            // The position is kept on the view as its tag; instantiateItem returns the view
            // itself, which is why isViewFromObject compares by identity.
            itemView.setTag(position);
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Holds only the URL; it defaults to an empty string rather than null.
     */
    public static class ViewerItem {
        public String url = "";
    }

    /**
     * A page container that sends both plain clicks and photo taps to one listener, so a tap on
     * the zoomable image behaves like a tap on the frame.
     */
    public static class ItemView extends FrameLayout {
        public PhotoView photoView;

        public OnClickListener clickListener;

        public ItemView(Context context) {
            super(context);
            initPhotoView(context);
        }

        public void setImageUrl(String url) {
            ImageLoaderHolder.getInstance().load(getContext(), photoView, url, new ImageLoader.ImageOptions(0, 0, ImageView.ScaleType.CENTER));
        }

        /**
         * The listener is stored and also set on the photo view and the frame, so the tap callback
         * below can forward to it.
         */
        @Override
        public void setOnClickListener(OnClickListener l) {
            clickListener = l;
            photoView.setOnClickListener(l);
            super.setOnClickListener(l);
        }

        public final void initPhotoView(Context context) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            photoView = new PhotoView(context);
            photoView.setOnPhotoTapListener(tapListener);
            addView(photoView, params);
        }

        /**
         * Photo taps are forwarded only after setOnClickListener has stored a listener; before
         * that they are ignored.
         */
        public PhotoAttacher.OnPhotoTapListener tapListener = new PhotoAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view1, float x, float y) {
                if (clickListener != null) {
                    clickListener.onClick(ItemView.this);
                }
            }
        };
    }
}
