/*
 * Builds a vertical, centred stack of icon, text and button in code and starts hidden, with the
 * button hidden too. Visibility is its only state: showEmpty and showLoading make it visible,
 * while hideEmpty, showContent and hideLoading hide it, so loading and empty differ only by the
 * text and icon set.
 */
package cn.lannenia.peanut.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What a list shows when it has nothing: an icon, a text and an optional button. Hidden until
 * showEmpty.
 */
public class EmptyView extends LinearLayout {

    public interface OnEmptyClickListener {
        void onEmptyClick();

        void onButtonClick();
    }

    private final ImageView iconView;
    private final TextView textView;
    private final TextView buttonView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        // The button stays hidden until setButtonVisibility(true), even while the view is shown.
        buttonView.setVisibility(GONE);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(buttonView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts hidden so a list shows nothing extra before the first showEmpty or showLoading.
        setVisibility(GONE);
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
    }

    public void hideEmpty() {
        setVisibility(GONE);
    }

    public void showContent() {
        hideEmpty();
    }

    /** Shown while a list loads, hidden once it has loaded. */
    public void showLoading() {
        // Loading has no look of its own; it shows the same icon, text and button as the empty
        // state.
        showEmpty();
    }

    public void hideLoading() {
        hideEmpty();
    }

    public void setEmptyText(CharSequence text) {
        textView.setText(text);
    }

    public void setEmptyIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setButtonText(CharSequence text) {
        buttonView.setText(text);
    }

    public void setButtonBackGround(int resId) {
        buttonView.setBackgroundResource(resId);
    }

    public void setButtonVisibility(boolean visible) {
        buttonView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A tap on the button goes to onButtonClick, a tap anywhere else to onEmptyClick.
     */
    public void setOnClickListener(final OnEmptyClickListener listener) {
        // The whole view, icon and text included, reports onEmptyClick, while the button's own
        // handler takes its taps; a null listener clears both handlers.
        setOnClickListener(listener == null ? null : (View.OnClickListener) v -> listener.onEmptyClick());
        buttonView.setOnClickListener(listener == null ? null : v -> listener.onButtonClick());
    }
}
