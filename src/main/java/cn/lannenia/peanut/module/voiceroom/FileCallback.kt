/*
 * Calls the activity's handleFile in both cases: with the delivered file on success, or with a
 * File built from the given path on failure.
 */
package cn.lannenia.peanut.module.voiceroom

import app.core.common.DataCallback
import java.io.File

class FileCallback(
    private val path: String,
    private val activity: VoiceRoomActivity
) : DataCallback<File>() {

    override fun onSuccess(data: File) {
        activity.handleFile(data)
    }

    override fun onFail() {
        val file = File(path)
        activity.handleFile(file)
    }
}
