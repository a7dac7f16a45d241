/*
 * Logs WebView load failures as "error" events under the "webview" module. SSL errors are logged
 * on page "load/ssl/error" with the url only. Other load errors are logged on page "load/error"
 * with url, error code and description.
 */
package g.d.e.tracking

import android.text.TextUtils

import cn.lannenia.peanut.MainApplication

import app.core.common.JsonObjectBuilder
import core.app.common.log.EventLogger

import org.json.JSONObject

class WebViewTracker {
    companion object WebViewTrackerHelper {
        /**
         * 地址	WEB地址
         * 错误码
         * 错误描述
         */
        /**
         * 错误
         */
        fun logSslError(url: String) {
            // errorCode and errorDesc keep their defaults of 0 and empty, so only the url key can
            // appear.
            trackEvent("load/ssl/error",  buildParams(url = url).toString())
        }

        fun logLoadError(url: String,errorCode: Int,errorDesc: String) {
            // Arguments are positional here: url, then errorCode, then errorDesc.
            trackEvent("load/error", buildParams(url, errorCode, errorDesc).toString())
        }

        /**
         * An empty or null url or description is omitted, and an error code of 0 is treated as
         * absent and left out.
         */
        private fun buildParams(url: String?, errorCode: Int = 0, errorDesc: String? = ""): JSONObject {
            val builder = JsonObjectBuilder.create()
            if (!TextUtils.isEmpty(url))
                builder.put("url", url)
            if (errorCode != 0)
                builder.put("errorCode", errorCode)
            if (!TextUtils.isEmpty(errorDesc))
                builder.put("errorDesc", errorDesc)
            return builder.build()
        }

        private fun trackEvent( page: String, info: String) {
            EventLogger.log(MainApplication.getAppContext(), "error", "webview", page, info)
        }

    }
}
