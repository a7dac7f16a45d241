/*
 * Tests a planet's roles, which are held both by the test server and by QChat through the NIM SDK.
 * It covers adding and removing role members, the per-role member tabs, permissions, deleting
 * roles and reordering them by drag. Before each test, setup starts the chat service and logs both
 * accounts into IM. It then makes a planet with a custom DJ role, joins account 10001, and ends
 * logged in as the owner. Tests drive the role screens, then check results either through
 * roleMembers, which asks QChat directly, or through the server's identify endpoints.
 */
package app.qchat

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import cn.lannenia.peanut.module.qchat.ui.QChatStarIdentityGroupsUserActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testutil.TestServer
import java.time.Duration
import android.widget.CheckBox
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.chat.imLogin
import app.chat.startChatService
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.module.qchat.adapter.AddStarUserListAdapter
import cn.lannenia.peanut.module.qchat.ui.QChatAddStarUserListActivity
import cn.lannenia.peanut.module.qchat.ui.QChatStarUserIdentityGroupsListActivity
import cn.lannenia.peanut.module.qchat.ui.QChatStarIdentityGroupsActivity
import cn.lannenia.peanut.module.qchat.ui.QChatStarPermissionsActivity
import app.planet.channel.dialog.EditTextDialog
import android.widget.EditText
import testutil.waitFor
import androidx.viewpager.widget.ViewPager
import app.qchat.starhome.MemberListFragment
import cn.lannenia.peanut.module.qchat.ui.StarUserListActivity
import cn.mgg.planet.R
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.qchat.QChatRoleService
import com.netease.nimlib.sdk.qchat.param.QChatAddMembersToServerRoleParam
import com.netease.nimlib.sdk.qchat.param.QChatGetMembersFromServerRoleParam
import com.netease.nimlib.sdk.qchat.result.QChatGetMembersFromServerRoleResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Roles of a planet's members, kept by QChat: adding members to a role, and a member's roles. */
@RunWith(RobolectricTestRunner::class)
class PlanetRolesTest {
    @After
    fun close() = closeScreens()

    /**
     * This holds the planet id made in setup; it is 0 until then.
     */
    private var planet = 0L
    /**
     * This holds the id of the setup's custom DJ role, read from the create answer's role_id.
     */
    private var role = 0L

    /** Ben's planet with a role; Anna has joined it. */
    @Before
    fun planetWithTwoMembers() {
        // The chat service runs and both accounts are logged into IM before any QChat call, so the
        // role service has a logged-in client.
        startChatService(RuntimeEnvironment.getApplication() as MainApplication)
        imLogin("13800000001")
        imLogin("13800000002")
        planet = newPlanet("Roles")
        role = serverData("POST", "api/auth/qchat/identify", """{"name":"DJ","type":"CUSTOM","server_id":$planet}""").asJsonObject["role_id"].asLong
        TestServer.login("13800000001")
        // The apply is sent while logged in as the joining account, so uid 10001 becomes a member.
        serverData("POST", "api/auth/qchat/member/apply", """{"msg":"","server_id":$planet,"uid":10001}""")
        // Logging back in as the other account makes every test act as the owner.
        TestServer.login("13800000002")
    }

    /**
     * This asks QChat for up to 100 members of the role, as of now. If the callback fails or has
     * not run by idle(), the result stays ["?"]. No assertion expects that value, so a failed
     * query shows up as a mismatch.
     */
    private fun roleMembers(): List<String> {
        var members = listOf("?")
        NIMClient.getService(QChatRoleService::class.java)
            .getMembersFromServerRole(QChatGetMembersFromServerRoleParam(planet, role, System.currentTimeMillis(), 100))
            .setCallback(object : RequestCallback<QChatGetMembersFromServerRoleResult> {
                override fun onSuccess(result: QChatGetMembersFromServerRoleResult) {
                    members = result.roleMemberList.map { it.accid }
                }

                override fun onFailed(code: Int) {}

                override fun onException(exception: Throwable) {}
            })
        // idle() lets the queued callback run before members is read.
        idle()
        return members
    }

