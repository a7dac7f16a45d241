/*
 * Checks the pretty-number shop through its three presenters, with one view object recording each
 * callback into the fields below. It also checks the shop's screens, from the home page's search
 * to the shop's list, buy page and mine button. Where a field was already set by an earlier
 * request, it is reset before the next one, because each waitFor only checks that the field has
 * been set. The shop and main activities the screen tests build are kept in screens so the @After
 * method can destroy them. A later login replaces the account the presenters act for.
 */
package roomextras

import app.pretty.shop.presenter.MinePrettyNumPresenter
import app.pretty.shop.presenter.PrettyNumShopPresenter
import app.pretty.shop.presenter.PrettyShopOrderPresenter
import app.pretty.shop.view.MinePrettyNumView
import app.pretty.shop.view.PrettyNumShopView
import app.pretty.shop.view.PrettyShopOrderView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.pretty.MinePrettyNumBean
import cn.lannenia.peanut.bean.pretty.PrettyNumBean
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.FragmentEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.pretty.ui.PrettyNumListFragment
import app.pretty.ui.PrettyShopFragment
import cn.lannenia.peanut.module.pretty.PrettyNumShopActivity
import cn.lannenia.peanut.module.pretty.ui.mine.MinePrettyNumListActivity
import cn.mgg.planet.R
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import cn.lannenia.peanut.module.voiceroom.module.search.VoiceRoomSearchActivity
import cn.lannenia.peanut.module.user.routeThroughThisApp
import cn.lannenia.peanut.module.main.MainActivity
import app.home.HomeFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pretty.buy.ui.PrettyNumBuyFragment
import pretty.buy.item.BuyItem
import app.common.ui.EventLog
import app.qchat.row
import com.chad.library.adapter.base.BaseQuickAdapter
import cn.lannenia.peanut.module.user.smsLogin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import testutil.TestServer
import testutil.waitFor

/**
 * The pretty-number shop (from the room search's entry, which the home control shows)
 * lists the numbers in an "All" tab and a number tapped opens its buy page; buying one charges
 * diamonds and lists it as mine, which the shop's "mine" button opens; another user can then
 * neither buy nor renew it.
 */
@RunWith(RobolectricTestRunner::class)
class PrettyNumShopTest {
    /**
     * Last shop page received; cleared before the second request so the wait sees the fresh page.
     */
    private var shop: BasePageBean<PrettyNumBean>? = null
    private var bought = false
    /**
     * Holds the first order failure to arrive, and is cleared before the next expected failure.
     */
    private var failCode: String? = null
    private var mine: BasePageBean<MinePrettyNumBean>? = null
    /**
     * Torn down in reverse order of creation, so later activities go before those that launched
     * them.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /** The shop's lists stay on the event bus (a number bought elsewhere is taken off them) until destroyed. */
    @After
    fun close() {
        screens.reversed().forEach { it.destroy() }
    }

    /**
     * Failures of the shop list and mine list are ignored, so only order failures can be observed.
     */
    private val view = object : PrettyNumShopView, PrettyShopOrderView, MinePrettyNumView {
        override fun getLifecycleProvider(): LifecycleProvider<FragmentEvent>? = null
        override fun getPrettyNumShopFail(message: String?, code: String?) {}
        override fun showPrettyNumList(bean: BasePageBean<PrettyNumBean>?) { shop = bean }
        override fun showPrettyShopOrderSuccess() { bought = true }
        // The presenter hands over (code, message) under swapped names; the message is what shows.
        override fun postPrettyShopOrderFail(message: String?, code: String?) { failCode = message }
        override fun postMinePrettyNumListFail(message: String?, code: String?) {}
        override fun showMinePrettyNumList(bean: BasePageBean<MinePrettyNumBean>?) { mine = bean }
    }

    @Test
    fun buyingANumberChargesDiamondsAndListsItAsMine() {
        TestServer.login()
        PrettyNumShopPresenter(view).getPrettyShopInfo("B", 1)
        waitFor { shop != null }
        // The number priced at 100 diamonds is chosen because the charge assertion below depends
        // on that price.
        val number = shop!!.content!!.first { it.diamond == 100L }
        // The balance is read straight from the wallet API with the current token, before
        // ordering.
        val before = TestServer.data("GET", "api/auth/wallet?acctk=" + app.prefs.UserManager.getToken()).asJsonObject["diamond"].asLong

        // With the third argument 2 and a price of 100, the expected charge is 2 × 100 = 200, so a
        // wallet of 1000 must read 800 afterwards.
        PrettyShopOrderPresenter(view).postPrettyNumPay("BUY", number.id!!, 2)
        waitFor { bought }
        MinePrettyNumPresenter(view).postMinePrettyNumList(1)
        waitFor { mine != null }

        // single() also requires the account to own exactly this one number.
        assertEquals(number.number, mine!!.content!!.single().number)
        val after = TestServer.data("GET", "api/auth/wallet?acctk=" + app.prefs.UserManager.getToken()).asJsonObject["diamond"].asLong
        assertEquals(before - 200, after)
        shop = null
        PrettyNumShopPresenter(view).getPrettyShopInfo("B", 1)
        waitFor { shop != null }
        // The bought number must be gone from the shop's first page.
        assertFalse(shop!!.content!!.any { it.id == number.id })

        // Another user can neither buy it (taken) nor renew it (not theirs), before any payment.
        smsLogin("13900000313")
        PrettyShopOrderPresenter(view).postPrettyNumPay("BUY", number.id!!, 1)
        waitFor { failCode != null }
        assertEquals("1409", failCode)
        // Both refusals carry the same code, so without this reset the second wait would pass at
        // once on the first answer.
        failCode = null
        PrettyShopOrderPresenter(view).postPrettyNumPay("RENEW", number.id!!, 1)
        waitFor { failCode != null }
        assertEquals("1409", failCode)
    }

