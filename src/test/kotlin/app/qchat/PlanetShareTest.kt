/*
 * Checks how a planet card or a voice room card reaches friends over the chat service: ticking
 * friends in the share-friend list, tapping share on a planet's home, and tapping friends in a
 * room's share dialog. Two more tests cover accounts with no friends and no chats. Each send test
 * starts the chat service, logs in to the server and to chat, and makes a mutual follow so that
 * the friend list has entries. Each send is checked by switching the chat login and reading the
 * attachment of the last P2P message in the session.
 */
package app.qchat

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.chat.IMManager
import app.chat.imLogin
import app.chat.startChatService
import app.prefs.QChatStarStore
import app.qchat.starhome.ShareFriendsFragment
import app.qchat.starhome.ShareListFragment
import androidx.viewpager.widget.ViewPager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.voiceroom.dialog.ShareDialog
import app.voiceroom.ui.ShareViewModel
import app.voiceroom.ui.VoiceRoomManager
import cn.lannenia.im.custom.command.ShareVoiceRoomAttachment
import cn.lannenia.peanut.bean.VoiceRoomCombineInfo
import org.robolectric.Robolectric
import cn.lannenia.peanut.module.qchat.ui.ShareUserListActivity
import cn.lannenia.im.custom.CommandAttachment
import cn.lannenia.im.custom.command.QChatStarVoiceRoomAttachment
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import cn.lannenia.peanut.module.qchat.ui.ShareFriendListActivity
import cn.lannenia.peanut.module.user.smsLogin
import cn.mgg.planet.R
import com.google.gson.Gson
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testutil.TestServer
import testutil.waitFor

/** Sharing a planet: friends (users who follow each other) picked in the invite list get its card. */
@RunWith(RobolectricTestRunner::class)
class PlanetShareTest {
    @After
    fun close() = closeScreens()

    @Test
    fun pickedFriendsGetThePlanetCard() {
        // The chat service is started on this test's Application before any chat login.
        startChatService(RuntimeEnvironment.getApplication() as MainApplication)
        TestServer.login("13800000002")
        // Following uid 10001 is what gives the list the single friend that the test waits for
        // below.
        serverData("POST", "api/auth/attentions", """{"target_uid":10001}""")
        imLogin("13800000001")
        // Planet 5001's detail is read from the server and stored as the backup star info before
        // the share screen opens.
        val planet = Gson().fromJson(serverData("GET", "api/auth/qchat/server/5001/detail"), QChatStarInfoBean::class.java)
        QChatStarStore.setBackupStarInfo(planet)

        val activity = openRoute<ShareFriendListActivity>("/main/SHARE_FRIEND_LIST", bundleOf("star_id" to 5001L))
        // The friend list lives in a ShareFriendsFragment. single() fails the test if there is
        // none or more than one.
        val friends = activity.supportFragmentManager.fragments.filterIsInstance<ShareFriendsFragment>().single()
        val list = friends.requireView().findViewById<RecyclerView>(R.id.rv_list)
        waitFor { list.adapter?.itemCount == 1 }
        list.row(0).findViewById<View>(R.id.cb_choose).performClick()
        // tv_right_title is the send button. It sends the card to each ticked friend.
        activity.findViewById<View>(R.id.tv_right_title).performClick()

        // After the chat login switches, the last message in the P2P session with 10001 must carry
        // a CommandAttachment whose QChatStarVoiceRoomAttachment names planet 5001.
        imLogin("13800000002")
        val card = NIMClient.getService(MsgService::class.java).queryLastMessage("10001", SessionTypeEnum.P2P).attachment
        assertEquals(5001L, ((card as CommandAttachment).data as QChatStarVoiceRoomAttachment).server_id)
    }

    @Test
    fun thePlanetsHomeSharesItsCardWithAFriend() {
        startChatService(RuntimeEnvironment.getApplication() as MainApplication)
        TestServer.login("13800000002")
        // Any failure of the follow call is ignored here, and the test goes on.
        runCatching { serverData("POST", "api/auth/attentions", """{"target_uid":10001}""") }
        imLogin("13800000001")
        val planet = newPlanet("Shared")
        // The share icon on the planet's home is expected to start ShareUserListActivity.
        // startedActivity builds that Activity next.
        planetsTabShowing(planet).second.requireView().findViewById<View>(R.id.star_img_fx_iv).performClick()
        val share = startedActivity<ShareUserListActivity>()!!
        // Page 1 of the pager is the friend list. idle() lets the pager create its fragment before
        // it is looked up by its SHARE_LIST_TYPE argument.
        share.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        idle()
        val friends = share.supportFragmentManager.fragments.filterIsInstance<ShareListFragment>()
            .single { it.requireArguments().getString("SHARE_LIST_TYPE") == "FRIEND" }
        waitFor { friends.adapter.data.size == 1 }
        // Tapping share_tv on a row sends to that friend at once, with no separate send button.
        friends.recyclerView.row(0).findViewById<View>(R.id.share_tv).performClick()

        imLogin("13800000002")
        val card = NIMClient.getService(MsgService::class.java).queryLastMessage("10001", SessionTypeEnum.P2P).attachment
        // The card's server_id must equal the id that newPlanet returned for the planet that was
        // shared.
        assertEquals(planet, ((card as CommandAttachment).data as QChatStarVoiceRoomAttachment).server_id)
    }

