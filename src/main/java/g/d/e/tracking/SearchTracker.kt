/*
 * Logs search failures under the "search" module as "error" events on page "search/error". Every
 * payload carries uid, channel and app version, plus whichever search id and error text are
 * non-blank.
 */
package g.d.e.tracking

import cn.lannenia.peanut.MainApplication

import app.core.common.JsonObjectBuilder
import core.app.common.log.EventLogger
import core.app.info.AppInfo
import app.prefs.UserManager
import app.common.ui.ChannelUtils

import org.json.JSONObject

class SearchTracker {
    companion object SearchTrackerHelper {
        /**
         * 搜索错误
         */
        fun logSearchError(searchID: String, errorInfo: String) {
            // Both values are passed by name, so searchForm keeps its empty default and is
            // omitted.
            trackEvent("error", "search/error", buildParams(searchId = searchID, errorInfo = errorInfo).toString())
        }

        private fun trackEvent(type: String, page: String, info: String) {
            EventLogger.log(MainApplication.getAppContext(), type, "search", page, info)
        }

        /**
         * uid, channel and app_version are always added. app_version has the form "VN:<version
         * name> VC:<version code>". The three optional keys are added only when non-blank.
         */
        private fun buildParams(searchId: String = "", searchForm: String = "",errorInfo: String = ""): JSONObject {
            val builder = JsonObjectBuilder.create()
            builder.put("uid", UserManager.getUid())
            builder.put("channel", ChannelUtils.getChannel(MainApplication.getAppContext()))
            builder.put("app_version", "VN:" + AppInfo.getVersionName() + " VC:" + AppInfo.getVersionCode())
            if (!searchId.isBlank())
                builder.put("search_id", searchId)
            if (!searchForm.isBlank())
                builder.put("search_form", searchForm)
            if (!errorInfo.isBlank())
                builder.put("error_info", errorInfo)
            return builder.build()
        }
    }
}
