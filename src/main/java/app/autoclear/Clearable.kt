/*
 * Declares a contract with a single clear() method that takes no arguments and returns nothing.
 */
package app.autoclear

interface Clearable {
    fun clear()
}
