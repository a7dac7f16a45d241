package app.trend

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core.main.module.trend.feed.TrendOverviewFragment
import app.core.main.module.trend.feed.TopicSelectDialog
import app.core.main.module.trend.feed.TrendMoreOptionDialog
import app.deeplink.DeepLinkRouter
import app.voiceroom.dialog.CommentDialog
import app.trend.feed.TrendDetailFragment
import app.prefs.UserManager
import app.trend.feed.TrendFeedFragment
import app.trend.feed.TrendTabFragment
import app.trend.feed.TrendPraiseFragment
import cn.lannenia.peanut.bean.TrendDetailBean
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.dialog.ReportDialog
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
import cn.lannenia.peanut.bean.CommentsBean
import cn.lannenia.peanut.module.trend.adapter.TrendTopicAdapter
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.module.main.MainActivity
import cn.lannenia.peanut.module.trend.ui.TopicTrendListActivity
import cn.lannenia.peanut.module.trend.ui.TrendDetailActivity
import cn.lannenia.peanut.module.trend.ui.TrendPostActivity
import cn.lannenia.peanut.module.trend.ui.TrendPraiseActivity
import cn.lannenia.peanut.view.EmptyView
import cn.mgg.planet.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.TestServer
import testutil.drag
import testutil.waitFor

