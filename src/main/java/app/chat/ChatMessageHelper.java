/*
 * All state is static and shared by every screen. getUserInfo serves infos from users and fills it
 * from the SDK's local store, while fetchUserInfos asks the server and hands the answer to
 * updateUserInfos, which caches it and then notifies listeners and bound handlers. Blacklist
 * changes replace blackList as a whole and reach observers through blackListObservable. register
 * and unregister pair each ChatMessageCallback with the SDK receive observer made for it, so the
 * same observer object can be removed later.
 */
package app.chat;

import android.text.TextUtils;

import app.chat.callback.ChatHost;
import app.chat.callback.MessageListener2;
import app.modules.im.observer.ChatMessageCallback;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user-info cache of the chat screens and the hub that tells them of changes: listeners and
 * the handlers bound to an account hear each user info that arrives (update(null, info)); blacklist
 * observers hear each blacklist change.
 */
public class ChatMessageHelper {

    public static final Map<String, NimUserInfo> users = new HashMap<>();
    /**
     * A copy-on-write list lets updateUserInfos iterate over a snapshot, so a listener that adds
     * or removes itself inside update does not break the loop.
     */
    public static final List<MessageListener2> listeners = new CopyOnWriteArrayList<>();
    /**
     * Each account has one handler; a later bindHandler for the same account replaces the earlier
     * one.
     */
    public static final Map<String, ChatHost> handlers = new HashMap<>();
    public static final List<String> blackList = new ArrayList<>();
    /**
     * java.util.Observable only notifies once setChanged has been called, and that method is
     * protected, so this override marks the state changed first; without it, notifyObservers would
     * reach no one.
     */
    public static final Observable blackListObservable = new Observable() {
        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    };

    public static void addListener(MessageListener2 listener) {
        // A listener added twice is kept once, so it hears each info only once per update.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(MessageListener2 listener) {
        listeners.remove(listener);
        // Also drops one mapping in handlers whose value is this listener, because a ChatHost can
        // be both a listener and a bound handler.
        handlers.values().remove(listener);
    }

    /**
     * The handler hears the user info of account from now on.
     */
    public static void bindHandler(String account, ChatHost handler) {
        // An empty account or a null handler is ignored.
        if (!TextUtils.isEmpty(account) && handler != null) {
            handlers.put(account, handler);
        }
    }

    /**
     * The cached info, else what the SDK holds locally (then cached). Null when neither knows the
     * account.
     */
    public static NimUserInfo getUserInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        // Lookup order is the cache first, then the SDK's local store. A null answer is not
        // cached, so the next call asks the SDK again.
        NimUserInfo info = users.get(account);
        if (info == null) {
            info = NIMClient.getService(UserService.class).getUserInfo(account);
            if (info != null) {
                users.put(account, info);
            }
        }
        return info;
    }

    /**
     * Same lookup as getUserInfo.
     */
    public static NimUserInfo getCachedUserInfo(String account) {
        return getUserInfo(account);
    }

    public static NimUserInfo getContactInfo(String account) {
        return getUserInfo(account);
    }

    /**
     * Answers from what is known now; when nothing is, the info is fetched and the observer is
     * told when it arrives.
     */
    public static NimUserInfo queryUserInfo(String account, Observer observer) {
        NimUserInfo info = getUserInfo(account);
        // A server fetch starts only when nothing is known locally, so the caller gets null now,
        // and the observer later gets update(null, info) for each info returned.
        if (info == null && !TextUtils.isEmpty(account)) {
            List<String> accounts = new ArrayList<>();
            accounts.add(account);
            fetchUserInfos(accounts, observer);
        }
        return info;
    }

    public static NimUserInfo getUserInfoEx(String account, Observer observer) {
        return queryUserInfo(account, observer);
    }

    public static void fetchUserInfos(List<String> accounts) {
        fetchUserInfos(accounts, null);
    }

    public static void fetchUserInfos(List<String> accounts, final Observer observer) {
        // A null or empty list returns without making a request.
        if (accounts == null || accounts.isEmpty()) {
            return;
        }
        // The request gets its own copy of the list, so later changes to the caller's list do not
        // alter it.
        NIMClient.getService(UserService.class).fetchUserInfo(new ArrayList<>(accounts))
                .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                        // Only code 200 with a result counts. On any other answer, nothing is
                        // cached and the observer is not called.
                        if (code == 200 && result != null) {
                            // The cache is updated before the observer runs, so an observer that
                            // calls getUserInfo already finds the new info.
                            updateUserInfos(result);
                            if (observer != null) {
                                for (NimUserInfo info : result) {
                                    observer.update(null, info);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Caches the infos and tells every listener, and the handler bound to each account.
     */
    public static void updateUserInfos(List<NimUserInfo> infos) {
        if (infos == null) {
            return;
        }
        for (NimUserInfo info : infos) {
            if (info == null) {
                continue;
            }
            // Keyed by the info's own account, replacing any older entry.
            users.put(info.getAccount(), info);
            for (MessageListener2 listener : listeners) {
                listener.update(null, info);
            }
            ChatHost handler = handlers.get(info.getAccount());
            // A handler that is also a registered listener was already told in the loop above. For
            // example, a ChatHost both added and bound to "a" hears info for "a" once, not twice.
            if (handler != null && !listeners.contains(handler)) {
                handler.update(null, info);
            }
        }
    }

    public static void removeUser(String account) {
        users.remove(account);
    }

    public static void flush() {
        // The whole cache is emptied, so every later getUserInfo reads the SDK again.
        users.clear();
    }

    public static void updateBlackList(List<String> accounts) {
        // The contents are replaced rather than merged, and null leaves the list empty. Observers
        // receive this same shared list object as the argument.
        blackList.clear();
        if (accounts != null) {
            blackList.addAll(accounts);
        }
        blackListObservable.notifyObservers(blackList);
    }

    public static void addBlackListObserver(Observer observer) {
        // Observable.addObserver does not add an observer that is already present.
        blackListObservable.addObserver(observer);
    }

    public static void removeBlackListObserver(Observer observer) {
        blackListObservable.deleteObserver(observer);
    }

    /**
     * Keeps each callback's SDK observer, so unregister can pass that same object with false.
     */
    public static final Map<ChatMessageCallback, com.netease.nimlib.sdk.Observer<List<IMMessage>>> callbacks = new HashMap<>();

    /** The callback hears each message that reaches this account until it is unregistered. */
    public static void register(ChatMessageCallback callback) {
        // Each message of a received batch is passed on separately, in batch order.
        com.netease.nimlib.sdk.Observer<List<IMMessage>> observer = messages -> {
            for (IMMessage message : messages) {
                callback.onReceiveMessage(message);
            }
        };
        callbacks.put(callback, observer);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, true);
    }

    public static void unregister(ChatMessageCallback callback) {
        // An unknown callback gives null here, so nothing is sent to the SDK.
        com.netease.nimlib.sdk.Observer<List<IMMessage>> observer = callbacks.remove(callback);
        if (observer != null) {
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, false);
        }
    }
}
