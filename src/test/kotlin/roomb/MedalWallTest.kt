package roomb

import cn.lannenia.peanut.bean.medal.DorvoLiaResponse
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.FragmentEvent
import dorvolia.callback.DorvoLiaCallback
import medal.wall.presenter.DorvoLiaPresenter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.TestServer
import testutil.waitFor

/** Job 27: the medal wall of a user lists the medals with the ones the user holds. */
@RunWith(RobolectricTestRunner::class)
class MedalWallTest {
    private var wall: DorvoLiaResponse? = null

    @Test
    fun theWallListsTheMedalsAndTheHeldOnes() {
        val uid = TestServer.login().uid
        DorvoLiaPresenter(object : DorvoLiaCallback {
            override fun getLifecycleProvider(): LifecycleProvider<FragmentEvent>? = null
            override fun showDorvoLia(result: DorvoLiaResponse?) { wall = result }
        }).getDorvoLia(uid)
        waitFor { wall != null }

        assertEquals(listOf("Newcomer", "Generous"), wall!!.medals!!.map { it.name })
        assertEquals("NOT_USE", wall!!.medals!![0].data_status)
        assertEquals("Anna", wall!!.user_info!!.nick_name)
    }
}
