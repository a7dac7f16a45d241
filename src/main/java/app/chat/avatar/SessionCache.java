/*
 * Shared store of session wrappers, created on first use. It queries NIM's MsgService for recent
 * contacts and builds a ContactMessageWrapper for each one, with its latest message, cached user
 * info and friend info. The list from the latest successful query is kept in sessions and is also
 * handed to the caller's DataCallback. Every wrapper is indexed by contact id in wrappersById, a
 * map the list fragment also writes to and removes from. Fresh user info for all built ids is
 * requested after each build.
 */
package app.chat.avatar;

import android.text.TextUtils;

import cn.lannenia.im.bean.ContactMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import app.chat.IMManager;
import app.chat.callback.MessageHelper;
import app.chat.ChatMessageHelper;
import app.core.common.DataCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionCache {
    public static SessionCache instance;
    /**
     * buildWrappers adds or overwrites entries but never clears the map, so ids from earlier loads
     * stay until a caller removes them.
     */
    public Map<String, IMessageWrapper> wrappersById = new HashMap<>();
    /**
     * Replaced as a whole after each successful query.
     */
    public List<IMessageWrapper> sessions = new ArrayList<>();

    public static SessionCache getInstance() {
        if (instance == null)
            instance = new SessionCache();
        return instance;
    }

    /**
     * isRefresh becomes isAll: true queries all recent contacts, false queries at most 100.
     */
    public void loadRecent(boolean isRefresh, DataCallback<List<IMessageWrapper>> callback) {
        queryRecent(100, isRefresh, callback);
    }

    /**
     * On success, the built wrappers replace sessions before the callback sees them; a failure
     * code and an exception both end in onFail, and a null callback is allowed.
     */
    public void queryRecent(int limit, boolean isAll, DataCallback<List<IMessageWrapper>> callback) {
        RequestCallback<List<RecentContact>> requestCallback =
                new RequestCallback<List<RecentContact>>() {
                    @Override
                    public void onSuccess(List<RecentContact> recentContacts) {
                        List<IMessageWrapper> buildWrappers =
                                buildWrappers(recentContacts);
                        sessions.clear();
                        sessions.addAll(buildWrappers);
                        if (callback != null) {
                            callback.onSuccess(buildWrappers);
                        }
                    }

                    @Override
                    public void onFailed(int i) {
                        if (callback != null) {
                            callback.onFail();
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        if (callback != null) {
                            callback.onFail();
                        }
                    }
                };
        // The local requestCallback still holds the callback strongly here, so get returns it when
        // it is passed to setCallback.
        WeakReference<RequestCallback> reference = new WeakReference<>(requestCallback);
        if (isAll) {
            NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(reference.get());
        } else {
            NIMClient.getService(MsgService.class).queryRecentContacts(limit).setCallback(reference.get());
        }
    }

    /**
     * Null or empty input gives a new empty list. Null entries and the logged-in account are
     * skipped, and each wrapper starts with whatever user info is cached, which may be missing
     * until the batch fetch below completes.
     */
    public final List<IMessageWrapper> buildWrappers(List<RecentContact> contacts) {
        if (contacts == null || contacts.isEmpty()) {
            return new ArrayList<>();
        }
        List<IMessageWrapper> wrappers = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (RecentContact contact : contacts) {
            if (contact == null) {
                continue;
            }
            String contactId = contact.getContactId();
            // 过滤掉自己。
            LoginInfo info = IMManager.getLoginInfo();
            if (info != null && TextUtils.equals(contactId, info.getAccount())) {
                continue;
            }
            // 查询当前
            List<IMMessage> messageList = MessageHelper.queryMessageList(
                    contactId,
                    MessageBuilder.createEmptyMessage(contactId, SessionTypeEnum.P2P, contact.getTime() + 1),
                    1);
            // Only contacts that passed the filters are collected for the user-info fetch.
            ids.add(contactId);
            IMMessage recMessage = null;
            if (messageList != null && messageList.size() > 0)
                recMessage = messageList.get(0);
            ContactMessageWrapper wrapper = new ContactMessageWrapper(
                    contact,
                    ChatMessageHelper.getCachedUserInfo(contactId),
                    recMessage);
            wrapper.setImFriendInfo(NIMClient.getService(FriendService.class).getFriendByAccount(contactId));
            wrappers.add(wrapper);
            wrappersById.put(contactId, wrapper);
        }
        // One batch request covers every collected id, and it is skipped when none were collected.
        if (ids.size() > 0) {
            ChatMessageHelper.fetchUserInfos(ids);
        }
        return wrappers;
    }
}
