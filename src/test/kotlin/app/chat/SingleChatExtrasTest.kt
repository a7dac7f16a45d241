package app.chat

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.chat.callback.AudioMessagePlayer
import app.chat.callback.InitCallback
import app.chat.callback.MessageHelper
import app.deeplink.NavigationHelper
import app.qchat.routeThroughThisApp
import app.qchat.row
import app.qchat.serverData
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.command.ChatRoomRedPackageAttachment
import cn.lannenia.im.custom.command.GiftAttachment
import cn.lannenia.im.custom.command.PokeAttachment
import cn.lannenia.im.custom.command.QChatStarVoiceRoomAttachment
import cn.lannenia.im.bean.IMMessageWrapper
import cn.lannenia.im.bean.keep.GiftBean
import app.redpacket.RedPacketSendFragment
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.dialog.BottomDialog
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.main.MainActivity
import cn.lannenia.peanut.module.voiceroom.module.gift.dialog.GiftSendDialog
import cn.lannenia.peanut.module.message.StrangerChatActivity
import cn.lannenia.peanut.module.message.singlechat.SingleChatExActivity
import cn.lannenia.peanut.module.user.BlacklistActivity
import cn.lannenia.peanut.module.qchat.ui.NotAddStarActivity
import cn.lannenia.peanut.module.user.smsLogin
import cn.lannenia.peanut.module.trend.ui.TrendDetailActivity
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testutil.waitFor
import java.io.File
import java.time.Duration

/**
 * The one-to-one chat (/chat/single) around its messages: the peer's header, trend card, a poke, the more menu,
 * the red packet entry, a gift, hello pictures, a shared planet card, a voice message and the secure window.
 */
