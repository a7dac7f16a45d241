package app.qchat

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.prefs.UserManager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonElement
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.TestServer

/** Calls the server stand-in as the logged-in user, with the token the app keeps. */
fun serverData(method: String, path: String, body: String? = null): JsonElement =
    TestServer.data(method, path + (if ('?' in path) "&" else "?") + "acctk=" + UserManager.getToken(), body)

/** A new planet owned by the logged-in user, made on the server; answers its id. */
fun newPlanet(name: String): Long =
    serverData("POST", "api/auth/qchat/server", """{"name":"$name","icon":"https://img.localhost/q/p.png","type":"OPEN"}""")
        .asJsonObject["server_id"].asLong

/**
 * Opens a route as NavigationHelper.navigateTo does, and builds the Activity that it starts. The
 * start goes through this test's Application (ARouter keeps the first one it was given).
 */
fun <T : Activity> openRoute(path: String, args: Bundle? = null): T {
    ARouter.getInstance().build(path).with(args).navigation(RuntimeEnvironment.getApplication())
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<T>
    return Robolectric.buildActivity(type, intent).setup().visible().get().also { idle() }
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
