/*
 * Item provider for view type 1 that draws the add-photo tile; it never reads its integer data and
 * only turns off long-click on the add icon when bound.
 */
package app.mine.tab2;

import cn.mgg.planet.R;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class AddPhotoProvider extends BaseItemProvider<Integer, BaseViewHolder> {

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.layout_user_image_add;
    }

    @Override
    public void convert(BaseViewHolder helper, Integer data, int position) {
        helper.getView(R.id.iv_photo_add).setLongClickable(false);
    }
}
