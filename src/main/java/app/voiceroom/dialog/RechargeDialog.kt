/*
 * Shows a bottom-sheet recharge dialog that loads diamond packages from the server, lets the user
 * pick one package and a payment channel, then creates an order and hands its charge to Pingpp.
 * The package request is retried after a two-second delay on ApiException through RetryWithDelay
 * and DelayRetryFunction. Its result fills the grid adapter, the channel rows and the promotion
 * labels. When Pingpp reports success through onActivityResult, paying is set and
 * OrderStatusChecker verifies the order, answering through onCheckResult. The paying flag and
 * orderId carry state between these callbacks, and the checker listener added in initViews is
 * removed in onDismiss.
 */
package app.voiceroom.dialog

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.lannenia.common.view.LoadingView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import cn.mgg.planet.R
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.ChannelActives
import cn.lannenia.peanut.bean.DiamondGoodBean
import cn.lannenia.peanut.bean.DiamondGoodWrapper
import cn.lannenia.peanut.bean.GoodBean
import cn.lannenia.peanut.bean.OrderResult
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.user.recharge.RechargeFragment
import cn.lannenia.peanut.module.vip.PayActivityResultException
import cn.lannenia.peanut.module.vip.PayCancelException
import cn.lannenia.peanut.module.vip.PayException
import com.pingplusplus.android.Pingpp
import com.tencent.bugly.webank.crashreport.CrashReport
import app.core.base.mvp.model.BaseModel
import app.base.dialog.BaseDialogFragment
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.ui.span.SpanTextBuilder
import app.ui.span.TextColorSpan
import core.app.common.log.EventLogger
import app.core.common.stat.EventTracker
import app.ui.toast.ToastUtils
import app.core.common.JsonObjectBuilder
import app.deeplink.NavigationHelper
import app.common.ui.appDimension
import android.util.TypedValue
import app.common.ui.showFragmentMessage
import app.common.ui.showFragmentToast
import app.prefs.UserManager
import app.bean.ChatMsgHolder
import app.bean.GiftBean2
import app.recharge.stat.RechargeTracker
import app.vip.CheckResultListener
import app.vip.OrderStatusChecker
import app.vip.PayActionListener
import app.vip.buildPayLog
import app.vip.buildResultLog
import app.api.ApiUrls
import app.api.RequestParams.RequestParamsBuilder
import com.fondesa.recyclerviewdivider.DividerBuilder
import app.svga.args.RouteArgs
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * The PayActionListener methods are left empty; CheckResultListener is what delivers order
 * verification results from OrderStatusChecker back to this dialog.
 */
class RechargeDialog : BaseDialogFragment(), PayActionListener, CheckResultListener {
    /**
     * Every view accessor calls requireView() on each read, so they only work between onCreateView
     * and onDestroyView; reading one outside that window throws IllegalStateException.
     */
    private val loadingView get() = requireView().findViewById<LoadingView>(R.id.loadingView)
    private val llAlipay get() = requireView().findViewById<View>(R.id.llAlipay)
    private val llWechat get() = requireView().findViewById<View>(R.id.llWechat)
    private val cbAlipay get() = requireView().findViewById<CheckBox>(R.id.cbAlipay)
    private val cbWechat get() = requireView().findViewById<CheckBox>(R.id.cbWechat)
    private val tvRecharge get() = requireView().findViewById<TextView>(R.id.tvRecharge)
    private val rvShopList get() = requireView().findViewById<RecyclerView>(R.id.rvShopList)
    private val tvRechargePrivacy get() = requireView().findViewById<TextView>(R.id.tvRechargePrivacy)
    private val tvDiamondCount get() = requireView().findViewById<TextView>(R.id.tvDiamondCount)
    private val root_view get() = requireView().findViewById<View>(R.id.root_view)
    private val wechat_actives_tv get() = requireView().findViewById<TextView>(R.id.wechat_actives_tv)
    private val ali_actives_tv get() = requireView().findViewById<TextView>(R.id.ali_actives_tv)

