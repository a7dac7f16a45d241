/*
 * Reads and writes the msg table of the database opened by MessageDatabaseManager. toContentValues
 * turns a MessageRecord into column values, serializing each packet with toBytes, and the queries
 * rebuild records from the blobs with fromBytes. SQL is built with String.format, with numbers put
 * in directly and strings passed through escapeSql; most queries go through rawQuery, which turns
 * a failure into a null cursor. All methods are static and fetch the database on each call, so it
 * must be open before any of them run.
 */
package com.netease.nimlib.qchat.msgdb;

import android.content.ContentValues;
import android.database.Cursor;

import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.log.core.tag.TagLog;
import com.netease.nimlib.push.packet.pack.Packer;
import com.netease.nimlib.push.packet.pack.Unpacker;
import com.netease.nimlib.push.packet.property.Property;
import com.netease.nimlib.qchat.database.MessageDatabase;
import com.netease.nimlib.qchat.database.MessageDatabaseManager;
import com.netease.nimlib.util.CollectionUtil;
import com.netease.nimlib.util.StringUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Description: 消息数据库操作类
 */
public class MessageDbHelper {

    /**
     * A null where clause removes every row of msg; the return value is the row count reported by
     * the database.
     */
    public static int deleteAll() {
        return getDatabase().delete("msg", null);
    }

    /**
     * This is a plain insert, so a record whose msg_id already exists collides with the unique
     * msg_id index; replaceMessage below overwrites the existing row instead.
     */
    public static long insertMessage(MessageRecord messageRecord) {
        return getDatabase().insert("msg", null, toContentValues(messageRecord));
    }

    public static long replaceMessage(MessageRecord messageRecord) {
        return getDatabase().replace("msg", null, toContentValues(messageRecord));
    }

    /**
     * Inserts all records in one transaction, and setTransactionSuccessful is reached only if
     * every insert returned without throwing. An empty list returns before any transaction is
     * begun.
     */
    public static void saveMessages(List<MessageRecord> messages) {
        if (CollectionUtil.isEmpty(messages)) {
            return;
        }
        getDatabase().beginTransaction();
        try {
            for (MessageRecord message : messages) {
                insertMessage(message);
            }
            getDatabase().setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so the transaction is closed even when an insert
            // throws.
            getDatabase().endTransaction();
        }
    }

    public static int deleteByChannel(long serverId, long channelId) {
        // The numbers are formatted straight into the where clause: server 7 and channel 42 give
        // channel_id=42 AND server_id=7.
        return getDatabase().delete("msg", String.format("channel_id=%s AND server_id=%s", channelId, serverId));
    }

    public static int deleteByIds(List<String> messageIds) {
        // Each id is escaped, quoted and joined with commas: the ids a and b'c become msg_id IN
        // ('a','b''c').
        return getDatabase().delete("msg", String.format("msg_id IN (%s)", CollectionUtil.join(messageIds, ",", messageId -> "'" + escapeSql(messageId) + "'")));
    }

    public static int countByMessageId(String messageId) {
        // COUNT() with no argument counts rows; because of the unique index on msg_id, the result
        // is 0 or 1.
        Cursor cursor = rawQuery(String.format("SELECT COUNT() FROM msg WHERE msg_id='%s'", escapeSql(messageId)));
        // rawQuery returns null when the query threw, and that case is reported as a count of
        // zero.
        if (cursor == null) {
            return 0;
        }
        int count = 0;
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return count;
    }

    public static List<MessageRecord> queryMessages(long serverId, long channelId) {
        // Columns are read back by position, so the order of the four blobs in the select must
        // match the getBlob indices. Rows come newest first by msg_time.
        Cursor cursor = rawQuery(String.format("SELECT msg_raw,msg_reply_raw,msg_thread_raw,msg_comment_raw FROM msg WHERE channel_id=%s AND server_id=%s ORDER BY msg_time DESC",
                channelId,
                serverId));
        if (cursor == null) {
            return new ArrayList<>();
        }
        List<MessageRecord> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            byte[] rawMessage = cursor.getBlob(0);
            byte[] rawReply = cursor.getBlob(1);
            byte[] rawThread = cursor.getBlob(2);
            byte[] rawComment = cursor.getBlob(3);
            Property message = fromBytes(rawMessage);
            // A row with no main packet is logged and skipped, so the result can be shorter than
            // the row count.
            if (message == null) {
                TagLog.error("QChatMessageDBHelper", String.format("query messages with %s and %s, result with null message", serverId, channelId));
                continue;
            }
            Property reply = fromBytes(rawReply);
            Property thread = fromBytes(rawThread);
            Property comment = fromBytes(rawComment);
            // MessageRecord takes the thread packet before the reply packet, which is the reverse
            // of the column order.
            result.add(new MessageRecord(
                    message,
                    thread,
                    reply,
                    comment
            ));
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        NimLog.info(String.format("query qchat messages: size=%s", CollectionUtil.size(result)));
        return result;
    }

