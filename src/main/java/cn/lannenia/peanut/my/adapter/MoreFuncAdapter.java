package cn.lannenia.peanut.my.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.util.List;

import app.image.ImageLoaderHolder;
import cn.lannenia.peanut.bean.UserTabItem;
import cn.mgg.planet.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/** Grid of function entries (icon and title); each row's view carries its item as tag for the click handlers. */
public class MoreFuncAdapter extends BaseQuickAdapter<UserTabItem, BaseViewHolder> {

    public MoreFuncAdapter(int layoutResId, @Nullable List<UserTabItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserTabItem item) {
        helper.itemView.setTag(item);
        helper.setText(R.id.name_tv, item.title);
        ImageView icon = helper.getView(R.id.icon_iv);
        ImageLoaderHolder.getInstance().loadImage(mContext, icon, item.icon);
    }
}
