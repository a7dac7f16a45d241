/*
 * Fetches remote configuration over OkHttp and hands it to a ClientListener on the handler's
 * thread. init stores the first ClientConfig, sets up AppContext and Switches logging, and
 * replaces the listener. fetchRemoteConfig depends on that setup because it reads AppContext and
 * clientConfig. A 200 response with status 1000 is saved through ConfigStore and passed to
 * onBaseConfig or onAbTestConfig. Transport failures and non-200 codes fall back to fetching a
 * backup host, which rewrites httpBaseUrl and repeats the request, with the shared retryTimes
 * counter capping these fallbacks at retryCount.
 */
package app.config

import android.content.Context
import android.os.Handler
import app.config.data.ConfigKeys
import app.config.listener.ClientListener
import app.util.AppCheck
import app.util.ConfigStore
import app.util.HttpUtil
import app.util.Md5Util
import app.util.Switches
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

object ClientConfigManager {

    private const val TAG = "CLIENT_CONFIG"

    /**
     * Set only by the first init; later calls keep it and only log.
     */
    private var clientConfig: ClientConfig? = null
    private var clientListener: ClientListener? = null
    /**
     * Incremented after each backup-host attempt finishes and never decreased, so the cap counts
     * fallbacks across all fetches and config types.
     */
    private var retryTimes = 0
    /**
     * The no-argument Handler binds to the Looper of the thread that first touches this object, so
     * listener callbacks posted from OkHttp threads run there.
     */
    private val handler = Handler()

    /**
     * Key "abtest" is stored under abtestKey, and any other key, null included, under baseKey.
     * Saving runs on the calling thread and the listener call is posted; exceptions are logged and
     * swallowed.
     */
    internal fun updateLocalConfig(key: String?, value: String) {
        try {
            val infoKey: String? =
                if (key == "abtest") ConfigKeys.instance.abtestKey() else ConfigKeys.instance.baseKey()
            Switches.trackEvent(TAG, "$key update current local config!")
            ConfigStore.instance.save(infoKey, value)
            handler.post(UpdateTask(key, value))
        } catch (e: Exception) {
            Switches.logEvent(TAG, e.message)
        }
    }

    private class UpdateTask(
        private val key: String?,
        private val value: String
    ) : Runnable {

        override fun run() {
            notifyListener(key, value)
        }
    }

    /**
     * Only "base" and "abtest" reach the listener; another configType is saved but never reported.
     */
    private fun notifyListener(key: String?, value: String) {
        Switches.trackEvent(TAG, "config data is$value".trimIndent())
        if (clientListener != null) {
            when (key) {
                "base" -> {
                    clientListener!!.onBaseConfig(value)
                }
                "abtest" -> {
                    clientListener!!.onAbTestConfig(value)
                }
            }
        }
    }

    /**
     * The listener is replaced on every call. The key checks apply to the stored config, which may
     * come from an earlier init, and an empty key throws after AppContext and the listener are
     * already set.
     */
    fun init(context: Context, clientConfig: ClientConfig, checkClientListener: ClientListener) {
        if (ClientConfigManager.clientConfig == null) {
            ClientConfigManager.clientConfig = clientConfig
        } else {
            Switches.logEvent(
                TAG,
                "Try to initialize ClientConfig which had already been initialized before"
            )
        }
        initPlatform(context)

        clientListener = checkClientListener

        val config = ClientConfigManager.clientConfig
        if (config != null) {
            if (config.appKey.isEmpty()) {
                throw IllegalStateException("appKey can not be null!")
            }
            if (config.secretKey.isEmpty()) {
                throw IllegalStateException("secretKey can not be null!")
            }

        }
        Switches.trackEvent(
            TAG,
            "init client config, " + clientConfig.appKey
        )
    }

    /**
     * Reads a host name from a fixed file; BackupHostCallback installs it and retries the config
     * request.
     */
    private fun fetchBackupHost(configType: String) {
        HttpUtil.request(
            "https://files.example/tinkerhost.json",
            HashMap(),
            callback = BackupHostCallback(configType)
        )
    }

