/*
 * Shows the account security page with three rows: bound phone, login password and fund
 * protection. Each row has a status hint that is dark when the setting is on and grey when it is
 * off. Password and protection states are reread from UserManager on every onResume. The phone row
 * is refreshed once at creation and again when the bind-phone dialog reports a binding. Clicking
 * any row first checks for a bound phone, and without one the bind-phone dialog opens instead of
 * the password or protection route.
 */
package cn.lannenia.peanut.module.user

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.ui.binding.ActivityAccountSecurityBinding
import app.core.main.module.login.BindPhoneDialog
import app.prefs.UserManager
import app.deeplink.NavigationHelper
import cn.mgg.planet.R
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.peanut.view.CommonItemView

/**
 * Account security center page.
 */
class AccountSecurityActivity : BaseActivity(), View.OnClickListener {

    /**
     * Lazy, so the layout is inflated on first access, which is the setContentView call in
     * onCreate.
     */
    private val binding by lazy {
        ActivityAccountSecurityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initTitleBar()
        setClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here rather than only in onCreate picks up changes made on the routed
        // password and protection pages once the user comes back.
        refreshPasswordState()
        refreshProtectiveState()
    }

    private fun setClickListeners() {
        binding.run {
            userPhoneCv.setOnClickListener(this@AccountSecurityActivity)
            loginPasswordCv.setOnClickListener(this@AccountSecurityActivity)
            moneyProtectiveCv.setOnClickListener(this@AccountSecurityActivity)
        }
    }

    private fun initTitleBar() {
        binding.titleBar.tvTitle.text = getString(R.string.text_account_security)
        binding.titleBar.btnBack.setOnClickListener { finish() }
        refreshPhoneItem()
    }

    private fun refreshPasswordState() {
        // Only a status of 1 counts as set, and any other value shows the not-set hint.
        val hasPassword = UserManager.getPasswordStatus() == 1
        binding.loginPasswordCv.setHint(
            if (hasPassword) getString(R.string.txt_aready_set)
            else getString(R.string.txt_no_set)
        )
        applyHintColor(binding.loginPasswordCv, hasPassword)
    }

    private fun refreshPhoneItem() {
        val bindProfile = binding.userPhoneCv
        val boundPhone = UserManager.getBoundPhone()
        // The next arrow is shown only while no phone is bound, because tapping the row of a bound
        // phone does nothing.
        bindProfile.setNextVisible(TextUtils.isEmpty(boundPhone))
        bindProfile.setHint(boundPhone ?: bindProfile.context.getString(R.string.txt_no_bind))
        applyHintColor(bindProfile, !TextUtils.isEmpty(boundPhone))
    }

    private fun refreshProtectiveState() {
        val enabled = UserManager.getProtectionStatus() == 1
        binding.moneyProtectiveCv.setHint(if (enabled) getString(R.string.opened) else getString(R.string.not_opened))
        applyHintColor(binding.moneyProtectiveCv, enabled)
    }

    private fun applyHintColor(view: CommonItemView, isEnabled: Boolean) {
        view.setHintColor(
            if (isEnabled) R.color.color_333333 else R.color.color_999999
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.user_phone_cv -> {
                // The result is ignored here: with a phone bound the click has no effect, and
                // without one the bind dialog opens.
                ensurePhoneBound()
            }

            R.id.login_password_cv -> {
                if (ensurePhoneBound()) {
                    NavigationHelper.navigateTo("/me/login_password", null)
                }
            }

            R.id.money_protective_cv -> {
                if (ensurePhoneBound()) {
                    NavigationHelper.navigateTo("/me/protection_settings", null)
                }
            }
        }
    }

    /**
     * Returns true when a phone is bound. Otherwise it opens the bind-phone dialog and returns
     * false, so callers skip their navigation.
     */
    private fun ensurePhoneBound(): Boolean {
        val phone = UserManager.getBoundPhone()
        if (TextUtils.isEmpty(phone)) {
            startPhoneBinding()
            return false
        }
        return true
    }

    private fun startPhoneBinding() {
        BindPhoneDialog("phone").run {
            // Only the phone row is refreshed, so after binding the user taps the password or
            // protection row again to continue.
            setOnBindListener { refreshPhoneItem() }
            show(supportFragmentManager, BindPhoneDialog::class.java.name)
        }
    }
}
