/*
 * Records a failed phone binding: the current uid, phone, code, error code and error message go
 * into one JSON object. It is logged as an "error" event in module "bind", on page "bind/phone".
 */
package g.d.e.tracking

import cn.lannenia.peanut.MainApplication

import app.core.common.JsonObjectBuilder
import core.app.common.log.EventLogger
import app.prefs.UserManager

class BindPhoneTracker {
    companion object BindPhoneTrackerHelper {
        /**
         * 绑定失败
         */
        fun logBindError(phone: String?, code: String?, errorCode: Int?, errorMsg: String?) {
            val builder = JsonObjectBuilder.create()
            builder.put("uid", UserManager.getUid())
            builder.put("phone", phone)
            builder.put("code", code)
            builder.put("e_code", errorCode)
            builder.put("e_msg", errorMsg)
            EventLogger.log(MainApplication.getAppContext(), "error", "bind", "bind/phone", builder.build().toString())
        }
    }
}
