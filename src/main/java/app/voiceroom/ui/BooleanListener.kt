/*
 * Callback taking a single boolean, usable as a Kotlin lambda.
 */
package app.voiceroom.ui

fun interface BooleanListener {
    fun onToggle(value: Boolean)
}