    private val alipayChannel = "alipay"
    private val wechatChannel = ""
    /**
     * Set by the channel row clicks and by updateChannelViews, sent as the order channel, and
     * checked for blankness before an order is submitted.
     */
    private var selectedChannel = ""
    /**
     * Created with an empty list; applyGoods replaces its data through setNewData once the package
     * request succeeds.
     */
    private val goodAdapter =
        RechargeFragment.DiamondGoodAdapter(ArrayList(), R.layout.layout_item_recharge_diamond_dialog)
    /**
     * The package that submitOrder orders; set to the default package in applyGoods and replaced
     * by grid item clicks.
     */
    private var selectedGood: DiamondGoodBean? = null
    /**
     * True from a Pingpp success result until a successful order check or a non-OK activity
     * result; while true, grid clicks are ignored and submitOrder refuses to start a new order.
     */
    private var paying = false
    /**
     * Assigned in initViews and read by OrderCallback, onActivityResult and onCheckResult, so none
     * of those may run before the view is created.
     */
    private lateinit var activity: Activity

    override fun getLayoutResId(): Int {
        return R.layout.layout_recharge_diamond_dialog
    }

    override fun getTheme(): Int {
        return R.style.dialog_bottom_anim
    }

    override fun configureWindow(lp: WindowManager.LayoutParams) {
        super.configureWindow(lp)
        lp.gravity = Gravity.BOTTOM
        // Integer math multiplies before dividing, so a 2400 px tall screen gives a 2000 px
        // dialog.
        lp.height = resources.displayMetrics.heightPixels * 5 / 6
        lp.windowAnimations = R.style.windowNoAnimationStyle
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and listeners are set up before the open event is reported.
        initViews()
        // 页面打开上报
        val simpleName = getActivity()?.javaClass?.simpleName ?: ""
        RechargeTracker.reportOpen(simpleName)
    }

    private fun initViews() {
        // The loading state stays on until the package request's onSuccess calls stopLoading.
        loadingView.startLoading()
        // Each row click checks its own box and unchecks the other, so exactly one box is checked
        // after any click, and it records the matching channel.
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
        activity = requireActivity()
        EventTracker.trackEvent(activity, -170, 10)
        tvRecharge.setOnClickListener {
            // The checks and order submission are wrapped in a Runnable so they can run either at
            // once or later from the interception dialog's cancel button.
            val runnable = object : Runnable {
                override fun run() {
                    if (selectedGood == null) {
                        showFragmentMessage(this@RechargeDialog, "")
                        return
                    }
                    if (selectedChannel.isBlank()) {
                        showFragmentMessage(this@RechargeDialog, "请先选择支付方式")
                        return
                    }
                    // Kept in a field so the success log written in onActivityResult carries the
                    // page the order started from.
                    fromPage = JsonObjectBuilder.create()
                        .put("from_activity", requireActivity().javaClass.simpleName)
                        .build().toString()
                    EventTracker.track(
                        activity,
                        "",
                        -171,
                        10,
                        fromPage
                    )
                    submitOrder()
                }
            }
            // fcmTips comes from the last package response; when it holds text, the order only
            // proceeds if the user presses the continue button, which is wired as the cancel
            // action.
            if (!fcmTips.isNullOrEmpty()) {
                // 过fcm充值拦截弹窗
                CommonDialog(requireContext()).apply {
                    setTitleText(getString(R.string.screen_time))
                    setMessageText(fcmTips)
                    setMessageLeftAligned(false)
                    setCancelText(getString(R.string.continue_recharge))
                    setConfirmText(getString(R.string.give_up_recharge))
                    // Only onCancel is overridden, so the give-up confirm button closes the prompt
                    // without submitting anything.
                    setListener(object : EmptyCallback() {
                        override fun onCancel() {
                            super.onCancel()
                            runnable.run()
                        }
                    })
                    display()
                }
            } else {
                runnable.run()
            }

        }
        // Space-only divider whose size is converted from the app dimension unit to pixels before
        // it is applied between grid cells.
        val spaceDecoration = DividerBuilder(requireContext()).asSpace()
            .size(10.appDimension(), TypedValue.COMPLEX_UNIT_PX).build()
        rvShopList.addItemDecoration(spaceDecoration)
        val mgr = GridLayoutManager(requireActivity(), 3)
        rvShopList.layoutManager = mgr
        rvShopList.adapter = goodAdapter
        // Keeps a single selection: every bean's flag is rewritten, the clicked one becomes
        // selectedGood, and only the old and new rows are refreshed. For example, with item 0
        // selected and item 2 clicked, updateSelection(0, 2) is called; clicking the already
        // selected item passes the same index twice.
        goodAdapter.setOnItemClickListener { _, _, position ->
            if (paying) {
                return@setOnItemClickListener
            }
            val dataList = goodAdapter.data
            if (dataList.isEmpty()) {
                return@setOnItemClickListener
            }
            // Stays -1 when no item was flagged as selected before this click.
            var oldSelected = -1
            var newSelected = -1
            dataList.forEachIndexed { index, bean ->
                if (bean.selected) {
                    oldSelected = index
                }
                bean.selected = position == index
                if (position == index) {
                    selectedGood = bean
                    newSelected = index
                }
            }
            goodAdapter.updateSelection(oldSelected, newSelected)

        }
        // 充值协议文字及点击跳转
        val ssb = SpanTextBuilder()
        ssb.append("充值即默认同意")
        ssb.append("《用户充值协议》")
        ssb.append(object : TextColorSpan(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_472bff
            )
        ) {
            override fun onClick(widget: View) {
                super.onClick(widget)
                val args = RouteArgs.webUrlArgs(ApiUrls.Pages.RECHARGE_AGREEMENT)
                NavigationHelper.navigateTo("/web/activity", args)
            }
        })
        tvRechargePrivacy.text = ssb.build()
        // Without LinkMovementMethod the TextView would not deliver clicks to the span.
        tvRechargePrivacy.movementMethod = LinkMovementMethod.getInstance()
        // 获取当前用户钻石
        val diamond = UserManager.getCurrentUser().wallet?.diamond
        tvDiamondCount.text = diamond?.toString() ?: ""
        // 监听订单状态检查结果
        OrderStatusChecker.getInstance().addListener(this)

