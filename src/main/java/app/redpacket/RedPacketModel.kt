/*
 * Builds the HTTP calls for the red packet config, a packet's info, sending a packet and receiving
 * one. Each call takes request params built from the application context and a ClassParser for its
 * response type, then hands the request and the caller's ApiCallback to BaseModel.subscribe. The
 * lifecycle provider from the constructor goes straight to BaseModel. Fetching info and receiving
 * use the same URL, a GET for info and a PUT for receiving.
 */
package app.redpacket

import app.core.base.mvp.model.BaseModel
import app.api.APIConfigure
import app.api.RequestParams
import app.core.common.JsonObjectBuilder
import app.net.ApiCallback
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import cn.lannenia.im.bean.RedPackageBean
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.RedPackageResult
import cn.lannenia.peanut.bean.RedPacketConfig

/**
 * E is the event type of the lifecycle provider, passed on to BaseModel unchanged.
 */
class RedPacketModel<E>(lifecycle: com.trello.rxlifecycle2.LifecycleProvider<E>) : BaseModel(lifecycle) {

    fun fetchConfig(callback: ApiCallback<RedPacketConfig>) {
        val params = RequestParams.Builder().build(MainApplication.getAppContext())
        val classParser = ClassParser<RedPacketConfig>(RedPacketConfig::class.java)
        subscribe(HttpClient.getInstance()[APIConfigure.RED_PACKET_CONFIG, params, classParser], callback)

    }

    fun fetchPacketInfo(
        packetId: Long,
        callback: ApiCallback<RedPackageResult>
    ) {
        val params = RequestParams.Builder().build(MainApplication.getAppContext())
        // The packet id is put into the RED_PACKET_INFO format string.
        val url = String.format(APIConfigure.RED_PACKET_INFO, packetId)
        val classParser = ClassParser<RedPackageResult>(RedPackageResult::class.java)
        subscribe(HttpClient.getInstance()[url, params, classParser], callback)

    }

    fun sendRedPacket(
        targetId: Long,
        money: Long,
        callback: ApiCallback<RedPackageBean>
    ) {
        val params = RequestParams.Builder().build(MainApplication.getAppContext())
        val constructBuilder = JsonObjectBuilder.create()
        // The money argument goes into the JSON body under "diamonds", next to the receiver's id.
        constructBuilder.put("diamonds", money)
        constructBuilder.put("target_uid", targetId)
        val `object` = constructBuilder.build()
        val classParser = ClassParser<RedPackageBean>(RedPackageBean::class.java)
        subscribe(
            HttpClient.getInstance().post(
                APIConfigure.RED_PACKET_SEND,
                `object`.toString(),
                params,
                classParser
            ), callback
        )

    }

    fun receiveRedPacket(packetId: Long, callback: ApiCallback<RedPackageResult>) {
        val params = RequestParams.Builder().build(MainApplication.getAppContext())
        // The URL is the same one fetchPacketInfo uses; only the PUT method makes this call a
        // receive.
        val url = String.format(APIConfigure.RED_PACKET_INFO, packetId)
        val classParser = ClassParser<RedPackageResult>(RedPackageResult::class.java)
        subscribe(HttpClient.getInstance().put(url, "", params, classParser), callback)

    }
}