    @Test
    fun aNumberCostingMoreThanTheWalletIsRefused() {
        TestServer.login()
        // Only the refusal path is checked; bought is not examined in this test.
        PrettyShopOrderPresenter(view).postPrettyNumPay("BUY", 501, 10)
        waitFor { failCode != null }
        assertEquals("6600", failCode)
    }

    /** A number bought from the shop's list (the buy page's BuyItem names its row) leaves that list. */
    @Test
    fun aNumberBoughtLeavesTheListItWasBoughtFrom() {
        TestServer.login()
        // Built, resumed and made visible so the list fragments attach and start loading; recorded
        // in screens for teardown.
        val activity = Robolectric.buildActivity(PrettyNumShopActivity::class.java).setup().visible().also { screens.add(it) }.get()
        val shop = activity.supportFragmentManager.fragments.filterIsInstance<PrettyShopFragment>().single()
        // The list fragments live in PrettyShopFragment's own child manager, so the wait polls
        // that manager until one has a view.
        waitFor { shop.childFragmentManager.fragments.any { it is PrettyNumListFragment && it.view != null } }
        val list = shop.childFragmentManager.fragments.filterIsInstance<PrettyNumListFragment>().first().requireView().findViewById<RecyclerView>(R.id.rv_list)
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        waitFor { adapter.data.isNotEmpty() }
        // The first row's item, checked by contains() after the event.
        val bought = adapter.data[0]

        // BuyItem(0) names row 0 of the list, and idling the main looper lets the list handle the
        // event before the check.
        EventLog.log(BuyItem(0))
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertFalse(adapter.data.contains(bought))
    }

    @Test
    fun theSearchsEntryOpensTheShopATapOpensItsBuyPageAndMineOpens() {
        routeThroughThisApp()
        TestServer.login()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The home page keeps whether the home control shows the shop's entry (show_pretty_shop_enter).
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens.add(it) }.get()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // The home pager's adapter count turns positive once the home page has loaded, and only
        // then is the search icon tapped.
        waitFor { (home.requireView().findViewById<ViewPager>(R.id.home_view_pager).adapter?.count ?: 0) > 0 }
        main.findViewById<View>(R.id.home_search_iv).performClick()
        // The intent started by the search tap is taken from the shadow application and used to
        // build the search activity.
        val search = Robolectric.buildActivity(VoiceRoomSearchActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        search.findViewById<View>(R.id.prettyNumberFl).performClick()
        val opened = shadowOf(app).nextStartedActivity
        // The entry must open the shop activity, and that same intent then builds it.
        assertEquals(PrettyNumShopActivity::class.java.name, opened.component?.className)
        val activity = Robolectric.buildActivity(PrettyNumShopActivity::class.java, opened).setup().visible().also { screens.add(it) }.get()
        val shop = activity.supportFragmentManager.fragments.filterIsInstance<PrettyShopFragment>().single()
        waitFor { shop.childFragmentManager.fragments.any { it is PrettyNumListFragment && it.view != null } }
        val all = shop.childFragmentManager.fragments.filterIsInstance<PrettyNumListFragment>().first()
        val list = all.requireView().findViewById<RecyclerView>(R.id.rv_list)
        waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }

        // Every item of the All tab must be a PrettyNumBean with a positive number.
        assertTrue((list.adapter as BaseQuickAdapter<*, *>).data.all { it is PrettyNumBean && it.number!! > 0 })

        val first = (list.adapter as BaseQuickAdapter<*, *>).data[0] as PrettyNumBean
        list.row(0).performClick()
        // The buy page is added to the activity's manager under its simple class name as tag.
        val tag = PrettyNumBuyFragment::class.java.simpleName
        waitFor { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        val buy = activity.supportFragmentManager.findFragmentByTag(tag)!!
        assertEquals(first.number.toString(), buy.requireView().findViewById<TextView>(R.id.prettyNumTxt).text.toString())
        // a new number's expiry date counts from today
        val today = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(java.util.Date())
        assertTrue(buy.requireView().findViewById<TextView>(R.id.maturityTimeTxt).text.contains(today))

        shop.requireView().findViewById<TextView>(R.id.prettyMineTxt).performClick()
        // The mine button starts its activity from the shop activity, so the intent is read from
        // that activity's shadow, not the application's.
        assertEquals(MinePrettyNumListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
