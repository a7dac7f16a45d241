/*
 * Tests the media viewer opened through its ARouter route. A host activity navigates with a
 * one-item media list, and the started intent is replayed into ImageViewer. Saving must write a
 * file to FileUtils' save path whose content matches what the server serves. Without a media list,
 * the viewer finishes at once.
 */
package cn.lannenia.peanut.view.photoview

import android.Manifest
import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.core.common.FileUtils
import app.svga.args.RouteArgs
import cn.lannenia.common.bean.MediaItemBean
import cn.mgg.planet.R
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testutil.TestServer
import testutil.waitFor
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ImageViewerTest {
    /** The media viewer, opened on its route with saving allowed, downloads the shown picture into the gallery. */
    @Test
    fun savingDownloadsTheShownPictureIntoTheGallery() {
        // Saving writes to external storage, so both storage permissions are granted first.
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The web-URL check that picks the download path takes a host address, not "localhost".
        val url = TestServer.baseUrl.replace("localhost", "127.0.0.1") + "cdn/gifts.json"
        ARouter.getInstance().build("/setting/media_viewer")
            .with(RouteArgs.mediaListArgs(arrayListOf(MediaItemBean(url, "", MediaItemBean.TYPE_IMAGE)), 0, true))
            .navigation(host)
        val viewer = Robolectric.buildActivity(ImageViewer::class.java, shadowOf(host).nextStartedActivity).setup().get()

        viewer.findViewById<View>(R.id.tv_down_img).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" }
        // single fails unless exactly one .png file is there. The saved text is compared with a
        // fresh fetch of the same URL.
        val saved = File(FileUtils.getSavePath()).listFiles()!!.single { it.name.endsWith(".png") }
        assertEquals(URL(url).readText(), saved.readText())
    }

    /** The media viewer opened without a media list closes at once. */
    @Test
    fun openedWithoutMediaItCloses() {
        val viewer = Robolectric.buildActivity(ImageViewer::class.java).setup().get()
        // Built with no intent, the viewer has nothing to show and is already finishing after
        // setup.
        assertTrue(viewer.isFinishing)
    }
}
