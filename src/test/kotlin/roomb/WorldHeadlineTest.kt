package roomb

import app.world.presenter.WorldPresenter
import app.world.view.WorldView
import cn.lannenia.peanut.bean.world.PublishWorldHeadLinesBean
import cn.lannenia.peanut.bean.world.WorldHeadLinesVoBean
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.FragmentEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.TestServer
import testutil.waitFor

/** Job 30: a headline is bought at its price, and a bid that does not beat it is refused with 5109. */
@RunWith(RobolectricTestRunner::class)
class WorldHeadlineTest {
    private var headline: WorldHeadLinesVoBean? = null
    private var price: Int? = null
    private var errorCode: String? = null

    private val view = object : WorldView {
        override fun getLifecycleProvider(): LifecycleProvider<FragmentEvent?>? = null
        override fun showMessageSent(bean: String?) {}
        override fun showMessageError(message: String?, code: String?) {}
        override fun showHeadLines(bean: WorldHeadLinesVoBean?) { headline = bean }
        override fun showHeadLinesError(message: String?, code: String?) { errorCode = code }
        override fun showDiamonds(diamonds: Int?) { price = diamonds }
    }

    @Test
    fun aHeadlineMustOutbidTheCurrentOne() {
        TestServer.login()
        val presenter = WorldPresenter(view)
        presenter.getWorldHeadLinesDiamonds()
        waitFor { price != null }
        presenter.publishWorldHeadLines(PublishWorldHeadLinesBean(price!! + 50, "hello world", 1, 1))
        waitFor { headline != null }
        presenter.publishWorldHeadLines(PublishWorldHeadLinesBean(price!! + 50, "too low", 1, 1))
        waitFor { errorCode != null }

        assertEquals(price!! + 50L, headline!!.getDiamonds())
        assertEquals("5109", errorCode)
    }
}
