/*
 * Turns each stage of joining and leaving a voice room into a structured log event. Every public
 * method builds a JSON payload through buildEvent, with an action of start, fail or success, and
 * passes its string form to logEvent under an event path such as join/channel or leave/server.
 * Start and success are logged at info. Failures log at error for join steps and at warn for leave
 * steps, and one join/channel error code is lowered to warn. The methods keep no state and may be
 * called in any order.
 */
package app.voiceroom.ui

import app.core.common.JsonObjectBuilder
import core.app.common.log.EventLogger
import cn.lannenia.peanut.MainApplication
import org.json.JSONObject

class RoomEventReporter {
    companion object {
        /**
         * The join/info step starts before channel and im are known, so only the room id is filled
         * and both names become empty strings.
         */
        fun reportJoinInfoStart(roomId: Long) {
            val builder = buildEvent("start", roomId, null, null, null)
            logEvent("info", "join/info", builder.toString())
        }

        /**
         * A null message leaves the error field out entirely rather than writing an empty one.
         */
        fun reportJoinInfoFail(roomId: Long, message: String?) {
            val builder = buildEvent("fail", roomId, null, null, message)
            logEvent("error", "join/info", builder.toString())
        }

        fun reportJoinInfoSuccess(roomId: Long, channel: String?, im: String?) {
            val builder = buildEvent("success", roomId, channel, im, null)
            logEvent("info", "join/info", builder.toString())
        }

        fun reportJoinChannelStart(roomId: Long, channel: String?, im: String?) {
            val builder = buildEvent("start", roomId, channel, im, null)
            logEvent("info", "join/channel", builder.toString())
        }

        /**
         * The integer error is wrapped into the message text, e.g. error 12 gives "join channel
         * fail(12)"; only code 30005 is logged at warn, and every other code at error.
         */
        fun reportJoinChannelFail(
            roomId: Long,
            channel: String?,
            im: String?,
            error: Int
        ) {
            val builder = buildEvent("fail", roomId, channel, im, "join channel fail($error)")
            val level = if (error == 30005) "warn" else "error"
            logEvent(level, "join/channel", builder.toString())
        }

        fun reportJoinChannelSuccess(roomId: Long, channel: String?, im: String?) {
            val builder = buildEvent("success", roomId, channel, im, null)
            logEvent("info", "join/channel", builder.toString())
        }

        /**
         * join im
         */

        fun reportJoinImStart(roomId: Long, channel: String?, im: String?) {
            val builder = buildEvent("start", roomId, channel, im, null)
            logEvent("info", "join/im", builder.toString())
        }

        fun reportJoinImFail(roomId: Long, channel: String?, im: String?, error: String?) {
            val builder = buildEvent("fail", roomId, channel, im, error)
            logEvent("error", "join/im", builder.toString())
        }

        fun reportJoinImSuccess(roomId: Long, channel: String?, im: String?) {
            val builder = buildEvent("success", roomId, channel, im, null)
            logEvent("info", "join/im", builder.toString())
        }

        /**
         * join server
         */
        fun reportJoinServerFail(roomId: Long, channel: String?, im: String?, error: String?) {
            val builder = buildEvent("fail", roomId, channel, im, error)
            logEvent("error", "join/server", builder.toString())
        }

        fun reportJoinServerStart(roomId: Long, channel: String?, im: String?) {
            val builder = buildEvent("start", roomId, channel, im, null)
            logEvent("info", "join/server", builder.toString())
        }

        fun reportJoinServerSuccess(roomId: Long, channel: String?, im: String?) {
            val builder = buildEvent("success", roomId, channel, im, null)
            logEvent("info", "join/server", builder.toString())
        }


        /**
         * Leave failures use warn, not the error level that the join failures use.
         */
        fun reportLeaveServerFail(roomId: Long, channel: String?, im: String?, error: String?) {
            val builder = buildEvent("fail", roomId, channel, im, error)
            logEvent("warn", "leave/server", builder.toString())
        }

        fun reportLeaveServerStart(roomId: Long, channel: String?, im: String?) {
            val builder = buildEvent("start", roomId, channel, im, null)
            logEvent("info", "leave/server", builder.toString())
        }

        fun reportLeaveServerSuccess(roomId: Long, channel: String?, im: String?) {
            val builder = buildEvent("success", roomId, channel, im, null)
            logEvent("info", "leave/server", builder.toString())
        }

        /**
         * leave channel
         */
        fun reportLeaveChannelFail(roomId: Long, channel: String?, im: String?, error: String?) {
            val builder = buildEvent("fail", roomId, channel, im, error)
            logEvent("warn", "leave/channel", builder.toString())
        }

        fun reportLeaveChannelStart(roomId: Long, channel: String?, im: String?) {
            val builder = buildEvent("start", roomId, channel, im, null)
            logEvent("info", "leave/channel", builder.toString())
        }

        fun reportLeaveChannelSuccess(roomId: Long, channel: String?, im: String?) {
            val builder = buildEvent("success", roomId, channel, im, null)
            logEvent("info", "leave/channel", builder.toString())
        }

        /**
         * Every event goes under the fixed "room" category with the application context; context
         * is the serialized JSON payload.
         */
        private fun logEvent(level: String, event: String, context: String) {
            EventLogger.log(MainApplication.getAppContext(), level, "room", event, context)
        }

        /**
         * key becomes the action field. A null channel or im is stored as an empty string, so both
         * fields are present in every payload, while error is added only when non-null; e.g.
         * buildEvent("fail", 7, "c", null, "x") yields action fail, room_id 7, room_channel c,
         * room_im empty and error x.
         */
        private fun buildEvent(
            key: String,
            roomId: Long,
            channel: String?,
            im: String?,
            error: String?
        ): JSONObject {
            val builder = JsonObjectBuilder.create()
            builder.put("action", key)
            builder.put("room_id", roomId)
            builder.put("room_channel", channel ?: "")
            builder.put("room_im", im ?: "")
            if (error != null) {
                builder.put("error", error)
            }
            return builder.build()
        }
    }
}
