package app.trend

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.prefs.UserManager
import cn.lannenia.peanut.module.trend.SelectVideoAndPhotoActivity
import cn.lannenia.peanut.module.trend.adapter.TrendPostImageAdapter
import cn.lannenia.peanut.module.trend.ui.TrendPostActivity
import cn.lannenia.peanut.module.user.EditUserInfoActivity
import cn.lannenia.peanut.module.user.launch
import cn.lannenia.peanut.module.user.routeIntent
import cn.lannenia.peanut.module.user.routeThroughThisApp
import cn.lannenia.peanut.module.user.smsLogin
import cn.mgg.planet.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.TestServer
import testutil.waitFor
import java.io.File
import java.net.URL

/** Photos picked for a page: from the device's gallery, or in the app's own photo picker. */
@RunWith(RobolectricTestRunner::class)
class PhotoPickTest {

    private fun picture(activity: Activity, name: String) = File(activity.cacheDir, name).also { file ->
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * A photo picked from the gallery on /trend/post (its photo button) is uploaded and shows
     * in the post's photo grid; the trend sent then carries it, at an address that serves it.
     */
    @Test
    fun galleryPhotoIsUploadedAndPostedWithTheTrend() {
        routeThroughThisApp()
        TestServer.login()
        val post = launch(TrendPostActivity::class.java, routeIntent("/trend/post"))
        post.findViewById<View>(R.id.photo_iv).performClick()
        val pick = shadowOf(post).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val photo = picture(post, "beach.png")
        shadowOf(post).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        val grid = post.findViewById<RecyclerView>(R.id.trend_image_recycler_view).adapter as TrendPostImageAdapter
        waitFor { grid.data.any { it.url?.endsWith("/beach.png") == true } }
        post.findViewById<EditText>(R.id.trend_content_edit).setText("Gallery day")
        post.findViewById<View>(R.id.trend_post_txt).performClick()
        waitFor { post.isFinishing }

        val mine = TestServer.data("GET", "api/auth/post/profile/feeds?target_uid=${UserManager.getUid()}&acctk=${UserManager.getToken()}")
            .asJsonObject["content"].asJsonArray.map { it.asJsonObject["item"].asJsonObject["content"].asJsonObject }
        val sent = mine.first { it["content"].asString == "Gallery day" }
        val url = sent["images"].asJsonArray.single().asJsonObject["url"].asString
        assertTrue(url.endsWith("/beach.png"))
        assertArrayEquals(photo.readBytes(), URL(url).readBytes()) // served to those who see the trend
    }

    /**
     * The profile editor's media grid opens the app's picker for photos only (show_type PHOTO):
     * the picker shows the photo album and offers no video tab.
     */
    @Test
    fun pickerOpenedForPhotosOffersNoVideoTab() {
        routeThroughThisApp()
        smsLogin("13900000421")
        val screen = launch(EditUserInfoActivity::class.java, routeIntent("/me/info/edit"))
        val grid = screen.findViewById<RecyclerView>(R.id.recyclerview)
        grid.measure(0, 0)
        grid.layout(0, 0, 720, 1280)
        grid.getChildAt(0).performClick()
        val pick = generateSequence { shadowOf(screen).nextStartedActivityForResult }.first { it.requestCode == 100 }
        assertEquals(SelectVideoAndPhotoActivity::class.java.name, pick.intent.component!!.className)

        val picker = launch(SelectVideoAndPhotoActivity::class.java, pick.intent)
        assertTrue(picker.albumPicker.isVisible)
        assertFalse(picker.findViewById<View>(R.id.tv_select_video).isShown)
        assertFalse(picker.findViewById<View>(R.id.tv_photo).isShown)
        picker.finish()
        screen.finish()
    }
}
