package app.config.listener

/** Receives the remote config's sections as they arrive (on the main thread), or why they did not. */
interface ClientListener {
    fun onBaseConfig(config: String)

    fun onAbTestConfig(config: String)

    fun onError(message: String?)
}
