/*
 * Reports chat problems to EventLogger under the "message" category with the id chat/private.
 * reportError packs the error code, message type, uuid and session details into JSON at error
 * level. reportWarn wraps a single text at warn level. Both go through sendLog, which supplies the
 * application context.
 */
package app.log.chat

import app.core.common.JsonObjectBuilder
import core.app.common.log.EventLogger
import cn.lannenia.base.BaseApplication

class ChatLogger {
    /**
     * Because this is a companion object, callers can use ChatLogger.reportError and the other
     * calls without creating an instance.
     */
    companion object Reporter {
        fun reportError(code: Int, msgTypeName: String, uuid: String,
                        sessionId: String, sessionTypeName: String, fromAccount: String) {
            val jsonObjectBuilder = JsonObjectBuilder.create()
                    .put("code", code)
                    .put("msg_type_name", msgTypeName)
                    .put("uuid", uuid)
                    .put("session_id", sessionId)
                    .put("session_type_name", sessionTypeName)
                    .put("from_account", fromAccount)
            sendLog("error", "chat/private", jsonObjectBuilder.build().toString())
        }

        fun sendLog(level: String, errorId: String, data: String) {
            EventLogger.log(BaseApplication.getAppContext(), level, "message", errorId, data)
        }

        fun reportWarn(msg: String) {
            val jsonObjectBuilder = JsonObjectBuilder.create().put("msg", msg)
            sendLog("warn", "chat/private", jsonObjectBuilder.build().toString())
        }
    }
}
