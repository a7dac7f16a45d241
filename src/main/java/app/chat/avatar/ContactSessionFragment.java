/*
 * Keeps a list of one-to-one chat sessions in the adapter, filled in pages from SessionCache and
 * kept current by chat callbacks. The fragment binds itself to ChatConnectionManager once its view
 * exists and unbinds when the view is destroyed. Recent contacts that pass the filters are wrapped
 * with their latest message, user info and friend info, stored in SessionCache.wrappersById and
 * inserted at a position the subclass chooses. Read receipts, contact changes and user-info
 * updates then find rows by contact id, either by scanning the adapter data or through
 * wrappersById. Subclasses decide how loaded pages, failures and insert positions are handled.
 */
package app.chat.avatar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.bean.ContactMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.command.TipActionAttachment;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import app.base.fragment.BaseListFragment2;
import app.chat.ChatConnectionManager;
import app.chat.IMManager;
import app.chat.MessageFilter;
import app.chat.callback.MessageHelper;
import app.chat.callback.MessageListener2;
import app.chat.ChatMessageHelper;
import app.core.common.DataCallback;

import java.util.Iterator;
import java.util.List;
import java.util.Observable;

public abstract class ContactSessionFragment extends BaseListFragment2<IMessageWrapper, DefaultViewHolder> implements MessageListener2 {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
        // Registers this fragment as the listener for the current context; onDestroyView makes the
        // matching unbind call.
        ChatConnectionManager.bindCallback(context, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ChatConnectionManager.unbindCallback(context, this);
    }

