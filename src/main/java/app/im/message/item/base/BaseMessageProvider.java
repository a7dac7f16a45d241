/*
 * Base item provider for chat message rows. It holds an optional HighlightCallback and, on each
 * row click, forwards the click to it when that listener is also a ChatPageHost.
 */
package app.im.message.item.base;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.bean.IMessageWrapper;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import app.chat.callback.ChatPageHost;
import app.im.listener.HighlightCallback;

public abstract class BaseMessageProvider extends BaseItemProvider<IMessageWrapper, DefaultViewHolder> {

    public HighlightCallback onClickItemListener;

    public void setOnClickItemListener(HighlightCallback onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public void onClick(DefaultViewHolder helper, IMessageWrapper data, int position) {
        super.onClick(helper, data, position);
        // A listener that is only a HighlightCallback, or is null, gets no call here.
        if (onClickItemListener instanceof ChatPageHost){
            ((ChatPageHost) onClickItemListener).onMessageItemClick();
        }
    }
}
