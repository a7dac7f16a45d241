/*
 * Plays URLs through the shared MediaPlayerManager and records the callback order. Playing the
 * current URL again adds no event, a different URL fires switch and then start, and stop fires
 * completion and clears the URL. stop() also runs after each test, because the manager keeps its
 * state between tests.
 */
package app.common.ui

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaPlayerManagerTest {
    private val heard = mutableListOf<String>()
    private val callback = object : PlayerCallbackAdapter() {
        override fun onStart() {
            heard += "start"
        }

        override fun onSwitch() {
            heard += "switch"
        }

        override fun onCompletion() {
            // super.onCompletion() runs before the event is recorded.
            super.onCompletion()
            heard += "completion"
        }
    }

    @After
    fun tearDown() = MediaPlayerManager.stop()

    @Test
    fun playsOneUrlAtATimeAndStops() {
        MediaPlayerManager.play("http://localhost/a.aac", callback)
        MediaPlayerManager.play("http://localhost/a.aac", callback)
        assertEquals("http://localhost/a.aac", MediaPlayerManager.getUrl())

        MediaPlayerManager.play("http://localhost/b.aac", callback)
        assertEquals("http://localhost/b.aac", MediaPlayerManager.getUrl())

        MediaPlayerManager.stop()
        assertNull(MediaPlayerManager.getUrl())
        assertEquals(listOf("start", "switch", "start", "completion"), heard)
    }
}
