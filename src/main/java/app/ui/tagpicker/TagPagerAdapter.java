/*
 * Pages groups of tags; each page shows a wrapping flexbox list of one group's tags. One shared
 * click handler enforces a cap on how many tags are selected across all pages. A click toggles the
 * tag's selected flag, updates the running count and tells the listener the tag's id, name and new
 * state. The count starts from the value passed in, so that value must match the tags already
 * marked selected.
 */
package app.ui.tagpicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import cn.mgg.planet.R;
import cn.lannenia.peanut.bean.AccompanyTagVoListBean;
import cn.lannenia.peanut.bean.AccompanyTagsBean;
import cn.lannenia.peanut.module.home.makefriends.adapter.LabelAdapter;
import cn.lannenia.peanut.view.layoutmanager.HeaderSupportFlexboxLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;

import app.common.ui.ViewHelpersKt;

import java.util.List;

public class TagPagerAdapter extends PagerAdapter implements BaseQuickAdapter.OnItemClickListener {

    public List<AccompanyTagsBean> tagGroups;
    public OnTagSelectListener listener;
    /**
     * 最多可选数量，默认6个
     */
    public int maxSelectable = 6;
    /**
     * Running total across all pages, since every page's list shares this click handler.
     */
    public int selectedCount = 0;
    /**
     * Holds the count a click would produce; it is committed to selectedCount only when within the
     * cap.
     */
    public int pendingCount;

    public TagPagerAdapter(List<AccompanyTagsBean> tagGroups, int selectedCount) {
        this.tagGroups = tagGroups;
        this.selectedCount = selectedCount;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks on items that are not tags are ignored.
        Object object = adapter.getItem(position);
        if (!(object instanceof AccompanyTagVoListBean)) return;
        pendingCount = selectedCount;
        AccompanyTagVoListBean accompanyTagVoListBean = (AccompanyTagVoListBean) object;
        if (accompanyTagVoListBean.isSelect()) {
            pendingCount--;
        } else {
            pendingCount++;
        }
        // Only a selection can exceed the cap. With maxSelectable 6 and 6 selected, picking a
        // seventh gives 7 and shows a toast, while deselecting gives 5 and proceeds.
        if (pendingCount > maxSelectable) {
            String message = "最多可选择" + maxSelectable + "个标签";
            ViewHelpersKt.showToast((CharSequence) message);
            return;
        }
        selectedCount = pendingCount;
        accompanyTagVoListBean.setSelect(!accompanyTagVoListBean.isSelect());
        // Passes the REFRESH_SELECTED payload so the list can do a partial rebind of just this
        // item.
        adapter.notifyItemChanged(position, "REFRESH_SELECTED");
        // The listener is called without a null check, so setOnTagSelectListener must be called
        // before the first click.
        listener.onTagSelected(accompanyTagVoListBean.getId(), accompanyTagVoListBean.getTag_name(), accompanyTagVoListBean.isSelect());
    }

    public void setTagGroups(List<AccompanyTagsBean> tagGroups) {
        this.tagGroups = tagGroups;
        selectedCount = selectedCount - 1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tagGroups.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page gets its own list adapter over the group's data, so toggling writes straight
        // into those tag objects.
        AccompanyTagsBean giftGroup = tagGroups.get(position);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_gift_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        // With no item animator, notifyItemChanged updates the item without a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new HeaderSupportFlexboxLayoutManager(container.getContext(), FlexDirection.ROW, FlexWrap.WRAP));
        BaseQuickAdapter<AccompanyTagVoListBean, BaseViewHolder> dataAdapter = new LabelAdapter(giftGroup.getData());
        recyclerView.setAdapter(dataAdapter);
        dataAdapter.setOnItemClickListener(this);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, which
        // setTagGroups relies on to show the new groups.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    public interface OnTagSelectListener {
        /**
         * 选择某个标签
         */
        void onTagSelected(int id, String name, boolean select);
    }

}
