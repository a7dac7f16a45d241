/*
 * Wraps a lambda as a Runnable that calls it and ignores its result.
 */
package app.recharge.stat

class ActionRunnableTwo(
    private val action: () -> Any
) : Runnable {
    override fun run() {
        action()
    }
}
