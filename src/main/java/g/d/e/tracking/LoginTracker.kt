/*
 * Logs login events under the "login" module. Each public method fills some fields of a shared
 * optional-parameter JSON builder and passes the JSON text, with a type and page, to EventLogger.
 * Empty fields are dropped, so each event carries only the keys it was given, plus uid when one is
 * set.
 */
package g.d.e.tracking

import cn.lannenia.peanut.MainApplication

import app.core.common.JsonObjectBuilder
import core.app.common.log.EventLogger
import app.prefs.UserManager

import org.json.JSONObject

class LoginTracker {
    companion object LoginTrackerHelper {
        /**
         * action	用户操作类型
         * kd	渠道
         * phone	输入的手机号
         * body	参数体内容
         * code	服务器返回码
         */
        /**
         * 第三方登录错误
         */
        fun logThirdLoginError(body: String, error: String?) {
            // Pass body and error by name so neither lands in the action slot.
            trackEvent("error", "login/third",buildParams(body = body, error = error).toString())
        }

        /**
         * Logged as "info" on page "login/sy/init"; a null or blank info leaves only uid, if any.
         */
        fun logSyInit(info: String?) {
            trackEvent("info", "login/sy/init",  buildParams(info = info).toString())
        }

        /**
         * For example logCompleteError(null) logs an object that holds at most the uid.
         */
        fun logCompleteError(error: String?) {
            trackEvent("error", "login/complete",  buildParams(error = error).toString())
        }

        /**
         * Every field defaults to an empty string and is added only when non-blank; error and info
         * are also skipped when null.
         */
        private fun buildParams(
            action: String = "",
            kd: String = "",
            phone: String = "",
            body: String = "",
            code: String = "",
            error: String? = "",
            info: String? = ""
        ): JSONObject {
            val builder = JsonObjectBuilder.create()
            if (!action.isBlank())
                builder.put("action", action)
            // uid is added only when UserManager reports a non-zero value.
            if (UserManager.getUid() != 0L)
                builder.put("uid", UserManager.getUid())
            if (!kd.isBlank())
                builder.put("kd", kd)
            if (!phone.isBlank())
                builder.put("phone", phone)
            if (!body.isBlank())
                builder.put("body", body)
            if (!code.isBlank())
                builder.put("code", code)
            if (!error.isNullOrBlank())
                builder.put("error", error)
            if (!info.isNullOrBlank())
                builder.put("info", info)
            return builder.build()
        }

        private fun trackEvent(type: String, page: String, info: String) {
            EventLogger.log(MainApplication.getAppContext(), type, "login", page, info)
        }
    }
}
