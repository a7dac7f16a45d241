/*
 * Gift cell that renders a GiftBean's price, name, icons, tag and selection, then a status line
 * showing an end time, a live countdown or a remaining count. Rendering runs on attach, or at once
 * from bindGift if the view is already attached; detaching stops the timers and clears loaded
 * images. A Handler re-runs updateCountdown each second while it returns true, and as an Observer
 * the view refreshes its status when a gift with the same id is announced.
 */
package cn.lannenia.peanut.view.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.mgg.planet.R;
import cn.lannenia.im.bean.keep.GiftBean;

import app.image.ImageLoader;
import app.image.ImageLoaderHolder;
import app.util.format.TimeUtils;
import app.ui.binding.GiftContentBinding;
import app.common.ui.ViewHelpersKt;


import java.util.Observable;
import java.util.Observer;

public class GiftItemView extends FrameLayout implements Observer {
    /**
     * Built once in inflateLayout; its root is the single child of this frame.
     */
    public GiftContentBinding binding;
    /**
     * Kept so that attaching later can render the last bound gift; renderGift reads it without a
     * null check.
     */
    public GiftBean bean;
    public boolean selected;
    /**
     * The no-argument Handler is tied to the looper of the thread that builds the view.
     */
    @SuppressLint("HandlerLeak")
    public final Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 drives the end-time display and message 2 the countdown; each tick posts
            // the next one only while updateCountdown returns true.
            switch (msg.what) {
                case 1:
                    if (updateCountdown(false)) {
                        timerHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                case 2:
                    if (updateCountdown(true)) {
                        timerHandler.sendEmptyMessageDelayed(2, 1000);
                    }
                default:
                    break;
            }
        }
    };

    public GiftItemView(Context context) {
        super(context);
        inflateLayout();
    }

    public GiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public GiftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    public GiftItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout();
    }

    /**
     * Stores the gift and selection first, so a view not yet attached still renders them in
     * onAttachedToWindow.
     */
    public void bindGift(GiftBean bean, boolean selected) {
        this.bean = bean;
        this.selected = selected;
        if (isAttachedToWindow()) {
            renderGift(bean, selected);
            refreshContent();
        }
    }

    /**
     * Frees the three image targets through the shared loader so a detached cell holds no images.
     */
    public final void clearImages() {
        Context context = getContext();
        ImageLoaderHolder.getInstance().clear(context, binding.imageView);
        ImageLoaderHolder.getInstance().clear(context, binding.gifPropsIcon);
        ImageLoaderHolder.getInstance().clear(context, binding.tagImage);
    }

    public final void inflateLayout() {
        // Inflated without a parent and then added, so the binding's root sits inside this
        // FrameLayout.
        binding = GiftContentBinding.inflate(LayoutInflater.from(getContext()));
        addView(binding.getRoot());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Renders from the stored fields, which bindGift must have set before attach.
        renderGift(bean, selected);
        refreshContent();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels pending ticks before the images are cleared and the view leaves the window.
        resetViews();
        clearImages();
        super.onDetachedFromWindow();
    }

    @Override
    public void update(Observable observable, Object o) {
        // Gifts are compared by getGiftId, so any notified GiftBean for the same gift refreshes
        // the status, even when it is a different object.
        if (o instanceof GiftBean && bean != null && bean.getGiftId() == ((GiftBean) o).getGiftId()) {
            refreshContent();
        }
    }

    public final void renderGift(final GiftBean bean, boolean selected) {
        // An id of 0 or less hides the content with INVISIBLE, so the cell keeps its space in the
        // grid.
        if (bean.getId() > 0) {
            binding.getRoot().setVisibility(VISIBLE);
            int price = bean.getPrice();
            // A zero-price PROP shows the prop label; any other gift shows its price in the bean
            // or diamond format, chosen by isGoldGift.
            if (price == 0 && TextUtils.equals(bean.getType(), "PROP")) {
                binding.priceTxt.setText(getContext().getString(R.string.prop));
            } else {
                binding.priceTxt.setText(getContext().getString(bean.isGoldGift() ? R.string.gift_bean_holder : R.string.gift_diamond_holder, price));
            }
            // Items with a positive backpack id show their count beside the name.
            if (bean.getBackPackId() > 0) {
                binding.titleTxt.setText(getContext().getString(R.string.gift_name_holder, bean.getName(), bean.getGiftNum()));
            } else {
                binding.titleTxt.setText(bean.getName());
            }
            // Without a background icon the main icon goes into imageView and gifPropsIcon is
            // emptied; with one, the icon moves to gifPropsIcon and the background fills
            // imageView.
            if (TextUtils.isEmpty(bean.getBgIcon())) {
                binding.gifPropsIcon.setImageResource(0);
                ImageLoaderHolder.getInstance().load(getContext(), binding.imageView, bean.getIcon(), new ImageLoader.ImageOptions(R.drawable.gift_icon_holder, R.drawable.gift_icon_holder));
            } else {
                ImageLoaderHolder.getInstance().load(getContext(), binding.gifPropsIcon, bean.getIcon(), new ImageLoader.ImageOptions(R.drawable.gift_icon_holder, R.drawable.gift_icon_holder));
                //  如果是礼物底图
                ImageLoaderHolder.getInstance().load(getContext(), binding.imageView, bean.getBgIcon());
            }

            if (TextUtils.isEmpty(bean.getTagIcon())) {
                binding.tagImage.setVisibility(GONE);
            } else {
                binding.tagImage.setVisibility(VISIBLE);
                // The tag load is posted to the tag view's queue, so it runs on a later message
                // instead of during this render.
                binding.tagImage.post(() -> {
                    ImageLoader.ImageOptions options = ViewHelpersKt.EmptyOptions();
                    options.withScaleType(ImageView.ScaleType.FIT_CENTER);
                    ImageLoaderHolder.getInstance().load(getContext(), binding.tagImage, bean.getTagIcon(), options);
                });
            }
            // Selection only changes the root background.
            binding.getRoot().setBackgroundResource(selected ? R.drawable.shape_theme_s2_r12 : R.drawable.trans);
        } else {
            binding.getRoot().setVisibility(INVISIBLE);
        }
    }

    public final void resetViews() {
        binding.getRoot().setAlpha(1);
        binding.statusTxt.setText("");
        binding.statusTxt.setVisibility(GONE);
        // A null token removes every pending message, so no earlier timer survives a rebind or
        // detach.
        timerHandler.removeCallbacksAndMessages(null);
    }

    public final void refreshContent() {
        resetViews();
        if (bean == null) {
            return;
        }
        // Only OFFLINE_TIME, COUNT_DOWN and REMAINING_NUM show a status; other types leave it
        // hidden by resetViews.
        String showType = bean.getShowType();
        if (TextUtils.equals(showType, "OFFLINE_TIME")) {
            if (updateCountdown(false)) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        } else if (TextUtils.equals(showType, "COUNT_DOWN")) {
            if (updateCountdown(true)) {
                timerHandler.sendEmptyMessageDelayed(2, 1000);
            }
        } else if (TextUtils.equals(showType, "REMAINING_NUM")) {
            // Example: a count of 3 shows the remaining text with 3; 0 or less dims the cell to
            // half alpha and shows the sold-out text.
            int remain = bean.getGiftNum();
            if (remain <= 0) {
                binding.getRoot().setAlpha(0.5f);
                binding.statusTxt.setText(getResources().getString(R.string.remain_down_line));
            } else {
                binding.statusTxt.setText(getResources().getString(R.string.remain_holder, remain));
            }
            binding.statusTxt.setVisibility(VISIBLE);
        }
    }

    public final boolean updateCountdown(boolean isCountdown) {
        // An end time of 0 or less shows nothing and stops the timer.
        long endTime = bean.getEndTime();
        if (endTime <= 0) {
            return false;
        }
        // remain is in milliseconds; at or below zero the cell is dimmed, shows the offline text
        // and the timer stops.
        long remain = endTime - System.currentTimeMillis();
        if (remain <= 0) {
            binding.statusTxt.setText(getResources().getString(R.string.down_line));
            binding.statusTxt.setVisibility(VISIBLE);
            binding.getRoot().setAlpha(0.5f);
            return false;
        } else {
            // Countdown example: end time 90,500 ms ahead gives remain / 1000 = 90 seconds for the
            // clock format; otherwise the end time itself is shown as "MM.dd HH:mm".
            String msg = isCountdown ? getResources().getString(R.string.down_line_holder, TimeUtils.formatSecondsAsClock((int) (remain / 1000))) :
                    getResources().getString(R.string.end_time_holder, TimeUtils.formatWithPattern(endTime, "MM.dd HH:mm"));
            binding.statusTxt.setText(msg);
            binding.statusTxt.setVisibility(VISIBLE);
            return true;
        }
    }
}
