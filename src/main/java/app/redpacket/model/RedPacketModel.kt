package app.redpacket.model

import app.net.RequestParams
import app.network.RetrofitManager
import app.network.callback.ResponseCallback
import app.network.transform.HttpResponseTransformer
import app.network.transform.RxSchedulers
import app.redpacket.api.RedPacketApi
import app.utils.JsonUtils
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.OpenRedPacketInfoBean
import cn.lannenia.peanut.bean.RedPacketDetailBean
import cn.lannenia.peanut.bean.RedPacketInfoBean
import cn.lannenia.peanut.bean.SendRedPacketBody
import o.b0
import o.v

/**
 * Each presenter creates its own instance, so requests started here belong only to that presenter
 * and its clear().
 */
class RedPacketModel {
    private val api: RedPacketApi = RetrofitManager.getInstance().retrofit.a(RedPacketApi::class.java)
    val disposables = i.a.p.a()

    /**
     * The body is sent as JSON text with a UTF-8 content type. The query params hold only what
     * RequestParamsBuilder adds from the app context.
     */
    fun sendRedPacket(mSendRedPacketBody: SendRedPacketBody, subscriber: ResponseCallback<RedPacketInfoBean>) {
        val params = RequestParams.RequestParamsBuilder()
            .build(MainApplication.getAppContext())
        var bodyStr = JsonUtils.toJson(mSendRedPacketBody)
        var body = b0.a(v.b("application/json; charset=utf-8"), bodyStr)
        api.postRedPacket(params, body)
            .a(HttpResponseTransformer())
            .a(RxSchedulers.io_main<RedPacketInfoBean>())
            .a(i.a.o.b.a.a())
            .c(subscriber)
        disposables.b(subscriber)
    }

    /**
     * The id goes into both the path and the params. time is sent only when it is positive: with 0
     * the request carries id and page alone, and with 1700 it also carries time=1700.
     */
    fun getRedPacketDetailList(redPacketId: Long, page: Int, time: Long, subscriber: ResponseCallback<RedPacketDetailBean>) {
        val builder = RequestParams.RequestParamsBuilder()
        builder.put("id", redPacketId)
        builder.put("page", page)
        if (time > 0) {
            builder.put("time", time)
        }
        val params = builder.build(MainApplication.getAppContext())
        disposables.b(api.getRedPacketDetail(redPacketId, params)
            .a(HttpResponseTransformer())
            .a(RxSchedulers.io_main<RedPacketDetailBean>())
            .a(i.a.o.b.a.a())
            .c(subscriber))
    }

    fun openRedPacket(redPacketId: Long, subscriber: ResponseCallback<OpenRedPacketInfoBean>) {
        val builder = RequestParams.RequestParamsBuilder()
        builder.put("id", redPacketId)
        val params = builder.build(MainApplication.getAppContext())
        api.openRedPacket(redPacketId, params)
            .a(HttpResponseTransformer())
            .a(RxSchedulers.io_main<OpenRedPacketInfoBean>())
            .a(i.a.o.b.a.a())
            .c(subscriber)
        disposables.b(subscriber)
    }

    /**
     * Each presenter's clear() calls this.
     */
    fun dispose() {
        disposables.a()
    }
}
