/*
 * Drives the create-planet screen end to end against the test server. It fills in the name and
 * picks a generated PNG from a stubbed media store through the album dialog. It then waits for the
 * cover to show, taps create, and reads the user's planets back from the server. The steps must
 * run in screen order: the cover must be visible before creating, and the server is read only once
 * the activity is finishing.
 */
package app.qchat

import android.Manifest
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.photoalbum.PhotoAlbumDialog
import app.photoalbum.PhotoAlbumDialogTest
import cn.lannenia.peanut.module.qchat.ui.QChatCreateStarActivity
import cn.mgg.planet.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import testutil.TestServer
import testutil.waitFor
import java.io.File

/** Creating a planet: its name and a picture from the album, uploaded, then made on the server. */
@RunWith(RobolectricTestRunner::class)
class PlanetCreateTest {
    @After
    fun close() = closeScreens()

    @Test
    fun aPlanetIsMadeWithItsNameAndPicture() {
        TestServer.login("13800000001")
        val activity = openRoute<QChatCreateStarActivity>("/main/CREATE_STAR")
        // Storage permissions are granted before the cover is tapped, so the album dialog can read
        // the stubbed media store.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val picture = File(activity.cacheDir, "planet.png")
        // A blank 200 by 100 bitmap saved as PNG gives the media store a real file to return as
        // its one picture.
        picture.outputStream().use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, PhotoAlbumDialogTest.MediaStoreWithOnePicture(picture))

        activity.findViewById<EditText>(R.id.star_name_et).setText("Made here")
        activity.findViewById<View>(R.id.star_cover_add_iv).performClick()
        idle()
        // single() fails the test if the tap opened no album dialog or more than one.
        val album = activity.supportFragmentManager.fragments.filterIsInstance<PhotoAlbumDialog>().single()
        album.requireView().findViewById<RecyclerView>(R.id.photo_album_rv).row(0).performClick()
        album.requireView().findViewById<View>(R.id.photo_confirm_txt).performClick()
        // The cover view turning visible is the sign that the picked picture was taken and set.
        waitFor { activity.findViewById<View>(R.id.star_cover_iv).visibility == View.VISIBLE }

        activity.findViewById<View>(R.id.immediately_create_tv).performClick()
        waitFor { activity.isFinishing }
        // A page size of 200 holds all of this user's planets at once, and single() fails on a
        // missing or duplicated name.
        val mine = serverData("GET", "api/auth/qchat/server/page?page=1&size=200").asJsonObject["content"].asJsonArray
            .map { it.asJsonObject }.single { it["name"].asString == "Made here" }
        // A new planet is expected to be open, with its creator as its only member.
        assertEquals("OPEN", mine["type"].asString)
        assertEquals(1, mine["member_number"].asInt)
    }
}
