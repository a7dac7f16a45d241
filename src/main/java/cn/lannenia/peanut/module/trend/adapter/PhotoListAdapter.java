/*
 * A RecyclerView adapter that shows photo thumbnails from TrendItemState items in the
 * item_selecte_photo layout. An item whose count is 1 is drawn as a camera tile. Every other item
 * goes to the shared PhotoLoader, so imageLoader must be assigned before any such item is bound.
 */
package cn.lannenia.peanut.module.trend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mgg.planet.R;
import cn.lannenia.common.image.NetImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.core.common.image.PhotoLoader;
import app.trend.model.TrendItemState;

public class PhotoListAdapter extends BaseQuickAdapter<TrendItemState, BaseViewHolder> {
    public PhotoLoader imageLoader;
    public boolean allowClick;

    public PhotoListAdapter() {
        super(R.layout.item_selecte_photo);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, TrendItemState trendItemState) {
        NetImageView imageView = baseViewHolder.getView(R.id.iv_image);
        TextView textView = baseViewHolder.getView(R.id.tv_count);
        View blurView = baseViewHolder.getView(R.id.view_blur);
        // Camera placeholder item
        if (trendItemState.count == 1){
            imageView.setBackgroundColor(mContext.getResources().getColor(R.color.color_5a5a5a));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.icon_camera_white);
            return;
        }
        // Reset on each bind because a recycled holder may still carry the CENTER_INSIDE setting
        // from a camera tile.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLoader.load(imageView,trendItemState.text,R.drawable.blank,trendItemState.timestamp,!allowClick);
    }
}
