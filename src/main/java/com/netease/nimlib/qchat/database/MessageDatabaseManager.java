/*
 * Keeps one process-wide MessageDatabase behind the INSTANCE singleton. open builds it for a given
 * name, getDatabase hands it to callers such as MessageDbHelper and throws until open has
 * succeeded, and close releases it so that a later open builds a fresh one. open and close are
 * synchronized against each other, while the volatile field lets getDatabase and isOpen read it
 * without the lock.
 */
package com.netease.nimlib.qchat.database;

import android.content.Context;

import com.netease.nimlib.log.core.tag.TagLog;

/**
 * @Description: 消息数据库管理类
 */
public class MessageDatabaseManager {

    public volatile MessageDatabase database;

    public String dbName;

    public static final MessageDatabaseManager INSTANCE = new MessageDatabaseManager();

    public static MessageDatabaseManager getInstance() {
        return INSTANCE;
    }

    /**
     * 获取消息库
     *
     * @return 消息库
     */
    public MessageDatabase getDatabase() {
        if (database == null) {
            throw new IllegalStateException("QChatMessageDatabase is not opened. Please login qchat first!");
        }
        return database;
    }

    /**
     * 获取消息库的数据库名
     *
     * @return 数据库名
     */
    public String getDbName() {
        return dbName;
    }

    /**
     * 消息库是否打开
     */
    public boolean isOpen() {
        return database != null && database.isOpen();
    }

    /**
     * 打开消息库
     *
     * @param context 上下文
     * @param dbName  数据库名
     */
    public synchronized boolean open(Context context, String dbName) {
        // The name is recorded even if opening then fails.
        this.dbName = dbName;
        try {
            // An already open database is reused, so calling open twice keeps the first instance.
            if (database == null || !database.isOpen()) {
                MessageDatabase database = new MessageDatabase(context, dbName, "", false);
                this.database = database;
            }
        } catch (Throwable t) {
            // Failures are logged and swallowed; the caller learns of them only through the false
            // result of isOpen below.
            TagLog.error("db", "open msg database error", t);
        }
        return isOpen();
    }

    /**
     * 关闭消息库
     */
    public synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

}
