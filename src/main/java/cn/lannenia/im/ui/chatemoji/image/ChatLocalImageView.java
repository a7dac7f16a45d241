/*
 * A frame view that shows a grid of local images, each identified by an integer drawable resource
 * id. setData builds a fresh ImageAdapter over the list and registers this view as its click
 * listener. A tap looks up the clicked item and hands its id to the bound EmoticonListener through
 * onImageSelected. The listener is read at click time, so it may be bound before or after setData.
 */
package cn.lannenia.im.ui.chatemoji.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.chat.im.emoticon.picker.EmoticonPicker;
import app.chat.emoticon.EmoticonListener;

import java.util.List;

/**
 * @desc 本地图片
 */
public class ChatLocalImageView extends FrameLayout implements BaseQuickAdapter.OnItemClickListener, EmoticonPicker {
    public EmoticonListener listener;

    public ChatLocalImageView(Context context) {
        // Both shorter constructors delegate down to the three-argument one, so the layout is
        // inflated exactly once per instance.
        this(context, null);
    }

    public ChatLocalImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatLocalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public final void initLayout() {
        FrameLayout.inflate(getContext(), R.layout.layout_chat_local_image, this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // With no listener bound, taps are silently ignored.
        if (listener != null) {
            Object item = adapter.getItem(i);
            // Also filters out a null item, since instanceof fails on null.
            if (item instanceof Integer) {
                listener.onImageSelected((int) item);
            }
        }
    }

    public void setData(List<Integer> data) {
        // The RecyclerView is looked up on each call rather than cached, so setData only works
        // after initLayout has inflated the layout.
        RecyclerView rvImg = findViewById(R.id.rv_images);
        // Each call creates a new adapter that replaces the previous one, along with its click
        // registration.
        ImageAdapter imageAdapter = new ImageAdapter(R.layout.layout_item_chat_image, data);
        imageAdapter.setOnItemClickListener(this);
        rvImg.setAdapter(imageAdapter);
    }

    @Override
    public void bindEmoticonListener(EmoticonListener listener) {
        this.listener = listener;
    }

    public static class ImageAdapter extends BaseQuickAdapter<Integer, DefaultViewHolder> {

        public ImageAdapter(int layoutResId, List<Integer> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(DefaultViewHolder helper, Integer item) {
            // The item is used directly as a drawable resource id; for example, an item equal to
            // R.drawable.x shows that drawable.
            helper.setImageResource(R.id.iv_emotion, item);
        }
    }
}
