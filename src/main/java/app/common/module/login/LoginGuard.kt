/*
 * A dialog fragment that registers with the default EventBus in onCreate and unregisters in
 * onDestroy, so it receives LoginSuccessEvent only during that span. Its confirm text navigates to
 * the login route and puts from into the arguments. When the event arrives, the stored callback
 * runs and the dialog closes.
 */
package app.common.module.login

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import app.base.dialog.BaseDialogFragment
import app.deeplink.NavigationHelper
import cn.mgg.planet.R
import lib.core.app.event.LoginSuccessEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Asks a visitor to log in before something that needs an account. The login screen opens from
 * here, and the callback runs once the login succeeds. from names what asked for it.
 */
class LoginGuard(private val from: String = "") : BaseDialogFragment() {
    /**
     * A plain field that is not kept in arguments or saved state, so it lives only as long as this
     * instance.
     */
    private var callback: (() -> Unit)? = null

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    override fun getGravity(): Int = Gravity.CENTER

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        // Only the width is changed, so the dialog wraps its content; other attributes stay as the
        // base class set them.
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val padding = (20 * resources.displayMetrics.density).toInt()
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.color.white)
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(R.string.login_guard_message) })
            addView(TextView(context).apply {
                id = R.id.tv_confirm
                setText(R.string.login_guard_confirm)
                gravity = Gravity.CENTER
                setPadding(0, padding, 0, 0)
                // This opens the login screen but leaves the dialog open; the dialog closes only
                // when LoginSuccessEvent arrives.
                setOnClickListener {
                    NavigationHelper.navigateTo("/login/login", Bundle().apply { putString("from", from) })
                }
            })
        }
    }

    @Subscribe
    fun onEvent(event: LoginSuccessEvent) {
        callback?.invoke()
        // dismissAllowingStateLoss lets the dialog close even when the event arrives after the
        // host saved its state, where a plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        // This pairs with the registration in onCreate; without it the bus would keep a reference
        // to the destroyed dialog and go on delivering events to it.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
