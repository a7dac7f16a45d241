/*
 * Sends a room red packet request. The request params are built from the context, and the JSON
 * body carries the room id, total amount, count, description and the current user's uid. The POST
 * is handed to the base model's subscribe, which passes the String reply to the callback.
 */
package app.chat.redpacket

import android.content.Context
import app.api.ApiUrls
import app.api.RequestParams
import app.core.base.mvp.model.BaseModel
import app.net.ApiCallback
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import app.prefs.UserManager
import app.core.common.JsonObjectBuilder
import com.trello.rxlifecycle2.LifecycleProvider

/**
 * Description:房间红包发送者
 */
class RedPacketSender(lifecycleProvider: LifecycleProvider<*>) : BaseModel(lifecycleProvider) {

    /**
     * 发送红包请求
     */
    fun sendRedPacket(context: Context?, descText: String, chatRoomId: Long, totalAmount: Int, totalCount: Int, callback: ApiCallback<String>) {
        val requestParams = RequestParams.Builder().build(context)
        val jsonObject = JsonObjectBuilder.create()
                .put("chat_room_id", chatRoomId)
                .put("total_amount", totalAmount)
                .put("desc_text", descText)
                .put("total_count", totalCount)
                .put("uid", UserManager.getUid())
                .build()
        // The JSON is posted as text, and the reply is parsed as a plain String.
        subscribe(HttpClient.getInstance().post(ApiUrls.SEND_RED_PACKET_URL, jsonObject.toString(), requestParams, ClassParser(String::class.java)), callback)
    }
}
