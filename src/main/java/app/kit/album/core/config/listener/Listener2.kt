/*
 * Declares two callbacks with nullable strings: one takes an event, the other an event plus an
 * extra.
 */
package app.kit.album.core.config.listener

interface Listener2 {

    fun onEvent(event: String?)

    fun onEventWithExtra(event: String?, extra: String?)
}
