/*
 * Lets the user turn asset protection on or off after verifying a text message code. The open and
 * close checkboxes act as a radio pair that writes status, 1 for on and 0 for off, starting from
 * the stored protection status. The code button asks ModifyPasswordModel to send a PROPERTY_SAFE
 * code and starts a resend countdown, and confirm posts the chosen status and typed code through
 * SettingPresenter. On success, showSettingResult stores the status in UserManager, shows a toast
 * and closes the screen.
 */
package cn.lannenia.peanut.module.user.protection.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import app.prefs.UserManager
import app.net.ApiCallback
import app.ui.binding.ProtectionSettingsBinding
import user.password.modify.net.ModifyPasswordModel
import app.setting.presenter.SettingPresenter
import app.setting.view.SettingView
import app.common.ui.showCodeSentToast
import app.common.ui.showToast as showMessageToast
import cn.mgg.planet.R
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.bean.UserPropertySafeBody
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 设置 资产保护
 */
@Route(path = "/me/protection_settings")
class ProtectionSettingsActivity :
    MVPBaseActivity<SettingPresenter, SettingView>(), SettingView, View.OnClickListener {

    /**
     * Mirrors which checkbox is ticked, and only selectOpenOption and selectCloseOption change it.
     * The same value is sent to the server and saved locally on success.
     */
    private var status = 0
    /**
     * Created on the first countdown and reused for later ones, then cancelled and dropped in
     * onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null
    private val binding by lazy {
        ProtectionSettingsBinding.inflate(layoutInflater)
    }

    override fun getPresenterClass(): Class<SettingPresenter> {
        return SettingPresenter::class.java
    }

    override fun getViewClass(): Class<SettingView> {
        return SettingView::class.java
    }

    private fun initView() {
        binding.titleBar.tvTitle.text = getString(R.string.text_money_protective)
        binding.titleBar.btnBack.setOnClickListener {
            finish()
        }

        // Any stored value other than 1 is shown as protection off.
        when (UserManager.getProtectionStatus()) {
            1 -> selectOpenOption()
            else -> selectCloseOption()
        }

        binding.closeCb.setOnClickListener(this)
        binding.openCb.setOnClickListener(this)
        binding.tvCode.setOnClickListener(this)
        binding.confirmSettingTv.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun showSettingResult(obj: Any?) {
        UserManager.setProtectionStatus(status)
        showMessageToast(if (status == 0) getString(R.string.close_success_text) else getString(R.string.open_success_text))
        finish()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.close_cb -> {
                selectCloseOption()
            }
            R.id.open_cb -> {
                selectOpenOption()
            }
            R.id.tv_code -> {
                ModifyPasswordModel().sendSmsCode("PROPERTY_SAFE", object :
                    ApiCallback<Any>() {
                    override fun onError(message: String?, code: String?) {
                        super.onError(message, code)
                        showMessageToast(message)
                    }

                    override fun onSuccess(obj: Any?) {
                        super.onSuccess(obj)
                        val phone = UserManager.getPhone()
                        showCodeSentToast(phone)
                        // The callback can arrive after the screen has closed, so the countdown
                        // starts only while the activity is alive.
                        if (!isDestroyed) {
                            startCountdown()
                        }
                    }
                })
            }
            R.id.confirm_setting_tv -> {
                val ticket = binding.etCode.text.toString().trim()
                // An empty or whitespace-only code stops here with a prompt, and no request is
                // sent.
                if (ticket.isEmpty()) {
                    showMessageToast(getString(R.string.please_input_verify_code))
                    return
                }
                val safeBody =
                    UserPropertySafeBody()
                safeBody.status = status
                safeBody.ticket = ticket
                presenter.postUserSettingPropertySafe(safeBody)

            }

        }
    }

    private fun selectCloseOption() {
        binding.openCb.isChecked = false
        binding.closeCb.isChecked = true
        status = 0
    }

    private fun selectOpenOption() {
        binding.closeCb.isChecked = false
        binding.openCb.isChecked = true
        status = 1
    }

    private fun startCountdown() {
        if (countDownTimer == null) {
            // Runs for 60 seconds and ticks each second, keeping the button disabled and gray. A
            // tick with 42,300 ms left shows 42 because the integer division truncates.
            countDownTimer = object : CountDownTimer(
                60 * 1000L,
                1000
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.tvCode.isEnabled = false
                    binding.tvCode.setTextColor(
                        ContextCompat.getColor(
                            this@ProtectionSettingsActivity,
                            R.color.color_999999
                        )
                    )
                    binding.tvCode.text =
                        getString(R.string.second_holder, millisUntilFinished / 1000)
                }

                // Re-enables the button in the theme color so another code can be requested.
                override fun onFinish() {
                    binding.tvCode.isEnabled = true
                    binding.tvCode.setText(R.string.identify_again)
                    binding.tvCode.setTextColor(
                        ContextCompat.getColor(
                            this@ProtectionSettingsActivity,
                            R.color.theme_color
                        )
                    )
                }
            }
        }
        // Cancelling first makes a repeated call restart the countdown from 60 seconds.
        countDownTimer?.cancel()
        countDownTimer?.start()
    }

}
