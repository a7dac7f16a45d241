/*
 * Shows the conversation list with a different row layout per IMessageWrapper kind, chosen by the
 * item type each wrapper reports.
 */
package cn.lannenia.peanut.module.message.adapter;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.bean.IMessageWrapper;

import com.chad.library.adapter.base.MultipleItemRvAdapter;

import app.im.provider.RecentContactProvider;
import app.im.provider.CombineItemProvider;

import java.util.List;

/**
 * Des：会话列表适配器
 */
public class RecentContactAdapter extends MultipleItemRvAdapter<IMessageWrapper, DefaultViewHolder> {

    public RecentContactAdapter(List<IMessageWrapper> data) {
        super(data);
        // Must run after super so the providers below are registered before any row is bound.
        finishInitialize();
    }

    @Override
    public int getViewType(IMessageWrapper wrapper) {
        // The returned type picks the registered provider whose view type matches.
        return wrapper.getItemType();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new RecentContactProvider());
        mProviderDelegate.registerProvider(new CombineItemProvider());
    }
}
