/*
 * Lets the user pick Alipay or WeChat Pay, creates an order on the server, hands its charge to the
 * Ping++ SDK and then handles the payment result. The InitInfoManager flags decide which rows
 * appear and which one starts selected; tapping a row updates selectedChannel, which the recharge
 * button and the order request both read. createPayment stores the returned orderId, and
 * onActivityResult uses it for the order check on success or for the error report on failure. The
 * WelfareRepository is created in onViewCreated and cleared in onDestroyView.
 */
package app.voiceroom.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.ui.InitInfoManager
import app.deeplink.NavigationHelper
import app.api.ApiUrls
import app.prefs.UserManager
import app.ui.binding.DialogWelfarePayOptionBinding
import app.vip.OrderStatusChecker
import app.vip.buildPayLog
import app.vip.buildResultLog
import app.common.JSONObjectBuilder
import app.base.dialog.BaseDialogFragment
import app.ui.span.SpanTextBuilder
import app.ui.span.TextColorSpan
import app.core.common.stat.EventTracker
import app.ui.toast.ToastUtils
import cn.mgg.planet.R

import cn.lannenia.peanut.bean.OrderResult
import cn.lannenia.peanut.module.vip.PayActivityResultException
import cn.lannenia.peanut.module.vip.PayCancelException
import cn.lannenia.peanut.module.vip.PayException
import com.pingplusplus.android.Pingpp
import com.tencent.bugly.webank.crashreport.CrashReport
import app.net.callback.ResponseCallback
import app.svga.args.RouteArgs

