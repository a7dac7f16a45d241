/*
 * Shows a three-column grid of diamond recharge goods, lets the user pick one item and a payment
 * channel, creates an order on the server and passes the returned charge to Pingpp for payment.
 * Goods, supported channels, the balance, an optional countdown tip and per-channel promotion
 * titles all come from one GET in loadGoods, which is retried after 2 seconds on ApiException; its
 * result feeds renderWrapper, updateChannelSelection and applyChannelActives in that order.
 * Pingpp's answer arrives in onActivityResult, which on success sets paying and asks
 * OrderStatusChecker to verify orderId. The verdict comes back through onCheckResult, which resets
 * orderId and, on success, clears paying and schedules a reload of the goods. The fragment
 * registers with OrderStatusChecker in onViewCreated and unregisters in onDestroyView, where the
 * countdown timer is also cancelled.
 */
package cn.lannenia.peanut.module.user.recharge

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.util.TypedValue
import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.view.LoadingView
import cn.lannenia.peanut.bean.ChargeRemindTipBean
import cn.lannenia.peanut.bean.DiamondGoodBean
import cn.lannenia.peanut.bean.DiamondGoodWrapper
import cn.lannenia.peanut.bean.OrderResult
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.vip.PayActivityResultException
import cn.lannenia.peanut.module.vip.PayCancelException
import cn.lannenia.peanut.module.vip.PayException

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pingplusplus.android.Pingpp
import com.tencent.bugly.webank.crashreport.CrashReport

import app.base.fragment.BaseFragment
import app.core.base.mvp.model.BaseModel
import app.core.common.JsonObjectBuilder
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.ui.span.SpanTextBuilder
import app.ui.span.TextColorSpan
import core.app.common.log.EventLogger
import app.core.common.stat.EventTracker
import app.util.format.TimeUtils
import app.ui.toast.ToastUtils
import app.deeplink.NavigationHelper
import app.common.ui.getAppDimension
import app.common.ui.showFragmentMessage
import app.common.ui.showFragmentToast
import app.prefs.UserManager
import app.voiceroom.dialog.EmptyCallback
import app.bean.ChatMsgHolder
import app.recharge.stat.RechargeTracker
import app.vip.CheckResultListener
import app.vip.OrderStatusChecker
import app.vip.buildPayLog
import app.vip.buildResultLog
import app.api.ApiUrls
import app.api.RequestParams
import app.popup.emoticon.FirstChargePopup
import app.svga.args.RouteArgs
import com.fondesa.recyclerviewdivider.DividerDecoration

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

/**
 * Implements CheckResultListener so that OrderStatusChecker can report the verification result of
 * the order started here back to onCheckResult.
 */
class RechargeFragment : BaseFragment(), CheckResultListener {
    private val adapter = DiamondGoodAdapter(ArrayList(), R.layout.layout_item_recharge_diamond)
    /**
     * Id of the order in progress. It is set from the create-order response, or 0 when that
     * response lacks one, and reset to 0 after each cancelled, failed or checked payment. The
     * trackers and the status check read it.
     */
    private var orderId: Long = 0
    /**
     * Set only by the grid's item click listener, including the simulated click after loading.
     * While it is null, pay creates no order.
     */
    private var selectedGood: DiamondGoodBean? = null
    /**
     * Channel sent with the order. It is set by the channel row clicks and again by
     * updateChannelSelection after each successful load.
     */
    private var selectedChannel = ""
    private val wechatChannel = ""
    private val alipayChannel = "alipay"
    private var extraParams = ""
    /**
     * Becomes true only after Pingpp reports success. It is cleared by a successful check or by a
     * non-OK activity result. While it is true, grid clicks are ignored and pay only shows a
     * toast.
     */
    private var paying = false
    /**
     * Taken from the latest goods response. When it is non-empty, the recharge button first shows
     * a dialog with this text.
     */
    private var fcmTips: String? = null
    /**
     * Kept so that a reload or onDestroyView can cancel the running countdown before a new one
     * starts.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * 刷新商品列表
     */
    private val refreshAction: () -> Unit = { loadGoods() }
    /**
     * Each of these getters looks the view up again through requireView on every access, so
     * reading one while the fragment has no view throws.
     */
    private val tvRecharge get() = requireView().findViewById<TextView>(R.id.tvRecharge)
    private val llAlipay get() = requireView().findViewById<View>(R.id.llAlipay)
    private val llWechat get() = requireView().findViewById<View>(R.id.llWechat)
    private val cbAlipay get() = requireView().findViewById<CheckBox>(R.id.cbAlipay)
    private val cbWechat get() = requireView().findViewById<CheckBox>(R.id.cbWechat)
    private val load_view get() = requireView().findViewById<LoadingView>(R.id.load_view)
    private val rvShopList get() = requireView().findViewById<RecyclerView>(R.id.rvShopList)
    private val tvRechargePrivacy get() = requireView().findViewById<TextView>(R.id.tvRechargePrivacy)
    private val tvDiamondCount get() = requireView().findViewById<TextView>(R.id.tvDiamondCount)
    private val ll_tip get() = requireView().findViewById<View>(R.id.ll_tip)
    private val tv_tip get() = requireView().findViewById<TextView>(R.id.tv_tip)
    private val tv_tip_bold get() = requireView().findViewById<TextView>(R.id.tv_tip_bold)
    private val tv_count_down get() = requireView().findViewById<TextView>(R.id.tv_count_down)
    private val wechat_actives_tv get() = requireView().findViewById<TextView>(R.id.wechat_actives_tv)
    private val ali_actives_tv get() = requireView().findViewById<TextView>(R.id.ali_actives_tv)

