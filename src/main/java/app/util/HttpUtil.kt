package app.util

import app.net.RetrofitManager
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.Request

/** Plain GET calls outside the back end's API (remote config hosts), answered to an OkHttp callback. */
object HttpUtil {

    fun request(url: String, params: Map<String?, String?>, callback: Callback) {
        val builder = HttpUrl.get(url).newBuilder()
        for ((key, value) in params) {
            if (key != null && value != null) builder.addQueryParameter(key, value)
        }
        RetrofitManager.getInstance().client.newCall(Request.Builder().url(builder.build()).build()).enqueue(callback)
    }

    /** The config URL of one app, config type and environment. */
    fun buildUrl(url: String, appKey: String, configType: String, env: String): String =
        HttpUrl.get(url).newBuilder()
            .addQueryParameter("app_key", appKey)
            .addQueryParameter("type", configType)
            .addQueryParameter("env", env)
            .build().toString()
}
