/*
 * Records through VoiceRecorder under Robolectric, advancing the main looper's clock by three
 * seconds between the two toggles, and checks what the uploader passes to the listener's
 * uploadRecord. The listener's other callbacks do nothing; only the uploaded bean is kept. In the
 * direct case the upload follows the second toggle; with skip-upload set, it waits for an explicit
 * upload() call. reset() clears the recorder at the end of each test, and the finally block turns
 * the skip flag back off even when an assertion fails.
 */
package app.core.feature.common.record

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.recording.RecordingController
import cn.lannenia.peanut.bean.record.RecordFileBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.TestServer
import testutil.waitFor
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VoiceRecorderTest {
    private var uploaded: RecordFileBean? = null

    /** Signs in and creates the recorder, with a screen that keeps what it is told was uploaded. */
    private fun startRecorder() {
        TestServer.login()
        VoiceRecorder.createRecorder(ApplicationProvider.getApplicationContext())
        VoiceRecorder.setListener(object : RecordingController {
            override fun startRecording() {}
            override fun startRecordingAt(recordCountTime: Long) {}
            override fun stopRecording() {}
            override fun stopRecordingAt(time: Long) {}
            override fun release() {}
            override fun uploadRecord(recordBean: RecordFileBean) {
                uploaded = recordBean
            }
        })
    }

    /** A greeting recorded for three seconds is uploaded; the screen gets its address, MD5, size and length. */
    @Test
    fun recordedVoiceIsUploaded() {
        startRecorder()

        VoiceRecorder.toggleRecording()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        VoiceRecorder.toggleRecording()
        waitFor { uploaded != null }

        val file = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, "nim_audio").listFiles()!!.single()
        // The MD5 is taken over the single file in cacheDir/nim_audio and formatted as 32
        // zero-padded lowercase hex digits, the form compared with contentMd5.
        val md5 = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(file.readBytes())))
        // Three seconds of looper time must give a contentSize of 3000 and a fileDuration of 3.
        assertEquals(listOf(md5, 3000L, 3L), listOf(uploaded!!.contentMd5, uploaded!!.contentSize, uploaded!!.fileDuration))
        // The uploaded URL's path segment just before the file name must equal that MD5.
        assertEquals(md5, uploaded!!.fileUrl.split("/").dropLast(1).last())
        VoiceRecorder.reset()
    }

    /** A voice kept to be saved later, as the trend post screen does, is uploaded with its size. */
    @Test
    fun voiceKeptForLaterIsUploadedWithItsSize() {
        startRecorder()
        VoiceRecorder.setSkipUpload(true)
        try {
            VoiceRecorder.toggleRecording()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            VoiceRecorder.toggleRecording()
            // With skip-upload on, the second toggle does not upload, so upload() is called
            // explicitly.
            VoiceRecorder.upload()
            waitFor { uploaded != null }
            assertEquals(listOf(3000L, 3L), listOf(uploaded!!.contentSize, uploaded!!.fileDuration))
        } finally {
            VoiceRecorder.setSkipUpload(false)
            VoiceRecorder.reset()
        }
    }
}