    /** One with no friends who taps send is told so, and the spinner that the tap started stops. */
    @Test
    fun sendingWithNoFriendsStopsTheSpinner() {
        // newUser signs up a fresh account that follows no one, so its friend list loads empty.
        newUser("13900000451")
        val activity = openRoute<ShareFriendListActivity>("/main/SHARE_FRIEND_LIST", bundleOf("star_id" to 5001L))
        val friends = activity.supportFragmentManager.fragments.filterIsInstance<ShareFriendsFragment>().single()
        // The test waits for the list's first load to end, so that load does not overlap the tap
        // below.
        waitFor { !friends.loading }
        activity.findViewById<View>(R.id.tv_right_title).performClick()
        // The tap started the loading view. With nobody to send to, it must be GONE again by the
        // time the click returns.
        assertEquals(View.GONE, friends.loadingView.visibility)
    }

    /** The chats tab of one with no chats yet asks for no further page of them. */
    @Test
    fun theChatsTabWithNoChatsAsksForNoMore() {
        startChatService(RuntimeEnvironment.getApplication() as MainApplication)
        // A fresh account is signed in and logged in to chat, so it has no chat sessions.
        smsLogin("13900000452")
        IMManager.loginIM(null)
        val chats = openRoute<ShareUserListActivity>("/main/SHARE_USER_LIST").supportFragmentManager.fragments
            .filterIsInstance<ShareListFragment>().single { it.requireArguments().getString("SHARE_LIST_TYPE") == "PRIVATE_CHAT" }
        // Once the first load is over, hasMore must be false, so the tab asks for no further page.
        waitFor { !chats.loading }
        assertEquals(false, chats.hasMore)
    }

    /** In room 7001's share dialog one taps two friends before the room's card has come: each gets it. */
    @Test
    fun twoFriendsTappedBeforeTheRoomsCardCameBothGetIt() {
        startChatService(RuntimeEnvironment.getApplication() as MainApplication)
        val (me, friends) = "13900000453" to listOf("13900000454", "13900000455")
        val uid = smsLogin(me).uid
        // the two follow me and I follow them: my friends
        val friendUids = friends.map { smsLogin(it).uid.also { serverData("POST", "api/auth/attentions", """{"target_uid":$uid}""") } }
        smsLogin(me)
        friendUids.forEach { serverData("POST", "api/auth/attentions", """{"target_uid":$it}""") }
        IMManager.loginIM(null)
        // VoiceRoomManager's instance outlives the test, so its roomBean is kept here and restored
        // in the finally block.
        val room = VoiceRoomManager.getInstance().roomBean
        // The stored roomBean holds only room id 7001. This is the room whose card the dialog
        // shares.
        VoiceRoomManager.getInstance().roomBean = Gson().fromJson("""{"voice_room":{"voice_room_id":7001}}""", VoiceRoomCombineInfo::class.java)
        try {
            // A bare FragmentActivity is enough to host the dialog.
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            ShareDialog.show(host.supportFragmentManager)
            idle()
            val dialog = host.supportFragmentManager.fragments.filterIsInstance<ShareDialog>().single()
            dialog.requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = 1
            idle()
            val list = dialog.childFragmentManager.fragments.filterIsInstance<ShareListFragment>()
                .single { it.requireArguments().getString("SHARE_LIST_TYPE") == "FRIEND" }
            // The test waits until both friends are listed before tapping rows 0 and 1.
            waitFor { list.adapter.data.size == 2 }
            list.recyclerView.row(0).findViewById<View>(R.id.share_tv).performClick()
            // the second tap comes while the room's card is still being fetched
            list.recyclerView.row(1).findViewById<View>(R.id.share_tv).performClick()
            // The test waits until the dialog's ShareViewModel holds its share bean. Both taps
            // came before that, and each friend must still receive the card.
            waitFor { ViewModelProvider(dialog)[ShareViewModel::class.java].shareBeanLiveData.value != null }
        } finally {
            // roomBean is restored even when a step above fails.
            VoiceRoomManager.getInstance().roomBean = room
        }

        for (friend in friends) {
            smsLogin(friend)
            IMManager.loginIM(null)
            // Each friend logs in to chat and reads the last message from my uid. The safe casts
            // turn a missing or different message into a mismatch with 7001 rather than an
            // exception.
            val card = NIMClient.getService(MsgService::class.java).queryLastMessage("$uid", SessionTypeEnum.P2P)?.attachment
            assertEquals(7001L, ((card as? CommandAttachment)?.data as? ShareVoiceRoomAttachment)?.voice_room_id)
        }
    }
}
