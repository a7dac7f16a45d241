/*
 * Builds one radio button per enabled pay channel in the group and tracks the checked one. Each
 * check is reported to the listener.
 */
package app.vip

import android.widget.RadioButton
import android.widget.RadioGroup
import app.common.ui.InitInfoManager

/**
 * The Ping++ channels that the init info enables ("alipay", "wx"), as radio buttons; the first
 * enabled one starts checked.
 */
class PayChannelSelector(group: RadioGroup, private val listener: PayActionListener) {
    /**
     * Stays empty until some button is checked, for example when no channel is enabled.
     */
    private var channel = ""

    init {
        group.removeAllViews()
        // This order makes alipay the first button, and so the initially checked one, when both
        // channels are on.
        val channels = listOf("alipay" to InitInfoManager.isAlipayEnabled(), "wx" to InitInfoManager.isWxPayEnabled())
        for ((way, enabled) in channels) {
            if (!enabled) continue
            val button = RadioButton(group.context)
            button.text = way
            button.setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    channel = way
                    listener.onChannelChanged(way)
                }
            }
            group.addView(button)
        }
        (group.getChildAt(0) as? RadioButton)?.isChecked = true
    }

    fun getSelectedChannel(): String = channel
}
