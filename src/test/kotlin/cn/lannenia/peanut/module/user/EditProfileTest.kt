package cn.lannenia.peanut.module.user

import android.os.Looper
import android.view.View
import android.widget.EditText
import app.voiceroom.dialog.EditNickDialog
import app.prefs.UserManager
import cn.mgg.planet.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.TestServer
import testutil.waitFor
import org.junit.Assert.assertTrue
import java.io.File
import androidx.recyclerview.widget.RecyclerView
import android.graphics.Bitmap
import android.content.Intent
import android.app.Activity

@RunWith(RobolectricTestRunner::class)
class EditProfileTest {

    /**
     * A nick typed in the nick dialog of /me/info/edit is saved on the server and in the
     * app's account; the sex and birthday that the page sends unset (a fresh UserInfo) stay as they were.
     */
    @Test
    fun changedNickIsSaved() {
        val account = smsLogin("13900000191")
        TestServer.data("POST", "api/auth/user/info?acctk=${account.acctk}", """{"birthday":"2001-02-03"}""")
        val screen = launch(EditUserInfoActivity::class.java, routeIntent("/me/info/edit"))
        screen.findViewById<View>(R.id.user_name_item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.fragments.first { it is EditNickDialog }
        dialog.requireView().findViewById<EditText>(R.id.et_content).setText("新昵称")
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<View>(R.id.tv_right_title).performClick()

        waitFor { screen.isFinishing }
        assertEquals("新昵称", UserManager.getUserInfo().nick_name)
        val saved = TestServer.data("GET", "api/auth/user/info?acctk=" + UserManager.getToken()).asJsonObject
        assertEquals("新昵称", saved["nick_name"].asString)
        assertEquals(1, saved["sex"].asInt)
        assertEquals("2001-02-03", saved["birthday"].asString)
    }

    /** A photo picked into the edit page's media grid is uploaded on saving, and the profile keeps its uploaded address. */
    @Test
    fun pickedPhotoIsUploadedAndKept() {
        smsLogin("13900000192")
        val (screen, grid) = openMediaGrid()
        grid.getChildAt(0).performClick()
        val pick = generateSequence { shadowOf(screen).nextStartedActivityForResult }.first { it.requestCode == 100 }
        val photo = pngFile(screen, "me.png")
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("image_list", arrayListOf(photo.path)))
        screen.findViewById<View>(R.id.tv_right_title).performClick()

        waitFor { screen.isFinishing }
        val medias = TestServer.data("GET", "api/auth/user/info?acctk=" + UserManager.getToken()).asJsonObject["medias"].asJsonArray
        assertEquals(1, medias.size())
        assertTrue(medias[0].asJsonObject["frame_url"].asString.startsWith("http"))
    }

    /** A picked photo whose upload fails is dropped; the photo after it is still uploaded, not saved with its local path. */
    @Test
    fun failedUploadDropsOnlyItsPhoto() {
        smsLogin("13900004361")
        val (screen, grid) = openMediaGrid()
        grid.getChildAt(0).performClick()
        val pick = generateSequence { shadowOf(screen).nextStartedActivityForResult }.first { it.requestCode == 100 }
        val photo = pngFile(screen, "me.png")
        val gone = File(screen.cacheDir, "gone.png")
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("image_list", arrayListOf(gone.path, photo.path)))
        screen.findViewById<View>(R.id.tv_right_title).performClick()

        waitFor { screen.isFinishing }
        val medias = TestServer.data("GET", "api/auth/user/info?acctk=" + UserManager.getToken()).asJsonObject["medias"].asJsonArray
        assertEquals(1, medias.size())
        assertTrue(medias[0].asJsonObject["frame_url"].asString.startsWith("http"))
    }

    /** In a media grid of a video and two photos, the second photo tapped opens the photo viewer at the second photo. */
    @Test
    fun photoAfterAVideoOpensTheViewerAtThatPhoto() {
        val account = smsLogin("13900004362")
        TestServer.data("POST", "api/auth/user/info?acctk=${account.acctk}", """{"medias":[{"resource_type":"VIDEO","frame_url":"https://img.localhost/v.png","url":"https://img.localhost/v.mp4"},
            {"resource_type":"PICTURE","frame_url":"https://img.localhost/p1.png"},{"resource_type":"PICTURE","frame_url":"https://img.localhost/p2.png"}]}""")
        smsLogin("13900004362")
        routeThroughThisApp()
        val (screen, grid) = openMediaGrid()
        grid.getChildAt(2).performClick()
        val viewer = shadowOf(screen.application).nextStartedActivity
        assertEquals(1, viewer.getIntExtra("media_list_position", -1))
    }

    /** The profile editor opened from its route, its media grid laid out. */
    private fun openMediaGrid(): Pair<EditUserInfoActivity, RecyclerView> {
        val screen = launch(EditUserInfoActivity::class.java, routeIntent("/me/info/edit"))
        val grid = screen.findViewById<RecyclerView>(R.id.recyclerview)
        grid.measure(0, 0)
        grid.layout(0, 0, 720, 1280)
        return screen to grid
    }

    private fun pngFile(screen: Activity, name: String) = File(screen.cacheDir, name).also { photo ->
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