    override fun getLayoutId(): Int = R.layout.layout_recharge_diamond

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activityName = activity?.javaClass?.simpleName ?: ""
        RechargeTracker.reportOpen(activityName)
        // The checks and the order call are wrapped in afterContinue so they can run either
        // immediately or only from the dialog's onCancel. That callback is the button labelled
        // with continue_recharge, and no other dialog button is handled here.
        tvRecharge.setOnClickListener {
            val afterContinue = Runnable {
                if (selectedGood == null) {
                    showFragmentMessage(this, "")
                    return@Runnable
                }
                if (selectedChannel.isBlank()) {
                    showFragmentMessage(this, "请先选择支付方式")
                    return@Runnable
                }
                pay(selectedChannel)
                // extraParams is built after pay has sent the request. It is only read later, by
                // the success log in onActivityResult.
                extraParams = JsonObjectBuilder.create()
                    .put("from_activity", requireActivity().javaClass.simpleName)
                    .build().toString()
                EventTracker.track(context, -131, 6, extraParams)
            }
            if (fcmTips.isNullOrEmpty()) {
                afterContinue.run()
            } else {
                val dialog = CommonDialog(requireContext())
                dialog.setTitleText(getString(R.string.screen_time))
                dialog.setMessageText(fcmTips)
                dialog.setMessageLeftAligned(false)
                dialog.setCancelText(getString(R.string.continue_recharge))
                dialog.setConfirmText(getString(R.string.give_up_recharge))
                dialog.setListener(object : EmptyCallback() {
                    override fun onCancel() {
                        super.onCancel()
                        afterContinue.run()
                    }
                })
                dialog.display()
            }
        }
        // Each channel row checks its own box, unchecks the other one and records its channel, so
        // exactly one box is shown as chosen.
        llAlipay.setOnClickListener {
            cbAlipay.isChecked = true
            cbWechat.isChecked = false
            selectedChannel = alipayChannel
        }
        llWechat.setOnClickListener {
            cbAlipay.isChecked = false
            cbWechat.isChecked = true
            selectedChannel = wechatChannel
        }
        // The spinner is stopped only in loadGoods' onSuccess.
        load_view.startLoading()
        // Three columns. showFirstChargeDialog turns a position into a column with index % 3.
        val layoutManager = GridLayoutManager(context, 3)
        // The divider, layout manager, adapter and item listener are set up only when an activity
        // is attached, because the divider builder needs it.
        activity?.let {
            rvShopList.addItemDecoration(DividerDecoration.builder(it).apply {
                asSpace()
                size(getAppDimension(10), TypedValue.COMPLEX_UNIT_PX)
            }.build())
            rvShopList.layoutManager = layoutManager
            rvShopList.adapter = adapter
            adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    if (paying) {
                        // 充值中,先不让其他用户操作
                        return
                    }
                    val list = this@RechargeFragment.adapter.data
                    if (list.isNullOrEmpty()) {
                        return
                    }
                    var oldSelect = -1
                    var newSelect = -1
                    // This loop clears the flag on every item and sets it on the tapped one, while
                    // noting the old and new positions. For example, with item 2 selected and item
                    // 5 tapped, oldSelect is 2 and newSelect is 5, so only those two rows are
                    // rebound with the selection payload.
                    for ((index, value) in list.withIndex()) {
                        if (value.selected) {
                            oldSelect = index
                        }
                        value.selected = position == index
                        if (position == index) {
                            newSelect = index
                            selectedGood = value
                        }
                    }
                    this@RechargeFragment.adapter.updateSelection(oldSelect, newSelect)
                    // The tapped view is passed on so that the first-charge popup can be anchored
                    // to it.
                    showFirstChargeDialog(view, position)
                }
            })

            // rvShopList 从窗口分离时，移除待执行的刷新任务
            rvShopList.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                }

                // Removes both the listener and any refresh posted by onCheckResult, so loadGoods
                // does not run after the list has left the window.
                override fun onViewDetachedFromWindow(v: View) {
                    v.removeOnAttachStateChangeListener(this)
                    v.removeCallbacks(refreshAction)
                }
            })
        }

        /**
         * 充值协议
         */
        val builder = SpanTextBuilder()
        builder.append("充值即默认同意")
        builder.append("《用户充值协议》")

        // A clickable coloured span that opens the recharge agreement page through the
        // /web/activity route. The LinkMovementMethod set below is what delivers taps on it.
        builder.append(object : TextColorSpan(ContextCompat.getColor(context, R.color.color_472bff)) {
            override fun onClick(widget: View) {
                super.onClick(widget)
                NavigationHelper.navigateTo(
                    "/web/activity",
                    RouteArgs.webUrlArgs(ApiUrls.H5.RECHARGE_AGREEMENT)
                )
            }
        })
        tvRechargePrivacy.text = builder.build()
        tvRechargePrivacy.movementMethod = LinkMovementMethod.getInstance()

        // Shows the cached wallet balance until a goods response with a positive diamond count
        // replaces it.
        tvDiamondCount.text = UserManager.getUserInfo()?.wallet?.diamond?.toString() ?: ""
        // Registration happens here and the matching removal happens in onDestroyView; checks
        // reported while registered land in onCheckResult.
        OrderStatusChecker.getInstance().addListener(this)
        loadGoods()
    }

    /**
     * Called once from onViewCreated and again through refreshAction after a successful order
     * check. RetryOnErrorFunction resubscribes to the GET after each ApiException with no cap on
     * attempts, and any other error ends the request.
     */
    private fun loadGoods() {
        val params = RequestParams.RequestParamsBuilder().build(context)
        val get = HttpClient
            .getInstance()
            .get(
                ApiUrls.DIAMOND_GOODS,
                params,
                ClassParser<DiamondGoodWrapper>(DiamondGoodWrapper::class.java)
            )
            .retryWhen(RetryOnErrorFunction())
        BaseModel.request(this, get, object : ApiCallback<DiamondGoodWrapper>() {
            override fun onSuccess(result: DiamondGoodWrapper?) {
                super.onSuccess(result)
                // A null result leaves every view as it was, but the spinner is still stopped
                // below.
                result?.let {
                    renderWrapper(it)
                    updateChannelSelection(it.channels)
                    applyChannelActives(it)
                }
                load_view.stopLoading()
            }
        })
    }

    private fun renderWrapper(wrapper: DiamondGoodWrapper) {
        // fcmTips is replaced on every load, so a response without tips turns the pre-pay dialog
        // off again.
        fcmTips = wrapper.fcm_tips
        // A balance of 0 or less is neither shown nor stored, so the earlier value stays visible.
        if (wrapper.diamond > 0) {
            // 保存钻石
            tvDiamondCount.text = wrapper.diamond.toString()
            UserManager.setDiamond(wrapper.diamond)
        }
        val goods = wrapper.goods
        // An empty or missing goods list keeps the adapter's previous data and makes no selection.
        if (!goods.isNullOrEmpty()) {
            adapter.setNewData(goods)
            // Posting waits for the grid to lay out, so a view holder can exist for the chosen
            // row.
            rvShopList.post {
                // A positive id from the arguments wins. A missing bundle gives -1, and any id of
                // 0 or less falls back to default_goods_id. If no item matches, the first item is
                // used; for example, with no argument and default id 12 absent from the list,
                // goods[0] is selected.
                val goodId = arguments?.getLong("") ?: -1
                val item = goods.firstOrNull {
                    it.id == if (goodId > 0) goodId else wrapper.default_goods_id
                } ?: goods[0]
                val position = adapter.data.indexOf(item)
                if (position != -1) {
                    // If the row is not laid out, the holder is null and nothing gets selected.
                    // Otherwise setOnItemClick fires the item listener above, which sets
                    // selectedGood and may show the popup.
                    val viewHolder = rvShopList.findViewHolderForAdapterPosition(position)
                    viewHolder?.itemView?.let { adapter.setOnItemClick(it, position) }
                }
            }
        }

        showChargeRemindTip(wrapper.charge_remind_tip)
    }

    /**
     * 选中首冲奖励
     *
     * @param view  选中的view
     * @param index 索引
     */
    private fun showFirstChargeDialog(view: View?, index: Int) {
        // The popup appears only when the selected item has first-charge items and its status is
        // not 1. index % 3 gives the grid column, so position 4 maps to column 1.
        val items = selectedGood?.first_charge?.items
        if (items.isNullOrEmpty()) {
            return
        }
        if (selectedGood?.first_charge?.status == 1) {
            //已经充值过了
            return
        }
        val popup = FirstChargePopup(context)
        popup.show(view, selectedGood?.first_charge!!, index % 3)
    }

    /**
     * Alipay is preselected whenever it is offered, even when WeChat is also offered. If neither
     * channel is listed, both rows are hidden and selectedChannel keeps its previous value.
     */
    private fun updateChannelSelection(channels: List<String?>?) {
        val supportAlipay = channels?.contains(alipayChannel) ?: false
        val supportWechat = channels?.contains(wechatChannel) ?: false
        when {
            supportAlipay && supportWechat -> {
                cbWechat.isChecked = false
                cbAlipay.isChecked = true
                selectedChannel = alipayChannel
                llAlipay.visibility = View.VISIBLE
                llWechat.visibility = View.VISIBLE
            }
            supportAlipay -> {
                llAlipay.visibility = View.VISIBLE
                cbAlipay.isChecked = true
                cbWechat.isChecked = false
                selectedChannel = alipayChannel
                llWechat.visibility = View.GONE
            }
            supportWechat -> {
                llAlipay.visibility = View.GONE
                llWechat.visibility = View.VISIBLE
                cbWechat.isChecked = true
                cbAlipay.isChecked = false
                selectedChannel = wechatChannel
            }
            else -> {
                llAlipay.visibility = View.GONE
                llWechat.visibility = View.GONE
            }
        }
    }

    @SuppressLint("")
    private fun showChargeRemindTip(bean: ChargeRemindTipBean?) {
        // A missing tip, or one with no time left, hides the whole tip row and starts no timer.
        if (bean == null || bean.left_seconds <= 0) {
            ll_tip.visibility = View.GONE
            return
        }
        ll_tip.visibility = View.VISIBLE
        tv_tip.text = bean.tip_text ?: ""
        tv_tip_bold.text = bean.bold_remind_text ?: ""
        tv_count_down.text = TimeUtils.formatSecondsAsClock(bean.left_seconds.toInt())
        // After layout, widens the countdown text by getAppDimension(12). This is skipped while
        // the measured width is still 0.
        tv_count_down.post {
            if (tv_count_down.width > 0)
                tv_count_down.width += getAppDimension(12)
        }
        countDownTimer?.cancel()
        // The timer runs for left_seconds * 1000 ms and ticks every second. For 90 seconds it
        // starts at 90000 ms, and a tick at 89400 ms shows 89, because the division floors.
        countDownTimer = object : CountDownTimer(bean.left_seconds * 1000, 1000) {
            override fun onFinish() {
                ll_tip.visibility = View.GONE
            }

            @SuppressLint("")
            override fun onTick(millisUntilFinished: Long) {
                val leftSeconds = (millisUntilFinished / 1000).toInt()
                tv_count_down.text = TimeUtils.formatSecondsAsClock(leftSeconds)
            }
        }
        countDownTimer?.start()
    }

    /**
     * A label changes only when the map holds its channel's key: a non-empty title shows it, and
     * an empty title hides the label. A missing key leaves the label as it was. The first block
     * sets wechat_actives_tv and the second sets ali_actives_tv.
     */
    private fun applyChannelActives(it: DiamondGoodWrapper) {
        it.trade_channel_actives?.let {
            if (it.containsKey("")) {
                val activity = it[""]
                if (!activity?.title.isNullOrEmpty()) {
                    wechat_actives_tv.text = activity?.title
                    wechat_actives_tv.visibility = View.VISIBLE
                } else {
                    wechat_actives_tv.visibility = View.GONE
                }
            }
            if (it.containsKey(alipayChannel)) {
                val activity = it[alipayChannel]
                if (!activity?.title.isNullOrEmpty()) {
                    ali_actives_tv.text = activity?.title
                    ali_actives_tv.visibility = View.VISIBLE
                } else {
                    ali_actives_tv.visibility = View.GONE
                }
            }
        }
    }

    // 请求抛出 ApiException 时延迟 2 秒重试，其他异常直接抛出
    private class RetryOnErrorFunction : Function<Observable<Throwable>, ObservableSource<*>> {
        /**
         * Handles one error at a time: an ApiException becomes a single 2-second timer, and
         * anything else becomes an error stream.
         */
        private object RetryDelayFunction : Function<Throwable, ObservableSource<*>> {
            override fun apply(throwable: Throwable): ObservableSource<*> {
                return if (throwable is ApiException) {
                    Observable.timer(2, TimeUnit.SECONDS)
                } else {
                    Observable.error<Any>(throwable)
                }
            }
        }

        @Throws(Exception::class)
        override fun apply(observable: Observable<Throwable>): ObservableSource<*> {
            // When the timer emits, retryWhen resubscribes to the GET. When the mapped stream
            // emits an error, the request ends with that error.
            return observable.flatMap(RetryDelayFunction)
        }
    }

    /**
     * Do not support @param channel null or empty
     */
    private fun pay(channel: String) {
        // While a paid order is still being verified, no new order is created.
        if (paying) {
            ToastUtils.showToast(context, "")
            return
        }
        // With no selected item nothing is sent. The order is always for one unit of the selected
        // goods id on the given channel.
        selectedGood?.let { item ->
            RechargeTracker.reportPay(channel, item.id)
            val params = RequestParams.RequestParamsBuilder().build(context)
            val request = JsonObjectBuilder.create()
                .put("channel", channel)
                .put("goods_id", item.id)
                // 购买数量固定为 1
                .put("goods_num", 1)
                .build()
            val call = HttpClient.getInstance()
                .post(
                    ApiUrls.CREATE_ORDER,
                    request.toString(),
                    params,
                    ClassParser<OrderResult>(OrderResult::class.java)
                )
            // The callback keeps the item and the channel for error reporting, plus the fragment
            // so it can store orderId and start Pingpp.
            BaseModel.request(this, call, PayOrderCallback(item, this, channel))
        }
    }

    private class PayOrderCallback internal constructor(
        private val good: DiamondGoodBean,
        private val fragment: RechargeFragment,
        private val channel: String
    ) : ApiCallback<OrderResult>() {

        override fun onSuccess(result: OrderResult?) {
            super.onSuccess(result)
            // orderId must be stored before Pingpp starts, because onActivityResult and the order
            // check both read it.
            fragment.orderId = result?.orderId ?: 0
            // Pingpp delivers its outcome to this fragment's onActivityResult under
            // REQUEST_CODE_PAYMENT.
            Pingpp.createPayment(fragment, result?.charge)
        }

        override fun onError(error: ApiException?) {
            super.onError(error)
            // The server error is reported first. The user then sees the server message, or the
            // generic network error when there is none.
            val error1 = error?.message ?: ""
            RechargeTracker.reportPayServerError(channel, good.id, error1)
            if (error != null && !TextUtils.isEmpty(error.message)) {
                showFragmentMessage(fragment, error.message!!)
            } else {
                showFragmentToast(fragment, R.string.net_request_error)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only Pingpp's request code is handled here; other results just go to the super call.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // An OK result whose intent has no extras returns without any toast, report or
                // reset.
                val result = data.extras ?: return
                val pingResult = result.getString("pay_result")
                val errorMsg = result.getString("error_msg")
                val extraMsg = result.getString("extra_msg")
                if (TextUtils.equals("success", pingResult)) {
                    RechargeTracker.reportPaySuccess(orderId)
                    // paying blocks new orders and grid clicks until onCheckResult reports a
                    // successful check.
                    paying = true
                    EventLogger.log(
                        context,
                        "",
                        -5,
                        30,
                        1,
                        "",
                        extraParams,
                        ""
                    )
                    OrderStatusChecker.getInstance().checkOrder(context, orderId)
                } else {
                    // Toast 根据错误码显示文案
                    var toastShow = ""
                    if (TextUtils.equals(pingResult, "cancel")) {
                        toastShow = ""
                    }
                    ToastUtils.showToast(context, toastShow)
                    // Tracker记录结果
                    // 用户取消和充值失败分开上报
                    if (TextUtils.equals(pingResult, "cancel")) {
                        CrashReport.postCatchedException(PayCancelException())
                        RechargeTracker.reportPayCancel(orderId)
                    } else {
                        CrashReport.postCatchedException(
                            PayException(
                                buildPayLog(selectedChannel, orderId, pingResult, errorMsg, extraMsg)
                            )
                        )
                        RechargeTracker.reportPayError(orderId, errorMsg, extraMsg)
                    }
                    // orderId is reset here, but paying is left unchanged in this branch.
                    orderId = 0
                }
            } else {
                // Any non-OK result code, or OK with no intent, clears paying and reports the code
                // before orderId is reset.
                paying = false
                ToastUtils.showToast(context, "")
                // 未获得数据
                CrashReport.postCatchedException(PayActivityResultException(buildResultLog(resultCode, data)))
                RechargeTracker.reportPayErrorCode(orderId, resultCode)
                orderId = 0
            }
        }
    }

    /**
     * 订单校验结果
     *  @param success true means success
     */
    override fun onCheckResult(success: Boolean) {
        // The check is reported before orderId is reset at the end.
        RechargeTracker.reportPayCheck(orderId, success)
        if (success) {
            paying = false
            ToastUtils.showToast(context, "")
            EventBus.getDefault().post(ChatMsgHolder())
            // The goods are reloaded 500 ms later through refreshAction. The detach listener
            // removes this post if the list leaves the window first.
            rvShopList?.postDelayed(refreshAction, 500)
        } else {
            ToastUtils.showToast(context, "")
        }
        orderId = 0
    }

    /**
     * Stops the countdown and unregisters, so neither a tick nor a late check reaches views that
     * are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
        OrderStatusChecker.getInstance().removeListener(this)
    }

    /**
     * The item's selected flag sets the row's selected state. Taps only rebind rows through the
     * payload path below.
     */
    class DiamondGoodAdapter(list: MutableList<DiamondGoodBean>?, layoutResId: Int) :
        BaseQuickAdapter<DiamondGoodBean, DefaultViewHolder>(layoutResId, list) {
        private val selectPayload = "NOTIFY_SELECT"
        override fun convert(helper: DefaultViewHolder, item: DiamondGoodBean?) {
            item?.let {
                helper.setText(R.id.tvMoney, it.price_show)
                helper.itemView.isSelected = it.selected
                val diamondReward = helper.getView<TextView>(R.id.tv_diamond_reward)
                val first_charge = it.first_charge
                // The reward label is shown only when the first-charge outer title has content and
                // status is not 1; otherwise it is hidden.
                val hasTitle = !first_charge?.outer_title?.content.isNullOrEmpty()
                if (hasTitle) {
                    if (first_charge?.status != 1) {
                        diamondReward.visibility = View.VISIBLE
                        diamondReward.text = first_charge!!.outer_title!!.content
                    } else {
                        diamondReward.visibility = View.GONE
                    }
                } else {
                    diamondReward.visibility = View.GONE
                }
                helper.setText(R.id.tvDiamond, it.diamonds.toString())
            }
        }

        /**
         * With an empty payload list, only the full convert binding applies. With the selection
         * payload, only the row's selected state is refreshed.
         */
        override fun convertPayloads(helper: DefaultViewHolder, item: DiamondGoodBean?, payloads: MutableList<Any>) {
            super.convertPayloads(helper, item, payloads)
            if (payloads.isEmpty()) {
                return
            }
            if (payloads[0] is String && payloads[0] == selectPayload) {
                // 更新选中状态
                helper.itemView.isSelected = item?.selected ?: false
            }
        }

        /**
         * 刷新选中状态
         *
         * @param oldSelected old selected position
         * @param newSelected new selected position
         */
        fun updateSelection(oldSelected: Int, newSelected: Int) {
            // Negative positions are skipped. For example, with no earlier selection (-1) and a
            // tap on 3, only row 3 is notified. Tapping the selected row again notifies the same
            // position twice.
            if (newSelected >= 0) {
                notifyItemChanged(newSelected, selectPayload)
            }
            if (oldSelected >= 0) {
                notifyItemChanged(oldSelected, selectPayload)
            }
        }

    }
}
