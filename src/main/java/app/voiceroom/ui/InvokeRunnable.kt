package app.voiceroom.ui

/**
 * Adapts a Kotlin function to Runnable for Handler.postDelayed.
 */
internal class InvokeRunnable(private val action: () -> Unit) : Runnable {
    override fun run() = action()
}