    @Override
    public void onRecentContactsLoaded(List<RecentContact> recentContacts) {
        // Contacts are checked against the filters below in turn, and one that fails any of them
        // is skipped.
        for (RecentContact item : recentContacts) {
            String contactId = item.getContactId();
            if (TextUtils.isEmpty(contactId)) {
                continue;
            }
            // 会话列表里不展示系统消息的会话,默认把命令消息过滤了。
            // 如果是解除好友关系的那条系统消息，需要删掉对应联系人会话。
            if (MessageFilter.isRecentFiltered(context, item)) {
                // A delete-friend command removes the recent contact, listed or not, so a contact
                // already listed loses its session.
                String commandMsgType = CommandAttachmentUtil.getCommandMsgType(item);
                if (TextUtils.equals(commandMsgType, "CHAT_DELETE_FRIEND_COMMAND")) {
                    MessageHelper.deleteRecentContact(contactId);
                }
                continue;
            }

            // Skips a contact whose last message has neither an attachment nor text.
            if (item.getAttachment() == null && TextUtils.isEmpty(item.getContent())) {
                continue;
            }
            // 过滤命令消息。
            if (CommandAttachmentUtil.getAttachment(item) instanceof TipActionAttachment)
                continue;

            // 过滤掉自己。
            LoginInfo li = IMManager.getLoginInfo();
            if (li != null && TextUtils.equals(contactId, li.getAccount())) {
                continue;
            }

            // Asks for at most one message, anchored by an empty P2P message stamped one unit
            // after the contact's time, so contact time 5000 gives an anchor at 5001.
            List<IMMessage> messageList = MessageHelper.queryMessageList(
                    contactId,
                    MessageBuilder.createEmptyMessage(contactId, SessionTypeEnum.P2P, item.getTime() + 1),
                    1);
            // Stays null when the query returns null or an empty list, and the wrapper is built
            // without a message.
            IMMessage recMessage = null;
            if (messageList != null && messageList.size() > 0)
                recMessage = messageList.get(0);
            ContactMessageWrapper wrapper = new ContactMessageWrapper(
                    item,
                    ChatMessageHelper.queryUserInfo(contactId, this),
                    recMessage);
            wrapper.setImFriendInfo(NIMClient.getService(FriendService.class).getFriendByAccount(contactId));
            // Registering the wrapper by contact id lets update and onRecentContactChanged find it
            // later, and it overwrites any earlier wrapper for the same id.
            SessionCache.getInstance().wrappersById.put(contactId, wrapper);
            // Passing true moves an already listed contact to the insert position only when the
            // new wrapper has more unread messages.
            insertWrapper(wrapper, getInsertPosition(), true);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void requestPage(boolean isLoadMore, int page, boolean isFirstPage) {
        // isLoadMore is passed as SessionCache's isAll flag: a first page asks for up to 100
        // recent contacts, while a load-more asks for all of them, and each call returns the whole
        // list from the start, not an offset page.
        SessionCache.getInstance().loadRecent(isLoadMore, new DataCallback<List<IMessageWrapper>>() {
            @Override
            public void onSuccess(List<IMessageWrapper> list) {
                // hasMore is true whenever at least 100 wrappers came back, so a first page of
                // exactly 100 reports more and a later load-more of 250 reports more again.
                onDataLoaded(
                        list,
                        isLoadMore,
                        page,
                        isFirstPage,
                        list.size() >= 100);
            }

            @Override
            public void onFail() {
                onLoadFailed(isLoadMore, page, isFirstPage);
            }
        });
    }

    /**
     * Receives the wrappers built by SessionCache together with the paging flags passed to
     * requestPage.
     */
    public abstract void onDataLoaded(List<IMessageWrapper> data, boolean isLoadMore, int page, boolean isFirstPage, boolean hasMore);

    /**
     * Called when the recent-contact query fails or throws.
     */
    public abstract void onLoadFailed(boolean isLoadMore, int page, boolean isFirstPage);

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public void onWrapperChanged(IMessageWrapper wrapper) {

    }

    @Override
    public void onReceiveMessage(IMessageWrapper wrapper) {

    }


    /**
     * Each receipt marks read the first ContactMessageWrapper row whose contact id equals the
     * receipt's session id, and only that row is redrawn.
     */
    @Override
    public void onReceiptsReceived(List<MessageReceipt> list) {
        for (MessageReceipt msgReceipt : list) {
            try {

                List<IMessageWrapper> adapterData = getAdapterData();
                // The return leaves the whole method, so the remaining receipts are not looked at
                // either.
                if (adapterData == null || adapterData.isEmpty()) {
                    return;
                }

                int size = adapterData.size();
                for (int i = 0; i < size; i++) {
                    IMessageWrapper wrapper = adapterData.get(i);
                    if (TextUtils.equals(wrapper.getContactId(), msgReceipt.getSessionId())) {
                        if (wrapper instanceof ContactMessageWrapper) {
                            ContactMessageWrapper cmw = (ContactMessageWrapper) wrapper;
                            cmw.setRead(true);
                            notifyItemChangedAt(i);
                            // Stops at the first matching ContactMessageWrapper; a row with the
                            // same id of another type is passed over and the scan goes on.
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes every row whose contact id matches, then drops that id from the wrapper cache and
     * from ChatMessageHelper; when the adapter data is empty, neither cache is touched.
     */
    @Override
    public void onRecentContactChanged(RecentContact recentContact) {
        List<IMessageWrapper> adapterData = getAdapterData();
        if (adapterData != null && !adapterData.isEmpty()) {
            String contactId = recentContact.getContactId();
            Iterator<IMessageWrapper> iterator = adapterData.iterator();
            while (iterator.hasNext()) {
                IMessageWrapper next = iterator.next();
                if (TextUtils.equals(next.getContactId(), contactId)) {
                    // Removing through the iterator keeps the loop valid while rows are deleted,
                    // and the adapter is refreshed after each removal.
                    iterator.remove();
                    refreshAdapter();
                }
            }
            SessionCache.getInstance().wrappersById.remove(contactId);
            ChatMessageHelper.removeUser(contactId);
        }
    }

    /**
     * Handles only NimUserInfo updates: the wrapper for that account is looked up in wrappersById,
     * gets the new user, and its row is redrawn if it is still in the adapter data.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof NimUserInfo) {
            NimUserInfo userInfo = (NimUserInfo) arg;
            List<IMessageWrapper> adapterData = getAdapterData();
            if (adapterData == null || adapterData.isEmpty()) {
                return;
            }

            String contactId = userInfo.getAccount();
            IMessageWrapper wrapper1 = SessionCache.getInstance().wrappersById.get(contactId);
            if (wrapper1 != null) {
                wrapper1.setUser(userInfo);
                int indexOf = adapterData.indexOf(wrapper1);
                if (indexOf != -1) {
                    notifyItemChangedAt(indexOf);
                }
            }
        }
    }

    /**
     * When an equal wrapper is already listed and isCheckUnreadNum is set, it is moved to pos only
     * if its unread count was lower: old 2 and new 5 moves it, while old 5 and new 5 replaces it
     * in place. A wrapper not yet listed is inserted at pos.
     */
    public final void insertWrapper(IMessageWrapper wrapper, int pos, boolean isCheckUnreadNum) {
        try {
            List<IMessageWrapper> adapterData = getAdapterData();
            if (adapterData == null) {
                return;
            }

            int indexOf = adapterData.indexOf(wrapper);
            if (indexOf >= 0) {
                IMessageWrapper wrapper1 = adapterData.get(indexOf);
                if (isCheckUnreadNum && wrapper1 != null && wrapper1.getUnreadNum() < wrapper.getUnreadNum()) {
                    // The old row is taken out at its current index before the new wrapper goes in
                    // at pos.
                    removeItemAt(indexOf);
                    adapterData.add(pos, wrapper);
                    notifyItemInsertedAt(pos);
                } else {
                    adapterData.set(indexOf, wrapper);
                    notifyItemChangedAt(indexOf);
                }
            } else {
                adapterData.add(pos, wrapper);
                notifyItemInsertedAt(pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Index used by onRecentContactsLoaded for new or moved rows; it must lie between 0 and the
     * adapter data size for the insert to succeed.
     */
    public abstract int getInsertPosition();
}
