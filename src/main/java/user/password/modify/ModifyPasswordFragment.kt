/*
 * Lets the user set a new login password that is confirmed by an SMS code. Taps on the verify and
 * modify texts reach onClick, which calls sendVerifyCode or modifyPassword. Both first run
 * validateNewPassword, which stops at the first failed check and shows its message. The presenter
 * sends the requests and answers through the AccountView callbacks: onSmsCodeSent starts a
 * 60-second countdown on the verify text, and onPasswordModifySucceeded updates the login state
 * and finishes the activity. The countdown timer is shared state that is built on first use and
 * cancelled in onDestroyView.
 */
package user.password.modify

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.fragment.BaseMvpFragment
import app.ui.binding.LoginPasswordBinding
import app.autoclear.AutoClearValues
import app.common.ui.getColor
import app.common.ui.isValidPassword
import app.common.ui.showCodeSentToast
import app.common.ui.showFragmentMessage
import app.prefs.UserManager
import account.presenter.PasswordPresenter
import account.view.AccountView
import app.loading.LoadingOverlay
import cn.mgg.planet.R

/**
 * 修改登录密码
 *
 */
class ModifyPasswordFragment : BaseMvpFragment<PasswordPresenter, AccountView>(),
    View.OnClickListener, AccountView {

    override fun getLayoutId() = 0

    /**
     * Inflated from layoutInflater on first access through AutoClearValues; onCreateView returns
     * its root as the fragment's view.
     */
    private val binding: LoginPasswordBinding by AutoClearValues.create { LoginPasswordBinding.inflate(layoutInflater) }

    override fun getPresenterClass() = PasswordPresenter::class.java
    override fun getViewClass() = AccountView::class.java

    /**
     * 密码修改
     */
    private fun modifyPassword() {
        // Fields are read when the button is tapped; the Editable values may be null, which the
        // checks below treat as empty.
        val password1 = binding.passwordNewEdt.text
        val password2 = binding.passwordConfirmEdt.text
        val verify = binding.passwordVerifyEdt.text

        // The && chain short-circuits: the passwords are checked before the code, and only the
        // first failing message is shown.
        if (validateNewPassword(password1, password2) && requireNotEmpty(verify, getString(R.string.please_input_verify_code))) {
            LoadingOverlay.show(context, binding.csRoot, true)
            // The SMS code text is passed as the second argument; the model sends that value as
            // the ticket.
            presenter.modifyAccountPassword(password1.toString(), verify.toString())
        }
    }

    override fun onSmsCodeSent() {
        val phoneNumber = UserManager.getPhone()
        showCodeSentToast(phoneNumber)

        // 开始倒计时
        startCountDown()
    }

    /**
     * 发送短信验证码请求
     */
    private fun sendVerifyCode() {
        val password1 = binding.passwordNewEdt.text
        val password2 = binding.passwordConfirmEdt.text
        if (validateNewPassword(password1, password2)) {
            // A code is only requested once both password fields pass validation, so the user
            // cannot start the countdown with bad input.
            presenter.sendSMSVerifyCode("UPDATE_PASSWORD")
        }
    }

    private fun bindClickListeners() {
        binding.passwordVerifyTxt.setOnClickListener(this)
        binding.passwordModifyTxt.setOnClickListener(this)
    }

    /**
     * Null until the first code is sent; one instance is then reused for every resend until
     * onDestroyView clears it.
     */
    private var countDownTimer: CountDownTimer? = null

    private fun startCountDown() {

        // 创建倒计时
        if (countDownTimer == null) {
            // Runs for 60 seconds and ticks once per second.
            countDownTimer = object : CountDownTimer(60 * 1000L, 1000L) {
                override fun onFinish() {
                    binding.passwordVerifyTxt.apply {
                        isEnabled = true
                        setTextColor(this@ModifyPasswordFragment.getColor(R.color.color_fd437a))
                        setText(R.string.identify_again)
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                    binding.passwordVerifyTxt.apply {
                        // Disabled during the countdown so a second code cannot be requested until
                        // onFinish enables it again.
                        isEnabled = false
                        setTextColor(this@ModifyPasswordFragment.getColor(R.color.color_999999))
                        // Integer division drops the fraction: a remaining time of 59,400 ms shows
                        // 59.
                        text = getString(R.string.second_holder, millisUntilFinished / 1000)
                    }
                }
            }
        }

        // Cancelling first makes a resend restart the count from 60 instead of running on from
        // where it was.
        countDownTimer?.cancel()
        countDownTimer?.start()
    }

    override fun onModifyFailed() {
        LoadingOverlay.show(context, binding.csRoot)
        showFragmentMessage(this, getString(R.string.check_net))
    }

    override fun dismissLoading() {
        LoadingOverlay.show(context, binding.csRoot)
    }

    override fun onDestroyView() {
        // Cancelled so no tick touches the binding after the view is gone; setting it to null
        // makes the next send build a new timer.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    override fun onPasswordModifySucceeded() {
        LoadingOverlay.show(context, binding.csRoot)
        // The login state changes only when the new password field still holds text.
        if (!binding.passwordNewEdt.text.isNullOrEmpty()) {
            UserManager.updateLoginState(1)
        }
        showFragmentMessage(this, getString(R.string.toast_modify_pwd_success))
        activity?.finish()
    }

    override fun onClick(v: View?) {
        // A null view or any other id is ignored.
        when (v?.id) {
            R.id.password_verify_txt -> sendVerifyCode()
            R.id.password_modify_txt -> modifyPassword()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.passwordModifyTxt.isSelected = true
        bindClickListeners()
    }

    /**
     * Runs three checks in order: the new password is present and well formed, the confirmation is
     * too, and then the two must match. For example, "abc123" and "abc124" pass the first two
     * checks and fail the third, which shows the password-different message.
     */
    private fun validateNewPassword(password1: Editable?, password2: Editable?): Boolean {
        return validatePasswordPair(password1, getString(R.string.hint_please_input_new_pwd)) &&
                validatePasswordPair(
                    password2,
                    getString(R.string.hint_please_again_input_new_pwd)
                ) &&
                validatePasswordPair(
                    password1,
                    getString(R.string.hint_password_different),
                    password2
                )
    }

    private fun requireNotEmpty(target: Editable?, tips: String): Boolean {
        // TextUtils.isEmpty is true for both null and length 0.
        if (TextUtils.isEmpty(target)) {
            showFragmentMessage(this, tips)
            return false
        }
        return true
    }

    /**
     * 验证对
     *
     * 验证规则:
     * target 不能为空
     * target 要符合密码格式
     * reference 可以为null,如果不为空,则要与 target 保持一致
     *
     * @param target 要验证的对象
     * @param tips 不满足验证规则的提示消息
     * @param reference 参考对象
     */
    private fun validatePasswordPair(
        target: Editable?,
        tips: String,
        reference: Editable? = null
    ): Boolean {
        if (!requireNotEmpty(target, tips)) {
            return false
        }

        // 验证密码格式是否正确
        if (!isValidPassword(target.toString())) {
            // A bad format always shows the format-error message, not the tips passed in.
            showFragmentMessage(this@ModifyPasswordFragment, getString(R.string.hint_password_format_error))
            return false
        }

        // With no reference, as in the first two calls from validateNewPassword, the match check
        // is skipped.
        if ((!TextUtils.isEmpty(reference))) {
            // TextUtils.equals compares the characters, so two separate Editable objects with the
            // same text count as equal.
            if (!TextUtils.equals(target, reference)) {
                showFragmentMessage(this@ModifyPasswordFragment, tips)
                return false
            }
        }

        return true
    }
}
