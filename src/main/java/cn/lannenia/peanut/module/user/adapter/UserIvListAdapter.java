package cn.lannenia.peanut.module.user.adapter;

import cn.lannenia.base.adapter.DefaultViewHolder;

import com.chad.library.adapter.base.MultipleItemRvAdapter;

import app.mine.tab2.AddPhotoProvider;
import app.mine.tab2.PhotoProvider;

import java.util.List;

/**
 * A user's photos (paths or addresses, type 0, with a delete button) and the add cell (any other
 * item, type 1) of a grid with the given columns, which the grid's layout manager sets.
 */
public class UserIvListAdapter extends MultipleItemRvAdapter<Object, DefaultViewHolder> {

    public UserIvListAdapter(List<Object> data, int columns) {
        super(data);
        finishInitialize();
    }

    @Override
    protected int getViewType(Object item) {
        return item instanceof String ? 0 : 1;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new PhotoProvider(0));
        mProviderDelegate.registerProvider(new AddPhotoProvider());
    }
}
