/*
 * Binds one photo URL, view type 0, by loading it into iv_photo. It also registers the delete icon
 * as a child click, so the adapter's child-click listener receives taps on it.
 */
package app.mine.tab2;

import cn.mgg.planet.R;
import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;

import app.image.ImageLoaderHolder;

import com.chad.library.adapter.base.provider.BaseItemProvider;

public class PhotoProvider extends BaseItemProvider<String, DefaultViewHolder> {

    public PhotoProvider(int type) {}

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.layout_user_image;
    }

    @Override
    public void convert(DefaultViewHolder helper, String url, int position) {
        helper.addOnClickListener(R.id.iv_delete);
        NetImageView imageView = helper.getView(R.id.iv_photo);
        ImageLoaderHolder.getInstance().loadImage(mContext, imageView, url);
    }
}
