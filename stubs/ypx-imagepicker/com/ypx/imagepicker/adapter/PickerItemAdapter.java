// Stand-in for the YPX image picker: the grid of the picker; each cell is a square image
// loaded by the presenter, and a tap hands its item to the listener.
package com.ypx.imagepicker.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;

public class PickerItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClick {
        void onClick(ImageItem item);
    }

    private final ArrayList<ImageItem> items;
    private final IPickerPresenter presenter;
    private final int columnCount;
    private final OnItemClick onItemClick;

    public PickerItemAdapter(ArrayList<ImageItem> items, IPickerPresenter presenter, int columnCount, OnItemClick onItemClick) {
        this.items = items;
        this.presenter = presenter;
        this.columnCount = columnCount;
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = parent.getResources().getDisplayMetrics().widthPixels / columnCount;
        ImageView view = new ImageView(parent.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageItem item = items.get(position);
        presenter.displayImage(holder.itemView, item, holder.itemView.getLayoutParams().width, item.isVideo());
        holder.itemView.setOnClickListener(v -> onItemClick.onClick(item));
    }
}
