/*
 * A bottom dialog that records a voice clip through VoiceRecordController, which is built lazily
 * when initViews first reads recorder during onCreate. When the controller reports a sent file,
 * the file's local size is taken and the file is uploaded with FileUploader. A complete result
 * passes the URL, MD5, size and duration to OnVoiceSavedListener and closes the dialog. Every
 * dismiss also calls saveRecording on the controller.
 */
package cn.lannenia.peanut.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import app.ui.toast.ToastUtils
import app.ui.binding.AddVoiceDialogBinding
import app.core.main.upload.FileUploader
import app.core.main.upload.UploadCallback
import app.core.main.upload.UploadResult
import app.mine.tab.voice.VoiceRecordController
import java.io.File

class AddVoiceDialog(context: Activity) : AbsBaseDialog(context) {
    val binding = AddVoiceDialogBinding.inflate(layoutInflater)
    /**
     * Lazy, so the controller and its callback object are created only on first access through
     * recorder. The callbacks read listener and call showToast and dismiss on this dialog.
     */
    private val recorderLazy = lazy {
        VoiceRecordController(context, binding, object : VoiceRecordController.RecordListener {
            override fun onRecordSent(filePath: String?, recordMillis: Long) {
                if (!filePath.isNullOrBlank()) {
                    // Measured before uploading. A missing path, or one that names a directory,
                    // gives 0L.
                    val fileSize = File(filePath).takeIf { it.exists() && it.isFile }?.length() ?: 0L
                    FileUploader.upload(context, filePath, object : UploadCallback {
                        override fun onSuccess(result: UploadResult?) {
                            // A result without a URL or MD5 counts as failure: a toast is shown
                            // and the dialog stays open.
                            if (result == null || result.fileUrl.isNullOrBlank() || result.contentMd5.isNullOrBlank()) {
                                showToast("保存失败")
                                return
                            }
                            // After the null and blank checks, fileUrl and contentMd5 smart-cast
                            // to non-null String, so they can fill the non-null savePath and
                            // contentMd5 parameters.
                            listener?.onSaved(result.fileUrl, result.contentMd5, fileSize, recordMillis)
                            dismiss()
                        }

                        override fun onError(e: Exception?) {
                            // The toast shows the exception's toString. The generic text appears
                            // only if that string is empty.
                            showToast(e.toString().ifEmpty { "保存失败" })
                        }
                    })
                } else {
                    showToast("保存异常，请重试")
                }
            }

            override fun onRecordStarted() {
            }

            override fun onRecordSaved() {
            }
        })
    }
    var listener: OnVoiceSavedListener? = null

    init {
        setSize(-1, -2)
        setGravity(Gravity.BOTTOM)
    }

    private fun initViews() {
        binding.closeIcon.setOnClickListener {
            dismiss()
        }
        recorder.setupView(60000L)
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after super.dismiss on every dismiss path: the close icon, and the dismiss after a
        // successful upload.
        recorder.saveRecording()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(false)
        initViews()
    }

    fun setOnVoiceSavedListener(addItemClick: OnVoiceSavedListener) {
        listener = addItemClick
    }

    fun showToast(message: String) {
        ToastUtils.showToast(context, message)
    }

    /**
     * Each read goes through recorderLazy, so the first read builds the controller.
     */
    private val recorder: VoiceRecordController
        get() = recorderLazy.value

    /**
     * 保存录音成功回调
     */
    interface OnVoiceSavedListener {
        fun onSaved(savePath: String, contentMd5: String, fileSize: Long, recordMillis: Long)
    }
}
