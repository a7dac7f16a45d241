/*
 * Runs the album dialog's pick, crop and upload path with the media store replaced by a one-row
 * provider. The dialog lists that picture, the test taps it and confirms, and the listener
 * receives the uploaded URL. The crop file in the cache directory is then checked for its size and
 * matched to the URL by its MD5.
 */
package app.photoalbum

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.kit.album.core.config.listener.Listener2
import cn.mgg.planet.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import testutil.TestServer
import testutil.waitFor
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class PhotoAlbumDialogTest {
    /** The device's media store, holding one picture. */
    class MediaStoreWithOnePicture(private val picture: File) : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            // MatrixCursor takes its columns from the caller's projection, and addRow throws when
            // the value count differs. The album's query must therefore ask for exactly seven
            // columns, in this order.
            val cursor = MatrixCursor(projection)
            // Only the external images URI gets the row; any other query returns an empty cursor
            // with the same columns.
            if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
                cursor.addRow(arrayOf<Any>(1L, picture.path, "image/png", picture.length(), 200, 100, 1L))
            }
            return cursor
        }
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** A picture picked from the album is cropped to a square and uploaded; the caller gets its URL. */
    @Test
    fun pickedPhotoIsCroppedAndUploaded() {
        TestServer.login()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val picture = File(activity.cacheDir, "wide.png")
        picture.outputStream().use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Registered under the media store's authority, the provider answers the dialog's content
        // resolver queries to that authority.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, MediaStoreWithOnePicture(picture))

        var uploaded: String? = null
        val dialog = PhotoAlbumDialog()
        dialog.setAlbumCallback(object : Listener2 {
            override fun onEvent(event: String?) {
                uploaded = event
            }

            override fun onEventWithExtra(event: String?, extra: String?) {}
        })
        dialog.show(activity.supportFragmentManager, "album")
        // Idling runs the pending show transaction so that requireView has a view.
        shadowOf(Looper.getMainLooper()).idle()
        val album = dialog.requireView().findViewById<RecyclerView>(R.id.photo_album_rv)
        // The list gets an explicit size and a layout pass. RecyclerView creates view holders only
        // during layout, and without one position 0 has no holder.
        album.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        album.layout(0, 0, 720, 1200)
        album.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        dialog.requireView().findViewById<View>(R.id.photo_confirm_txt).performClick()

        waitFor { uploaded != null }
        val cropped = activity.cacheDir.listFiles()!!.single { it.name.startsWith("crop_") }
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(cropped.path, it) }
        // Only the bounds are decoded. The 200 by 100 picture cropped to a square keeps its
        // shorter side, giving 100 by 100.
        assertEquals(100 to 100, size.outWidth to size.outHeight)
        // Signum 1 keeps the digest positive and %032x pads it to 32 hex digits, so a hash with
        // leading zeros still matches the URL's second path segment.
        val md5 = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(cropped.readBytes())))
        assertEquals(md5, Uri.parse(uploaded).pathSegments[1])
    }
}
