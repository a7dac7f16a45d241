/*
 * onCreateView wires the close, send-code and bind buttons. Both requests go through HttpClient
 * with params from RequestParams, and BaseModel.request ties them to this fragment. The send-code
 * button stays disabled after a successful send and is enabled again only when sending fails. A
 * bind error is reported to BindPhoneTracker before the toast is shown.
 */
package app.core.main.module.login

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api.ApiUrls
import app.api.RequestParams
import app.base.dialog.BaseDialogFragment
import app.core.base.mvp.model.BaseModel
import app.core.common.JsonObjectBuilder
import app.core.common.net.exception.ApiException
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import app.net.ApiCallback
import app.prefs.UserManager
import app.ui.binding.BindPhoneDialogBinding
import app.ui.toast.ToastUtils
import base.common.util.StringUtil
import cn.lannenia.peanut.bean.UserInfo
import g.d.e.tracking.BindPhoneTracker

/**
 * Binds a phone number to the logged-in account: an SMS code is sent to the number, then the
 * number and code are posted; on success the profile keeps the number and the bind listener runs.
 * from names the screen that asks.
 */
class BindPhoneDialog(private val from: String) : BaseDialogFragment() {
    /**
     * Set in onCreateView, so every handler below relies on the view having been created.
     */
    private lateinit var binding: BindPhoneDialogBinding
    /**
     * When this is null, a successful bind just saves the profile and dismisses the dialog.
     */
    private var onBind: (() -> Unit)? = null

    fun setOnBindListener(listener: () -> Unit) {
        onBind = listener
    }

    override fun getGravity() = Gravity.CENTER

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = BindPhoneDialogBinding.inflate(inflater, container, false)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvCode.setOnClickListener { sendCode() }
        binding.tvBind.setOnClickListener { bind() }
        return binding.root
    }

    /**
     * Shows a toast and returns null for an invalid number, so callers can stop with ?: return.
     */
    private fun phone(): String? {
        val phone = binding.etPhone.text.toString().trim()
        if (!StringUtil.isPhoneNumber(phone)) {
            ToastUtils.showToast("请输入正确的手机号")
            return null
        }
        return phone
    }

    private fun sendCode() {
        val phone = phone() ?: return
        // Disabled before the request so repeated taps send no more codes; only onError enables it
        // again.
        binding.tvCode.isEnabled = false
        // Sent through the no-body request(), which makes it a GET with phone and type in the
        // query string.
        val params = RequestParams.RequestParamsBuilder().put("phone", phone).put("type", "sms").build(context)
        BaseModel.request(this, HttpClient.getInstance().request(ApiUrls.sendCode, params, ClassParser(String::class.java)),
            object : ApiCallback<String>() {
                override fun onSuccess(data: String?) {
                    ToastUtils.showToast("验证码已发送")
                }

                override fun onError(e: ApiException) {
                    binding.tvCode.isEnabled = true
                    ToastUtils.showToast(e.message)
                }
            })
    }

    private fun bind() {
        val phone = phone() ?: return
        val code = binding.etCode.text.toString().trim()
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码")
            return
        }
        // Both callbacks stop the loading view, whichever way the request ends.
        binding.loadingView.startLoading()
        // The JSON keys are "tel", "ticket" and "from", and the code typed by the user goes in as
        // "ticket".
        val body = JsonObjectBuilder.create().put("tel", phone).put("ticket", code).put("from", from).build().toString()
        // Posts the JSON body, with only the common params from RequestParams in the query string.
        BaseModel.request(this, HttpClient.getInstance().post(BIND_PHONE, body,
            RequestParams.RequestParamsBuilder().build(context), ClassParser(UserInfo::class.java)),
            object : ApiCallback<UserInfo>() {
                override fun onSuccess(data: UserInfo?) {
                    binding.loadingView.stopLoading()
                    // Saves whatever UserInfo the answer parsed into, before the listener runs and
                    // the dialog closes.
                    UserManager.saveUserInfo(data)
                    onBind?.invoke()
                    dismiss()
                }

                override fun onError(e: ApiException) {
                    binding.loadingView.stopLoading()
                    BindPhoneTracker.logBindError(phone, code, e.code, e.message)
                    ToastUtils.showToast(e.message)
                }
            })
    }

    companion object {
        /**
         * A relative path, so HttpClient.execute puts the base URL in front of it.
         */
        const val BIND_PHONE = "api/auth/user/phone/bind"
    }
}
