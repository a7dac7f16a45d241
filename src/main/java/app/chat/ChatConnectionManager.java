/*
 * Gives each listener its own bound connection to ChatService, kept in a static map keyed by the
 * listener. bindCallback adds the listener to ChatMessageHelper, stores an entry with a null
 * binder and then binds. When the service connects, the binder is recorded and the listener is
 * added to it. unbindCallback undoes these steps: it removes the listener from ChatMessageHelper,
 * drops the entry, unbinds, and detaches the listener from the binder if one was recorded.
 */
package app.chat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.chat.callback.MessageListener2;

import cn.lannenia.im.ChatService;

import java.util.HashMap;
import java.util.Map;

public class ChatConnectionManager {
    //聊天连接缓存
    public static Map<MessageListener2, ConnectionEntry> connections = new HashMap<>();

    public static Map getConnections() {
        return connections;
    }

    public static class ConnectionEntry {
        public ConnectionEntry(ServiceConnection connection, ChatBinder binder) {
            this.connection = connection;
            this.binder = binder;
        }

        public ServiceConnection connection;
        /**
         * Null from bindCallback until onServiceConnected accepts the binder.
         */
        public ChatBinder binder;
    }

    /**
     * For a listener that was never bound, only the ChatMessageHelper removal runs.
     */
    public static void unbindCallback(Context context, MessageListener2 callback) {
        if (callback == null) {
            return;
        }
        //移除消息缓存回调
        ChatMessageHelper.removeListener(callback);
        //清除回调connection
        ConnectionEntry entry = connections.remove(callback);
        if (entry != null) {
            if (entry.connection != null) {
                context.unbindService(entry.connection);
            }
            // Null when unbinding before the service connected; if onServiceConnected still runs,
            // it finds no entry and skips registration.
            if (entry.binder != null) {
                entry.binder.removeCallback(callback);
            }
        }
    }

    public static void bindCallback(Context context, MessageListener2 callback) {
        if (callback == null) {
            return;
        }
        ConnectionEntry entry = connections.get(callback);
        // Runs on every call, even when an entry already exists.
        ChatMessageHelper.addListener(callback);
        if (entry == null) {
            // The entry is stored before binding, so another call for the same listener does not
            // bind again.
            ServiceConnection connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // Only a ChatBinder instance is accepted. With any other binder the listener
                    // is never registered.
                    if (service instanceof ChatBinder) {
                        ConnectionEntry current = connections.get(callback);
                        // Ignores a late call from an older connection once the entry holds a
                        // newer one, or holds none after an unbind.
                        if (current == null || current.connection != this) {
                            return;
                        }
                        ChatBinder chatBinder = (ChatBinder) service;
                        // The binder chooses the session or global list from the listener's
                        // session id.
                        chatBinder.addCallback(callback);
                        current.binder = chatBinder;
                    }
                }

                // Nothing is done here, so the entry and its binder stay as they were.
                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
            connections.put(callback, new ConnectionEntry(connection, null));
            // BIND_AUTO_CREATE starts the service if it is not running.
            context.bindService(new Intent(context, ChatService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }
}
