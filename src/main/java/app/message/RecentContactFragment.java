package app.message;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.avatar.ContactSessionFragment;
import app.deeplink.NavigationHelper;
import app.message.wrapper.CombineBeanWrapper;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.peanut.bean.CombineBean;
import cn.lannenia.peanut.module.message.adapter.RecentContactAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The message tab's conversation list: the recent persons row (a tap opens them), then the recent
 * contacts from the IM store, newest on top, updated as messages arrive. A tap opens the chat.
 */
public class RecentContactFragment extends ContactSessionFragment {

    @Override
    public BaseQuickAdapter<IMessageWrapper, DefaultViewHolder> createAdapter() {
        return new RecentContactAdapter(new ArrayList<>());
    }

    @Override
    public void onDataLoaded(List<IMessageWrapper> data, boolean isLoadMore, int page, boolean isFirstPage, boolean hasMore) {
        onDataLoadedWithFlag(filter(data), false, hasMore);
    }

    @Override
    public void onLoadFailed(boolean isLoadMore, int page, boolean isFirstPage) {
        onLoadFailed();
    }

    /**
     * The rows this list shows: the recent persons row first, then the conversations.
     */
    public List<IMessageWrapper> filter(List<IMessageWrapper> data) {
        List<IMessageWrapper> rows = new ArrayList<>();
        rows.add(new CombineBeanWrapper(CombineBean.createRecentPeople(), ""));
        rows.addAll(data);
        return rows;
    }

    /**
     * New conversations go on top, under the recent persons row.
     */
    @Override
    public int getInsertPosition() {
        List<IMessageWrapper> data = getAdapterData();
        return data != null && !data.isEmpty() && data.get(0) instanceof CombineBeanWrapper ? 1 : 0;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        IMessageWrapper item = getItemAt(position);
        if (item == null) {
            return;
        }
        if (item instanceof CombineBeanWrapper) {
            NavigationHelper.navigateTo("/message/recent_person", null);
            return;
        }
        Object avatar = item.getAvatar();
        NavigationHelper.openSingleChat(item.getNickName(), avatar instanceof String ? (String) avatar : "",
                item.getContactId(), item.getUid());
    }

    /**
     * Brings the first conversation with unread messages into view.
     */
    public void scrollToFirstUnread() {
        List<IMessageWrapper> data = getAdapterData();
        if (data == null || recyclerView == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUnreadNum() > 0) {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                }
                return;
            }
        }
    }
}
