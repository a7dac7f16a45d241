/*
 * A picker view that inflates the emoji layout, binds its grid, and on first load builds an
 * EmoticonGridPresenter over that grid and shows it. All of this runs inside every constructor
 * through init, so the presenter is created while listener is still null. A listener supplied
 * later reaches the presenter only through setEmoticonListener or bindEmoticonListener.
 */
package cn.lannenia.im.ui.chatemoji.emoji;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.lannenia.im.R;

import app.chat.im.emoticon.picker.EmoticonPicker;
import app.chat.emoticon.EmoticonListener;
import app.chat.im.emoticon.picker.grid.EmoticonGridPresenter;

public class EmoticonPickerView extends LinearLayout implements EmoticonPicker {

    public Context context;
    public GridView gridView;
    public EmoticonGridPresenter presenter;
    public EmoticonListener listener;
    /**
     * Guards ensureLoaded so the first load happens once per instance, but refresh itself stays
     * callable and shows the grid again.
     */
    public boolean loaded = false;

    public EmoticonPickerView(Context context) {
        super(context);
        init(context);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public EmoticonPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        inflate(context, R.layout.nim_emoji_layout, this);
        bindViews();
        // Runs before any caller can set a listener, so the presenter built here receives a null
        // listener.
        ensureLoaded();
    }

    public final void ensureLoaded() {
        if (loaded) {
            return;
        }

        // Set before refresh, so a repeated ensureLoaded call is a no-op even if refresh throws.
        loaded = true;
        refresh();
    }

    public void bindViews() {
        gridView = findViewById(R.id.grid_view);
    }

    public final void refresh() {
        if (presenter == null) {
            // Created once. Later refresh calls reuse this presenter and only call show again, so
            // the context, listener and grid passed here are the ones it keeps.
            presenter = new EmoticonGridPresenter(context, listener, gridView);
        }
        presenter.show();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void bindEmoticonListener(EmoticonListener listener) {
        setEmoticonListener(listener);
    }

    public void setEmoticonListener(EmoticonListener listener) {
        this.listener = listener;
        // After construction the presenter normally exists already, so this forwarding is how the
        // new listener reaches it.
        if (presenter != null) {
            presenter.setListener(listener);
        }
    }
}
