/*
 * Renders system messages in a RecyclerView with two kinds of rows: each message's own item type
 * selects the view type, and the provider registered for that type draws the row.
 */
package cn.lannenia.peanut.module.message.ui.adapter;

import cn.lannenia.peanut.bean.SystemMessage;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

import app.message.system.provider.SystemMessageProvider;
import app.message.system.provider.SystemMessageStarProvider;

import java.util.List;

public class SystemMessageAdapter extends MultipleItemRvAdapter<SystemMessage, BaseViewHolder> {

    public SystemMessageAdapter(List<SystemMessage> data) {
        super(data);
        // finishInitialize makes the library call registerItemProvider. Without it no row provider
        // is registered.
        finishInitialize();
    }

    @Override
    public int getViewType(SystemMessage systemMessage) {
        return systemMessage.getItemType();
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new SystemMessageProvider());
        mProviderDelegate.registerProvider(new SystemMessageStarProvider());
    }
}
