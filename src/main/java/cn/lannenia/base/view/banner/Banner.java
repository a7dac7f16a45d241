/*
 * Keeps a private copy of the items and builds one page view per item through a PagerAdapter over
 * that list, with a dot per item in a LinearLayout laid over the pager. The pager's page-selected
 * callback redraws the dots, and a main-thread Handler reposts a Runnable that moves to the next
 * page. All indicator and loader settings are read when start() builds the adapter and dots, or
 * when a dot is redrawn. Removing the view from the window cancels the turning, and only another
 * start() resumes it.
 */
package cn.lannenia.base.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.base.widget.banner.listener.BannerListener;
import app.base.widget.banner.loader.BannerLoader;
import app.common.base.image.media.MediaItem;
import app.image.ImageLoaderHolder;
import cn.lannenia.base.R;
import cn.lannenia.base.view.banner.view.BannerViewPager;

/**
 * Pages of images (or of views that a BannerLoader makes) that turn by themselves, with a row of
 * dots showing the current one. Set it up, then start().
 */
public class Banner extends FrameLayout {
    /**
     * Default gap between turns, in milliseconds.
     */
    private static final long INTERVAL = 3000;

    private final BannerViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> items = new ArrayList<>();
    private BannerLoader<View> loader;
    private BannerListener listener;
    private ViewPager.OnPageChangeListener pageListener;
    private boolean autoPlay = true;
    private long interval = INTERVAL;
    private int selectedRes;
    private int normalRes;
    private int normalWidth;
    private int normalHeight;
    private int selectedWidth;
    private int selectedHeight;

    /**
     * Advances one page and reschedules itself; with one item or none it stops rescheduling, so a
     * single page never turns.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                // Wraps to the first page after the last: with 3 items and page 2 showing, (2 + 1)
                // % 3 gives page 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size());
                handler.postDelayed(this, interval);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new BannerViewPager(context);
        // The pager is added before the dot row, so the dots are drawn on top of the pages.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setId(R.id.circleIndicator);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Dp to pixels: on a screen of density 3, the 10 dp margin is 30 px.
        params.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(indicator, params);
        // Every dot starts 6 dp square (18 px at density 3) until setIndicatorSize changes it.
        normalWidth = normalHeight = selectedWidth = selectedHeight = (int) (6 * getResources().getDisplayMetrics().density);
        // This listener stays for the life of the view; setOnPageChangeListener only swaps the
        // caller's listener, never this one.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * A null list leaves the banner empty; the pages and dots are rebuilt from these items on the
     * next start().
     */
    public void setImages(List<?> images) {
        items.clear();
        if (images != null) {
            items.addAll(images);
        }
    }

    /**
     * The unchecked cast lets any View-making loader be stored; its views are only handled as
     * plain Views.
     */
    @SuppressWarnings("unchecked")
    public void setImageLoader(BannerLoader<? extends View> loader) {
        this.loader = (BannerLoader<View>) loader;
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the previous caller listener instead of adding another beside it.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageListener != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pageListener = listener;
        pager.addOnPageChangeListener(listener);
    }

    /** Seconds between page turns (3 unless set). */
    public void setInterval(int seconds) {
        // The long literal keeps the product in long arithmetic: setInterval(5) gives 5000 ms.
        this.interval = seconds * 1000L;
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(turn);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Drawables of the current dot and of the others.
     */
    public void setIndicatorRes(int selectedRes, int normalRes) {
        this.selectedRes = selectedRes;
        this.normalRes = normalRes;
    }

    public void setIndicatorSize(int normalWidth, int normalHeight, int selectedWidth, int selectedHeight) {
        this.normalWidth = normalWidth;
        this.normalHeight = normalHeight;
        this.selectedWidth = selectedWidth;
        this.selectedHeight = selectedHeight;
    }

    /**
     * Shows the items from the first one, and turns the pages when autoPlay is on.
     */
    public void start() {
        // Cancels a pending turn first, so calling start() again never runs two turn loops at
        // once.
        handler.removeCallbacks(turn);
        pager.setAdapter(new Pages());
        indicator.removeAllViews();
        // Dots are made only for two items or more; one item gets no dots.
        for (int i = 0; items.size() > 1 && i < items.size(); i++) {
            indicator.addView(new ImageView(getContext()));
        }
        // Marks dot 0 as current, since the new adapter shows the first page.
        updateIndicator(0);
        if (autoPlay) {
            // The first turn waits a full interval, then turn keeps rescheduling itself.
            handler.postDelayed(turn, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(turn);
    }

    private void updateIndicator(int position) {
        // The margin on each side of a dot is half the normal dot width: 18 px dots get 9 px on
        // each side, 18 px between two dots.
        int gap = normalWidth / 2;
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ImageView dot = (ImageView) indicator.getChildAt(i);
            boolean selected = i == position;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    selected ? selectedWidth : normalWidth, selected ? selectedHeight : normalHeight);
            params.setMargins(gap, 0, gap, 0);
            dot.setLayoutParams(params);
            int res = selected ? selectedRes : normalRes;
            // A resource of 0 leaves the dot's image as it was, so only the selected state and
            // size change.
            if (res != 0) {
                dot.setImageResource(res);
            }
            dot.setSelected(selected);
        }
    }

    /**
     * With a loader set, the loader both makes and fills the view; without one, a centre-cropped
     * ImageView is loaded from the item.
     */
    private View createView(Object item) {
        if (loader != null) {
            View view = loader.createView(getContext(), item);
            loader.display(getContext(), item, false, view);
            return view;
        }
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A MediaItem is loaded by its URL path; any other item is passed to the image loader as
        // it is.
        Object source = item instanceof MediaItem ? ((MediaItem) item).getUrlPath() : item;
        ImageLoaderHolder.getInstance().load(getContext(), image, source);
        return image;
    }

    /**
     * Reads the items list live, so getCount follows whatever the banner holds.
     */
    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so a page matches only its
            // own view.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = createView(items.get(position));
            // The click reports the adapter position the page was built for.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBannerClick(position);
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