class PayOptionDialog : BaseDialogFragment() {
    private val WECHAT_PAY_CHANNEL = "wx"
    private val ALI_PAY_CHANNEL = "alipay"
    /**
     * Empty means no channel is chosen; it stays empty when both channels are disabled, so the
     * recharge button only shows a toast.
     */
    private var selectedChannel = ""
    /**
     * Set when the order is created; it is 0 if the response had no data.
     */
    private var orderId: Long = 0
    private var presenter: WelfareRepository?=null
    private lateinit var binding: DialogWelfarePayOptionBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogWelfarePayOptionBinding.inflate(inflater)
        return binding.root
    }

    override fun getLayoutResId() = R.layout.dialog_welfare_pay_option

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = WelfareRepository()
        setupPaymentOptions()
    }

    override fun onDestroyView() {
        presenter?.clear()
        super.onDestroyView()
    }

    /**
     * 设置支付选项
     */
    private fun setupPaymentOptions() {
        // With both channels enabled, Alipay is preselected; with only one enabled, that one is
        // shown and selected; with neither, both rows are hidden and no channel is set.
        if (InitInfoManager.isAlipayEnabled() && InitInfoManager.isWxPayEnabled()) {
            requireView().findViewById<CheckBox>(R.id.cbWechat).isChecked = false
            requireView().findViewById<CheckBox>(R.id.cbAlipay).isChecked = true
            selectedChannel = ALI_PAY_CHANNEL
            requireView().findViewById<LinearLayout>(R.id.llAlipay).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llWechat).visibility = View.VISIBLE
        } else if (InitInfoManager.isAlipayEnabled() && !InitInfoManager.isWxPayEnabled()) {
            requireView().findViewById<LinearLayout>(R.id.llAlipay).visibility = View.VISIBLE
            requireView().findViewById<CheckBox>(R.id.cbAlipay).isChecked = true
            requireView().findViewById<CheckBox>(R.id.cbWechat).isChecked = false
            selectedChannel = ALI_PAY_CHANNEL
            requireView().findViewById<LinearLayout>(R.id.llWechat).visibility = View.GONE
        } else if (!InitInfoManager.isAlipayEnabled() && InitInfoManager.isWxPayEnabled()) {
            requireView().findViewById<LinearLayout>(R.id.llAlipay).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llWechat).visibility = View.VISIBLE
            requireView().findViewById<CheckBox>(R.id.cbWechat).isChecked = true
            requireView().findViewById<CheckBox>(R.id.cbAlipay).isChecked = false
            selectedChannel = WECHAT_PAY_CHANNEL
        } else {
            requireView().findViewById<LinearLayout>(R.id.llAlipay).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llWechat).visibility = View.GONE
        }
        // 支付宝
        requireView().findViewById<LinearLayout>(R.id.llAlipay).setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.cbAlipay).isChecked = true
            requireView().findViewById<CheckBox>(R.id.cbWechat).isChecked = false
            selectedChannel = ALI_PAY_CHANNEL
        }
        // 微信支付
        requireView().findViewById<LinearLayout>(R.id.llWechat).setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.cbAlipay).isChecked = false
            requireView().findViewById<CheckBox>(R.id.cbWechat).isChecked = true
            selectedChannel = WECHAT_PAY_CHANNEL
        }
        requireView().findViewById<TextView>(R.id.tvRecharge).setOnClickListener {
            // Covers the case where no channel was ever set, so no order is created without a
            // channel.
            if (selectedChannel.isBlank()) {
                ToastUtils.showToast("请先选择支付方式")
                return@setOnClickListener
            }
            createPayment()
        }
        // 充值即默认同意《用户充值协议》
        val builder = SpanTextBuilder()
        builder.append("充值即默认同意")
        builder.append("《用户充值协议》")
        // context!! relies on the fragment being attached, which holds here because this runs from
        // onViewCreated.
        builder.append(object : TextColorSpan(ContextCompat.getColor(context!!, R.color.color_587dfc)) {
            override fun onClick(widget: View) {
                super.onClick(widget)
                // 跳转用户充值协议界面
                NavigationHelper.navigateTo(
                    "/web/activity",
                    RouteArgs.webUrlArgs(ApiUrls.Web.RECHARGE_AGREEMENT)
                )
            }
        })
        requireView().findViewById<TextView>(R.id.tvRechargePrivacy).text = builder.build()
        // LinkMovementMethod lets the text view pass taps on to the span, so its onClick opens the
        // recharge agreement page.
        requireView().findViewById<TextView>(R.id.tvRechargePrivacy).movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 预下单
     */
    private fun createPayment() {
        // If presenter is null, no request is made and nothing is shown.
        presenter?.createOrder(selectedChannel, object : ResponseCallback<OrderResult>() {
                override fun onSuccess(data: OrderResult?) {
                    // orderId is stored before the payment screen opens because onActivityResult
                    // needs it later.
                    orderId = data?.orderId ?: 0
                    // The payment is launched with this fragment, so its result comes back to this
                    // fragment's onActivityResult with Pingpp.REQUEST_CODE_PAYMENT.
                    Pingpp.createPayment(this@PayOptionDialog, data?.charge)
                }

                override fun onStart() {

                }

                override fun onFinish() {

                }

                // Network errors and cancelled requests show nothing; only onFail reports its
                // message to the user.
                override fun onNetworkError() {
                }

                override fun onCancel() {
                }

                override fun onFail(des: String, code: String) {
                    ToastUtils.showToast(des)
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // A RESULT_OK result with data carries the outcome in its extras; any other result, or
            // missing data, counts as a payment error. If the extras bundle itself is null,
            // nothing is done.
            if (resultCode == Activity.RESULT_OK && null != data) {
                val bundle = data.extras
                if (bundle != null) {
                    val result = bundle.getString("pay_result") // 支付结果
                    val errorMsg = bundle.getString("error_msg") // 错误信息
                    val extraMsg = bundle.getString("extra_msg") // 其它信息
                    // Only the exact string "success" counts as paid; "cancel" and any other
                    // value, including null, go to the failure branch.
                    if (TextUtils.equals("success", result)) {
                        // 支付成功
                        EventTracker.track(
                            context, -722, 25, JSONObjectBuilder.build().put("status", 1).create().toString()
                        )
                        ToastUtils.showToast("购买成功，请到背包查看")
                        // Closes this dialog and also any WelfarePayDialog the activity's fragment
                        // manager holds under its class name as tag. It then refreshes the user
                        // info and checks the order by orderId.
                        dismissAllowingStateLoss()
                        val fragment = activity?.supportFragmentManager?.findFragmentByTag(WelfarePayDialog::class.java.name)
                        (fragment as? WelfarePayDialog)?.dismissAllowingStateLoss()
                        UserManager.refreshUserInfo()
                        OrderStatusChecker.getInstance().checkOrder(activity, orderId)
                    } else {
                        EventTracker.track(
                            context, -722, 25, JSONObjectBuilder.build().put("status", 2).create().toString()
                        )
                        // 支付失败或者取消
                        ToastUtils.showToast(activity,
                            "支付" + (if (TextUtils.equals(
                                    result,
                                    "cancel"
                                )
                            ) "取消" else "失败")
                        )
                        // A cancel is reported as a bare PayCancelException; other failures carry
                        // a log built from the channel, the orderId and the three extras.
                        if (TextUtils.equals(result, "cancel")) {
                            CrashReport.postCatchedException(PayCancelException())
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
                        }
                    }
                }
            } else {
                // 支付错误
                ToastUtils.showToast(activity, "支付失败")
                // The report includes the result code and the returned intent, which may be null
                // here.
                CrashReport.postCatchedException(PayActivityResultException(buildResultLog(resultCode, data)))
            }
        }
    }
}
