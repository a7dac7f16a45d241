package app.start

import android.app.Activity
import app.deeplink.DeepLinkRouter
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The program's start, as the README's start command runs it: Android's way (the manifest's
 * Application, then the launcher Activity), following each screen that the app opens. Prints the
 * last screen's view tree with its texts and saves a PNG of it as target/screen.png.
 * -Dstart.login=<phone> first logs that user of the server's data in (password 123456), as the
 * login screen would; -Dstart.link=<link> then hands a link (wlpeanut://... or a web address) to
 * the app's DeepLinkRouter, as a banner or a notice does.
 * Not a test: surefire runs it only when asked for by name (-Dtest=ProgramStart).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProgramStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        System.getProperty("start.login")?.let { testutil.TestServer.login(it) }
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity = open(launch)
        // Let the launcher's timers run, then follow the screens that the app itself opens.
        activity = follow(activity, Duration.ofSeconds(3))
        System.getProperty("start.link")?.let {
            DeepLinkRouter.handleLink(it, null)
            activity = follow(activity, Duration.ofSeconds(3))
        }
        println("SCREEN " + activity.javaClass.name)
        printTree(activity.window.decorView, 0)
        save(activity)
    }

    private fun open(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().visible().get()
    }

    private fun follow(start: Activity, wait: Duration): Activity {
        var activity = start
        shadowOf(Looper.getMainLooper()).idleFor(wait)
        while (true) {
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return activity
            if (next.component == null) return activity
            activity = open(next)
            shadowOf(Looper.getMainLooper()).idleFor(wait)
        }
    }

    private fun printTree(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) try { " #" + view.resources.getResourceEntryName(view.id) } catch (e: Exception) { "" } else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + id + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), depth + 1)
    }

    private fun save(activity: Activity) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screen.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG " + out.absolutePath)
    }
}
