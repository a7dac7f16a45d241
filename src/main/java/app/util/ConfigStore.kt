package app.util

import app.core.common.SpUtils

/** Keeps the remote config's sections (JSON text) in the app's key-value store. */
class ConfigStore private constructor() {

    fun save(key: String?, value: String) {
        SpUtils.putString(key, value)
    }

    fun get(key: String?): String = SpUtils.getString(key)

    companion object {
        val instance = ConfigStore()
    }
}
