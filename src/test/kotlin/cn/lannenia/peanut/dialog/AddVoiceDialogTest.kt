/*
 * Drives AddVoiceDialog through recording, stopping, and then either saving or previewing.
 * Robolectric's main looper is advanced by hand, which fixes how long the recording lasts. Both
 * tests log in and grant audio and storage permissions first. The first two actionIcon clicks
 * start and stop the recording, and a third plays it back.
 */
package cn.lannenia.peanut.dialog

import android.Manifest
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.TestServer
import testutil.waitFor
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AddVoiceDialogTest {
    /** A greeting recorded for six seconds and saved is uploaded; the caller gets its address, MD5, size and length. */
    @Test
    fun recordedGreetingIsSaved() {
        TestServer.login()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Holds the listener arguments in order (path, MD5, size, milliseconds); the index checks
        // below depend on that order.
        var saved: List<Any>? = null
        val dialog = AddVoiceDialog(activity)
        dialog.setOnVoiceSavedListener(object : AddVoiceDialog.OnVoiceSavedListener {
            override fun onSaved(savePath: String, contentMd5: String, fileSize: Long, recordMillis: Long) {
                saved = listOf(savePath, contentMd5, fileSize, recordMillis)
            }
        })
        dialog.show()

        dialog.binding.actionIcon.performClick()
        // Six seconds of looper time pass between start and stop, so the length must fall between
        // 6000 and 6999 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        dialog.binding.actionIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialog.binding.saveIcon.performClick()
        // The listener fires only after the upload, so waitFor polls until saved is set.
        waitFor { saved != null }

        // single() fails unless exactly one recording sits in cacheDir/nim_audio.
        val file = File(activity.cacheDir, "nim_audio").listFiles()!!.single()
        // Signum 1 keeps the digest positive, and %032x restores leading zeros; a digest starting
        // 0x0a prints as "0a…", not "a…".
        val md5 = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(file.readBytes())))
        assertEquals(listOf(md5, file.length()), saved!!.subList(1, 3))
        assertTrue(saved!![3] as Long in 6000L until 7000L)
        // The path segment just before the last one must be the MD5.
        assertEquals(md5, (saved!![0] as String).split("/").dropLast(1).last())
        assertEquals(false, dialog.isShowing)
    }

    /** The recorded greeting's preview shows as playing while it plays and as ready to play once it ends. */
    @Test
    fun previewShowsPlayingUntilItEnds() {
        TestServer.login()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val dialog = AddVoiceDialog(activity)
        dialog.show()
        dialog.binding.actionIcon.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        dialog.binding.actionIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        dialog.binding.actionIcon.performClick() // plays the preview; the player ends it on the looper's next turn
        assertEquals("播放中", dialog.binding.tvStatus.text.toString())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("点击播放", dialog.binding.tvStatus.text.toString())
        dialog.dismiss()
    }
}