    /**
     * The role's members screen, empty, adds a member from the planet's members (listed by name); after "Add
     * success" it lists her.
     */
    @Test
    fun theOwnerAddsAMemberToARoleAndTheRolesMembersShowHer() {
        routeThroughThisApp()
        val app = RuntimeEnvironment.getApplication()
        val args = bundleOf("star_id" to planet, "ROLE_ID" to role, "ROLE_TYPE" to "CUSTOM")
        // The screen is built by hand, not opened by route, so the test can drive its lifecycle
        // step by step below.
        val members = Robolectric.buildActivity(QChatStarIdentityGroupsUserActivity::class.java,
            Intent(app, QChatStarIdentityGroupsUserActivity::class.java).putExtras(args)).setup().visible()
        val shown = members.get().supportFragmentManager.fragments.filterIsInstance<MemberListFragment>().single()
        // The list is confirmed empty with its adapter attached, so the later size of 1 can only
        // come from the add.
        waitFor { shown.adapter.data.isEmpty() && shown.recyclerView.adapter != null }
        members.get().mTvTitleRight.performClick()
        // Pausing stands in for leaving the screen. The add screen is then built from the intent
        // that the title tap started.
        members.pause()
        val add = Robolectric.buildActivity(QChatAddStarUserListActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible()
        val list = add.get().findViewById<RecyclerView>(R.id.star_user_list_rv)
        // The row is found by accid, not by an assumed position.
        val anna = (list.adapter as AddStarUserListAdapter).data.indexOfFirst { it.accid == "10001" }
        assertEquals("Anna", list.row(anna).findViewById<TextView>(R.id.nick_name_tv).text.toString())
        list.row(anna).findViewById<View>(R.id.cb_choose).performClick()
        add.get().findViewById<View>(R.id.complete_tv).performClick()
        // QChat now holds exactly accid 10001 in the role.
        assertEquals(listOf("10001"), roleMembers())
        assertTrue(add.get().isFinishing)
        add.pause().stop().destroy()
        // The members screen is brought back through stop, restart, start and resume, as after the
        // add screen closes. The one-second idle lets its delayed reload run.
        members.stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { shown.adapter.data.size == 1 }
        assertEquals("Anna", shown.recyclerView.row(0).findViewById<TextView>(R.id.nick_name_tv).text.toString())
        members.pause().stop().destroy()
    }

    @Test
    fun aMembersRolesAreTickedAndUntickingTakesTheRoleAway() {
        // The member is put in DJ directly through QChat, so only the screen's tick state is under
        // test.
        NIMClient.getService(QChatRoleService::class.java).addMembersToServerRole(QChatAddMembersToServerRoleParam(planet, role, listOf("10001")))
        val activity = openRoute<QChatStarUserIdentityGroupsListActivity>("/main/Q_CHAT_STAR_USER_IDENTITY_GROUPS", bundleOf("star_id" to planet, "ACCID" to "10001"))
        val roles = activity.findViewById<RecyclerView>(R.id.star_user_identity_groups_list_rv)
        // the roles after everyone's, by their names: the owner's, then the custom DJ
        assertEquals(listOf("Owner", "DJ"), (0 until roles.adapter!!.itemCount).map { roles.row(it).findViewById<TextView>(R.id.nick_name_tv).text.toString() })
        // Row 1 is DJ, by the order asserted above; its box is ticked because the member holds the
        // role.
        val box = roles.row(1).findViewById<CheckBox>(R.id.cb_choose)
        assertTrue(box.isChecked)
        // Unticking removes the role at once, so QChat then reports no members.
        box.performClick()
        assertEquals(emptyList<String>(), roleMembers())
    }

    @Test
    fun theOwnerMakesARoleAndAllowsItAPermission() {
        // The helper returns the groups screen and its custom list, which now reads DJ then Host;
        // row 1 is Host.
        val (groups, custom) = makeHostRole()
        custom.row(1).performClick()
        val permissions = startedActivity<QChatStarPermissionsActivity>()!!
        val categories = permissions.findViewById<RecyclerView>(R.id.permissions_rv)
        waitFor { categories.adapter != null }
        // This flips the first switch of the first permission category; the title tap that follows
        // saves it.
        categories.row(0).findViewById<RecyclerView>(R.id.star_permissions_rv).row(0).findViewById<View>(R.id.star_permissions_sc).performClick()
        permissions.findViewById<View>(R.id.tv_right_title).performClick()
        // Host's id is found by name among the server's custom roles.
        val host = serverData("GET", "api/auth/qchat/identify?server_id=$planet").asJsonObject["custom_items"].asJsonArray
            .map { it.asJsonObject }.single { it["name"].asString == "Host" }["role_id"].asLong
        // Saving finishes after the tap, so the role's detail is polled until its first item reads
        // "allow".
        waitFor {
            serverData("GET", "api/auth/qchat/identify/$host/detail?server_id=$planet").asJsonObject["categorys"].asJsonArray[0]
                .asJsonObject["items"].asJsonArray[0].asJsonObject["status"].asString == "allow"
        }
    }

    @Test
    fun theMemberListHasATabPerRoleAndTheOwnerTakesAMemberOutOfARole() {
        NIMClient.getService(QChatRoleService::class.java).addMembersToServerRole(QChatAddMembersToServerRoleParam(planet, role, listOf("10001")))
        val activity = openRoute<StarUserListActivity>("/main/STAR_USER_LIST", bundleOf("star_id" to planet))
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        // There are three tabs: one for all members and one for each of the two roles, Owner and
        // DJ.
        waitFor { pager.adapter?.count == 3 }
        // Moving to the last page makes the pager create that tab's fragment, so every tab exists
        // in the fragment manager.
        pager.currentItem = 2
        idle()
        val tabs = activity.supportFragmentManager.fragments.filterIsInstance<MemberListFragment>()
        // The first tab lists both members, the owner and the one who joined.
        assertEquals(2, tabs.first().adapter.data.size)
        // The DJ tab is picked out by the ROLE_ID argument each tab carries.
        val dj = tabs.single { it.requireArguments().getLong("ROLE_ID") == role }
        waitFor { dj.adapter.data.size == 1 }
        // Delete in the DJ tab takes the member out of that role only.
        dj.recyclerView.row(0).findViewById<View>(R.id.delete_tv).performClick()
        assertEquals(emptyList<String>(), roleMembers())
    }

    @Test
    fun theOwnerDeletesARoleInEditMode() {
        val groups = openRoute<QChatStarIdentityGroupsActivity>("/main/STAR_IDENTITY_GROUPS", bundleOf("star_id" to planet))
        val custom = groups.findViewById<RecyclerView>(R.id.star_custom_identity_groups_rv)
        // Only setup's DJ is a custom role; edit mode then shows each row's delete icon.
        waitFor { custom.adapter?.itemCount == 1 }
        groups.findViewById<View>(R.id.edit_star_identity_groups_tv).performClick()
        custom.row(0).findViewById<View>(R.id.delete_iv).performClick()
        waitFor { custom.adapter?.itemCount == 0 }
        val left = serverData("GET", "api/auth/qchat/identify?server_id=$planet").asJsonObject["custom_items"].asJsonArray
        assertEquals(0, left.size())
    }

    /** Of three roles, DJ's and then Host's delete are tapped before DJ's answer is shown: Guest alone is left. */
    @Test
    fun theOwnerDeletesTwoRolesQuicklyAndTheOtherIsLeft() {
        // Host and Guest are added after DJ, so the list waits for three roles: DJ, Host, Guest.
        for (name in listOf("Host", "Guest")) serverData("POST", "api/auth/qchat/identify", """{"name":"$name","type":"CUSTOM","server_id":$planet}""")
        val groups = openRoute<QChatStarIdentityGroupsActivity>("/main/STAR_IDENTITY_GROUPS", bundleOf("star_id" to planet))
        val custom = groups.findViewById<RecyclerView>(R.id.star_custom_identity_groups_rv)
        waitFor { custom.adapter?.itemCount == 3 }
        groups.findViewById<View>(R.id.edit_star_identity_groups_tv).performClick()
        idle()
        custom.row(0).findViewById<View>(R.id.delete_iv).performClick()
        // DJ's answer waits on the main looper while Host's delete is tapped
        while (shadowOf(Looper.getMainLooper()).isIdle) Thread.sleep(10)
        // Row 1 is still Host because DJ's row has not been removed yet.
        custom.row(1).findViewById<View>(R.id.delete_iv).performClick()
        waitFor { custom.adapter?.itemCount == 1 }
        // Both overlapping deletes took effect, so only Guest's row remains.
        assertEquals("Guest", custom.row(0).findViewById<TextView>(R.id.name_tv).text.toString())
    }

    /**
     * After a role is made, Host is dragged above DJ in edit mode: drawn, the list shows Host on top and
     * DJ below it, and "Done" keeps that order.
     */
    @Test
    @Config(qualifiers = "h1200dp") // the screen tall enough to show both roles
    fun theOwnerDragsANewRoleAboveAnotherAndTheOrderIsKept() {
        val (groups, custom) = makeHostRole()
        groups.findViewById<View>(R.id.edit_star_identity_groups_tv).performClick()
        val (dj, host) = custom.row(0) to custom.row(1)
        // The drag starts at the vertical centre of Host's row.
        var y = host.top + host.height / 2f
        // Each call sends a fresh event at x=10 and the current y to the list.
        fun touch(action: Int) = custom.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10f, y, 0))
        // a finger holds Host until it lifts, then pulls it up past DJ in steps
        touch(MotionEvent.ACTION_DOWN)
        // The one-second hold before any move lasts longer than the long-press timeout, which
        // starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Each of the six moves lifts y a quarter of the gap between the rows' tops, 1.5 gaps in
        // all. With rows 100 px apart, y drops 25 px per step and 150 px in total, past DJ's row.
        repeat(6) { y -= (host.top - dj.top) / 4f; touch(MotionEvent.ACTION_MOVE) }
        touch(MotionEvent.ACTION_UP)
        // The two-second idle lets the drop animation finish before the list is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // the list drawn, as each frame draws it: its drag helpers place the rows
        custom.draw(Canvas(Bitmap.createBitmap(custom.width, custom.height, Bitmap.Config.ARGB_8888)))
        // The list is sampled at y=1 (the top row) and just inside the second row. A missing child
        // gives the text "null", which fails the assertion.
        val shown = listOf(1f, custom.row(1).top + 1f).map { custom.findChildViewUnder(10f, it)?.findViewById<TextView>(R.id.name_tv)?.text.toString() }
        assertEquals(listOf("Host", "DJ"), shown)
        // A second tap on edit acts as Done and saves the order; the server is polled until its
        // custom roles read Host then DJ.
        groups.findViewById<View>(R.id.edit_star_identity_groups_tv).performClick()
        waitFor {
            serverData("GET", "api/auth/qchat/identify?server_id=$planet").asJsonObject["custom_items"].asJsonArray
                .map { it.asJsonObject["name"].asString } == listOf("Host", "DJ")
        }
    }

    /** The owner opens the role groups and makes the role "Host" beside DJ. */
    private fun makeHostRole(): Pair<QChatStarIdentityGroupsActivity, RecyclerView> {
        val groups = openRoute<QChatStarIdentityGroupsActivity>("/main/STAR_IDENTITY_GROUPS", bundleOf("star_id" to planet))
        val custom = groups.findViewById<RecyclerView>(R.id.star_custom_identity_groups_rv)
        // Only DJ is expected at first, so reaching 2 below shows that Host was made.
        waitFor { custom.adapter?.itemCount == 1 }
        groups.findViewById<View>(R.id.create_identity_groups_more_iv).performClick()
        idle()
        // The name dialog opened by the more icon must be the only EditTextDialog.
        val name = groups.supportFragmentManager.fragments.filterIsInstance<EditTextDialog>().single().requireView()
        name.findViewById<EditText>(R.id.et_name_content).setText("Host")
        name.findViewById<View>(R.id.complete_tv).performClick()
        waitFor { custom.adapter?.itemCount == 2 }
        return groups to custom
    }
}
