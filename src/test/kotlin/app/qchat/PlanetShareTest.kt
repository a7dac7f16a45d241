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
        startChatService(RuntimeEnvironment.getApplication() as MainApplication)
        TestServer.login("13800000002")
        serverData("POST", "api/auth/attentions", """{"target_uid":10001}""")
        imLogin("13800000001")
        val planet = Gson().fromJson(serverData("GET", "api/auth/qchat/server/5001/detail"), QChatStarInfoBean::class.java)
        QChatStarStore.setBackupStarInfo(planet)

        val activity = openRoute<ShareFriendListActivity>("/main/SHARE_FRIEND_LIST", bundleOf("star_id" to 5001L))
        val friends = activity.supportFragmentManager.fragments.filterIsInstance<ShareFriendsFragment>().single()
        val list = friends.requireView().findViewById<RecyclerView>(R.id.rv_list)
        waitFor { list.adapter?.itemCount == 1 }
        list.row(0).findViewById<View>(R.id.cb_choose).performClick()
        activity.findViewById<View>(R.id.tv_right_title).performClick()

        imLogin("13800000002")
        val card = NIMClient.getService(MsgService::class.java).queryLastMessage("10001", SessionTypeEnum.P2P).attachment
        assertEquals(5001L, ((card as CommandAttachment).data as QChatStarVoiceRoomAttachment).server_id)
    }

    @Test
    fun thePlanetsHomeSharesItsCardWithAFriend() {
        startChatService(RuntimeEnvironment.getApplication() as MainApplication)
        TestServer.login("13800000002")
        runCatching { serverData("POST", "api/auth/attentions", """{"target_uid":10001}""") }
        imLogin("13800000001")
        val planet = newPlanet("Shared")
        planetsTabShowing(planet).second.requireView().findViewById<View>(R.id.star_img_fx_iv).performClick()
        val share = startedActivity<ShareUserListActivity>()!!
        share.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        idle()
        val friends = share.supportFragmentManager.fragments.filterIsInstance<ShareListFragment>()
            .single { it.requireArguments().getString("SHARE_LIST_TYPE") == "FRIEND" }
        waitFor { friends.adapter.data.size == 1 }
        friends.recyclerView.row(0).findViewById<View>(R.id.share_tv).performClick()

        imLogin("13800000002")
        val card = NIMClient.getService(MsgService::class.java).queryLastMessage("10001", SessionTypeEnum.P2P).attachment
        assertEquals(planet, ((card as CommandAttachment).data as QChatStarVoiceRoomAttachment).server_id)
    }

    /** One with no friends who taps send is told so, and the spinner that the tap started stops. */
    @Test
    fun sendingWithNoFriendsStopsTheSpinner() {
        newUser("13900000451")
        val activity = openRoute<ShareFriendListActivity>("/main/SHARE_FRIEND_LIST", bundleOf("star_id" to 5001L))
        val friends = activity.supportFragmentManager.fragments.filterIsInstance<ShareFriendsFragment>().single()
        waitFor { !friends.loading }
        activity.findViewById<View>(R.id.tv_right_title).performClick()
        assertEquals(View.GONE, friends.loadingView.visibility)
    }

    /** The chats tab of one with no chats yet asks for no further page of them. */
    @Test
    fun theChatsTabWithNoChatsAsksForNoMore() {
        startChatService(RuntimeEnvironment.getApplication() as MainApplication)
        smsLogin("13900000452")
        IMManager.loginIM(null)
        val chats = openRoute<ShareUserListActivity>("/main/SHARE_USER_LIST").supportFragmentManager.fragments
            .filterIsInstance<ShareListFragment>().single { it.requireArguments().getString("SHARE_LIST_TYPE") == "PRIVATE_CHAT" }
        waitFor { !chats.loading }
        assertEquals(false, chats.hasMore)
    }
}