@RunWith(RobolectricTestRunner::class)
class SingleChatExtrasTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    private val screens = ArrayList<ActivityController<SingleChatExActivity>>()

    /** The chat screen that the intent starts; closed after the test, so that it leaves the chat service. */
    private fun opened(intent: Intent): SingleChatExActivity =
        Robolectric.buildActivity(SingleChatExActivity::class.java, intent).also { screens.add(it) }.setup().visible().get()

    @After
    fun close() {
        screens.reversed().forEach { it.pause().stop().destroy() }
    }

    /** Anna's chat with Ben, opened as NavigationHelper.openSingleChat does. */
    private fun chatWithBen(vararg extras: Pair<String, Boolean>): SingleChatExActivity {
        routeThroughThisApp()
        startChatService(app)
        imLogin("13800000001")
        NavigationHelper.openSingleChat("Ben", "", "10002", 10002L)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SingleChatExActivity::class.java.name, intent.component!!.className)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return opened(intent)
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Ben is in his live room: the header says so and shows the room's tag. */
    @Test
    fun theHeaderTellsThatThePeerIsInARoom() {
        val chat = chatWithBen()
        waitFor { chat.chatInfo != null }
        assertEquals("在房间中", chat.findViewById<TextView>(R.id.tv_status).text.toString())
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.live_tag).visibility)
        assertEquals("LIVE", chat.findViewById<TextView>(R.id.tv_voice_room_tag).text.toString())
    }

    /** Ben's newest trend shows as a card in the chat; tapping it opens that trend. */
    @Test
    fun thePeersNewestTrendOpensFromItsCard() {
        val chat = chatWithBen()
        val panel = chat.chatFragment.messageListManager
        val preview = chat.getString(R.string.text_newest_trend_preview)
        waitFor { panel.messageAdapter.data.any { it.message.toString() == preview } }
        val position = panel.messageAdapter.data.indexOfFirst { it.message.toString() == preview }
        panel.recyclerView.row(position).findViewById<View>(R.id.newest_trend_cl).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(TrendDetailActivity::class.java.name, opened.component!!.className)
        val newest = serverData("GET", "api/auth/post/newest?target_uid=10002").asJsonObject["content"].asJsonObject
        assertEquals(newest["post_id"].asLong, opened.getLongExtra("trend_id", 0))
    }

    /** The title names the peer, and a chat opened the first time and again shows the peer's newest trend once. */
    @Test
    fun theTitleNamesThePeerAndTheChatShowsTheNewestTrendOnce() {
        val peer = smsLogin("13900003103").user_info
        serverData("POST", "api/auth/posts", """{"content":"my newest"}""")
        routeThroughThisApp()
        startChatService(app)
        newImUser("13900003104")
        // as on a phone, the chat service (in the app's process) is bound before the server answers the newest trend
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true)
        val preview = app.getString(R.string.text_newest_trend_preview)
        repeat(2) {
            NavigationHelper.openSingleChat("u13900003103", "", peer.im_account.accid, peer.uid)
            val chat = opened(shadowOf(app).nextStartedActivity)
            assertEquals("u13900003103", chat.findViewById<TextView>(R.id.tv_nick_name).text.toString())
            val cards = { chat.chatFragment.messageListManager.messageAdapter.data.count { it.message.toString() == preview } }
            waitFor { chat.chatInfo != null && cards() > 0 }
            // the trend's answer, which may come after the card saved at the first opening
            repeat(60) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
            assertEquals(1, cards())
            screens.removeAt(0).pause().stop().destroy()
        }
    }

    /** A chat opened from a poke pokes the peer: Ben gets the poke message. */
    @Test
    fun aChatOpenedFromAPokePokesThePeer() {
        val chat = chatWithBen("poke_tip" to true)
        // Anna's poke goes out after the server's send check: Ben logs in once it is sent.
        var poke: IMMessageWrapper? = null
        waitFor {
            poke = chat.chatFragment.messageListManager.messageAdapter.data.filterIsInstance<IMMessageWrapper>()
                .firstOrNull { CommandAttachmentUtil.getCommand(it) is PokeAttachment && it.mIMMessage.status == MsgStatusEnum.success }
            poke != null
        }
        imLogin("13800000002")
        var atBen: List<IMMessage>? = null
        MessageHelper.queryMessagesByUuid(poke!!.mIMMessage.uuid, object : RequestCallbackWrapper<List<IMMessage>>() {
            override fun onResult(code: Int, result: List<IMMessage>?, exception: Throwable?) {
                atBen = result
            }
        })
        waitFor { atBen?.any { CommandAttachmentUtil.getCommand(IMMessageWrapper(it, null)) is PokeAttachment } == true }
    }

    /** Logs a new user in (SMS code) and then to IM; answers the IM account. */
    private fun newImUser(phone: String): String {
        val account = smsLogin(phone)
        IMManager.loginIM(object : InitCallback {
            override fun onSuccess() = Unit
            override fun onFailed(code: Int) = throw AssertionError("IM login failed: $code")
        })
        return account.user_info.im_account.accid
    }

    /**
     * A poke sent from a chat opened to poke (as a card's button opens it), which the sender's list marks played,
     * plays its animation when the peer opens the chat. On a phone's screen (as the program starts): the hello pictures
     * of a chat so new leave the default screen no room for the list.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aReceivedPokePlaysItsAnimation() {
        routeThroughThisApp()
        startChatService(app)
        val peer = newImUser("13900003101")
        val sender = newImUser("13900003102")
        NavigationHelper.openSingleChat("u13900003101", "", peer, peer.toLong())
        val poking = opened(shadowOf(app).nextStartedActivity.putExtra("poke_tip", true))
        val sent = { poking.chatFragment.messageListManager.messageAdapter.data.mapNotNull { CommandAttachmentUtil.getCommand(it) as? PokeAttachment } }
        waitFor { sent().isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(sent().single().poke_anim) // the sender's list played it
        screens.removeAt(0).pause().stop().destroy()

        newImUser("13900003101")
        NavigationHelper.openSingleChat("u13900003102", "", sender, sender.toLong())
        val chat = opened(shadowOf(app).nextStartedActivity)
        waitFor { chat.chatFragment.messageListManager.messageAdapter.data.any { CommandAttachmentUtil.getCommand(it) is PokeAttachment } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the list looks for pokes to play 300 ms after loading
        assertNotNull(chat.findViewById<View>(R.id.poke_view))
    }

    /**
     * The title's more button blocks Ben, who has written to Anna, once confirmed: he is blacklisted and the chat
     * closes; the blacklist in the settings names him, and its button takes him off.
     */
    @Test
    fun theMoreMenuBlacklistsThePeer() {
        imLogin("13800000002")
        MessageHelper.sendP2PMessage(MessageHelper.createTextMessage("10001", "hi Anna", SessionTypeEnum.P2P), "Ben", true, false)
        val chat = chatWithBen()
        assertFalse(MessageHelper.isInBlackList2("10002"))
        chat.findViewById<View>(R.id.btn_more).performClick()
        val menu = ShadowDialog.getLatestDialog() as BottomDialog
        menu.findViewById<View>(android.R.id.content).rootView.findText("加入黑名单").performClick()
        (ShadowDialog.getLatestDialog() as CommonDialog).findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { MessageHelper.isInBlackList2("10002") && chat.isFinishing }

        NavigationHelper.navigateTo("/setting/blacklist", null)
        val blacklist = Robolectric.buildActivity(BlacklistActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible()
        val list = blacklist.get().findViewById<RecyclerView>(R.id.rv_list)
        waitFor { list.adapter?.itemCount == 1 }
        assertEquals("Ben", list.row(0).findViewById<TextView>(R.id.tv_name).text.toString())
        list.row(0).findViewById<View>(R.id.view_follow_button).performClick()
        waitFor { !MessageHelper.isInBlackList2("10002") }
        blacklist.pause().stop().destroy()
    }

    /** A stranger's chat (openChat with isSingle false, as the greeting records do) offers to add the peer as a friend. */
    @Test
    fun aStrangersChatAsksToAddThePeerAsAFriend() {
        routeThroughThisApp()
        startChatService(app)
        imLogin("13800000001")
        NavigationHelper.openChat(false, "Cleo", "", "10003", 10003L)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(StrangerChatActivity::class.java.name, intent.component!!.className)
        val chat = Robolectric.buildActivity(StrangerChatActivity::class.java, intent).setup().visible()
        val add = chat.get().findViewById<TextView>(R.id.tv_add_friend)
        add.performClick()
        waitFor { add.text.toString() == "已申请" }
        assertFalse(add.isEnabled)
        chat.pause().stop().destroy()
        val again = Robolectric.buildActivity(StrangerChatActivity::class.java, intent).setup().visible() // the request is remembered
        waitFor { again.get().findViewById<TextView>(R.id.tv_add_friend).text.toString() == "已申请" }
        again.pause().stop().destroy()
    }

    /** The voice button turns the input into hold-to-talk: holding it records, letting go sends the voice to Ben. */
    @Test
    fun holdingTheTalkButtonSendsAVoiceMessage() {
        val chat = chatWithBen()
        val talk = chat.findViewById<View>(R.id.tv_audio_record)
        assertEquals(View.GONE, talk.visibility)
        chat.findViewById<View>(R.id.btn_audio).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, talk.visibility)
        talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0))
        val panel = chat.chatFragment.messageListManager
        waitFor { panel.messageAdapter.data.any { it.messageType == MsgTypeEnum.audio.value && (it as IMMessageWrapper).mIMMessage.status == MsgStatusEnum.success } }
        assertEquals("10002", (panel.messageAdapter.data.last { it.messageType == MsgTypeEnum.audio.value } as IMMessageWrapper).mIMMessage.sessionId)
    }

    /** The emoji button opens the emoji panel under the input and a second tap closes it; a tap on the input is the keyboard's turn. */
    @Test
    fun theEmojiButtonOpensAndClosesTheEmojiPanel() {
        val chat = chatWithBen()
        val emoji = chat.findViewById<View>(R.id.btn_emoji)
        val panel = chat.findViewById<View>(R.id.chat_emotion_panel)
        assertFalse(panel.isShown)
        emoji.performClick()
        assertTrue(panel.isShown)
        emoji.performClick()
        assertFalse(panel.isShown)
        emoji.performClick()
        chat.findViewById<View>(R.id.et_message).performClick()
        assertFalse(panel.isShown)
        assertTrue(chat.chatFragment.inputPanel.isKeyboardVisible)
    }

    /** The chat's red packet entry (the server allows it) sends a packet: it goes out in the chat, sent. */
    @Test
    fun aRedPacketIsSentFromTheChatsEntry() {
        val chat = chatWithBen()
        waitFor { chat.findViewById<View>(R.id.red_packet_iv) != null }
        chat.findViewById<View>(R.id.red_packet_iv).performClick()
        var page: View? = null
        waitFor {
            page = chat.supportFragmentManager.findFragmentByTag(RedPacketSendFragment::class.java.name)?.view
            page?.findViewById<TextView>(R.id.desc_tv)?.text?.isNotEmpty() == true
        }
        page!!.findViewById<EditText>(R.id.diamond_et).setText("10")
        page!!.findViewById<View>(R.id.send_tv).performClick()
        val packets = { chat.chatFragment.messageListManager.messageAdapter.data.mapNotNull { CommandAttachmentUtil.getCommand(it) as? ChatRoomRedPackageAttachment } }
        waitFor { packets().isNotEmpty() }
        assertEquals("HAS_BEEN_SENT", packets().single().status)
        assertTrue(packets().single().rid > 0)
        assertTrue(chat.findViewById<View>(R.id.red_packet_iv).isEnabled)
    }

    /** A user whom the server does not let record the screen gets a secure chat window. */
    @Test
    fun theChatWindowIsSecure() {
        val chat = chatWithBen()
        assertTrue(chat.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
    }

    /** Opens the chat's gift panel and waits for its three tabs. */
    private fun giftPanel(chat: SingleChatExActivity): GiftSendDialog {
        chat.findViewById<View>(R.id.btn_gift).performClick()
        val gifts = ShadowDialog.getLatestDialog() as GiftSendDialog
        val tabs = gifts.findViewById<ViewPager>(R.id.view_pager_gift_tab)
        waitFor { tabs.adapter?.count == 3 }
        shadowOf(Looper.getMainLooper()).idle()
        return gifts
    }

    /** Taps the first gift of the first tab that matches. */
    private fun tapGift(gifts: GiftSendDialog, match: (GiftBean) -> Boolean) {
        val tabs = gifts.findViewById<ViewPager>(R.id.view_pager_gift_tab)
        val page = (0 until tabs.childCount).map { tabs.getChildAt(it) }.single { it.tag == 0 }
        val grid = page.findViewById<ViewPager>(R.id.view_pager).getChildAt(0).findViewById<RecyclerView>(R.id.recyclerview)
        grid.row((grid.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { match(it as GiftBean) }).performClick()
    }

    /** A gift given from the chat's gift button is paid and goes out in the chat as the gift the server names, with its count. */
    @Test
    fun aGiftGivenFromTheChatGoesOutInIt() {
        val chat = chatWithBen()
        val gifts = giftPanel(chat)
        gifts.findViewById<View>(R.id.tv_send).performClick()
        val sent = { chat.chatFragment.messageListManager.messageAdapter.data.mapNotNull { CommandAttachmentUtil.getCommand(it) as? GiftAttachment } }
        waitFor { sent().isNotEmpty() }
        val given = serverData("GET", "api/auth/gift/combine").asJsonObject["gift_tabs"].asJsonArray[0].asJsonObject["gifts"].asJsonArray[0].asJsonObject
        assertEquals(given["id"].asLong, sent().single().gift!!.id)
        val panel = chat.chatFragment.messageListManager
        val row = panel.recyclerView.row(panel.messageAdapter.data.indexOfFirst { CommandAttachmentUtil.getCommand(it) is GiftAttachment })
        assertEquals("1", row.findViewById<TextView>(R.id.tv_count).text.toString())
    }

    /** The seed's SVGA gift (Firework), given in the chat, plays its animation there: the SVGA player reads the file the server serves. */
    @Test
    fun anSvgaGiftGivenInTheChatPlaysItsAnimation() {
        routeThroughThisApp()
        startChatService(app)
        imLogin("13800000004")
        NavigationHelper.openSingleChat("Anna", "", "10001", 10001L)
        val chat = opened(shadowOf(app).nextStartedActivity)
        val gifts = giftPanel(chat)
        tapGift(gifts) { it.aniType == "SVGA" }
        gifts.findViewById<View>(R.id.tv_send).performClick()

        waitFor { chat.chatFragment.giftAnimator?.svgaView?.let { (it.getChildAt(0) as SVGAImageView).drawable is SVGADrawable } == true }
        gifts.dismiss()
    }

    /** The contract gift, picked in the chat's gift panel (it has no seats) and sent, leaves the chat and the panel open. */
    @Test
    fun aContractGiftSentInTheChatKeepsThePanelOpen() {
        val chat = chatWithBen()
        val gifts = giftPanel(chat)
        tapGift(gifts) { it.type == GiftBean.TYPE_CONTRACT }
        gifts.findViewById<View>(R.id.tv_send).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(gifts.isShowing && !chat.isFinishing)
        gifts.dismiss()
    }

    /** A chat without messages offers hello pictures; a tapped one is sent to the peer as a picture. */
    @Test
    fun aHelloPictureIsSentInAnEmptyChat() {
        val newcomer = smsLogin("13900000411").uid
        routeThroughThisApp()
        startChatService(app)
        imLogin("13800000001")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        NavigationHelper.openSingleChat("newcomer", "", "$newcomer", newcomer)
        val chat = opened(shadowOf(app).nextStartedActivity)
        waitFor { chat.helloBinding != null }
        chat.helloBinding.rvHelloImage.row(0).performClick()
        val panel = chat.chatFragment.messageListManager
        waitFor { panel.messageAdapter.data.any { it.messageType == MsgTypeEnum.image.value } }
        assertEquals("$newcomer", (panel.messageAdapter.data.single { it.messageType == MsgTypeEnum.image.value } as IMMessageWrapper).mIMMessage.sessionId)
    }

    /** A planet card that Ben shares in the chat opens that planet's page. */
    @Test
    fun aSharedPlanetCardOpensThePlanet() {
        val chat = chatWithBen()
        imLogin("13800000002")
        val card = QChatStarVoiceRoomAttachment("planet", 0, "Ben's planet", 4242L, "Ben's planet", "", "https://img.localhost/q/p.png")
        MessageHelper.sendP2PMessage(MessageHelper.createCustomMessage("10001", "", card, 3), "Ben", true, false)
        imLogin("13800000001")
        val panel = chat.chatFragment.messageListManager
        waitFor { panel.messageAdapter.data.any { CommandAttachmentUtil.getCommand(it) is QChatStarVoiceRoomAttachment } }
        val position = panel.messageAdapter.data.indexOfLast { CommandAttachmentUtil.getCommand(it) is QChatStarVoiceRoomAttachment }
        panel.recyclerView.row(position).findViewById<View>(R.id.game_voice_room_button_tv).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(NotAddStarActivity::class.java.name, opened.component!!.className)
        assertEquals(4242L, opened.getLongExtra("star_id", 0))
    }

    /** A voice message from a new user plays when its row is tapped, to its end. */
    @Test
    fun aVoiceMessageFromThePeerPlays() {
        val speaker = smsLogin("13900000412").uid
        routeThroughThisApp()
        startChatService(app)
        imLogin("13800000001")
        NavigationHelper.openSingleChat("speaker", "", "$speaker", speaker)
        val chat = opened(shadowOf(app).nextStartedActivity)
        val voice = File(app.cacheDir, "voice.aac").apply { writeBytes(ByteArray(64)) }
        smsLogin("13900000412")
        IMManager.loginIM(null)
        MessageHelper.sendP2PMessage(MessageHelper.createAudioMessage("10001", voice, 3000, SessionTypeEnum.P2P), "speaker", true, false)
        imLogin("13800000001")
        val panel = chat.chatFragment.messageListManager
        waitFor { panel.messageAdapter.data.any { it.messageType == MsgTypeEnum.audio.value } }
        val position = panel.messageAdapter.data.indexOfLast { it.messageType == MsgTypeEnum.audio.value }
        val message = (panel.messageAdapter.data[position] as IMMessageWrapper).mIMMessage

        panel.recyclerView.row(position).findViewById<View>(R.id.root_item).performClick()
        assertEquals(message.uuid, AudioMessagePlayer.getInstance(chat).currentMessage?.uuid)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, AudioMessagePlayer.getInstance(chat).currentMessage)
    }

    /** Ben's message to Anna on the main screen raises a notification whose tap opens his chat; none comes while it is open. */
    @Test
    fun aMessageNotifiesAndItsNotificationOpensTheChat() {
        routeThroughThisApp()
        startChatService(app)
        imLogin("13800000001")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val notifications = app.getSystemService(NotificationManager::class.java)
        fun benSays(text: String) {
            imLogin("13800000002")
            // the push text that the chat screen gives is the chat's name, here Anna's
            MessageHelper.sendP2PMessageWithCallback(MessageHelper.createTextMessage("10001", text, SessionTypeEnum.P2P), "Anna", false, false) {}
            notifications.cancelAll() // those raised while Ben was logged in here
            imLogin("13800000001")
            shadowOf(Looper.getMainLooper()).idle()
        }
        benSays("hi Anna")
        val notification = shadowOf(notifications).allNotifications.single()
        assertEquals("Ben: hi Anna", notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString())
        notification.contentIntent.send()
        val entrance = shadowOf(app).nextStartedActivity
        Robolectric.buildActivity(Class.forName(entrance.component!!.className).asSubclass(Activity::class.java), entrance).setup()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SingleChatExActivity::class.java.name, intent.component!!.className)
        assertEquals("10002", opened(intent).intent.getStringExtra("PARAMS_IM_ID"))

        benSays("are you there")
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }

    private fun View.findText(text: String): View {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.single()
    }
}
