/*
 * Tests contracts between users end to end: one account sends a contract gift, the other accepts
 * through the dialog its IM command opens, and the contract wall's relieve dialog ends the
 * contract. Several accounts take turns as the current user through smsLogin and
 * UserManager.saveAccount. For that reason, server calls for a specific account pass its own
 * acctk, while wall and diamonds use whoever is current. The room test keeps its room controller
 * in a field so that @After can quit the room. The last test checks that seven dialogs open during
 * a screen recreate are all gone afterwards.
 */
package cn.lannenia.peanut.module.user

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.api.ApiUrls
import app.chat.IMManager
import app.chat.callback.InitCallback
import app.chat.startChatService
import app.contract.wall.list.ContractListFragment
import app.privacy.photos.dialog.PrivacyPhotosDialog
import app.voiceroom.dialog.ContractCreateDialog
import app.voiceroom.dialog.ContractCreateDialog2
import app.voiceroom.dialog.ContractUpdateDialog
import app.voiceroom.dialog.HeartBeatDialog
import app.voiceroom.dialog.SeatWaitListDialog
import app.voiceroom.dialog.ContractSelectDialog
import app.voiceroom.dialog.RelieveContractDialog
import cn.lannenia.peanut.bean.ContractInfoWrapper
import app.voiceroom.ui.VoiceRoomManager
import app.voiceroom.ui.RoomEntryManager
import app.prefs.UserManager
import app.qchat.row
import app.svga.args.RouteArgs
import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.im.custom.command.ContractCreateAttachment
import cn.lannenia.im.custom.command.ContractReceiverUpdateAttachment
import cn.lannenia.im.custom.command.ContractSenderUpdateAttachment
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.im.voiceroom.model.VoiceRoomUser
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.AccountInfo
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
import cn.lannenia.peanut.module.user.contract.ContractWallActivity
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.TestServer
import testutil.waitFor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ContractTest {
    /**
     * Set only by the room test; null otherwise, so quitRoom does nothing.
     */
    private var room: ActivityController<VoiceRoomActivity>? = null

    @After
    fun quitRoom() {
        // Quits the room through VoiceRoomManager before destroying the activity.
        room?.let { VoiceRoomManager.getInstance().quitRoom(); it.destroy() }
    }

    /**
     * Query part with the given account's token, independent of which account UserManager
     * currently holds.
     */
    private fun token(account: AccountInfo) = "acctk=" + account.acctk

    /**
     * The contract wall of uid, read with the current user's token.
     */
    private fun wall(uid: Long) = TestServer.data("GET", "api/auth/contract?target_uid=$uid&acctk=" + UserManager.getToken()).asJsonObject

    /**
     * The current user's diamond balance.
     */
    private fun diamonds() = TestServer.data("GET", "api/auth/wallet?acctk=" + UserManager.getToken()).asJsonObject["diamond"].asLong

    /**
     * Creates an order for one unit of the goods id, then has TestServer pay it, which credits the
     * account.
     */
    private fun buyDiamonds(account: AccountInfo, goods: Int) {
        val order = TestServer.data("POST", "${ApiUrls.CREATE_ORDER}?${token(account)}", """{"channel":"alipay","goods_id":$goods,"goods_num":1}""")
        TestServer.pay(order.asJsonObject["orderId"].asLong)
    }

    /** The sender gives a contract gift to the target, as the room's gift dialog does for a role picked in ContractSelectDialog. */
    private fun contractGift(from: AccountInfo, to: AccountInfo) {
        // Buys with goods 301 first, then sends gift 7 with contract role 2 as the sender's own
        // call.
        buyDiamonds(from, 301)
        TestServer.data("POST", "${ApiUrls.SEND_GIFT}?${token(from)}", """{"env":"ROOM","gift_id":7,"gift_num":1,"target_uid":${to.uid},"target_contract_role":2}""")
    }

    /** The target logs in to IM and accepts the request in the dialog that the app shows on the top screen for its CREATE_CONTRACT command. */
    private fun accept(target: AccountInfo, host: AppCompatActivity) {
        // Makes the target the current account before the IM login, so the target receives the
        // CREATE_CONTRACT command.
        UserManager.saveAccount(target, true)
        IMManager.loginIM(null)
        waitFor { host.supportFragmentManager.findFragmentByTag(ContractCreateDialog::class.java.name) != null }
        // Lets four seconds of main-looper time pass, so anything the dialog posts with a delay
        // has run before its button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val dialog = host.supportFragmentManager.findFragmentByTag(ContractCreateDialog::class.java.name)!!
        dialog.requireView().findViewById<View>(R.id.contract_content_btn).performClick()
        // The success toast marks that the contract now exists on the server.
        waitFor { ShadowToast.getTextOfLatestToast() == "契约关系建立成功" }
    }

    /** The owner's contract wall, once it shows the partner, and the relieve dialog that its first contract's menu opens (dissolve). */
    private fun relieveFromWall(owner: AccountInfo, partner: String): Pair<ContractWallActivity, RelieveContractDialog> {
        val screen = launch(ContractWallActivity::class.java, routeIntent("/me/contract_wall", RouteArgs.uidArgs(owner.uid)))
        val header = screen.supportFragmentManager.fragments.first { it is ContractListFragment }.requireView().findViewById<View>(R.id.head_view)
        // The header's right name becomes the partner's nickname once the wall has loaded.
        waitFor { header.findViewById<TextView>(R.id.right_name).text.toString() == partner }
        header.performClick()
        // Clicking the header opens a menu dialog; its dissolve option is found by text and
        // clicked.
        textView(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.dissolution))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Returns the screen with the relieve dialog found among its fragments.
        return screen to screen.supportFragmentManager.fragments.filterIsInstance<RelieveContractDialog>().first()
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text, or null if
     * there is none.
     */
    private fun textView(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { textView(root.getChildAt(it), text) }
        else -> null
    }

    /** The wall's owner ends a contract from its menu (dissolve, forced; the dialog names the partner); the diamonds pay for it and both walls lose it. */
    @Test
    fun ownerEndsAContractByForceFromTheWall() {
        val target = smsLogin("13900000263")
        val owner = smsLogin("13900000264")
        contractGift(owner, target)
        accept(target, Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        // accept left the target as the current account, so the owner is made current again before
        // buying and reading diamonds.
        UserManager.saveAccount(owner, true)
        buyDiamonds(owner, 302)
        // The balance is read after the second purchase, so only the forced dissolve is counted.
        val before = diamonds()

        // Nicknames on the server here are "u" followed by the phone number.
        val (screen, relieve) = relieveFromWall(owner, "u13900000263")
        assertTrue(relieve.requireView().findViewById<TextView>(R.id.contract_content_txt).text.contains("u13900000263"))
        // Confirms in the relieve dialog and then again in the CommonDialog it opens.
        relieve.requireView().findViewById<View>(R.id.confirm_txt).performClick()
        (ShadowDialog.getLatestDialog() as CommonDialog).findViewById<View>(R.id.tv_confirm).performClick()

        val partner = screen.supportFragmentManager.fragments.first { it is ContractListFragment }.requireView().findViewById<TextView>(R.id.right_name)
        // The wall shows its empty label once the contract is gone.
        waitFor { partner.text.toString() == screen.getString(R.string.contract_wall_empty) }
        // The forced dissolve cost exactly 100 diamonds.
        assertEquals(before - 100, diamonds())
        // The target's wall no longer holds any relation either.
        assertEquals(0, wall(target.uid)["relations"].asJsonArray.size())
    }

    /**
     * In Ben's room a user gives the user on seat 1 the seed's contract gift from the
     * room's gift panel, with a role picked in the contract picker; the seated user accepts, and the
     * relieve dialog names the partner and the role.
     */
    @Test
    fun contractGiftFromTheRoomGiftPanelMakesAContractOfThePickedRole() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        val seated = smsLogin("13900000265")
        val sender = smsLogin("13900000266")
        buyDiamonds(sender, 301)
        IMManager.loginIM(object : InitCallback {
            override fun onSuccess() = Unit
            override fun onFailed(code: Int) = throw AssertionError("IM login failed: $code")
        })
        startChatService(app)
        routeThroughThisApp()
        // Enters room 7001 from a throwaway activity. The room activity is started through the
        // application, so the test waits for that start before building it.
        RoomEntryManager.enterRoom(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), 7001L)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // visible() attaches the window, so the panel's and seats' views can be clicked.
        room = Robolectric.buildActivity(VoiceRoomActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible()
        val screen = room!!.get()
        val manager = VoiceRoomManager.getInstance()
        // The room is ready once all nine seats are known.
        waitFor { manager.seatList?.size == 9 }
        // Puts the seated user on seat 1 with normal status through a queue update on seat_1, so
        // seat 1 is taken before the gift is sent.
        manager.sendQueueUpdate("seat_1", VoiceRoomSeat(1).apply {
            user = VoiceRoomUser(seated.uid, "${seated.uid}", "u13900000265", "", 1)
            status = VoiceRoomSeat.STATUS_NORMAL
        }.toJsonString())
        waitFor { manager.seatList!![1].isOn }

        screen.findViewById<View>(R.id.iv_bottom_gift).performClick()
        val panel = ShadowDialog.getLatestDialog()
        val tabs = panel.findViewById<ViewPager>(R.id.view_pager_gift_tab)
        waitFor { (tabs.adapter?.count ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idle()
        panel.findViewById<View>(R.id.tv_all_seat_user).performClick() // the seated users come all picked: none now
        val seats = panel.findViewById<RecyclerView>(R.id.rv_seat_users)
        // Selects only the seated user's row by finding its index in the seat adapter's data.
        seats.row((seats.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as VoiceRoomSeat).user?.uid == seated.uid }).performClick()
        // The gift tab page is found by its view tag 0.
        val page = (0 until tabs.childCount).map { tabs.getChildAt(it) }.single { it.tag == 0 }
        val grid = page.findViewById<ViewPager>(R.id.view_pager).getChildAt(0).findViewById<RecyclerView>(R.id.recyclerview)
        // Picks the first gift of contract type in that page's grid.
        grid.row((grid.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as GiftBean).type == GiftBean.TYPE_CONTRACT }).performClick()
        panel.findViewById<View>(R.id.tv_send).performClick()
        // Sending a contract gift opens ContractSelectDialog, added with its class name as tag,
        // instead of sending at once.
        waitFor { screen.supportFragmentManager.findFragmentByTag(ContractSelectDialog::class.java.name)?.view != null }
        val picker = screen.supportFragmentManager.findFragmentByTag(ContractSelectDialog::class.java.name)!!.requireView()
        // Role row index 1 describes the seated user and the Best friend role; that row is picked
        // and confirmed.
        val role = picker.findViewById<RecyclerView>(R.id.role_list).row(1)
        assertEquals("u13900000265，为Best friend", role.findViewById<TextView>(R.id.desc_tv).text.toString())
        role.performClick()
        picker.findViewById<View>(R.id.tv_ok).performClick()

        // The seated user accepts on the room screen itself, which hosts the dialog.
        accept(seated, screen)
        // The seated user's wall then shows the sender, and the relieve text names him and the
        // role.
        val relieve = relieveFromWall(seated, "u13900000266").second
        assertEquals(screen.getString(R.string.contract_relieve_content, "u13900000266", "Best friend"),
            relieve.requireView().findViewById<TextView>(R.id.contract_content_txt).text.toString())
    }

    /** The contract prompts and the room's and chat's dialogs, open when the screen turns, close with no crash on the rebuilt screen. */
    @Test
    fun dialogsOpenWhenTheScreenTurnsClose() {
        // Opens six dialog types from the contract, room and chat code, plus a
        // RelieveContractDialog, all on one bare activity.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val manager = screen.get().supportFragmentManager
        ContractCreateDialog.show(manager, ContractCreateAttachment().apply { m = "Deal?"; avatars = listOf() })
        ContractCreateDialog2(ContractReceiverUpdateAttachment().apply { m = "Change?"; avatars = listOf() }).let { it.show(manager, it.dialogTag) }
        ContractUpdateDialog(ContractSenderUpdateAttachment().apply { m = "Change?"; avatars = listOf() }).let { it.show(manager, it.dialogTag) }
        HeartBeatDialog.show(null, manager)
        SeatWaitListDialog.show(0, 0, null, null, 2, manager)
        PrivacyPhotosDialog.show(0, true, 0, manager, object : PrivacyPhotosDialog.UnlockListener { override fun onUnlocked(diamond: Int) = Unit })
        RelieveContractDialog(ContractInfoWrapper(nick_name = "Ben"), 10) {}.show(manager, null)
        shadowOf(Looper.getMainLooper()).idle()
        // All seven are live as DialogFragments before the recreate.
        assertEquals(7, manager.fragments.filterIsInstance<DialogFragment>().size)

        // After the activity is recreated, as on a screen turn, and the looper has run, none of
        // them is restored.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<DialogFragment>(), screen.get().supportFragmentManager.fragments.filterIsInstance<DialogFragment>())
    }
}
