/*
 * Defines the message database schema as a single Table named msg at version 1, whose creation
 * statements build the table and its indexes; getTables wraps that one table in an array for the
 * database layer.
 */
package com.netease.nimlib.qchat.database;

import com.netease.nimlib.db.table.Table;

/**
 * @Description: 消息库的表定义
 */
public class MessageSchema {

    /**
     * 所有表
     */
    public static Table[] getTables() {
        return new Table[]{
                createMessageTable()
        };
    }

    /**
     * 创建msg表
     *
     * @return {@link Table}
     */
    public static Table createMessageTable() {
        return new Table("msg").addVersion(new Table.Version(1) {
            @Override
            public String[] getCreateSql() {
                // Ids go in as text, channel, server and time as numbers, and each serialized
                // packet as a BLOB; the reply, thread and comment columns may be null because a
                // record need not carry them. The unique index on msg_id makes a second insert of
                // the same id fail, while replaceMessage in MessageDbHelper overwrites the row,
                // and the channel_id, server_id, msg_time index matches the per-channel queries
                // ordered by time.
                return new String[]{
                        // 建表
                        "CREATE TABLE IF NOT EXISTS msg(" +
                                "channel_id Long NOT NULL," +
                                "server_id Long NOT NULL," +
                                "msg_time Long NOT NULL," +
                                "msg_id VARCHAR NOT NULL," +
                                "msg_id_server VARCHAR NOT NULL," +
                                "msg_raw BLOB NOT NULL," +
                                "msg_reply_id VARCHAR," +
                                "msg_reply_raw BLOB," +
                                "msg_thread_id VARCHAR," +
                                "msg_thread_raw BLOB," +
                                "msg_comment_raw BLOB" +
                                ")",
                        // 索引
                        "CREATE INDEX IF NOT EXISTS msg_channelid_serverid_msgtime_ on msg(channel_id, server_id, msg_time)",
                        "CREATE UNIQUE INDEX IF NOT EXISTS msg_msgid_ on msg(msg_id)",
                        "CREATE INDEX IF NOT EXISTS msg_msgidserver_ on msg(msg_id_server)",
                        "CREATE INDEX IF NOT EXISTS msg_msgreplyid_ on msg(msg_reply_id)",
                        "CREATE INDEX IF NOT EXISTS msg_msgthreadid_ on msg(msg_thread_id)"
                };
            }

            // Returns null because version 1 defines no upgrade statements.
            @Override
            public String[] getUpgradeSql(Table.Version oldVersion) {
                return null;
            }
        });
    }

}
