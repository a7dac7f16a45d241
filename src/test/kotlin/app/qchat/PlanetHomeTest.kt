/*
 * Exercises the planets tab and planet screens with users and planets made through the test
 * server. It covers a joined planet's home and channels, the home page entries, joining or
 * applying to a discovered planet, leaving one, the owner's roles entry, and dialogs across a
 * rebuild. Each test makes its users and planets first, then drives views with clicks and polled
 * waits. It ends by checking either the activity that was started or the server's page of the
 * current user's planets. When a test makes two users, the first owns the planet and the second
 * acts as the visitor or member.
 */
package app.qchat

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import app.planet.channel.dialog.StarApplyDialogHolder
import app.planet.channel.dialog.AtMemberDialog
import app.planet.channel.dialog.EditTextDialog
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.qchat.starhome.PlanetRecommendFragment
import app.qchat.starhome.CreateStarFragment
import app.prefs.UserManager
import cn.lannenia.peanut.module.qchat.dialog.StarDetailsInfoDialog
import org.robolectric.shadows.ShadowDialog
import app.qchat.starhome.QChatStarHomeFragment
import cn.lannenia.peanut.module.qchat.ui.FindPlanetActivity
import cn.lannenia.peanut.module.qchat.ui.NotAddStarActivity
import cn.lannenia.peanut.module.qchat.ui.QChatChannelActivity
import cn.lannenia.peanut.module.qchat.ui.QChatCreateStarActivity
import cn.lannenia.peanut.module.qchat.ui.QChatStarIdentityGroupsActivity
import cn.lannenia.peanut.module.user.smsLogin
import cn.lannenia.peanut.module.voiceroom.module.creator.VoiceRoomOpenActivity
import cn.mgg.planet.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.waitFor

/** The planets tab with a planet's home and channels; discovering a planet and joining it. */
@RunWith(RobolectricTestRunner::class)
class PlanetHomeTest {
    @After
    fun close() = closeScreens()

    @Test
    fun thePlanetsTabShowsAJoinedPlanetsHomeAndItsChannelOpens() {
        newUser("13900000201")
        val id = newPlanet("Tab planet")
        // The helper's pair is split into the tab fragment and the planet's home fragment.
        val (tab, home) = planetsTabShowing(id)
        assertEquals("Tab planet", home.requireView().findViewById<TextView>(R.id.star_name_tv).text.toString())
        // The tab lists exactly one planet, because this fresh user has only the planet made here.
        assertEquals(1, tab.requireView().findViewById<RecyclerView>(R.id.q_chat_server_rv).adapter!!.itemCount)
        val groups = home.requireView().findViewById<RecyclerView>(R.id.expandable_list_rv)
        // This clicks the first channel in the first group; the started channel screen must then
        // carry the planet id and the nick "Lobby".
        groups.row(0).findViewById<RecyclerView>(R.id.children_rv).row(0).performClick()
        val channel = awaitStarted<QChatChannelActivity>()
        // 0 is only the fallback for a missing extra, so it can never match the new planet's id.
        assertEquals(id, channel.intent.getLongExtra("star_id", 0))
        assertEquals("Lobby", channel.intent.getStringExtra("nick"))
    }

