/*
 * Builds a JSON payload holding a dfid and logs it through EventLogger as a "warn" event under the
 * "basic" module, on page "basic/dfid", using the application context.
 */
package g.d.e.tracking

import android.text.TextUtils

import cn.lannenia.peanut.MainApplication

import app.core.common.JsonObjectBuilder
import core.app.common.log.EventLogger

import org.json.JSONObject

class BasicTracker {
    companion object BasicTrackerHelper {
        /**
         * A null or empty dfid leaves the dfid key out of the object.
         */
        fun buildDfidParams(dfid: String?): JSONObject {
            val builder = JsonObjectBuilder.create()
            if (!TextUtils.isEmpty(dfid)) {
                builder.put("dfid", dfid)
            }
            return builder.build()
        }

        /**
         * 缺少dfid
         */
        fun logDfidWarning(dfid: String) {
            trackEvent("warn", "basic/dfid", buildDfidParams(dfid).toString())
        }

        private fun trackEvent(type: String, page: String, info: String) {
            EventLogger.log(MainApplication.getAppContext(), type, "basic", page, info)
        }

    }
}
