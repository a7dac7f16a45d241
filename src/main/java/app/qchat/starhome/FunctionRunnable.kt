/*
 * Adapts a no-argument Kotlin lambda to Runnable by calling it from run.
 */
package app.qchat.starhome

internal class FunctionRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action()
    }
}
