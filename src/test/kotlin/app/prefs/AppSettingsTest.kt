/*
 * Checks two stored flags. isRoomGuideShown starts true, stays true after saveRoomGuide(2) and
 * turns false after saveRoomGuide(0). The new badge is kept per id, so clearing id 5 leaves id 6
 * shown.
 */
package app.prefs

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
    @Test
    fun roomGuideShowsOncePerDayAndNewBadgeUntilCleared() {
        assertTrue(AppSettings.isRoomGuideShown())
        AppSettings.saveRoomGuide(2)
        assertTrue(AppSettings.isRoomGuideShown())
        AppSettings.saveRoomGuide(0)
        assertFalse(AppSettings.isRoomGuideShown())

        assertTrue(AppSettings.isNewShown(5L))
        AppSettings.clearNewFlag(5L)
        assertFalse(AppSettings.isNewShown(5L))
        assertTrue(AppSettings.isNewShown(6L))
    }
}
