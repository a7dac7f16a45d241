package app.redpacket

import app.base.mvp.model.BaseModel
import app.net.APIConfigure
import app.net.RequestParams
import app.util.JsonObjectBuilder
import app.util.net.callback.ApiResultCallback
import app.util.net.request.ClassParser
import app.util.net.request.HttpClient
import cn.lannenia.im.bean.RedPackageBean
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.RedPackageResult
import cn.lannenia.peanut.bean.RedPacketConfig

class RedPacketModel<E>(lifecycle: h.q.a.a<E>) : BaseModel(lifecycle) {

    fun fetchConfig(callback: ApiResultCallback<RedPacketConfig>) {
        val params = RequestParams.Builder().build(MainApplication.getAppContext())
        val classParser = ClassParser<RedPacketConfig>(RedPacketConfig::class.java)
        subscribe(HttpClient.getInstance()[APIConfigure.RED_PACKET_CONFIG, params, classParser], callback)

    }

    fun fetchPacketInfo(
        packetId: Long,
        callback: ApiResultCallback<RedPackageResult>
    ) {
        val params = RequestParams.Builder().build(MainApplication.getAppContext())
        val url = String.format(APIConfigure.RED_PACKET_INFO, packetId)
        val classParser = ClassParser<RedPackageResult>(RedPackageResult::class.java)
        subscribe(HttpClient.getInstance()[url, params, classParser], callback)

    }

    fun sendRedPacket(
        targetId: Long,
        money: Long,
        callback: ApiResultCallback<RedPackageBean>
    ) {
        val params = RequestParams.Builder().build(MainApplication.getAppContext())
        val constructBuilder = JsonObjectBuilder.obtain()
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

    fun receiveRedPacket(packetId: Long, callback: ApiResultCallback<RedPackageResult>) {
        val params = RequestParams.Builder().build(MainApplication.getAppContext())
        val url = String.format(APIConfigure.RED_PACKET_INFO, packetId)
        val classParser = ClassParser<RedPackageResult>(RedPackageResult::class.java)
        subscribe(HttpClient.getInstance().put(url, "", params, classParser), callback)

    }
}
