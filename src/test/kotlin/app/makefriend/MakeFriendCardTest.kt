/*
 * Walks the make-friend card flows through real screens under Robolectric against TestServer. The
 * home's card button leads a user without a card to the tag page and then the voice page, and
 * leads a user with a card to the card page. The saved card is read back from the screens or from
 * the server. Each screen is built from the intent the application records as started, so each
 * step depends on the click before it having started exactly that screen. Two further tests check
 * the banner adapter's rows and the tag row's relayout on their own.
 */
package app.makefriend

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.core.common.DataCallback
import app.ui.tagpicker.TagPagerAdapter
import cn.lannenia.common.view.flex.MaxLinesFlexBoxLayout
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.AccompanyTagVoListBean
import cn.lannenia.peanut.bean.InitInfoBean
import cn.lannenia.peanut.bean.home.makefriend.BannersBean
import cn.lannenia.peanut.module.home.makefriends.adapter.RecommendBannerAdapter
import cn.lannenia.peanut.module.home.makefriends.adapter.item.MakeFriendCardAdapter
import cn.lannenia.peanut.module.home.makefriends.ui.EditMakeFriendsInfoActivity
import cn.lannenia.peanut.module.home.makefriends.ui.MakeFriendsAppealActivity
import cn.lannenia.peanut.module.home.makefriends.ui.MakeFriendsVoiceActivity
import cn.lannenia.peanut.module.main.MainActivity
import cn.lannenia.peanut.module.message.singlechat.SingleChatExActivity
import cn.lannenia.peanut.module.user.routeThroughThisApp
import cn.lannenia.peanut.module.user.smsLogin
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.opensource.svgaplayer.SVGAImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.TestServer
import testutil.waitFor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MakeFriendCardTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    /**
     * Lists a view and all its descendants, parent before children, depth first. It is used to
     * reach views such as lists inside pager pages by type or by adapter.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * A user with no card makes one from the home tab's card button: a tag picked, a voice
     * of six seconds recorded and a text written; the card button then shows the saved card.
     */
    @Test
    fun cardMadeFromHomeTab() {
        TestServer.login()
        var info: InitInfoBean? = null
        // Init info is requested and awaited before the home is built. The tag-page test repeats
        // this after its login, while the card-saving tests do not.
        app.requestInitInfo(null, object : DataCallback<InitInfoBean>() {
            override fun onSuccess(data: InitInfoBean) {
                info = data
            }
        })
        waitFor { info != null }
        // Recording and storage permissions are granted up front so the voice page can record when
        // its button is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The people tab's overview tells the home tab that this user has no card yet.
        val main = homeWithCards()
        main.findViewById<View>(R.id.home_card_manager_ll).performClick()
        val tagScreen = shadowOf(app).nextStartedActivity
        assertEquals(MakeFriendsAppealActivity::class.java.name, tagScreen.component!!.className)
        val appeal = Robolectric.buildActivity(MakeFriendsAppealActivity::class.java, tagScreen).setup().get()
        // The tag list is found among all views by id. It is then clicked through the pager
        // adapter's own item-click handler at position 0, the first tag.
        val tags = views(appeal.window.decorView).filterIsInstance<RecyclerView>().first { it.id == R.id.recyclerview }
        (appeal.findViewById<ViewPager>(R.id.vp_mine_wish_list).adapter as TagPagerAdapter)
            .onItemClick(tags.adapter as BaseQuickAdapter<*, *>, tags, 0)
        appeal.findViewById<View>(R.id.tv_right_title).performClick()

        val voiceScreen = shadowOf(app).nextStartedActivity
        // The tag page passes the picked tags to the voice page in the label extra, here as one
        // entry of 1.
        assertEquals(arrayListOf(1), voiceScreen.getIntegerArrayListExtra("label"))
        val voice = Robolectric.buildActivity(MakeFriendsVoiceActivity::class.java, voiceScreen).setup().get()
        voice.findViewById<View>(R.id.iv_action).performClick()
        // Advancing the main looper's clock by six seconds between the two taps makes the
        // recording six seconds long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        voice.findViewById<View>(R.id.iv_action).performClick()
        waitFor { voice.findViewById<View>(R.id.group_retry_and_save).visibility == View.VISIBLE }
        voice.findViewById<View>(R.id.iv_save).performClick()
        // Saving the recording ends with cl_transcribe hidden. Only after that is the text written
        // and the title's right button used to submit the card.
        waitFor { voice.findViewById<View>(R.id.cl_transcribe).visibility == View.INVISIBLE }
        voice.findViewById<EditText>(R.id.et_content).setText("Let's sing")
        voice.findViewById<View>(R.id.tv_right_title).performClick()
        waitFor { voice.isFinishing }
        // Submitting closes both the voice page and the tag page that opened it.
        assertTrue(appeal.isFinishing)

        // With a card now saved, the same button opens the card page instead of the tag page.
        main.findViewById<View>(R.id.home_card_manager_ll).performClick()
        val cardScreen = shadowOf(app).nextStartedActivity
        assertEquals(EditMakeFriendsInfoActivity::class.java.name, cardScreen.component!!.className)
        val card = Robolectric.buildActivity(EditMakeFriendsInfoActivity::class.java, cardScreen).setup().get()
        waitFor { card.findViewById<TextView>(R.id.content_tv).text.toString() == "Let's sing" }
    }

    /** The home tab, loaded and turned to the people tab (whose header holds the card manager): its list of cards is there. */
    private fun homeWithCards(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The card list's adapter appearing anywhere in the tree shows that the home has loaded;
        // only then is the pager turned to page 1.
        waitFor { views(main.window.decorView).any { it is RecyclerView && it.adapter is MakeFriendCardAdapter } }
        main.findViewById<ViewPager>(R.id.home_view_pager).currentItem = 1
        return main
    }

    /**
     * A man's tag page offers the tags of his sex and of both (the seed's Calm is a woman's); a
     * tag he picks shows in the card's first slot, and its cross takes it off again.
     */
    @Test
    fun aMansPickedTagShowsInItsSlotAndItsCrossTakesItOff() {
        smsLogin("13900000853")
        var info: InitInfoBean? = null
        app.requestInitInfo(null, object : DataCallback<InitInfoBean>() {
            override fun onSuccess(data: InitInfoBean) {
                info = data
            }
        })
        waitFor { info != null }
        homeWithCards().findViewById<View>(R.id.home_card_manager_ll).performClick()
        val appeal = Robolectric.buildActivity(MakeFriendsAppealActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val pager = appeal.findViewById<ViewPager>(R.id.vp_mine_wish_list).adapter as TagPagerAdapter
        // Only the tags offered for this user are listed, flattened across groups in page order.
        assertEquals(listOf("Music", "Games", "Funny"), pager.tagGroups.flatMap { it.data }.map { it.tag_name })

        val tags = views(appeal.window.decorView).filterIsInstance<RecyclerView>().first { it.id == R.id.recyclerview }
        pager.onItemClick(tags.adapter as BaseQuickAdapter<*, *>, tags, 0)
        assertEquals("Music", appeal.findViewById<TextView>(R.id.tv_make_friends_text_one).text.toString())
        appeal.findViewById<View>(R.id.iv_make_friends_close_one).performClick()
        // The cross empties the first slot's text and clears isSelect on every tag in every group.
        assertEquals("", appeal.findViewById<TextView>(R.id.tv_make_friends_text_one).text.toString())
        assertTrue(pager.tagGroups.flatMap { it.data }.none { it.isSelect })
    }

    /** The card page's voice edit hands on no tags: the card saved from there keeps the tags it had. */
    @Test
    fun cardSavedAgainFromItsPageKeepsItsTags() {
        val me = smsLogin("13900000854")
        // The card is saved straight on the server with tag 4, so the card page opens with
        // existing content.
        TestServer.data("POST", "api/auth/card/save?acctk=${me.acctk}", """{"tag_ids":[4],"text_content":"Hello",
            "voice_url":"https://img.localhost/v/854.aac","voice_duration":"6","content_md5":"ab","content_size":100}""")
        homeWithCards().findViewById<View>(R.id.home_card_manager_ll).performClick()
        val cardScreen = shadowOf(app).nextStartedActivity
        assertEquals(EditMakeFriendsInfoActivity::class.java.name, cardScreen.component!!.className)
        val card = Robolectric.buildActivity(EditMakeFriendsInfoActivity::class.java, cardScreen).setup().get()
        waitFor { card.findViewById<TextView>(R.id.content_tv).text.toString() == "Hello" }
        card.findViewById<View>(R.id.mine_voice_edit_tv).performClick()
        // This start is taken from the card page's own record of started activities, not the
        // application's.
        val voice = Robolectric.buildActivity(MakeFriendsVoiceActivity::class.java, shadowOf(card).nextStartedActivity).setup().get()
        voice.findViewById<EditText>(R.id.et_content).setText("Hello again")
        voice.findViewById<View>(R.id.tv_right_title).performClick()
        waitFor { voice.isFinishing }

        val saved = TestServer.data("GET", "api/auth/card/get?acctk=${me.acctk}&uid=${me.uid}").asJsonObject["card"].asJsonObject
        assertEquals("Hello again", saved["card_content"].asString)
        // The voice page had no tags to pass on, yet the saved card's tags are still the list [4].
        assertEquals(listOf(4), saved["card_tags"].asJsonArray.map { it.asJsonObject["id"].asInt })
    }

    /** The card page's tag edit button opens the tag page holding the card's tags. */
    @Test
    fun cardTagsOpenedForEditFromItsPage() {
        val me = smsLogin("13900000855")
        TestServer.data("POST", "api/auth/card/save?acctk=${me.acctk}", """{"tag_ids":[4],"text_content":"Hi",
            "voice_url":"https://img.localhost/v/855.aac","voice_duration":"6","content_md5":"ab","content_size":100}""")
        homeWithCards().findViewById<View>(R.id.home_card_manager_ll).performClick()
        val card = Robolectric.buildActivity(EditMakeFriendsInfoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { card.findViewById<TextView>(R.id.content_tv).text.toString() == "Hi" }
        card.findViewById<View>(R.id.tags_view).performClick()
        val tags = shadowOf(app).nextStartedActivity
        assertEquals(MakeFriendsAppealActivity::class.java.name, tags.component!!.className)
        // The tag page receives the card's current tags as a parcelable list under the key tags.
        assertEquals(listOf(4), tags.getParcelableArrayListExtra<AccompanyTagVoListBean>("tags")!!.map { it.id })
    }

    /** Dave (README) taps the button of a card whose owner has no room (Cleo's): the one-to-one chat opens to poke her. */
    @Test
    fun aCardWhoseOwnerHasNoRoomOpensAChatThatPokes() {
        TestServer.login("13800000004")
        // Called before the home is built, so that starts made through the router reach this
        // application's record.
        routeThroughThisApp()
        val main = homeWithCards()
        val list = views(main.window.decorView).filterIsInstance<RecyclerView>().first { it.adapter is MakeFriendCardAdapter }
        val cards = list.adapter as MakeFriendCardAdapter
        // The list fills from the server, so the test waits until the card of uid 10003 is in the
        // adapter before taking its index.
        waitFor { cards.data.any { it.card?.uid == "10003" } }
        val cleo = cards.data.indexOfFirst { it.card?.uid == "10003" }
        // The child-click listener is called directly with a new view that carries only the
        // button's id. The check therefore depends on the listener choosing its action by that id.
        cards.onItemChildClickListener.onItemChildClick(cards, View(app).apply { id = R.id.home_card_operate }, cleo)

        val chat = shadowOf(app).nextStartedActivity
        assertEquals(SingleChatExActivity::class.java.name, chat.component!!.className)
        assertEquals(10003L, chat.getLongExtra("PARAMS_UID", 0))
        assertTrue(chat.getBooleanExtra("poke_tip", false))
    }

    /** The make-friend banner list makes its rows, each showing its banner's image view. */
    @Test
    fun bannerRowsAreMade() {
        // The adapter is built through its declared no-argument constructor with access forced,
        // which works whatever that constructor's visibility.
        val adapter = RecommendBannerAdapter::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        // One banner with empty strings and a null last field is enough to bind a row.
        adapter.setNewData(listOf(BannersBean("", "", "", null)))
        val row = adapter.createViewHolder(FrameLayout(app), 0)
        adapter.bindViewHolder(row, 0)
        assertTrue(row.getView<View>(R.id.home_banner_image) is SVGAImageView)
    }

    /** The card tags' row (two lines of tags) lays out again when its line limit is changed once it is shown. */
    @Test
    fun tagRowLaysOutAgainAtANewLineLimit() {
        val tags = MaxLinesFlexBoxLayout(app).apply { flexWrap = FlexWrap.WRAP }
        // These are four 300 by 50 children in a 700-wide layout. Two fit on a line (600), while a
        // third would need 900, so they wrap to two lines and the height is 2 × 50 = 100.
        repeat(4) { tags.addView(View(app), FlexboxLayout.LayoutParams(300, 50)) }
        tags.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        tags.layout(0, 0, 700, tags.measuredHeight)
        assertEquals(100, tags.height)
        tags.setMaxLine(1)
        // Lowering the line limit after layout must request a new layout; the test stops at that
        // request.
        assertTrue(tags.isLayoutRequested)
    }
}
