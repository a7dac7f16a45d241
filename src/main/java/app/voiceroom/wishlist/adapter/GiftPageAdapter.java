/*
 * Splits a gift list into swipeable pages of eight, each a four-column grid backed by its own
 * GiftAdapter, and keeps one gift selected across all pages. Each page's adapter reports taps back
 * here. The shared SelectionState clears the previous pick, even on another page, and marks the
 * new one; the listener then gets the gift's id, icon, name and price. Built pages are cached by
 * index and reused.
 */
package app.voiceroom.wishlist.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mgg.planet.R;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.peanut.module.voiceroom.wishlist.adapter.GiftAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GiftPageAdapter extends PagerAdapter implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Static and mutable, so it is shared by every instance and by countPages; pages already
     * cached keep the slicing they were built with.
     */
    public static int pageSize = 8;
    public List<GiftBean> gifts;
    public final SelectionState selection = new SelectionState();
    /**
     * Page views by index; entries are only added, so a page is inflated once and its gift slice
     * is fixed from then on.
     */
    public SparseArray<View> pageViews;
    public GiftSelectListener selectListener;

    public interface GiftSelectListener {
        /**
         * 礼物被选中时回调
         */
        void onGiftSelected(long id, String icon, String name,int price);
    }

    public GiftPageAdapter(List<GiftBean> gifts) {
        this.gifts = gifts;
        pageViews = new SparseArray<>();
    }

    /**
     * Ceiling division: 17 gifts give 17 / 8 = 2 with remainder 1, so 3 pages; 16 give 2; an empty
     * list gives 0.
     */
    public static int countPages(int total) {
        int pages = total / pageSize;
        if (total % pageSize != 0) {
            pages++;
        }
        return pages;
    }

    public void setSelectListener(GiftSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getCount() {
        return countPages(gifts.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.get(position);
        if (view == null) {
            int fromIndex = position * pageSize;
            int toIndex = fromIndex + pageSize;
            // Clamps the last page: page 2 of 17 gifts spans 16 to 24, cut to 17, so it holds one
            // gift.
            if (toIndex > gifts.size()) {
                toIndex = gifts.size();
            }
            List<GiftBean> pageGifts = gifts.subList(fromIndex, toIndex);
            // A page counts as empty unless some gift has an id above zero; such a page gets a new
            // empty list and shows no items.
            boolean empty = true;
            for (GiftBean gift : pageGifts) {
                if (gift.getId() > 0) {
                    empty = false;
                    break;
                }
            }
            if (empty) {
                pageGifts = new ArrayList<>();
            }

            view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_gift_list, container, false);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 4));
            GiftAdapter adapter = new GiftAdapter(pageGifts, true);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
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

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object data = adapter.getItem(position);
        if (!(data instanceof GiftBean)) {
            return;
        }
        // Identity check: tapping the selected gift again does nothing, so a selection can move
        // but a tap never clears it.
        if (selection.isSelected((GiftBean) data)) {
            // 已选中，不能取消选择
            return;
        }
        selection.select((GiftBean) data, (GiftAdapter) adapter, position);
        //缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f,1.2f,1f,1.2f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillBefore(true);
        NetImageView imageView = view.findViewById(R.id.iv_image);
        imageView.setAnimation(scaleAnimation);
        // selectListener must have been set before the first tap, or this call throws.
        selectListener.onGiftSelected(((GiftBean) data).getId(), ((GiftBean) data).getIcon(), ((GiftBean) data).getName(),((GiftBean) data).getPrice());

    }

    public static class SelectionState {
        public GiftBean gift;
        public GiftAdapter adapter;
        public int position;

        /**
         * The initial gift is a fresh GiftBean that no page holds, so isSelected is false for
         * every real gift until the first pick; position -1 means no row to redraw.
         */
        public SelectionState() {
            gift = new GiftBean();
            position = -1;
        }

        public boolean isSelected(GiftBean gift) {
            return this.gift == gift;
        }

        public void select(GiftBean gift, GiftAdapter adapter, int position) {
            this.gift = gift;

            // The old adapter is cleared and redrawn before the new one is marked, so when both
            // are the same page adapter the final state still shows the new gift.
            GiftAdapter old = this.adapter;
            if (old != null) {
                old.setSelectedGift(null);
                if (this.position >= 0) {
                    old.notifyItemChanged(this.position);
                }
            }
            this.adapter = adapter;
            this.position = position;
            if (adapter != null) {
                adapter.setSelectedGift(this.gift);
                if (position >= 0) {
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

}