        val params = root_view.layoutParams as ViewGroup.MarginLayoutParams

        // The request starts last, after the adapter and listeners are in place, so the response
        // always finds them attached.
        loadGoods()
    }


    /**
     * Unregisters from the shared OrderStatusChecker so it stops calling this dialog, and posts a
     * GiftBean2 event so subscribers learn the dialog has closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        OrderStatusChecker.getInstance().removeListener(this)
        EventBus.getDefault().post(GiftBean2())
    }


    /**
     * Parameters are built from the application context; retryWhen with RetryWithDelay
     * resubscribes two seconds after each ApiException, while any other error ends the stream.
     */
    private fun loadGoods() {
        val params = RequestParamsBuilder().build(MainApplication.getAppContext())
        val client = HttpClient.instance()
        val call = client.get(
            ApiUrls.GOOD_LIST,
            params,
            ClassParser<DiamondGoodWrapper>(DiamondGoodWrapper::class.java)
        )
        // 利用retryWhen进行延迟重试
        BaseModel.subscribe(this, call.retryWhen(RetryWithDelay()), object : ApiCallback<DiamondGoodWrapper>() {
            // applyGoods runs first so fcmTips and selectedGood are set before the channel rows
            // and promotion labels; a null result only stops the loading view.
            override fun onSuccess(result: DiamondGoodWrapper?) {
                super.onSuccess(result)
                if (result != null) {
                    applyGoods(result)
                    updateChannelViews(result.channels)
                    showChannelActives(result)
                }
                loadingView.stopLoading()
            }
        })
    }

    /**
     * Alipay is preselected when both channels are listed. For ["alipay"] only the Alipay row
     * shows and is selected. When neither is listed, or the list is null, both rows are hidden and
     * selectedChannel keeps its previous value.
     */
    private fun updateChannelViews(channels: List<String?>?) {
        val showAli = channels?.contains(alipayChannel) == true
        val showWeChat = channels?.contains(wechatChannel) == true
        if (showAli && showWeChat) {
            cbWechat.isChecked = false
            cbAlipay.isChecked = true
            selectedChannel = alipayChannel
            llAlipay.visibility = View.VISIBLE
            llWechat.visibility = View.VISIBLE
        } else if (showAli) {
            llAlipay.visibility = View.VISIBLE
            cbAlipay.isChecked = true
            cbWechat.isChecked = false
            selectedChannel = alipayChannel
            llWechat.visibility = View.GONE
        } else if (showWeChat) {
            llAlipay.visibility = View.GONE
            llWechat.visibility = View.VISIBLE
            cbWechat.isChecked = true
            cbAlipay.isChecked = false
            selectedChannel = wechatChannel
        } else {
            llAlipay.visibility = View.GONE
            llWechat.visibility = View.GONE
        }
    }

    override fun onGoodSelected(good: GoodBean) {
    }

    /**
     * Applied to each error that reaches retryWhen: an ApiException turns into a timer that emits
     * after two seconds and triggers a resubscribe, and any other throwable is re-emitted as an
     * error that ends the stream.
     */
    class DelayRetryFunction : Function<Throwable, ObservableSource<*>> {
        companion object {
            /**
             * One shared instance serves every retry because the function holds no state.
             */
            val INSTANCE: DelayRetryFunction = DelayRetryFunction()
        }


        override fun apply(t: Throwable): ObservableSource<*> {
            return if (t is ApiException) {
                Observable.timer(2, TimeUnit.SECONDS)
            } else {
                Observable.error<Any>(t)
            }
        }
    }

    /**
     * retryWhen handler that flatMaps the stream of upstream errors through DelayRetryFunction;
     * the cast only adjusts the generic type expected by flatMap.
     */
    class RetryWithDelay : Function<Observable<Throwable>, ObservableSource<*>> {
        @Throws(Exception::class)
        override fun apply(observable: Observable<Throwable>): ObservableSource<*> {
            return observable.flatMap<Any>(DelayRetryFunction.INSTANCE as Function<Throwable, ObservableSource<Any>>)
        }
    }


    /**
     * Refreshed on every package response; when it holds text, tapping recharge shows the
     * interception prompt first.
     */
    private var fcmTips: String? = null

    /**
     * A server diamond count above zero is shown and stored in UserManager, while zero or below
     * clears the count text. With no packages the method returns early, leaving the adapter empty
     * and selectedGood null.
     */
    private fun applyGoods(result: DiamondGoodWrapper) {
        fcmTips = result.fcm_tips
        if (result.diamond > 0) {
            tvDiamondCount.text = "" + result.diamond + ""
            UserManager.updateDiamond(result.diamond)
        } else {
            tvDiamondCount.text = ""
        }
        val goodList: MutableList<DiamondGoodBean>? = result.goods
        if (goodList.isNullOrEmpty()) {
            return
        }
        // A missing key makes Bundle.getLong return 0 and missing arguments give -1; both fall
        // back to default_goods_id. For example, with no arguments and a default id of 12, the
        // package with id 12 is chosen, or goodList[0] when none has that id.
        var targetGoodId: Long = arguments?.getLong("") ?: -1
        if (targetGoodId <= 0) {
            targetGoodId = result.default_goods_id
        }
        // 优先获取默认套餐，如果没有，则获取第一个
        val defaultGood =
            goodList.firstOrNull { item -> item.id == targetGoodId } ?: goodList[0]
        // The flag is set before setNewData so the adapter draws the default package as selected
        // on first bind.
        defaultGood.selected = true
        selectedGood = defaultGood
        goodAdapter.setNewData(goodList)
    }

    /**
     * Refuses while paying is true and returns silently when no package is selected; otherwise it
     * posts the channel, package id and a quantity of one, and OrderCallback handles the reply.
     */
    private fun submitOrder() {
        if (paying) {
            showFragmentMessage(this, "校验订单中，请稍后")
            return
        }
        val curGood = selectedGood ?: return
        // 上报支付状态
        RechargeTracker.reportPay(selectedChannel, curGood.id)
        val params = RequestParamsBuilder().build(activity)
        val postData = JsonObjectBuilder.create()
            .put("channel", selectedChannel)
            .put("goods_id", curGood.id)
            .put("goods_num", 1)
            .build()
        BaseModel.subscribe(
            this, HttpClient.instance().post(
                ApiUrls.CREATE_ORDER,
                postData.toString(),
                params,
                ClassParser(OrderResult::class.java)
            ), OrderCallback(curGood, this)
        )
    }

    // 保存来自页面的上报
    private var fromPage: String = ""

    /**
     * Holds the dialog it was created for. On success it stores the order id, or 0 when the result
     * is null, and launches Pingpp with the charge; the payment outcome returns through the
     * dialog's onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
     */
    class OrderCallback(private val good: DiamondGoodBean, private val dialog: RechargeDialog) :
        ApiCallback<OrderResult>() {
        override fun onSuccess(result: OrderResult?) {
            super.onSuccess(result)
            dialog.orderId = result?.orderId ?: 0
            Pingpp.createPayment(dialog.activity, result?.charge)
        }

        /**
         * Reports the server error with the channel and package id, then shows a generic network
         * toast when there is no message and the server message otherwise.
         */
        override fun onFailure(e: ApiException?) {
            super.onFailure(e)
            val msg = e?.message ?: ""
            RechargeTracker.reportPayServerError(dialog.selectedChannel, good.id, msg)
            if (e == null || e.message.isNullOrEmpty()) {
                showFragmentToast(dialog, R.string.net_request_error)
            } else {
                showFragmentMessage(dialog, e.message.orEmpty())
            }
        }
    }

    /**
     * Starts at -1, is set by OrderCallback, and is used by the payment reports and checkOrder; it
     * is reset to 0 once a payment or check outcome has been handled.
     */
    private var orderId: Long = -1L


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only Pingpp's request code is handled. An OK result with extras either starts order
     * verification on "success" or records a cancel or failure, while any other result code or
     * missing data clears paying and reports the code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        /**
         * 处理返回值
         * "success"  - 支付成功
         * "cancel"   - 取消支付
         */
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Without extras the method returns here, leaving paying and orderId as they were.
                val bundle = data.extras ?: return
                val result = bundle.getString("pay_result")
                /* 支付错误信息 */
                val errorMsg = bundle.getString("error_msg")
                val extraMsg = bundle.getString("extra_msg")
                if (TextUtils.equals("success", result)) {
                    // 上报结果
                    RechargeTracker.reportPaySuccess(orderId)
                    EventLogger.log(activity, "", -5, 30, 1, "", fromPage, "")
                    // Set before checkOrder starts, so grid clicks and new orders stay blocked
                    // while the order is being verified.
                    paying = true
                    // 开始尝试校验订单
                    OrderStatusChecker.getInstance()
                        .checkOrder(activity, orderId)
                } else {
                    val toast =
                        if (TextUtils.equals(result, "cancel")) "" else ""
                    ToastUtils.showToast(activity, "$toast")
                    // Cancellation posts a PayCancelException, and any other result posts a
                    // PayException whose log holds the channel, order id, result and both error
                    // messages.
                    if (TextUtils.equals(result, "cancel")) {
                        CrashReport.postCatchedException(PayCancelException())
                        RechargeTracker.reportPayCancel(orderId)
                    } else {
                        CrashReport.postCatchedException(
                            PayException(
                                buildPayLog(
                                    selectedChannel,
                                    orderId,
                                    result,
                                    errorMsg,
                                    extraMsg
                                )
                            )
                        )
                        RechargeTracker.reportPayError(orderId, errorMsg, extraMsg)
                    }
                    // Only the order id is cleared on this path; paying is not changed here.
                    orderId = 0
                }
            } else {
                // A non-OK or data-less return ends the pay attempt, so the blocking flag is
                // cleared.
                paying = false
                ToastUtils.showToast(activity, "")
                CrashReport.postCatchedException(
                    PayActivityResultException(
                        buildResultLog(resultCode, data)
                    )
                )
                RechargeTracker.reportPayErrorCode(orderId, resultCode)
                orderId = 0
            }
        }
    }

    /**
     * 处理订单校验结果
     */
    override fun onCheckResult(result: Boolean) {
        // 上报结果
        RechargeTracker.reportPayCheck(orderId, result)
        if (result) {
            paying = false
            ToastUtils.showToast(activity, "")
            EventBus.getDefault().post(ChatMsgHolder())
            dismiss()
        } else {
            ToastUtils.showToast(activity, "")
        }
        orderId = 0
    }

    override fun onChannelChanged(way: String) {
    }

    /**
     * For each channel key present in the map, the matching label shows the title when it is
     * non-empty and is hidden otherwise; a key missing from the map, or a null map, leaves the
     * label as the layout defined it.
     */
    private fun showChannelActives(result: DiamondGoodWrapper) {
        val activesMap: Map<String, ChannelActives>? = result.trade_channel_actives
        if (activesMap != null) {
            if (activesMap.containsKey(wechatChannel)) {
                val wechatActives: ChannelActives? = activesMap[wechatChannel]
                if (wechatActives?.title != null && wechatActives.title.isNotEmpty()) {
                    wechat_actives_tv.text = activesMap[wechatChannel]?.title
                    wechat_actives_tv.visibility = View.VISIBLE
                } else {
                    wechat_actives_tv.visibility = View.GONE
                }
            }
            if (activesMap.containsKey(alipayChannel)) {
                val alipayActives: ChannelActives? = activesMap[alipayChannel]
                if (alipayActives?.title != null && alipayActives.title.isNotEmpty()) {
                    ali_actives_tv.text = activesMap[alipayChannel]?.title
                    ali_actives_tv.visibility = View.VISIBLE
                } else {
                    ali_actives_tv.visibility = View.GONE
                }
            }
        }
    }

    companion object Launcher {
        @JvmOverloads
        fun show(mgr: FragmentManager, args: Bundle? = null) {
            val dialog = RechargeDialog()
            dialog.arguments = args
            mgr.beginTransaction().also {
                it.add(dialog, RechargeDialog::class.java.name)
                it.commit()
            }
        }
    }

}
