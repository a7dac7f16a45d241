/*
 * Declares parameterless start and stop methods on the NavStub class.
 */
package ui.nav

class NavStub {

    fun start() {
        throw NullPointerException()
    }

    fun stop() {
        throw NullPointerException()
    }

}
