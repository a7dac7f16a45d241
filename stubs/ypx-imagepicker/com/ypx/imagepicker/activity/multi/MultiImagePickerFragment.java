// Stand-in for the YPX image picker: the picker screen as a fragment: the device's pictures
// or videos of the chosen types in a grid; a tap picks one item (after the presenter's check),
// cropped first when a crop was asked for, and hands it to the listener.
package com.ypx.imagepicker.activity.multi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.data.MediaItemsDataSource;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;

public class MultiImagePickerFragment extends Fragment {
    private IPickerPresenter presenter;
    private CropConfig config;
    private boolean crop;
    private OnImagePickCompleteListener2 listener;
    private final ArrayList<ImageItem> items = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private PickerItemAdapter adapter;

    public static MultiImagePickerFragment create(IPickerPresenter presenter, CropConfig config, boolean crop,
                                                  OnImagePickCompleteListener2 listener) {
        MultiImagePickerFragment fragment = new MultiImagePickerFragment();
        fragment.presenter = presenter;
        fragment.config = config;
        fragment.crop = crop;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setBackgroundColor(presenter.getUiConfig(inflater.getContext()).getPickerBackgroundColor());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), config.columnCount));
        adapter = new PickerItemAdapter(items, presenter, config.columnCount, this::onItemClick);
        grid.setAdapter(adapter);
        return grid;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        items.clear();
        items.addAll(MediaItemsDataSource.load(requireContext(), config.mimeTypes, config.minVideoDuration, config.maxVideoDuration));
        adapter.notifyDataSetChanged();
    }

    private void onItemClick(ImageItem item) {
        // The selected list is never filled in this stub, so the presenter's check always sees no
        // earlier picks; the YPX picker keeps a running selection here, and several items can be
        // checked before the pick is confirmed.
        if (presenter.interceptItemClick(requireActivity(), item, selected, items, config, adapter, false, null)) {
            return;
        }
        if (crop && !item.isVideo()) {
            ImagePicker.crop(requireActivity(), presenter, config, item, listener);
            return;
        }
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        listener.onImagePickComplete(picked);
    }
}
