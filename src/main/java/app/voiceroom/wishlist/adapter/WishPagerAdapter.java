/*
 * Splits wish entries into swipeable pages of two, each a two-column grid backed by a
 * WishHelpAdapter, so a page is a single row. Built pages are cached by index, and help taps from
 * any tile go to one PageClickListener.
 */
package app.voiceroom.wishlist.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mgg.planet.R;
import cn.lannenia.peanut.bean.WishListInfoBean;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WishPagerAdapter extends PagerAdapter {
    public static int pageSize = 2;
    public List<WishListInfoBean.WishVoListBean> wishes;
    /**
     * Entries are only added, so a page's slice and adapter are fixed when first built.
     */
    public SparseArray<View> pageViews;
    public PageClickListener listener;

    public interface PageClickListener {
        /**
         * 点击了助力图标按钮
         **/
        void onHelpClicked();
    }

    public WishPagerAdapter(List<WishListInfoBean.WishVoListBean> wishes) {
        this.wishes = wishes;
        pageViews = new SparseArray<>();
    }

    /**
     * Ceiling division: 5 wishes give 5 / 2 = 2 with remainder 1, so 3 pages.
     */
    public static int countPages(int total) {
        int pages = total / pageSize;
        if (total % pageSize != 0) {
            pages++;
        }
        return pages;
    }

    public void setListener(PageClickListener listener) {
        this.listener = listener;
    }

    /**
     * POSITION_NONE makes ViewPager destroy and re-instantiate every page on notifyDataSetChanged;
     * instantiateItem then hands back the cached view for that index.
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return countPages(wishes.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.get(position);
        if (view == null) {
            int fromIndex = position * pageSize;
            int toIndex = fromIndex + pageSize;
            // Page 2 of 5 wishes spans 4 to 6, clamped to 5, so it holds one entry.
            if (toIndex > wishes.size()) {
                toIndex = wishes.size();
            }
            List<WishListInfoBean.WishVoListBean> pageGifts = wishes.subList(fromIndex, toIndex);
            boolean empty = true;
            // Each entry's getGift must be non-null; a page whose gift ids are all zero or below
            // gets an empty list.
            for (WishListInfoBean.WishVoListBean gift : pageGifts) {
                if (gift.getGift().getId() > 0) {
                    empty = false;
                    break;
                }
            }
            if (empty) {
                pageGifts = new ArrayList<>();
            }

            view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_gift_list, container, false);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 2));
            WishHelpAdapter adapter = new WishHelpAdapter(container.getContext(), pageGifts);
            recyclerView.setAdapter(adapter);
            // listener is read at tap time, so it must be set before any tap.
            adapter.setClickListener(() -> listener.onHelpClicked());
            pageViews.put(position, view);
        }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