/** Trends, reached from the main screen's SQUARE tab. */
@RunWith(RobolectricTestRunner::class)
class TrendTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    @Before
    fun routeThroughThisApp() {
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
        TestServer.login()
    }

    private fun fragments(activity: FragmentActivity): List<Fragment> {
        val all = mutableListOf<Fragment>()
        fun walk(list: List<Fragment>): Unit = list.forEach { all += it; if (it.isAdded) walk(it.childFragmentManager.fragments) }
        walk(activity.supportFragmentManager.fragments)
        return all
    }

    /** The feed of the given type on the screen, once it holds posts. */
    private fun feed(activity: FragmentActivity, type: String): TrendFeedFragment {
        var feed: TrendFeedFragment? = null
        waitFor { feed = fragments(activity).filterIsInstance<TrendFeedFragment>().firstOrNull { it.feedType == type && it.trendAdapter?.data?.isNotEmpty() == true }; feed != null }
        return feed!!
    }

    private fun feedTexts(activity: FragmentActivity, type: String) = feed(activity, type).trendAdapter.data.map { it.item.content?.content }

    private fun square() = Robolectric.buildActivity(MainActivity::class.java,
        Intent(app, MainActivity::class.java).putExtra("tab_selected", 1)).setup().get()

    private fun comments(page: TrendDetailFragment) = page.adapter.data.filterIsInstance<CommentsBean>().map { it.content }

    /**
     * The SQUARE tab opens the trend square, whose feed holds the server's posts, the newest
     * first; a topic tapped there opens the topic's page with the topic's posts only.
     */
    @Test
    fun squareTabShowsPostsAndTopicOpensItsPage() {
        val main = square()
        val texts = feedTexts(main, "ALL")
        assertTrue(texts.indexOf("New song") in 0 until texts.indexOf("Hiking today"))

        val topics = fragments(main).filterIsInstance<TrendOverviewFragment>().single().requireView()
            .findViewById<RecyclerView>(R.id.trendTopicRv)
        val weekend = (topics.adapter as TrendTopicAdapter).data.indexOfFirst { it.title == "Weekend" }
        topics.scrollToPosition(weekend)
        waitFor { topics.findViewHolderForAdapterPosition(weekend) != null }
        topics.findViewHolderForAdapterPosition(weekend)!!.itemView.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(TopicTrendListActivity::class.java.name, opened.component!!.className)
        val topic = Robolectric.buildActivity(TopicTrendListActivity::class.java, opened).setup().get()
        assertEquals(listOf("Hiking today"), feedTexts(topic, "TOPIC").filter { it == "Hiking today" || it == "New song" })
        assertEquals("Weekend", topic.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    /**
     * A post tapped in the square opens its detail (/trend/trend_detail); a comment sent
     * there shows under the post, and the server keeps it.
     */
    /** The square's feed, detached and attached again (as a pager does), rebuilds its view and still hears events. */
    @Test
    fun feedRebuiltAfterADetachStillListens() {
        val feed = feed(square(), "ALL")
        feed.parentFragmentManager.beginTransaction().detach(feed).commitNow()
        feed.parentFragmentManager.beginTransaction().attach(feed).commitNow()
        assertTrue(feed.view != null && EventBus.getDefault().isRegistered(feed))
    }

    /** The trend tab, detached and attached again, rebuilds its view and still hears events. */
    @Test
    fun trendTabRebuiltAfterADetachStillListens() {
        val tab = fragments(square()).filterIsInstance<TrendTabFragment>().single()
        tab.parentFragmentManager.beginTransaction().detach(tab).commitNow()
        tab.parentFragmentManager.beginTransaction().attach(tab).commitNow()
        assertTrue(tab.view != null && EventBus.getDefault().isRegistered(tab))
    }

    /** The trend tab's first page (FOLLOW) holds only the posts of those the user follows. */
    @Test
    fun followPageHoldsFollowedUsersPosts() {
        val texts = feedTexts(square(), "FOLLOW")
        assertTrue("Hiking today" in texts && "New song" !in texts)
    }

    /** Posts a trend of the logged-in user (whose own acts on it make no notices for others' tests). */
    private fun myPost(text: String) = TestServer.data("POST", "api/auth/posts?acctk=${UserManager.getToken()}", """{"content":"$text"}""")

    /** Taps the post in the square's list, as the user does; the detail page it opens, loaded. */
    private fun openDetail(text: String): Pair<Intent, TrendDetailFragment> {
        val feed = feed(square(), "ALL")
        val index = feed.trendAdapter.data.indexOfFirst { it.item.content?.content == text }
        feed.trendAdapter.onItemChildClickListener.onItemChildClick(feed.trendAdapter, View(app).apply { id = R.id.root_cl }, index)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(TrendDetailActivity::class.java.name, opened.component!!.className)
        val page = fragments(Robolectric.buildActivity(TrendDetailActivity::class.java, opened).setup().get())
            .filterIsInstance<TrendDetailFragment>().single()
        waitFor { page.adapter?.data?.isNotEmpty() == true }
        return opened to page
    }

    private fun tap(page: TrendDetailFragment, view: Int) =
        page.adapter.onItemChildClickListener.onItemChildClick(page.adapter, View(app).apply { id = view }, 0)

    @Test
    fun postOpensDetailWhereCommentIsSent() {
        myPost("Talk to me")
        val (opened, page) = openDetail("Talk to me")

        page.requireView().findViewById<View>(R.id.tv_comment).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = page.childFragmentManager.findFragmentByTag(CommentDialog::class.java.name) as CommentDialog
        dialog.requireView().findViewById<EditText>(R.id.et_message).setText("Nice one")
        dialog.requireView().findViewById<View>(R.id.tv_send).performClick()
        waitFor { "Nice one" in comments(page) }

        val again = fragments(Robolectric.buildActivity(TrendDetailActivity::class.java, opened).setup().get())
            .filterIsInstance<TrendDetailFragment>().single()
        waitFor { "Nice one" in comments(again) }
    }

    /** A reply sent to a comment that had none yet shows under that comment. */
    @Test
    fun aReplyToACommentShowsUnderIt() {
        myPost("Reply to me")
        val (_, page) = openDetail("Reply to me")
        fun send(text: String) {
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = page.childFragmentManager.fragments.filterIsInstance<CommentDialog>().last()
            dialog.requireView().findViewById<EditText>(R.id.et_message).setText(text)
            dialog.requireView().findViewById<View>(R.id.tv_send).performClick()
        }
        page.requireView().findViewById<View>(R.id.tv_comment).performClick()
        send("First")
        waitFor { "First" in comments(page) }
        val first = page.adapter.data.indexOfFirst { it is CommentsBean && it.content == "First" }
        page.adapter.onItemChildClickListener.onItemChildClick(page.adapter, View(app).apply { id = R.id.tv_reply }, first)
        send("Thanks")
        waitFor { (page.adapter.data[first] as CommentsBean).childCommentList?.map { it.content } == listOf("Thanks") }
    }

    /**
     * The trend tab's post button opens /trend/post; a topic picked in its topic list goes
     * with the trend, which then shows on that topic's page.
     */
    @Test
    fun trendPostedWithPickedTopic() {
        square().findViewById<View>(R.id.trend_post_iv).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(TrendPostActivity::class.java.name, opened.component!!.className)
        val post = Robolectric.buildActivity(TrendPostActivity::class.java, opened).setup().get()
        post.findViewById<View>(R.id.add_topic_ll).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val topics = post.supportFragmentManager.findFragmentByTag(TopicSelectDialog::class.java.name) as TopicSelectDialog
        waitFor { topics.adapter?.data?.isNotEmpty() == true }
        topics.onItemClick(topics.adapter, null, topics.adapter.data.indexOfFirst { it.title == "Weekend" })
        assertEquals("Weekend", post.findViewById<TextView>(R.id.text_topic_tv).text.toString())
        post.findViewById<EditText>(R.id.trend_content_edit).setText("Picnic")
        post.findViewById<View>(R.id.trend_post_txt).performClick()
        waitFor { post.isFinishing }

        val topicPage = Intent(app, TopicTrendListActivity::class.java).putExtra("topic_id", 1L)
        assertEquals("Picnic", feedTexts(Robolectric.buildActivity(TopicTrendListActivity::class.java, topicPage).setup().get(), "TOPIC").first())
    }

    /** With the microphone allowed but not storage, the post screen's record tap asks for storage too. */
    @Test
    fun recordTapAsksForStorageToo() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val post = Robolectric.buildActivity(TrendPostActivity::class.java, Intent(app, TrendPostActivity::class.java)).setup().get()
        post.findViewById<View>(R.id.transcribe_voice_iv).performClick()
        post.findViewById<View>(R.id.iv_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, shadowOf(post).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    /** The post screen's topic list stays open, with its topics, when the screen is turned. */
    @Test
    fun topicListOpenWhenThePostScreenIsTurned() {
        val post = Robolectric.buildActivity(TrendPostActivity::class.java, Intent(app, TrendPostActivity::class.java)).setup()
        post.get().findViewById<View>(R.id.add_topic_ll).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        post.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val topics = post.get().supportFragmentManager.findFragmentByTag(TopicSelectDialog::class.java.name) as TopicSelectDialog
        waitFor { topics.adapter?.data?.any { it.title == "Weekend" } == true }
    }

    /** A trend posted from a topic's page (its join button opens /trend/post) shows on that topic's page. */
    @Test
    fun trendPostedInTopicShowsOnTopicPage() {
        val topicPage = Intent(app, TopicTrendListActivity::class.java).putExtra("topic_id", 2L)
        val topic = Robolectric.buildActivity(TopicTrendListActivity::class.java, topicPage).setup().get()
        waitFor { topic.findViewById<TextView>(R.id.tv_title).text.toString() == "Music" }
        topic.findViewById<View>(R.id.join_topic_txt).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(TrendPostActivity::class.java.name, opened.component!!.className)
        val post = Robolectric.buildActivity(TrendPostActivity::class.java, opened).setup().get()
        post.findViewById<EditText>(R.id.trend_content_edit).setText("Playing guitar")
        post.findViewById<View>(R.id.trend_post_txt).performClick()
        waitFor { post.isFinishing }

        val reopened = Robolectric.buildActivity(TopicTrendListActivity::class.java, topicPage).setup().get()
        assertEquals("Playing guitar", feedTexts(reopened, "TOPIC").first())
    }

    /** A post praised on its detail page counts the praise, and the praise list (/trend/praise_user_list) names the user with sex, age and star sign. */
    @Test
    fun praisedPostListsThePraiser() {
        myPost("Praise me")
        val (_, page) = openDetail("Praise me")
        val post = page.adapter.data[0] as TrendDetailBean
        val before = post.content!!.praise_count
        tap(page, R.id.profile_tv_praise_count)
        waitFor { post.content!!.praise_status == 1 }
        assertEquals(before + 1, post.content!!.praise_count)

        tap(page, R.id.praise_avatar_tv)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(TrendPraiseActivity::class.java.name, opened.component!!.className)
        val praisers = fragments(Robolectric.buildActivity(TrendPraiseActivity::class.java, opened).setup().get())
            .filterIsInstance<TrendPraiseFragment>().single()
        waitFor { praisers.adapter?.data?.isNotEmpty() == true }
        assertEquals(UserManager.getUid(), praisers.adapter.data.first().user_info.uid.toLong())
        // The row tells the praiser's sex, age and star sign (Anna's, from the seed).
        val list = praisers.requireView().findViewById<RecyclerView>(R.id.rv_list)
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        assertEquals("女 · 22 · 金牛座", list.getChildAt(0).findViewById<TextView>(R.id.user_info_tv).text.toString())
    }

    /**
     * The user pulls the list down. Robolectric draws no frame, so the spinner's move into place,
     * at whose end the refresh starts, is ended as the frame that finishes it would.
     */
    private fun pull(layout: ViewGroup) {
        drag(layout, 600f)
        val spinner = (0 until layout.childCount).map { layout.getChildAt(it) }.single { it.javaClass.simpleName == "CircleImageView" }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }

    /** A post made after the square opened shows there once the user pulls the square down. */
    @Test
    fun postMadeAfterTheSquareOpenedShowsAfterAPull() {
        val main = square()
        feed(main, "ALL")
        myPost("Just posted")
        pull(main.findViewById(R.id.trend_pull_refresh))
        waitFor { "Just posted" in feedTexts(main, "ALL") }
    }

    /** A square refreshed just before the app goes to the background places the new feed when the answer comes, without a crash. */
    @Test
    fun overviewAnsweredAfterTheSquareWentToTheBackground() {
        val square = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("tab_selected", 1)).setup()
        val old = feed(square.get(), "ALL")
        pull(square.get().findViewById(R.id.trend_pull_refresh))
        square.pause().saveInstanceState(Bundle()).stop()
        val overview = fragments(square.get()).filterIsInstance<TrendOverviewFragment>().single()
        waitFor { overview.childFragmentManager.findFragmentByTag(TrendFeedFragment::class.java.name).let { it != null && it !== old } }
    }

    /** Its author deletes a post from the square's more menu; it leaves the list and the server. */
    @Test
    fun ownPostDeletedFromMoreMenu() {
        myPost("Gone soon")
        val feed = feed(square(), "ALL")
        val index = feed.trendAdapter.data.indexOfFirst { it.item.content?.content == "Gone soon" }
        feed.trendAdapter.onItemChildClickListener.onItemChildClick(feed.trendAdapter, View(app).apply { id = R.id.option_iv }, index)
        shadowOf(Looper.getMainLooper()).idle()
        val menu = feed.childFragmentManager.findFragmentByTag(TrendMoreOptionDialog::class.java.name)!!.requireView()
        assertEquals(View.GONE, menu.findViewById<View>(R.id.attention_cl).visibility)
        menu.findViewById<View>(R.id.delete_cl).performClick()
        (ShadowDialog.getLatestDialog() as CommonDialog).findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { feed.trendAdapter.data.none { it.item.content?.content == "Gone soon" } }
        assertTrue("Gone soon" !in feedTexts(square(), "ALL"))
    }

    /** The more menu, open while the screen is rebuilt (turned), closes instead of crashing it. */
    @Test
    fun moreMenuClosesWhenTheScreenIsRebuilt() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        TrendMoreOptionDialog.show(1, 0, host.get().supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.get().supportFragmentManager.findFragmentByTag(TrendMoreOptionDialog::class.java.name) != null)

        host.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.get().supportFragmentManager.findFragmentByTag(TrendMoreOptionDialog::class.java.name) == null)
    }

    /** The row of the square's post with the given text, laid out as on the screen. */
    private fun row(feed: TrendFeedFragment, text: String): View {
        val list = feed.requireView().findViewById<RecyclerView>(R.id.rv_list)
        val index = feed.trendAdapter.data.indexOfFirst { it.item.content?.content == text }
        list.scrollToPosition(index)
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /** The "in room" button on a post of a user live in his room (Ben's 7001) enters that room. */
    @Test
    fun postOfALiveUserOpensHisRoom() {
        val row = row(feed(square(), "ALL"), "Hiking today")
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.trend_list_comment_ll).visibility) // its comment shows under it
        row.findViewById<View>(R.id.voice_follow_iv).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val entered = shadowOf(app).nextStartedActivity
        assertEquals(VoiceRoomActivity::class.java.name to 7001L, entered.component!!.className to entered.getLongExtra("room_id", 0))
    }

    /** Another user's post is reported from the square's more menu: the report dialog opens. */
    @Test
    fun othersPostReportedFromMoreMenu() {
        val main = square()
        val feed = feed(main, "ALL")
        row(feed, "New song").findViewById<View>(R.id.option_iv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        feed.childFragmentManager.findFragmentByTag(TrendMoreOptionDialog::class.java.name)!!.requireView()
            .findViewById<View>(R.id.inform_cl).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.findFragmentByTag(ReportDialog::class.java.simpleName) is ReportDialog)
    }

    /** A post's detail page shows the post itself (its text) above the comments. */
    @Test
    fun detailPageShowsThePost() {
        myPost("Read me")
        val (_, page) = openDetail("Read me")
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_list)
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        assertEquals("Read me", list.getChildAt(0).findViewById<TextView>(R.id.tv_content).text.toString())
    }

    /** A link to a post that is gone (wlpeanut://trend/detail) opens the detail page, which says so. */
    @Test
    fun linkedPostThatIsGoneSaysSo() {
        DeepLinkRouter.handleLink("wlpeanut://trend/detail?trend_id=999999", null)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(TrendDetailActivity::class.java.name, opened.component!!.className)
        val page = fragments(Robolectric.buildActivity(TrendDetailActivity::class.java, opened).setup().get())
            .filterIsInstance<TrendDetailFragment>().single()
        val empty = page.requireView().findViewById<EmptyView>(R.id.empty_view)
        val hint = app.getString(R.string.trend_delete_hint)
        waitFor { (0 until empty.childCount).map { empty.getChildAt(it) }.any { it is TextView && it.text.toString() == hint } }
        assertEquals(View.VISIBLE, empty.visibility)
    }
}
