/*
 * Holds an optional NavConfig and NavStub in mutable, nullable fields.
 */
package ui.nav

class NavHolder {

    var config: NavConfig? = null

    var stub: NavStub? = null

    fun dispatch() {
        throw NullPointerException()
    }
}
