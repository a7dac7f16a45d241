/*
 * Dialog that shows a web address for uploading music to the current voice room and lets the user
 * copy it. When the view is created, the address is built from a URL template with the room id and
 * name, and then the back and copy buttons are wired. Copying takes the text already shown, so the
 * clipboard gets the displayed address.
 */
package app.voiceroom.bgmusic.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import cn.mgg.planet.R
import app.util.ClipboardUtils as ClipboardUtil
import app.ui.binding.WebUploadDialogBinding
import app.api.ApiUrls
import app.base.dialog.BaseDialogFragment
import app.autoclear.AutoClearValues
import app.common.ui.showFragmentMessage
import app.voiceroom.ui.VoiceRoomManager

/**
 * 使用网页上传音乐的弹窗
 */
class WebUploadDialog : BaseDialogFragment() {

    private val binding: WebUploadDialogBinding by AutoClearValues.create {
        WebUploadDialogBinding.inflate(layoutInflater)
    }

    override fun getLayoutResId(): Int = 0

    override fun getTheme(): Int = R.style.dialog_bottom_anim

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillUrlText()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.backImg.setOnClickListener { dismiss() }
        binding.copyTxt.setOnClickListener {
            ClipboardUtil.copy(binding.webUploadUrlTxt.text.toString())
            showFragmentMessage(getString(R.string.copied))
        }
    }

    private fun fillUrlText() {
        // The room id and name fill the template in that order; with no current room, both
        // arguments are null.
        binding.webUploadUrlTxt.text = String.format(
            ApiUrls.H5.UPLOAD_MUSIC_GUIDE,
            VoiceRoomManager.getInstance().roomBean?.voice_room?.voice_room_id,
            VoiceRoomManager.getInstance().roomBean?.voice_room?.room_name
        )
    }

    override fun configureWindow(params: WindowManager.LayoutParams) {
        super.configureWindow(params)
        val wh = resources.displayMetrics.heightPixels
        // The dialog height is five sixths of the screen height, the same as the upload list
        // dialog.
        params.height = wh * 5 / 6
        params.windowAnimations = R.style.windowNoAnimationStyle
    }
}
