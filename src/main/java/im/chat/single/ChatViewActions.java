/*
 * Declares what a one-to-one chat screen offers the ChatPresenter it receives through
 * setPresenter: inserting, redrawing and re-statusing messages, sending with status flags, placing
 * views in numbered containers, showing an input tip, and reporting whether a back press was
 * consumed.
 */
package im.chat.single;

import android.view.View;

import app.chat.callback.presenter.ChatPresenter;

import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.keep.SingleChatInfo;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 管理聊天列表及底部聊天输入面板
 */
public interface ChatViewActions {

    void addContainerView(View view, int i);

    void onMessageSent(IMMessageWrapper wrapper);

    void updateMessageStatus(IMessageWrapper message);

    void showInputFloatTip(SingleChatInfo singleChatInfo);

    void sendMessageWithStatus(IMMessage message, boolean showInBlack, boolean isDelete);

    void setPresenter(ChatPresenter presenter);

    void removeContainerView(View view, int i);

    void refreshMessage(IMessageWrapper message);

    boolean onBackPressed();
}
