package app.qchat

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import app.home.HomeFragment
import cn.lannenia.peanut.module.main.MainActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.qchat.starhome.QChatStarHomeFragment
import cn.lannenia.peanut.module.qchat.ui.QChatFragment
import app.prefs.UserManager
import com.alibaba.android.arouter.launcher.ARouter
import cn.lannenia.peanut.bean.AccountInfo
import com.google.gson.Gson
import com.google.gson.JsonElement
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testutil.TestServer
import testutil.waitFor
import cn.mgg.planet.R

/** Calls the server stand-in as the logged-in user, with the token the app keeps. */
fun serverData(method: String, path: String, body: String? = null): JsonElement =
    TestServer.data(method, path + (if ('?' in path) "&" else "?") + "acctk=" + UserManager.getToken(), body)

/** Signs a new user up with an SMS code, as the phone login does, and keeps the account. */
fun newUser(phone: String) {
    TestServer.data("POST", "api/sms/code", """{"phone":"$phone"}""")
    val account = TestServer.data("POST", "api/login/phone", """{"tel":"$phone","ticket":"${TestServer.smsCode(phone)}"}""")
    Gson().fromJson(account, AccountInfo::class.java).also { UserManager.saveAccount(it, it.complete) }
}

/** A new planet owned by the logged-in user, made on the server; answers its id. */
fun newPlanet(name: String): Long =
    serverData("POST", "api/auth/qchat/server", """{"name":"$name","icon":"https://img.localhost/q/p.png","type":"OPEN"}""")
        .asJsonObject["server_id"].asLong

/**
 * ARouter keeps the Application that it was first given, in this JVM the first test's: its starts
 * are pointed at this test's Application.
 */
fun routeThroughThisApp() {
    val context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
    context.isAccessible = true
    context.set(null, RuntimeEnvironment.getApplication())
}

private val screens = ArrayList<ActivityController<*>>()

/** The Activity that the app started last, built; null when it started none. */
fun <T : Activity> startedActivity(): T? {
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<T>
    val screen = Robolectric.buildActivity(type, intent).setup().visible()
    screens.add(screen)
    return screen.get().also { idle() }
}

/** The Activity that the app starts once its call to the server has been answered, built. */
fun <T : Activity> awaitStarted(): T {
    waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
    return startedActivity()!!
}

/**
 * Destroys the screens that a test opened, so that they leave the app's event bus (a static that
 * outlives the test) before the next test.
 */
fun closeScreens() {
    screens.reversed().forEach { it.pause().stop().destroy() }
    screens.clear()
}

/** Opens a route as NavigationHelper.navigateTo does, and builds the Activity that it starts. */
fun <T : Activity> openRoute(path: String, args: Bundle? = null): T {
    routeThroughThisApp()
    ARouter.getInstance().build(path).with(args).navigation()
    return startedActivity()!!
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The item view at the position of the list, laid out. */
fun RecyclerView.row(position: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 720, 4000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** The texts shown under the view. */
fun View.texts(): List<String> = when (this) {
    is android.widget.TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** The fragment's children, and theirs. */
fun Fragment.all(): List<Fragment> = childFragmentManager.fragments.flatMap { listOf(it) + it.all() }

/** The main screen's home page turned to its planets tab, once that shows the home of the planet. */
fun planetsTabShowing(planet: Long): Pair<QChatFragment, QChatStarHomeFragment> {
    routeThroughThisApp()
    val app = RuntimeEnvironment.getApplication()
    val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("tab_selected", 0))
        .setup().also { screens.add(it) }.get()
    val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
    val pager = home.requireView().findViewById<ViewPager>(R.id.home_view_pager)
    waitFor { (pager.adapter?.count ?: 0) > 0 }
    // the tabs follow the server's home control; the planets tab is the one that makes a QChatFragment
    val tab = (0 until pager.adapter!!.count).firstNotNullOf { page ->
        pager.currentItem = page
        idle()
        home.all().filterIsInstance<QChatFragment>().firstOrNull()
    }
    var planetHome: QChatStarHomeFragment? = null
    waitFor {
        planetHome = tab.all().filterIsInstance<QChatStarHomeFragment>().firstOrNull { it.getStarHomeInfo()?.server?.server_id == planet }
        planetHome?.view?.findViewById<RecyclerView>(R.id.expandable_list_rv)?.adapter != null
    }
    return tab to planetHome!!
}
