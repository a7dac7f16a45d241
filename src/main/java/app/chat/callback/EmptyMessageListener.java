/*
 * Abstract adapter for MessageListener2 that gives empty bodies to most callbacks, so subclasses
 * override only what they use. onRecentContactsLoaded is left abstract and must be implemented.
 * getSessionId returns an empty string unless overridden.
 */
package app.chat.callback;

import cn.lannenia.im.bean.IMessageWrapper;

import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;
import java.util.Observable;

public abstract class EmptyMessageListener implements MessageListener2 {


    @Override
    public void onWrapperChanged(IMessageWrapper wrapper) {

    }

    @Override
    public void onRecentContactChanged(RecentContact contact) {

    }

    @Override
    public void onReceiptsReceived(List<MessageReceipt> messageReceipts) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onReceiveMessage(IMessageWrapper msg) {

    }

    @Override
    public void update(Observable o, Object arg) {

    }

    @Override
    public String getSessionId() {
        return "";
    }


}
