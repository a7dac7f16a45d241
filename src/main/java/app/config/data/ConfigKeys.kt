package app.config.data

/** The ConfigStore keys under which the remote config's sections are kept. */
class ConfigKeys private constructor() {

    fun baseKey(): String = "client_config_base"

    fun abtestKey(): String = "client_config_abtest"

    companion object {
        val instance = ConfigKeys()
    }
}
