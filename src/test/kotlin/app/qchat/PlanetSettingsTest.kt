/*
 * Drives a planet owner's privacy and channel-notice screens through their routes and checks what
 * each one stores. The privacy test logs in, makes a planet on the server, ticks the second option
 * of the single permission group, saves with the title bar's right button, and then polls the
 * server until the change shows. The notice test ticks a row for planet 7, then reopens the screen
 * for the same planet and for another one and reads their check boxes. closeScreens runs after
 * each test and destroys the Activities that openRoute built.
 */
package app.qchat

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import cn.lannenia.peanut.module.qchat.ui.QChatStarChannelNoticeActivity
import cn.lannenia.peanut.module.qchat.ui.QChatStarPrivacyActivity
import cn.mgg.planet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.TestServer
import testutil.waitFor

/** A planet owner's settings screens: privacy (how people join) and channel notices. */
@RunWith(RobolectricTestRunner::class)
class PlanetSettingsTest {
    @After
    fun close() = closeScreens()


    @Test
    fun theOwnerMakesJoiningTakeAnApplication() {
        TestServer.login("13800000002")
        val id = newPlanet("Privacy")
        val activity = openRoute<QChatStarPrivacyActivity>("/main/STAR_PRIVACY", bundleOf("star_id" to id))
        val groups = activity.findViewById<RecyclerView>(R.id.permissions_rv)
        // The groups come from the server after the screen opens. row(0) would fail on an empty
        // adapter, so the test polls until there is exactly one group.
        waitFor { groups.adapter?.itemCount == 1 }
        val items = groups.row(0).findViewById<RecyclerView>(R.id.star_permissions_rv)
        // This ticks row 1 of the group's inner list. The statuses expected below are CLOSE for
        // item 0 and OPEN for item 1.
        items.row(1).findViewById<android.view.View>(R.id.cb_choose).performClick()
        activity.findViewById<android.view.View>(R.id.tv_right_title).performClick()
        // The save is sent asynchronously, so the privacy data is read again until the items of
        // its first category read CLOSE then OPEN.
        waitFor {
            val modes = serverData("GET", "api/auth/qchat/server/$id/privacy").asJsonObject["categorys"].asJsonArray[0]
                .asJsonObject["items"].asJsonArray.map { it.asJsonObject["status"].asString }
            modes == listOf("CLOSE", "OPEN")
        }
        // The planet's detail is also expected to show apply_mode 1, so the choice reaches the
        // planet's own record and not only its privacy list.
        assertEquals(1, serverData("GET", "api/auth/qchat/server/$id/detail").asJsonObject["apply_mode"].asInt)
    }

    @Test
    fun theChosenChannelNoticeIsKeptPerPlanet() {
        // This test uses the fixed ids 7 and 8 and makes no server call of its own.
        val first = openRoute<QChatStarChannelNoticeActivity>("/main/Q_CHAT_STAR_CHANNEL_NOTICE", bundleOf("star_id" to 7L))
        val list = first.findViewById<RecyclerView>(R.id.star_user_identity_groups_list_rv)
        list.row(2).findViewById<android.view.View>(R.id.cb_choose).performClick()
        // Opening the route again builds a fresh Activity, so its ticked row must come from what
        // the first screen stored.
        val again = openRoute<QChatStarChannelNoticeActivity>("/main/Q_CHAT_STAR_CHANNEL_NOTICE", bundleOf("star_id" to 7L))
        val checked = again.findViewById<RecyclerView>(R.id.star_user_identity_groups_list_rv).let { rv ->
            (0 until 3).map { rv.row(it).findViewById<android.widget.CheckBox>(R.id.cb_choose).isChecked }
        }
        // Only row 2 is ticked, so picking it cleared row 0. Row 0 is the one ticked on a planet
        // with no stored choice, as the last check shows.
        assertEquals(listOf(false, false, true), checked)
        // No choice has been made for planet 8, so its first row must still be ticked. The pick
        // for planet 7 must not carry over to it.
        val other = openRoute<QChatStarChannelNoticeActivity>("/main/Q_CHAT_STAR_CHANNEL_NOTICE", bundleOf("star_id" to 8L))
        assertTrue(other.findViewById<RecyclerView>(R.id.star_user_identity_groups_list_rv).row(0)
            .findViewById<android.widget.CheckBox>(R.id.cb_choose).isChecked)
    }
}
