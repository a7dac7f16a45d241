/*
 * Lets a page ask the component that hosts it to close.
 */
package app.vip

interface DismissListener {
    fun dismiss()
}