    @Test
    fun thePlanetsTabsMainEntryShowsThePlanetsHomePageWithTheLiveRooms() {
        newUser("13900000209")
        val id = newPlanet("Main planet")
        val tab = planetsTabShowing(id).first
        tab.requireView().findViewById<View>(R.id.q_chat_main_iv).performClick()
        idle()
        val page = tab.all().filterIsInstance<app.home.main.HomeFragment>().single().requireView()
        val sections = page.findViewById<ViewGroup>(R.id.container)
        // The sections are added after the page loads, so waitFor polls until both exist.
        waitFor { sections.childCount == 2 } // the planets, then the rooms
        assertTrue(sections.getChildAt(0).findViewById<RecyclerView>(R.id.rec_rv).adapter!!.itemCount > 0)
        assertTrue(sections.getChildAt(1).findViewById<RecyclerView>(R.id.rec_rv).row(0).texts().contains("Ben's room")) // the live room 7001
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.banner_root).visibility) // the seed's ad
    }

    /** The planets home page's second entry ("create room", wlpeanut://voice/room/create) opens the room form. */
    @Test
    fun thePlanetsHomePagesCreateRoomEntryOpensTheRoomForm() {
        smsLogin("13900003105") // with a profile: a user who may open a room
        val tab = planetsTabShowing(newPlanet("Entry planet")).first
        tab.requireView().findViewById<View>(R.id.q_chat_main_iv).performClick()
        idle()
        val page = tab.all().filterIsInstance<app.home.main.HomeFragment>().single().requireView()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Index 1 is the page's second entry, the create-room one.
        val create = page.findViewById<ViewGroup>(R.id.entry_view).getChildAt(1)
        // Clicking before the listener is set would do nothing, so the test waits for it.
        waitFor { create.hasOnClickListeners() } // set up with the page's data
        create.performClick()
        // The started activity is read without a type filter, so the is-check is what proves which
        // screen opened.
        assertTrue(startedActivity<Activity>() is VoiceRoomOpenActivity)
    }

    @Test
    fun aPlanetFoundAmongTheNewOnesIsJoined() {
        newUser("13900000202")
        val id = newPlanet("Found planet")
        newUser("13900000203")
        val find = openRoute<FindPlanetActivity>("/planet/find")
        // This holds the first matching list once found; it stays null while the loop keeps
        // polling.
        var list: RecyclerView? = null
        waitFor {
            // The recommend fragment can sit inside child fragments, so every fragment is
            // flattened together with its descendants. The search stops at a list whose first row
            // names the new planet.
            list = find.supportFragmentManager.fragments.flatMap { listOf(it) + it.all() }.filterIsInstance<PlanetRecommendFragment>()
                .mapNotNull { it.recyclerView }.firstOrNull { (it.adapter?.itemCount ?: 0) > 0 && it.row(0).texts().contains("Found planet") }
            list != null
        }
        list!!.row(0).performClick()
        val visit = startedActivity<NotAddStarActivity>()!!
        // The join bar showing means the visitor is not yet a member; it turning GONE after the
        // tap means the join went through.
        waitFor { visit.findViewById<View>(R.id.add_star_cl).visibility == View.VISIBLE }
        visit.findViewById<View>(R.id.add_star_button_tv).performClick()
        waitFor { visit.findViewById<View>(R.id.add_star_cl).visibility == View.GONE }
        val mine = serverData("GET", "api/auth/qchat/server/page?page=1&size=200").asJsonObject["content"].asJsonArray
        // The visitor's planets are now exactly the one found here.
        assertEquals(listOf(id), mine.map { it.asJsonObject["server_id"].asLong })
    }

    @Test
    fun aPlanetThatTakesApplicationsAsksTheVisitorForAMessage() {
        newUser("13900000204")
        val id = newPlanet("Closed planet")
        // Opening the APPLY privacy makes the planet take applications, so the join button asks
        // for a message instead of adding the visitor at once.
        serverData("PUT", "api/auth/qchat/server", """{"server_id":$id,"privacys":[{"type":"APPLY","status":"OPEN"}]}""")
        newUser("13900000205")
        val visit = openRoute<NotAddStarActivity>("/main/not_add_star", bundleOf("star_id" to id))
        // The test waits for both the planet's home info and the join bar, so the tap acts on the
        // loaded privacy setting.
        waitFor {
            visit.supportFragmentManager.fragments.flatMap { listOf(it) + it.all() }.filterIsInstance<QChatStarHomeFragment>()
                .any { it.getStarHomeInfo() != null } && visit.findViewById<View>(R.id.add_star_cl).visibility == View.VISIBLE
        }
        visit.findViewById<View>(R.id.add_star_button_tv).performClick()
        idle()
        val apply = visit.supportFragmentManager.fragments.filterIsInstance<StarApplyDialogHolder>().single().requireView()
        apply.findViewById<EditText>(R.id.et_content).setText("Let me in")
        apply.findViewById<View>(R.id.complete_tv).performClick()
        // The apply dialog leaving the fragment manager marks the message as sent.
        waitFor { visit.supportFragmentManager.fragments.none { it is StarApplyDialogHolder } }
        assertEquals(visit.getString(R.string.qchat_apply_sent), ShadowToast.getTextOfLatestToast())
        // An application does not make the visitor a member, so the visitor's planet page stays
        // empty.
        assertEquals(0, serverData("GET", "api/auth/qchat/server/page?page=1&size=200").asJsonObject["content"].asJsonArray.size())
    }

    @Test
    fun aMemberLeavesThePlanetFromItsDetailsAndIsOfferedToCreateOne() {
        newUser("13900000206")
        val id = newPlanet("Left planet")
        newUser("13900000207")
        // The second user joins through the server's apply endpoint with the logged-in uid; this
        // planet takes no applications, so the user becomes a member and the tab shows it.
        serverData("POST", "api/auth/qchat/member/apply", """{"msg":"","server_id":$id,"uid":${UserManager.getUid()}}""")
        val (tab, home) = planetsTabShowing(id)
        home.requireView().findViewById<View>(R.id.star_img_gd_iv).performClick()
        idle()
        // The details dialog is a child of the home fragment, so it is looked up in that
        // fragment's child manager.
        home.childFragmentManager.fragments.filterIsInstance<StarDetailsInfoDialog>().single().requireView()
            .findViewById<View>(R.id.star_dissolve_tv).performClick()
        // The latest dialog is the confirmation opened by the leave tap; confirming it removes the
        // user from the planet.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        // With no planet left, the tab swaps in the create fragment once the server answers, so
        // the test polls for it.
        waitFor { tab.all().any { it is CreateStarFragment } }
        assertEquals(0, serverData("GET", "api/auth/qchat/server/page?page=1&size=200").asJsonObject["content"].asJsonArray.size())
        // with no planet left the tab shows the create guide, whose quick entry opens the create screen
        val guide = tab.all().filterIsInstance<CreateStarFragment>().single().requireView().findViewById<RecyclerView>(R.id.quick_create_rv)
        // The quick-create list fills in later; it has one entry.
        waitFor { guide.adapter?.itemCount == 1 }
        guide.row(0).performClick()
        // !! fails the test if the create screen was not started.
        startedActivity<QChatCreateStarActivity>()!!
    }

    @Test
    fun theOwnersDetailsOpenTheRolesOfThePlanet() {
        newUser("13900000208")
        val id = newPlanet("Managed planet")
        val home = planetsTabShowing(id).second
        home.requireView().findViewById<View>(R.id.star_img_gd_iv).performClick()
        idle()
        val details = home.childFragmentManager.fragments.filterIsInstance<StarDetailsInfoDialog>().single().requireView()
        val functions = details.findViewById<RecyclerView>(R.id.star_function_rv)
        // The owner's details show two function entries once loaded; the first opens the roles
        // screen.
        waitFor { functions.adapter?.itemCount == 2 }
        functions.row(0).performClick()
        val roles = startedActivity<QChatStarIdentityGroupsActivity>()!!
        // The roles screen must receive the planet's id, not the 0 fallback.
        assertEquals(id, roles.intent.getLongExtra("star_id", 0))
    }

    /** The planet's details, its edit box and the "@" picker, open while the screen is rebuilt (turned), close instead of crashing it. */
    @Test
    fun planetDialogsCloseWhenTheScreenIsRebuilt() {
        newUser("13900000210")
        val id = newPlanet("Turned planet")
        // A bare FragmentActivity hosts the dialogs, so only their own behaviour across a rebuild
        // is checked.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val manager = host.get().supportFragmentManager
        StarDetailsInfoDialog.show(id, "", true, manager, null)
        EditTextDialog.show(id, "Turned planet", "NAME", manager, null)
        AtMemberDialog.show(id, 0, manager, null)
        idle()
        // The lookups use each class's name as the fragment tag the dialogs are shown under.
        val tags = listOf(StarDetailsInfoDialog::class.java.name, EditTextDialog::class.java.name, AtMemberDialog::class.java.name)
        // All three are confirmed open first, so the later count of zero shows they were closed,
        // not never shown.
        assertEquals(3, tags.count { manager.findFragmentByTag(it) != null })

        // recreate() destroys and rebuilds the activity, and the new fragment manager is restored
        // from saved state.
        host.recreate()
        idle()
        assertEquals(0, tags.count { host.get().supportFragmentManager.findFragmentByTag(it) != null })
    }
}
