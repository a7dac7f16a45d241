/*
 * Provides an open Listener2 whose callbacks do nothing, so subclasses override only the ones they
 * need.
 */
package app.cache.stub

import app.kit.album.core.config.listener.Listener2

/**
 * [Listener2] that ignores every call.
 */
open class StubListener : Listener2 {
    override fun onEvent(event: String?) {}

    override fun onEventWithExtra(event: String?, extra: String?) {}
}
