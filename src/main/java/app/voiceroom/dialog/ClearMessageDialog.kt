/*
 * Lets the user clear chat messages of one type in the current voice room. Clicking OK maps the
 * checked radio button to a type array, builds a JSON body with the room id and those types, and
 * passes the body and the clicked button to requestClear. requestClear disables that button while
 * the request runs and enables it again on either outcome. On success the returned attachment is
 * sent to the chat room and applied to the local message list before the dialog closes. On failure
 * the dialog stays open and shows an error toast.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import app.common.ui.showContextMessage
import app.common.ui.showErrorToast
import app.api.ApiUrls
import app.api.RequestParams
import app.voiceroom.ui.VoiceRoomManager
import cn.mgg.planet.R
import cn.lannenia.im.custom.command.ChatRoomClearMsgAttachment
import app.common.JSONObjectBuilder
import app.base.dialog.BaseDialogFragment
import app.net.ApiCallback
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import app.core.common.net.exception.ApiException
import app.core.base.mvp.model.BaseModel
import app.chat.ChatRoomManager
import org.json.JSONArray

class ClearMessageDialog : BaseDialogFragment() {

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        requireView().findViewById<View>(R.id.ok_button).setOnClickListener {
            // With no room loaded the click does nothing and shows no message.
            val info = VoiceRoomManager.instance.roomBean ?: return@setOnClickListener
            // Each radio button gives a one-element array; with none checked the result is null
            // and no request is sent.
            val types: Array<String>? = when (requireView().findViewById<RadioGroup>(R.id.list_rg).checkedRadioButtonId) {
                R.id.clear_all_rb -> {
                    arrayOf("ALL")
                }
                R.id.clear_gift_rb -> {
                    arrayOf("GIFT")
                }
                R.id.clear_text_rb -> {
                    arrayOf("CHAT")
                }
                else -> {
                    null
                }
            }
            if (types == null) {
                context.showContextMessage("请选择清除的消息类型")
                return@setOnClickListener
            }

            val builder = JSONObjectBuilder.build()
            // Sends 0 when the room has no voice_room or no id.
            builder.put("room_id", info.voice_room?.voice_room_id ?: 0)
            builder.put("types", JSONArray(types))
            // Inside this lambda json is the body string and it is the clicked OK button, which
            // requestClear disables until the call returns.
            builder.create().toString().also { json -> requestClear(json, types[0], it) }
        }
    }

    private fun requestClear(json: String, type: String, view: View) {
        view.isEnabled = false
        val builder = RequestParams.RequestParamsBuilder()
        val params = builder.build(context)

        BaseModel.subscribe(
            this,
            HttpClient.getInstance().request(
                ApiUrls.CLEAR_MESSAGE_URL,
                json,
                params,
                ClassParser(ChatRoomClearMsgAttachment::class.java)
            ),
            object : ApiCallback<ChatRoomClearMsgAttachment>() {

                override fun onSuccess(attachment: ChatRoomClearMsgAttachment?) {
                    super.onSuccess(attachment)
                    view.isEnabled = true
                    // A null attachment skips the broadcast and the local clear but still closes
                    // the dialog.
                    attachment?.also { applyClearResult(it) }
                    dismiss()
                }

                override fun onFailure(e: ApiException?) {
                    super.onFailure(e)
                    view.isEnabled = true
                    e.showErrorToast()
                }
            })
    }

    private fun applyClearResult(clearBean: ChatRoomClearMsgAttachment) {
        val chatRoomId =
            VoiceRoomManager.instance.roomBean?.chat_room?.nim_chat_room_id
        // The attachment goes to the chat room before the local list is cleared, using the chat
        // room id read again from the manager.
        ChatRoomManager.sendCustomMessage(chatRoomId, "", clearBean, false, false, null, null)
        VoiceRoomManager.instance.cleanMessages(clearBean.clean_message)
    }
    
    override fun getTheme(): Int {
        return R.style.dialog_bottom_anim
    }
    
    override fun getLayoutResId(): Int {
        return R.layout.dialog_voice_room_clear_message
    }
}
