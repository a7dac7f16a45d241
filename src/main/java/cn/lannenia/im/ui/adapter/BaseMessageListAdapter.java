/*
 * Holds the behaviour shared by the message list adapters on top of the library's multi-type
 * adapter, where each message maps to a view type that the provider registered for it draws. The
 * constructor lets the library run subclass registration, keeps the provider table and gives the
 * highlight callback to each BaseMessageProvider. Before a provider draws an item, convert decides
 * whether it gets a timestamp header, using a shown-time range kept across binds.
 */
package cn.lannenia.im.ui.adapter;

import android.util.SparseArray;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import app.im.message.item.base.BaseMessageProvider;
import app.im.listener.HighlightCallback;

import java.util.List;

public class BaseMessageListAdapter extends MultipleItemRvAdapter<IMessageWrapper, DefaultViewHolder> {
    public BaseMessageListAdapter(List<IMessageWrapper> data, HighlightCallback callback) {
        super(data);
        // Runs the library setup that calls registerItemProvider, so it must come before the next
        // line, which reads the delegate it prepares.
        finishInitialize();
        itemProviders = mProviderDelegate.getItemProviders();
        if (callback != null) {
            for (int i = 0; i < itemProviders.size(); i++) {
                // The table is keyed by view type, so keyAt gives the key and get returns that
                // key's provider; a null callback leaves every provider without one.
                int key = itemProviders.keyAt(i);
                BaseItemProvider provider = itemProviders.get(key);
                if (provider instanceof BaseMessageProvider) {
                    ((BaseMessageProvider) provider).setOnClickItemListener(callback);
                }
            }
        }
    }

    @Override
    public void registerItemProvider() {

    }

    @Override
    public int getViewType(IMessageWrapper wrapper) {
        return 0;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item) {
        // shouldHideTime always returns false, so only whether showTime() is still null decides;
        // the result is stored only on IMMessageWrapper items.
        if (item.showTime() == null && !shouldHideTime(item)) {
            boolean isShowTime = needsTimeDisplay(item);
            if (item instanceof IMMessageWrapper) {
                ((IMMessageWrapper) item).mShowTime = isShowTime;
            }
        }
        super.convert(helper, item);
    }

    /**
     * Compares the message time with the shown range and widens the range when a header is due, so
     * results depend on bind order. Example (2 minutes = 120000 ms): a 10:00 message bound at
     * 10:05 is over 2 minutes old, so it shows and both fields become 10:00. A 10:01 message is
     * inside the range and hidden. A 10:03 message is 180000 ms past latestShowTime, so it shows
     * and becomes the new latest. A 9:57 message is 180000 ms before earliestShowTime, so it shows
     * and becomes the new earliest.
     */
    public final boolean needsTimeDisplay(final IMessageWrapper item) {
        boolean shouldShowTime = false;
        long messageTime = item.getMessageTime();
        long timeSinceLatest = messageTime - latestShowTime;
        long timeSinceEarliest = messageTime - earliestShowTime;
        // While both fields are 0, nothing has been shown yet. A message under 2 minutes old
        // leaves them at 0, so the next message is again tested against the current time.
        if (latestShowTime == 0 && earliestShowTime == 0) {
            long currentTimeDifference = System.currentTimeMillis() - messageTime;
            //只有超过两分钟才展示时间
            if (currentTimeDifference > 2 * 60 * 1000) {
                latestShowTime = messageTime;
                earliestShowTime = messageTime;
                shouldShowTime = true;
            }
        } else if (timeSinceLatest > 2 * 60 * 1000) {
            latestShowTime = messageTime;
            shouldShowTime = true;
        } else if (timeSinceEarliest < -2 * 60 * 1000) {
            earliestShowTime = messageTime;
            shouldShowTime = true;
        } else if (earliestShowTime == 0 && timeSinceLatest < 0 && Math.abs(timeSinceLatest) > 2 * 60 * 1000) {
            earliestShowTime = messageTime;
            shouldShowTime = true;
        }
        return shouldShowTime;
    }

    /**
     * Always false and final, so it never suppresses the time check in convert and subclasses
     * cannot change that.
     */
    public final boolean shouldHideTime(Object item) {
        return false;
    }

    /**
     * Inserts the whole list at position 0, in its own order, ahead of the current items.
     */
    public void prependMessages(List<IMessageWrapper> messages) {
        addData(0, messages);
    }

    public void appendMessage(IMessageWrapper wrapper) {
        addData(wrapper);
    }

    /**
     * Bounds of the message times that got a header, in milliseconds comparable with
     * System.currentTimeMillis; 0 means unset. Nothing in this class resets them.
     */
    public long latestShowTime;
    public long earliestShowTime;
    /**
     * The provider table from the delegate, set in the constructor; subclasses use it to find a
     * holder's provider by view type.
     */
    public SparseArray<BaseItemProvider> itemProviders;
}
