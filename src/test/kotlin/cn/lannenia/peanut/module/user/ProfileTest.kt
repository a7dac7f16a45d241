package cn.lannenia.peanut.module.user

import android.os.Bundle
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.qchat.row
import cn.lannenia.peanut.bean.medal.MedalWallBean
import cn.lannenia.peanut.bean.medal.MedalWallResponse
import medal.wall.ui.MedalWallFragment
import org.robolectric.Robolectric
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiUrls
import app.voiceroom.dialog.SendGiftDialog
import app.prefs.UserManager
import app.user.profile.gift.GiftWallFragment
import app.user.profile.UserProfileFragment
import cn.lannenia.peanut.module.user.medal.MedalWallActivity
import app.contract.wall.list.ContractListFragment
import app.svga.args.RouteArgs
import cn.lannenia.peanut.bean.ContractInfoWrapper
import cn.lannenia.peanut.module.user.contract.ContractWallActivity
import cn.lannenia.peanut.module.user.gift.ui.GiftWallActivity
import cn.lannenia.peanut.module.user.profile.UserProfileActivity
import cn.lannenia.im.bean.keep.BaseUser
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
import cn.lannenia.peanut.module.home.makefriends.ui.EditMakeFriendsInfoActivity
import cn.lannenia.peanut.module.message.singlechat.SingleChatExActivity
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.TestServer
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    private fun fragments(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { fragments(it) }

    private fun openProfile(uid: Long, tab: Int = 0) =
        launch(UserProfileActivity::class.java, routeIntent("/me/info", Bundle().apply { putLong("uid", uid); putInt("tab_position", tab) }))

    /** Another user's profile (/me/info with their uid) shows their name from the server. */
    @Test
    fun profileShowsTheUsersName() {
        val other = smsLogin("13900000211")
        smsLogin("13900000212")
        val screen = openProfile(other.uid)
        waitFor { screen.findViewById<TextView>(R.id.userNikeTxt)?.text?.toString() == "u13900000211" }
    }

    /** The profile of a user live in his room (Ben's 7001) shows the room's entry; tapped, it enters the room to find him on his seat. */
    @Test
    fun aLiveUsersProfileOpensHisRoom() {
        smsLogin("13900003111")
        routeThroughThisApp()
        val screen = openProfile(10002L)
        // The About tab holds his make-friend card's voice (12″).
        waitFor { screen.supportFragmentManager.fragments.flatMap { fragments(it) }.firstOrNull { it is UserProfileFragment && it.view != null }
            ?.requireView()?.findViewById<TextView>(R.id.audioProgressTxt)?.text?.toString() == "12″" }
        var room: TextView? = null
        waitFor { screen.findViewById<TextView>(R.id.live_room_name_tv)?.also { room = it } != null }
        assertEquals(screen.getString(R.string.find_it_holder, "Ben's room"), room!!.text.toString())
        (room!!.parent as View).performClick()
        waitFor { shadowOf(screen.application).peekNextStartedActivity() != null }
        val entered = shadowOf(screen.application).nextStartedActivity
        assertEquals(VoiceRoomActivity::class.java.name to 7001L, entered.component!!.className to entered.getLongExtra("room_id", 0))
        assertEquals(10002L, entered.getParcelableExtra<BaseUser>("room_follow_user")!!.uid)
    }

    /** The About tab counts the kinds of gifts the user has received, shows the gift sets and medals, and links to that user's gift wall, contract wall and medal wall. */
    @Test
    fun aboutTabLinksToTheUsersWalls() {
        val other = smsLogin("13900000218")
        smsLogin("13900000219")
        routeThroughThisApp()
        val screen = openProfile(other.uid)
        var about: Fragment? = null
        waitFor { screen.supportFragmentManager.fragments.flatMap { fragments(it) }.firstOrNull { it is UserProfileFragment && it.view != null }?.also { about = it } != null }
        val tab = about!!.requireView()
        waitFor { tab.findViewById<TextView>(R.id.giftWallCountTxt).text.contains("0/") }
        // The gift sets to collect and the medal every user holds are on the tab.
        assertTrue(tab.findViewById<TextView>(R.id.giftGroupNumberTxt).text.contains("0/2"))
        assertEquals(View.GONE, tab.findViewById<View>(R.id.medalNullHintTxt).visibility)
        val next = { shadowOf(screen.application).nextStartedActivity }

        tab.findViewById<View>(R.id.giftWallCountTxt).performClick()
        val giftWall = next()
        assertEquals(GiftWallActivity::class.java.name to other.uid, giftWall.component!!.className to giftWall.getLongExtra("uid", 0))
        tab.findViewById<View>(R.id.tvContractWall).performClick()
        val contracts = next()
        assertEquals(ContractWallActivity::class.java.name to other.uid, contracts.component!!.className to contracts.getLongExtra("uid", 0))
        tab.findViewById<View>(R.id.medalWallFl).performClick()
        val medals = next()
        assertEquals(MedalWallActivity::class.java.name to other.uid, medals.component!!.className to medals.getLongExtra("targetUid", 0))
    }

    /** The About tab, once its profile is shown, detached and attached again (as the back stack does), still hears events. */
    @Test
    fun aboutTabRebuiltAfterADetachStillListens() {
        val other = smsLogin("13900000225")
        smsLogin("13900000226")
        val screen = openProfile(other.uid)
        var about: Fragment? = null
        waitFor { screen.supportFragmentManager.fragments.flatMap { fragments(it) }.firstOrNull { it is UserProfileFragment && it.view != null }?.also { about = it } != null }
        waitFor { about!!.requireView().findViewById<TextView>(R.id.giftWallCountTxt).text.contains("0/") }
        about!!.parentFragmentManager.beginTransaction().detach(about!!).commitNow()
        about!!.parentFragmentManager.beginTransaction().attach(about!!).commitNow()
        assertTrue(about!!.view != null && EventBus.getDefault().isRegistered(about!!))
    }

    /** The medal wall, shown again with a medal now expired (its backpack id unchanged), redraws that medal's row. */
    @Test
    fun medalWallRowRedrawnWhenItsMedalChanges() {
        val me = smsLogin("13900000227")
        val screen = Robolectric.buildActivity(MedalWallActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), MedalWallActivity::class.java).putExtra("targetUid", me.uid)).setup()
        val wall = screen.get().supportFragmentManager.fragments.filterIsInstance<MedalWallFragment>().single()
        val list = wall.requireView().findViewById<RecyclerView>(R.id.medalInfoRv)
        waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        list.row(0)
        val medals = (list.adapter as BaseQuickAdapter<*, *>).data.map { it as MedalWallBean }
        wall.showMedalWall(MedalWallResponse(ArrayList(listOf(medals[0].copy(data_status = "EXPIRE")) + medals.drop(1)), null, null, medals.size, 1))
        assertEquals(screen.get().getString(R.string.txt_already_expire), list.row(0).findViewById<TextView>(R.id.medalExpireStatusTxt).text.toString())
        screen.destroy()
    }

    /** Whether the logged-in user follows the user, as the server's profile tells. */
    private fun follows(uid: Long) = TestServer.data("GET", "${ApiUrls.USER_PROFILE}?acctk=${UserManager.getToken()}&target_uid=$uid")
        .asJsonObject["relation"].asJsonObject["attention"].asBoolean

    /** The profile's follow button follows the user (the relation call), and the button says so; tapped again, it unfollows once confirmed. */
    @Test
    fun followedFromTheProfile() {
        val other = smsLogin("13900000220")
        smsLogin("13900000221")
        val screen = openProfile(other.uid)
        val button = { screen.findViewById<TextView>(R.id.follow_tv).text.toString() }
        // the profile is loaded once it shows the user's name
        waitFor { screen.findViewById<TextView>(R.id.userNikeTxt)?.text?.toString() == "u13900000220" }
        assertEquals(screen.getString(R.string.follow), button())
        screen.findViewById<View>(R.id.follow_fl).performClick()
        waitFor { button() == screen.getString(R.string.followed) }
        assertTrue(follows(other.uid))

        screen.findViewById<View>(R.id.follow_fl).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        waitFor { button() == screen.getString(R.string.follow) }
        assertFalse(follows(other.uid))
    }

    /** The profile's chat button opens the one-to-one chat with the user. */
    @Test
    fun chatOpenedFromTheProfile() {
        val other = smsLogin("13900000222")
        smsLogin("13900000223")
        routeThroughThisApp()
        val screen = openProfile(other.uid)
        waitFor { screen.findViewById<TextView>(R.id.userNikeTxt)?.text?.toString() == "u13900000222" }
        screen.findViewById<View>(R.id.chat_fl).performClick()
        val chat = shadowOf(screen.application).nextStartedActivity
        assertEquals(SingleChatExActivity::class.java.name to other.uid, chat.component!!.className to chat.getLongExtra("PARAMS_UID", 0))
    }

    /** One's own About tab, without a make-friend card, offers the card: tapped, the card page opens. */
    @Test
    fun ownAboutTabOpensTheCardPage() {
        val me = smsLogin("13900000224")
        routeThroughThisApp()
        val screen = openProfile(me.uid)
        var entry: View? = null
        waitFor { screen.supportFragmentManager.fragments.flatMap { fragments(it) }.firstOrNull { it is UserProfileFragment && it.view != null }
            ?.requireView()?.findViewById<View>(R.id.editMakeFriendCardFl)?.takeIf { it.visibility == View.VISIBLE }?.also { entry = it } != null }
        entry!!.performClick()
        assertEquals(EditMakeFriendsInfoActivity::class.java.name, shadowOf(screen.application).nextStartedActivity.component!!.className)
    }

    /** A gift tapped on the profile's gift wall is given to the user and paid from the diamonds. */
    @Test
    fun giftFromTheGiftWallIsGiven() {
        val other = smsLogin("13900000213")
        smsLogin("13900000214")
        val order = TestServer.data("POST", "${ApiUrls.CREATE_ORDER}?acctk=${UserManager.getToken()}", """{"channel":"alipay","goods_id":301,"goods_num":1}""")
        TestServer.pay(order.asJsonObject["orderId"].asLong)

        val screen = openProfile(other.uid, 2)
        var wall: Fragment? = null
        waitFor { screen.supportFragmentManager.fragments.flatMap { fragments(it) }.firstOrNull { it is GiftWallFragment }?.also { wall = it } != null }
        val list = wall!!.requireView().findViewById<RecyclerView>(R.id.rvGiftWall)
        waitFor { (list.adapter as BaseQuickAdapter<*, *>?)?.data?.isNotEmpty() == true }
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        list.getChildAt(0).findViewById<View>(R.id.tv_get).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = wall!!.childFragmentManager.fragments.first { it is SendGiftDialog }
        dialog.requireView().findViewById<View>(R.id.yes_tv).performClick()

        waitFor { TestServer.data("GET", "api/auth/user/info?acctk=" + UserManager.getToken()).asJsonObject["wallet"].asJsonObject["diamond"].asInt == 59 }
        val wallAfter = TestServer.data("GET", "${ApiUrls.USER_PROFILE}?acctk=${UserManager.getToken()}&target_uid=${other.uid}").asJsonObject["gift_wall"].asJsonObject
        assertEquals(1, wallAfter["receive_gift_kind_cnt"].asInt)
    }

    /** /me/gift_wall opens the gift wall page for the user it names, with the rules link (not one's own wall). */
    @Test
    fun giftWallPageOpensForTheNamedUser() {
        val other = smsLogin("13900000215")
        smsLogin("13900000216")
        val screen = launch(GiftWallActivity::class.java, routeIntent("/me/gift_wall", RouteArgs.uidArgs(other.uid)))
        val wall = screen.supportFragmentManager.fragments.first { it is app.gift.wall.ui.GiftWallFragment }
        assertEquals(other.uid, wall.requireArguments().getLong("uid"))
        assertTrue(wall.requireView().findViewById<View>(R.id.giftWallBookTxt).visibility == View.VISIBLE)
    }

    /** A user with no contract sees their own wall empty, with the free places and the locked one. */
    @Test
    fun ownContractWallWithoutContractShowsFreePlaces() {
        val me = smsLogin("13900000217")
        val screen = launch(ContractWallActivity::class.java, routeIntent("/me/contract_wall", RouteArgs.uidArgs(me.uid)))
        val wall = screen.supportFragmentManager.fragments.first { it is ContractListFragment }
        val list = wall.requireView().findViewById<RecyclerView>(R.id.rv_list)
        waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.size == 4 }
        assertEquals(listOf(1, 1, 1, 2), (list.adapter as BaseQuickAdapter<*, *>).data.map { (it as ContractInfoWrapper).type })
    }
}
