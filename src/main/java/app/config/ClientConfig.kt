/*
 * Holds the settings for remote config requests. They are built through a Builder that requires
 * appKey and secretKey and lets env, debug, versionCode and channel be changed, while the base URL
 * and retry count keep the builder's defaults. httpBaseUrl stays mutable so the manager can switch
 * to a backup host after the config is built.
 */
package app.config

class ClientConfig(
    var httpBaseUrl: String,
    val appKey: String,
    val secretKey: String,
    val env: String,
    val versionCode: Int,
    val channel: String,
    val debug: Boolean,
    val retryCount: Int
) {

    class Builder(private val appKey: String, private val secretKey: String) {

        private var httpBaseUrl: String = "config.example"
        private var env = "test"
        private var debug = true
        private var versionCode = 100
        private var channel: String = ""
        private val retryCount = 2

        fun setDebug(debug: Boolean): Builder {
            this.debug = debug
            return this
        }

        fun setEnv(env: String): Builder {
            this.env = env
            return this
        }

        fun setVersionCode(versionCode: Int): Builder {
            this.versionCode = versionCode
            return this
        }

        fun setChannel(channel: String): Builder {
            this.channel = channel
            return this
        }

        fun build(): ClientConfig {
            return ClientConfig(
                httpBaseUrl,
                appKey,
                secretKey,
                env,
                versionCode,
                channel,
                debug,
                retryCount
            )
        }

    }
}
