package app.makefriend

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.core.common.DataCallback
import app.ui.tagpicker.TagPagerAdapter
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.InitInfoBean
import cn.lannenia.peanut.module.home.makefriends.adapter.item.MakeFriendCardAdapter
import cn.lannenia.peanut.module.home.makefriends.ui.EditMakeFriendsInfoActivity
import cn.lannenia.peanut.module.home.makefriends.ui.MakeFriendsAppealActivity
import cn.lannenia.peanut.module.home.makefriends.ui.MakeFriendsVoiceActivity
import cn.lannenia.peanut.module.main.MainActivity
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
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

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Job: a user with no card makes one from the home tab's card button: a tag picked, a voice
     * of six seconds recorded and a text written; the card button then shows the saved card.
     */
    @Test
    fun cardMadeFromHomeTab() {
        TestServer.login()
        var info: InitInfoBean? = null
        app.requestInitInfo(null, object : DataCallback<InitInfoBean>() {
            override fun onSuccess(data: InitInfoBean) {
                info = data
            }
        })
        waitFor { info != null }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The people tab's overview tells the home tab that this user has no card yet.
        waitFor { views(main.window.decorView).any { it is RecyclerView && it.adapter is MakeFriendCardAdapter } }
        main.findViewById<View>(R.id.home_card_manager_ll).performClick()
        val tagScreen = shadowOf(app).nextStartedActivity
        assertEquals(MakeFriendsAppealActivity::class.java.name, tagScreen.component!!.className)
        val appeal = Robolectric.buildActivity(MakeFriendsAppealActivity::class.java, tagScreen).setup().get()
        val tags = views(appeal.window.decorView).filterIsInstance<RecyclerView>().first { it.id == R.id.recyclerview }
        (appeal.findViewById<ViewPager>(R.id.vp_mine_wish_list).adapter as TagPagerAdapter)
            .onItemClick(tags.adapter as BaseQuickAdapter<*, *>, tags, 0)
        appeal.findViewById<View>(R.id.tv_right_title).performClick()

        val voiceScreen = shadowOf(app).nextStartedActivity
        assertEquals(arrayListOf(1), voiceScreen.getIntegerArrayListExtra("label"))
        val voice = Robolectric.buildActivity(MakeFriendsVoiceActivity::class.java, voiceScreen).setup().get()
        voice.findViewById<View>(R.id.iv_action).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        voice.findViewById<View>(R.id.iv_action).performClick()
        waitFor { voice.findViewById<View>(R.id.group_retry_and_save).visibility == View.VISIBLE }
        voice.findViewById<View>(R.id.iv_save).performClick()
        waitFor { voice.findViewById<View>(R.id.cl_transcribe).visibility == View.INVISIBLE }
        voice.findViewById<EditText>(R.id.et_content).setText("Let's sing")
        voice.findViewById<View>(R.id.tv_right_title).performClick()
        waitFor { voice.isFinishing }
        assertTrue(appeal.isFinishing)

        main.findViewById<View>(R.id.home_card_manager_ll).performClick()
        val cardScreen = shadowOf(app).nextStartedActivity
        assertEquals(EditMakeFriendsInfoActivity::class.java.name, cardScreen.component!!.className)
        val card = Robolectric.buildActivity(EditMakeFriendsInfoActivity::class.java, cardScreen).setup().get()
        waitFor { card.findViewById<TextView>(R.id.content_tv).text.toString() == "Let's sing" }
    }
}
