/*
 * Sends analytics events for the recharge flow. Each report method puts its arguments into a JSON
 * object, turns it into a string, and hands it to reportEvent with a level ("info" or "error") and
 * an event name under "recharge/". reportEvent passes everything to EventLogger with the
 * application context and the fixed category "recharge". No state is kept, so the methods can be
 * called in any order.
 */
package app.recharge.stat

import app.common.JSONObjectBuilder
import core.app.common.log.EventLogger
import cn.lannenia.peanut.MainApplication

/**
 * 充值打点相关埋点
 * */
object RechargeTracker {

    /**
     * 打开充值页面
     * */
    fun reportOpen(fromActivity: String?) {
        val builder = JSONObjectBuilder.build().let {
            it.put("from_activity", fromActivity)
            it.create().toString()
        }
        reportEvent("info", "recharge/open", builder)
    }

    /**
     * 充值成功
     * */
    fun reportPaySuccess(orderId: Long) {
        val builder = JSONObjectBuilder.build().let {
            it.put("order_id", orderId)
            it.create().toString()
        }
        reportEvent("info", "recharge/pay_success", builder)
    }

    /**
     * 请求支付
     * */
    fun reportPay(payChannel: String, goodsId: Long) {
        val builder = JSONObjectBuilder.build().let {
            it.put("pay_channel", payChannel)
            it.put("goods_id", goodsId)
            it.create().toString()
        }
        reportEvent("info", "recharge/pay", builder)
    }

    /**
     * 支付时服务端错误
     * */
    fun reportPayServerError(payChannel: String, goodsId: Long, errorMsg: String?) {
        val builder = JSONObjectBuilder.build().let {
            it.put("pay_channel", payChannel)
            it.put("goods_id", goodsId)
            it.put("error_msg", errorMsg)
            it.create().toString()
        }
        reportEvent("error", "recharge/pay_server_error", builder)
    }

    /**
     * 支付时取消充值
     * */
    fun reportPayCancel(orderId: Long) {
        val builder = JSONObjectBuilder.build().let {
            it.put("order_id", orderId)
            it.create().toString()
        }
        reportEvent("info", "recharge/pay_cancel", builder)
    }

    /**
     * 支付时发生错误
     * */
    fun reportPayError(orderId: Long, errorMsg: String?, extraMsg: String?) {
        val builder = JSONObjectBuilder.build().let {
            it.put("order_id", orderId)
            // Nulls become empty strings here, so both keys always carry a string.
            // reportPayServerError instead puts its errorMsg in as given.
            it.put("error_msg", errorMsg ?: "")
            it.put("extra_msg", extraMsg ?: "")
            it.create().toString()
        }
        reportEvent("error", "recharge/pay_error", builder)
    }

    /**
     * 支付时发生错误（带错误码）
     * */
    fun reportPayErrorCode(orderId: Long, errorCode: Int) {
        val builder = JSONObjectBuilder.build().let {
            it.put("order_id", orderId)
            it.put("error_code", errorCode)
            it.create().toString()
        }
        // Uses the same event name as reportPayError, so the two can only be told apart by their
        // payload keys: error_code versus error_msg and extra_msg.
        reportEvent("error", "recharge/pay_error", builder)
    }

    /**
     * 检查交易状态
     * */
    fun reportPayCheck(orderId: Long, isSuccess: Boolean) {
        // One flag picks both the level and the name. For example, isSuccess = false logs level
        // "error" under "recharge/pay_check_fail".
        val level = if (isSuccess) "info" else "error"
        val eventName = if (isSuccess) "recharge/pay_check_success" else "recharge/pay_check_fail"
        val builder = JSONObjectBuilder.build().let {
            it.put("order_id", orderId)
            it.create().toString()
        }
        reportEvent(level, eventName, builder)
    }

    /**
     * Public, so callers can log other recharge events directly. The category is always
     * "recharge", and MainApplication must already hold its app context.
     */
    fun reportEvent(level: String?, eventName: String?, data: String?) {
        EventLogger.logEvent(
            MainApplication.getAppContext(), level,
            "recharge", eventName, data
        )
    }
}
