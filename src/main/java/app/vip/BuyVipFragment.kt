/*
 * Shows the goods and payment channels that can be bought, creates an order for the chosen good,
 * and hands the returned charge to the Pingpp payment page. The goods list is requested when the
 * view is created, and the request is retried two seconds after each ApiException. Its response
 * builds the tab controller, the goods selector and the channel selector, and their selection
 * callbacks keep the buy button enabled only while both a good and a channel are chosen. The order
 * id stored when the order is created goes to the shared OrderStatusChecker when the payment page
 * returns success. A true check result then closes the host through the DismissListener.
 */
package app.vip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.base.fragment.BaseFragment
import app.common.ui.showFragmentMessage
import cn.lannenia.peanut.bean.GoodBean
import cn.lannenia.peanut.bean.GoodListBean
import cn.lannenia.peanut.bean.OrderResult
import cn.lannenia.peanut.module.vip.PayActivityResultException
import cn.lannenia.peanut.module.vip.PayCancelException
import cn.lannenia.peanut.module.vip.PayException
import com.pingplusplus.android.Pingpp
import com.tencent.bugly.webank.crashreport.CrashReport
import app.core.base.mvp.model.BaseModel
import app.core.common.JsonObjectBuilder
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.core.common.stat.EventTracker
import app.api.ApiUrls
import app.api.RequestParams
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager
import cn.lannenia.common.view.LoadingView
import cn.mgg.planet.R
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class BuyVipFragment : BaseFragment(), PayActionListener, CheckResultListener {
    /**
     * Stays null until bindGoods runs on the goods response, so canBuy and createOrder see no
     * selection before the goods arrive.
     */
    private var goodsSelector: GoodsSelector? = null
    private var goodsTabController: GoodsTabController? = null
    private var payChannelSelector: PayChannelSelector? = null
    /**
     * Set from the create-order response and read in onActivityResult for the status check and the
     * failure log; it is 0 before any order is created, or when the response is null.
     */
    private var orderId: Long = 0
    /**
     * Set by the hosting container when it builds this fragment; both the close button and a true
     * check result call dismiss on it, and both do nothing while it is null.
     */
    private var payListener: DismissListener? = null
    /**
     * Each view property looks its view up again on every access, so it may only be read while the
     * view exists, because requireView throws otherwise.
     */
    private val iv_close: View get() = requireView().findViewById(R.id.iv_close)
    private val tv_buy_button: TextView get() = requireView().findViewById(R.id.tv_buy_button)
    private val load_view: LoadingView get() = requireView().findViewById(R.id.load_view)
    private val view_pager: ViewPager get() = requireView().findViewById(R.id.view_pager)
    private val indicator: TextView get() = requireView().findViewById(R.id.indicator)
    private val goods_parent: LinearLayout get() = requireView().findViewById(R.id.goods_parent)
    private val rg_pay_way: RadioGroup get() = requireView().findViewById(R.id.rg_pay_way)

    override fun getLayoutId(): Int {
        return R.layout.layout_buy_vip
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        iv_close.setOnClickListener {
            getPayListener()?.dismiss()
            logOrder(-162)
        }

        tv_buy_button.setOnClickListener {
            createOrder()
            logOrder(-161)
        }

        // The loader stays visible until the goods request succeeds; only the success callback in
        // loadGoods hides it.
        load_view.showLoading()

        // Removed again in onDestroyView, so the checker holds no reference past this page's lifetime.
        OrderStatusChecker.getInstance().addListener(this)
        loadGoods()
        EventTracker.trackView(requireContext(), -16, 9)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Null-safe because the goods may never have loaded, in which case there is no controller
        // to release.
        goodsTabController?.release()
        OrderStatusChecker.getInstance().removeListener(this)
    }

    /**
     * Only a success result from the payment page starts the order status check; every other
     * outcome shows a message and posts a caught exception with details to the crash reporter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result of the Ping++ payment page
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // An OK result that carries data holds the outcome in its extras; any other result
            // code, or OK without data, takes the failure branch below.
            if (resultCode == Activity.RESULT_OK && null != data) {
                val bundle = data.extras
                // If the extras bundle is null, nothing is shown and nothing is logged.
                if (null != bundle) {
                    val result = bundle.getString("pay_result")
                    val errorMsg = bundle.getString("error_msg")
                    val msg = bundle.getString("extra_msg")
                    // Example: pay_result "success" checks orderId; "cancel" shows the cancel
                    // message and posts PayCancelException; any other value, null included, shows
                    // the failure message and posts PayException.
                    if (TextUtils.equals("success", result)) {
                        OrderStatusChecker.getInstance().checkOrder(requireContext(), orderId)
                    } else {
                        showFragmentMessage(this, "支付${if (TextUtils.equals(result, "cancel")) "取消" else "失败"}")
                        if (TextUtils.equals(result, "cancel")) {
                            CrashReport.postCatchedException(PayCancelException())
                        } else {
                            // Falls back to an empty channel name when the channel selector was
                            // never built.
                            val channel = payChannelSelector?.getSelectedChannel() ?: ""
                            val log = buildPayLog(channel,
                                orderId, result, errorMsg, msg)

                            CrashReport.postCatchedException(PayException(log))
                        }
                    }
                }
            } else {
                showFragmentMessage(this, "支付失败")
                val log = buildResultLog(resultCode, data)
                CrashReport.postCatchedException(PayActivityResultException(log))
            }
        }
    }

    /**
     * Both selection callbacks recompute the button state from the selectors and ignore their
     * argument.
     */
    override fun onGoodSelected(good: GoodBean) {
        tv_buy_button.isEnabled = canBuy()
    }

    override fun onChannelChanged(way: String) {
        tv_buy_button.isEnabled = canBuy()
    }

    /**
     * A false result leaves the page open.
     */
    override fun onCheckResult(visibility: Boolean) {
        if (visibility) {
            getPayListener()?.dismiss()
        }
    }

    fun setPayListener(listener: DismissListener) {
        this.payListener = listener
    }

    fun getPayListener(): DismissListener? {
        return payListener
    }

    /**
     * Builds the three selection helpers from the goods response. A null bean passes null lists
     * down, and a missing position argument is handed on as an empty string.
     */
    private fun bindGoods(bean: GoodListBean?) {
        val POSITION = "position"
        val args = arguments
        val position = args?.getString(POSITION)
        val goodsViewPager = view_pager
        val goodsPagerIndicator = indicator
        goodsTabController = GoodsTabController(requireContext(), goodsViewPager, goodsPagerIndicator, bean?.items,
            position ?: "")

        val goodViewHost = goods_parent
        // Passing this fragment as the listener routes goods selection changes to onGoodSelected.
        goodsSelector = GoodsSelector(goodViewHost, bean?.goods, this)

        val payWayView = rg_pay_way
        // Routes channel changes to onChannelChanged.
        payChannelSelector = PayChannelSelector(payWayView, this)
        val button: TextView = tv_buy_button
        // Sets the initial button state from whatever the selectors hold right after they are
        // built, before any callback fires.
        button.isEnabled = canBuy()
    }

    /**
     * Binds the request to this fragment through BaseModel; a failed request goes through
     * RetryFunction, and only a success binds the goods and hides the loader.
     */
    private fun loadGoods() {
        val params = RequestParams.RequestParamsBuilder().build(requireContext())
        BaseModel.request(this, HttpClient.instance().get(ApiUrls.GOODS_LIST, params, ClassParser<GoodListBean>(GoodListBean::class.java))
            .retryWhen(RetryFunction()),
            object : ApiCallback<GoodListBean>() {
                override fun onSuccess(bean: GoodListBean?) {
                    super.onSuccess(bean)
                    bindGoods(bean)
                    load_view.hideLoading()
                }
            })
    }

    /**
     * Repeats the canBuy condition, so a click with no good or no channel selected sends no
     * request.
     */
    private fun createOrder() {
        if (goodsSelector?.getSelectedGood() != null
            && !TextUtils.isEmpty(payChannelSelector?.getSelectedChannel())) {
            val params = RequestParams.RequestParamsBuilder()
                .build(requireContext())
            val builder = JsonObjectBuilder.create()
            builder.put("channel", payChannelSelector?.getSelectedChannel())
            builder.put("goods_id", goodsSelector?.getSelectedGood()?.id)
            // The quantity is always one.
            builder.put("goods_num", 1)

            val bodyJson = builder.build()
            BaseModel.request(this,
                HttpClient.instance().postJson(ApiUrls.CREATE_ORDER, bodyJson.toString(), params, ClassParser<OrderResult>(OrderResult::class.java)),
                object : ApiCallback<OrderResult>() {
                    override fun onSuccess(bean: OrderResult?) {
                        super.onSuccess(bean)
                        // The id must be stored before the payment page opens, because
                        // onActivityResult reads it to check and log the order.
                        setOrderId(bean?.orderId ?: 0L)
                        // This fragment is passed as the caller, and its onActivityResult handles
                        // the result that arrives with Pingpp.REQUEST_CODE_PAYMENT.
                        Pingpp.createPayment(this@BuyVipFragment, bean?.charge)
                    }
                }
            )
        }
    }

    fun setOrderId(orderId: Long) {
        this.orderId = orderId
    }

    /**
     * False whenever either selector is still null, the channel string is empty, or no good is
     * selected.
     */
    private fun canBuy(): Boolean {
        return goodsSelector?.getSelectedGood() != null && !TextUtils.isEmpty(payChannelSelector?.getSelectedChannel())
    }

    /**
     * The passed value is sent as the click type, together with the same fixed second argument
     * that the page view uses.
     */
    private fun logOrder(reqType: Long) {
        EventTracker.trackClick(requireContext(), reqType, 9)
    }

    // retries the goods request after 2 seconds when the API reports an error
    class RetryFunction : Function<Observable<Throwable>, ObservableSource<*>> {
        /**
         * retryWhen passes the stream of errors in here, and each value emitted by the returned
         * source resubscribes to the goods request.
         */
        override fun apply(observable: Observable<Throwable>): ObservableSource<*> {
            return observable.flatMap(RetryDelayFunction.INSTANCE)
        }

        class RetryDelayFunction : Function<Throwable, ObservableSource<*>> {
            override fun apply(throwable: Throwable): ObservableSource<*> {
                // Only ApiException qualifies for the delayed retry; other throwables go to Observable.error
                // unchanged.
                return if (throwable is ApiException) Observable.timer(
                    2, TimeUnit.SECONDS)
                else {
                    // An error emitted here ends the retries and sends the throwable to the
                    // request's error path.
                    Observable.error<Any>(throwable)
                }
            }

            companion object {

                /**
                 * One shared instance serves every RetryFunction, because the function keeps no
                 * state.
                 */
                val INSTANCE = RetryDelayFunction()
            }
        }
    }
}