    public static Map<String, Long> getLatestTimeByChannel() {
        // Calls the database directly instead of the rawQuery helper, so a query exception reaches
        // the caller instead of producing an empty map.
        Cursor cursor = getDatabase().rawQuery("SELECT channel_id,server_id,MAX(msg_time) as msg_time FROM msg GROUP BY channel_id,server_id ORDER BY msg_time DESC");
        if (cursor == null) {
            return new HashMap<>(0);
        }
        Map<String, Long> result = new HashMap<>();
        while (cursor.moveToNext()) {
            // Here channel_id is column 0 and server_id is column 1, while ChannelKey.of takes the
            // server first.
            long channelId = cursor.getLong(0);
            long serverId = cursor.getLong(1);
            long msgTime = cursor.getLong(2);
            // Rows are grouped by the channel and server pair, so each key appears once and holds
            // that channel's newest msg_time.
            result.put(ChannelKey.of(serverId, channelId), msgTime);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return result;
    }

    /**
     * Finds rows that name a reply id but have a null reply blob; the set keeps each such id once
     * even when several messages share it.
     */
    public static Set<String> getOrphanReplyIds() {
        Cursor cursor = rawQuery("SELECT msg_reply_id FROM msg WHERE msg_reply_id IS NOT NULL AND msg_reply_raw IS NULL");
        if (cursor == null) {
            return new HashSet<>(0);
        }
        Set<String> result = new HashSet<>();
        while (cursor.moveToNext()) {
            String replyId = cursor.getString(0);
            result.add(replyId);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return result;
    }

    /**
     * Works like getOrphanReplyIds, but for thread ids whose thread packet was never stored.
     */
    public static Set<String> getOrphanThreadIds() {
        Cursor cursor = rawQuery("SELECT msg_thread_id FROM msg WHERE msg_thread_id IS NOT NULL AND msg_thread_raw IS NULL");
        if (cursor == null) {
            return new HashSet<>(0);
        }
        Set<String> result = new HashSet<>();
        while (cursor.moveToNext()) {
            String threadId = cursor.getString(0);
            result.add(threadId);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return result;
    }

    public static ContentValues toContentValues(MessageRecord messageRecord) {
        ContentValues contentValues = new ContentValues(5);
        Property message = messageRecord.getPacket();
        // The id, server-side id, channel, server and time columns come from fixed property keys
        // of the main packet.
        contentValues.put("msg_id", message.getString(13));
        contentValues.put("msg_id_server", message.getLong(14));
        contentValues.put("channel_id", message.getLong(2));
        contentValues.put("server_id", message.getLong(1));
        contentValues.put("msg_time", message.getLong(7));
        byte[] rawMessage = toBytes(message);
        // If encoding gives no bytes, msg_raw is left out, and the NOT NULL constraint then
        // rejects the row.
        if (rawMessage != null) {
            contentValues.put("msg_raw", rawMessage);
        }
        String replyId = messageRecord.getReplyId();
        // The reply id and packet are written only when the record has a non-empty reply id, so a
        // reply packet without an id is dropped. An id without a packet leaves msg_reply_raw null,
        // which is what getOrphanReplyIds looks for.
        if (StringUtil.isNotEmpty(replyId)) {
            contentValues.put("msg_reply_id", replyId);
            byte[] rawReply = toBytes(messageRecord.getReplyPacket());
            if (rawReply != null) {
                contentValues.put("msg_reply_raw", rawReply);
            }
        }
        String threadId = messageRecord.getThreadId();
        // Thread columns follow the same rule as the reply columns, and getOrphanThreadIds finds
        // the rows that have an id but no packet.
        if (StringUtil.isNotEmpty(threadId)) {
            contentValues.put("msg_thread_id", threadId);
            byte[] threadRaw = toBytes(messageRecord.getThreadPacket());
            if (threadRaw != null) {
                contentValues.put("msg_thread_raw", threadRaw);
            }
        }
        // The comment packet has no id column and is stored whenever it encodes to bytes.
        byte[] commentRaw = toBytes(messageRecord.getCommentPacket());
        if (commentRaw != null) {
            contentValues.put("msg_comment_raw", commentRaw);
        }
        return contentValues;
    }

    /**
     * Marshals the property through a Packer and returns the buffer's backing array; a null
     * property or a missing buffer gives null.
     */
    public static byte[] toBytes(Property message) {
        if (message == null) {
            return null;
        }
        Packer encoder = new Packer();
        message.marshal(encoder);
        ByteBuffer bb = encoder.getBuffer();
        return bb == null ? null : bb.array();
    }

    /**
     * Reverses toBytes by unmarshalling the bytes into a fresh Property. Null input gives null, so
     * optional blob columns read back as null packets.
     */
    public static Property fromBytes(byte[] rawBody) {
        if (rawBody == null) {
            return null;
        }
        Unpacker decoder = new Unpacker(rawBody);
        Property message = new Property();
        message.unmarshal(decoder);
        return message;
    }

    /**
     * Every helper goes through here, so outside rawQuery they throw the manager's
     * IllegalStateException when the database has not been opened.
     */
    public static MessageDatabase getDatabase() {
        return MessageDatabaseManager.getInstance().getDatabase();
    }

    /**
     * Catches any Throwable, including that not-opened exception, logs it and returns null; each
     * caller turns null into an empty or zero result.
     */
    public static Cursor rawQuery(String sql) {
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery(sql);
        } catch (Throwable e) {
            NimLog.error("raw query error", e);
        }
        return cursor;
    }

    // 转义单引号，避免拼接SQL时被注入
    private static String escapeSql(String value) {
        // Doubles each single quote inside a quoted SQL literal, so it's becomes it''s; null
        // passes through as null.
        return value == null ? null : value.replace("'", "''");
    }
}