    private class BackupHostCallback(private val configType: String) :
        Callback {

        override fun onFailure(call: Call, e: IOException) {
            if (clientListener != null) {
                handler.post(BackupErrorTask(clientListener!!, e))
            }
            retryTimes++
        }

        override fun onResponse(call: Call, response: Response) {
            val backupHost = response.body()
            if (response.code() == 200 && backupHost != null) {
                val config = clientConfig
                if (config != null) {
                    config.httpBaseUrl = backupHost.string()
                }
                // If this retry fails as well, its callback may fall back again. With retryCount
                // 2, the first failure sees retryTimes 0 and falls back, the second sees 1 and
                // falls back, and the third sees 2 and stops.
                fetchRemoteConfig(configType)
            } else {
                if (clientListener != null) {
                    handler.post(BackupResponseTask(clientListener!!, response))
                }
                response.close()
            }

            retryTimes++
        }

        private class BackupErrorTask(
            private val listener: ClientListener,
            private val e: IOException
        ) : Runnable {
            override fun run() {
                listener.onError(e.message)
            }
        }

        private class BackupResponseTask(
                private val listener: ClientListener,
                private val response: Response
        ) : Runnable {
            override fun run() {
                listener.onError("backup host json response code is " + response.code())
            }
        }
    }

    private fun initPlatform(context: Context) {
        AppContext.init(context)
        Switches.setEnabled(clientConfig?.debug?:false)
    }

    fun fetchRemoteConfig(configType: String) {
        // Returns without any listener callback when the app check fails.
        if (!AppCheck.instance.check(AppContext.getAppContext())) {
            return
        }
        val config = clientConfig
        if (config != null) {
            val params: MutableMap<String?, String?> = HashMap()
            params["sign"] =
                sign(config.appKey, config.secretKey)
            // A zero or negative versionCode and an empty channel are left out; the builder's
            // default channel is empty, so it is omitted unless set.
            if (config.versionCode > 0) {
                params["version_code"] = config.versionCode.toString()
            }
            if (config.channel.isNotEmpty()) {
                params["channel"] = config.channel
            }
            val url = "https://" + (config.httpBaseUrl + "/tinker/api/app/config/v2")

            HttpUtil.request(
                HttpUtil.buildUrl(url, config.appKey, configType, config.env),
                params,
                callback = ConfigCallback(config, configType)
            )
        } else if (clientListener != null) {
            handler.post(NotInitTask(clientListener!!))
        }
    }

    private class NotInitTask(private val listener: ClientListener) : Runnable {
        override fun run() {
            listener.onError("you must init ClientConfig first!!")
        }
    }

    /**
     * MD5 hex of appKey followed directly by secretKey, encoded as UTF-8, so every request from
     * one config carries the same value.
     */
    private fun sign(appKey: String?, secretKey: String?): String {
        val source = appKey + secretKey
        val b = source.toByteArray(Charsets.UTF_8)
        return Md5Util.md5Hex(b)
    }

    private class ConfigCallback(
        private val clientConfig: ClientConfig,
        private val configType: String
    ) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            Switches.logEvent(
                TAG,
                "check $configType remote client config failed!! ${e.message}"
            )
            if (clientListener != null) {
                handler.post(
                    CallbackErrorTask(
                        clientListener!!,
                        e
                    )
                )
            }
            if (retryTimes < clientConfig.retryCount) {
                fetchBackupHost(configType)
            }
        }

        override fun onResponse(call: Call, response: Response) {
            //检测配置信息
            val code = response.code()
            if (code == 200) {
                try {
                    val responseBody = response.body()
                    if (responseBody != null) {
                        // string() reads and closes the body. A missing "status" field or JSON
                        // that is not an object throws, and the catch below prints it without
                        // telling the listener.
                        val json = JsonParser.parseString(responseBody.string()).asJsonObject
                        val statusEle = json.get("status")
                        val status = statusEle.asInt
                        val infoEle = json.get("data")
                        // Any status other than 1000, or a missing "data", is dropped silently;
                        // the data is stored as its JSON text.
                        if (status == 1000 && infoEle != null) {
                            updateLocalConfig(configType, "$infoEle")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                if (retryTimes < clientConfig.retryCount) {
                    fetchBackupHost(configType)
                }
                Switches.logEvent(
                    TAG,
                    "check $configType remote client config error code is : $code"
                )
                response.close()
            }
        }

        private class CallbackErrorTask(
            private val listener: ClientListener,
            private val e: IOException
        ) : Runnable {
            override fun run() {
                listener.onError(e.message)
            }
        }

    }

}
