/*
 * A bottom-anchored dialog for editing one text field of the current voice room, either the topic
 * or the announcement depending on the "type" argument, and saving it to the server. The arguments
 * bundle supplies the starting text, title, button label, length limit and type. onViewCreated
 * fills the views and adds a watcher that cuts input to the limit and keeps the counter current.
 * The confirm button calls submit, which closes at once when the trimmed text is unchanged and
 * otherwise hands it to saveTopic. saveTopic sends a VRInfoUpdate and, on success, gives
 * VoiceRoomManager the new settings before dismissing.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ui.showFragmentMessage
import app.common.ui.showToast as showMessageToast
import app.base.dialog.BaseDialogFragment
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import g.d.e.n.watcher.EditableTextWatcher
import app.voiceroom.ui.VoiceRoomApi
import app.voiceroom.ui.VoiceRoomManager
import cn.mgg.planet.R
import cn.lannenia.im.bean.keep.VoiceRoomInfoSetting
import cn.lannenia.peanut.bean.VRBaseInfo
import cn.lannenia.peanut.bean.VRInfoUpdate

class EditTopicDialog : BaseDialogFragment() {
    /**
     * Default limit of 100 characters. onViewCreated replaces it with the "max_length" argument
     * when present, before the hint, counter and watcher read it.
     */
    private var maxLength: Int = 100
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Frameless style with the bottom dialog animation; together with the BOTTOM gravity in
        // configureWindow the dialog slides in at the bottom.
        setStyle(STYLE_NO_FRAME, R.style.dialog_bottom_anim)
        isCancelable = true
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity = Gravity.BOTTOM
    }

    fun submit(v: View) {
        val content = arguments?.getString("content")
        // Only the trimmed text is compared and sent. With content "abc", an entry of "abc  "
        // trims to "abc" and closes with no request, but with content "abc " an untouched field
        // trims to "abc", differs, and is saved.
        val result =  requireView().findViewById<EditText>(R.id.et_content).text.toString().trim()
        result.let {
            // Nothing changed: just close the dialog
            if (TextUtils.equals(content, it)) {
                dismiss()
            } else {
                saveTopic(v, it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = arguments?.getString("content")
        val title = arguments?.getString("title")
        val btnTitle = arguments?.getString("button_text")
        // getInt already falls back to maxLength when the key is missing; the elvis covers
        // arguments being null.
        maxLength =  arguments?.getInt("max_length", maxLength)?:maxLength
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            submit(it)
        }
        requireView().findViewById<TextView>(R.id.tv_title).text = title
        requireView().findViewById<TextView>(R.id.tv_confirm).text = btnTitle
        (requireView().findViewById<ConstraintLayout>(R.id.cs_container).layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = 1f
        val text = requireView().findViewById<EditText>(R.id.et_content)
        text.apply {
            maxEms = maxLength
            hint = getString(R.string.room_tip_hint, maxLength)
            setText(content)
            // Puts the cursor at the end of the prefilled text; text.text is the value just set.
            setSelection(text.text.length)
        }
        text.addTextChangedListener(object : EditableTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                val sLength = s.toString().length
                // Cut off anything past the limit, otherwise update the counter
                if (sLength > (maxLength)) {
                    s?.delete(maxLength, sLength)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_letter_count).text = buildString {
                        append(s?.length)
                        append("/")
                        append(maxLength)
                        append("字")
                    }
                }
            }
        })
        // The watcher was added after setText, so it did not run for the prefilled text; the
        // counter starts here from the untrimmed content length, or 0 when there is none.
        requireView().findViewById<TextView>(R.id.tv_letter_count).text = buildString {
            append(content?.length?:0)
            append("/")
            append(maxLength)
            append("字")
        }
    }

    fun saveTopic(v: View, topic: String) {
        val instance = VoiceRoomManager.getInstance().roomBean
        // Without the current room and its live record there are no ids for the request, so the
        // dialog just closes.
        if (instance == null || instance.voice_room == null || instance.live_record == null) {
            dismiss()
            return
        }
        // Blocks repeat taps while the request runs; only onError enables the button again, since
        // success closes the dialog.
        v.isEnabled = false
        val liveRecordId = instance.live_record.live_record_id
        val voiceRoonId = instance.voice_room!!.voice_room_id
        val body = VRInfoUpdate(liveRecordId, voiceRoonId)
        // Type 6 sets the announcement and 5 the topic. A missing key reads as 0, so it closes the
        // dialog without a request, like any other value.
        val type = arguments?.getInt("type")
        when (type) {
            6 -> {
                body.setRoom_announcement(topic)
            }

            5 -> {
                body.setTopic(topic)
            }

            else -> {
                dismiss()
                return
            }
        }
        VoiceRoomApi(context).updateRoomInfo(body, object : ApiCallback<VRBaseInfo?>() {
            override fun onError(e: ApiException?) {
                // Falls back to a generic server error text when the exception or its message is
                // null.
                val msg = e?.message ?: getString(R.string.server_error)
                showMessageToast(msg)
                v.setEnabled(true)
            }

            override fun onSuccess(data: VRBaseInfo?) {
                data?.let {
                    // Every field comes from the response except the topic after a topic edit,
                    // which is the text just entered.
                    val setting = VoiceRoomInfoSetting(
                        it.voice_room_id,
                        it.room_name,
                        it.room_announcement,
                        it.welcome_msg,
                        it.room_bg_img,
                        it.dynamic_bg_img,
                        it.serving_type,
                        it.authority_type,
                        it.password,
                        if (type == 5) topic else it.topic,
                        it.game_type
                    )
                    // When the response data is null this update is skipped, but the success
                    // message still shows and the dialog still closes.
                    VoiceRoomManager.getInstance().updateRoomSetting(setting)
                }
                showFragmentMessage(this@EditTopicDialog, "修改成功")
                dismiss()
            }
        })
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_edit_topic

    }
}
