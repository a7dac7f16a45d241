/*
 * Shows a non-cancelable payment-method picker with one row per method, and reports the chosen
 * method string to a registered listener when the recharge button is tapped. onCreate reads the
 * two enabled flags from InitInfoManager to decide which rows are visible and which one starts
 * checked. When both methods are enabled, it starts on the wx method. Row taps keep the two
 * checkboxes mutually exclusive and update selectedPayMethod, which is the only state the recharge
 * click reads. The listener must be set before that tap, or the selection goes nowhere.
 */
package cn.lannenia.peanut.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.mgg.planet.R
import cn.lannenia.peanut.R.id
import app.common.ui.InitInfoManager.isAlipayEnabled
import app.common.ui.InitInfoManager.isWxPayEnabled

class PayMethodSelectDialog(context: Context) : AbsBaseDialog(context) {
    private var alipayPayMethod: String? = "alipay"
    private var wechatPayMethod: String? = "wx"
    /**
     * Stays null until onCreate picks a default or a row is tapped. If neither method is enabled
     * it stays null, and the listener receives null.
     */
    private var selectedPayMethod: String? = null

    interface PayMethodListener {
        fun onPayMethodSelected(method: String?)
    }

    private var payMethodListener: PayMethodListener? = null

    /**
     * Only the value held when recharge is tapped is used. Passing null turns the callback off.
     */
    fun setPayMethodListener(listener: PayMethodListener?) {
        payMethodListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.dialog_select_pay_method)
        // Back press and outside taps cannot close it; only the close icon and the recharge button
        // dismiss it.
        setCancelable(false)
        initViews()
        findViewById<ImageView>(id.ivClose).setOnClickListener {
            this.dismiss()
        }

        // Four cases come from the two flags. Both on shows both rows and selects wx. Only one on
        // selects that method and hides the other row. Neither on hides both rows and leaves the
        // selection null.
        if (isAlipayEnabled() && isWxPayEnabled()) {
            findViewById<CheckBox>(id.cbWechat).isChecked = true
            findViewById<CheckBox>(id.cbAlipay).isChecked = false
            selectedPayMethod = wechatPayMethod
            findViewById<LinearLayout>(id.llAlipay).visibility = View.VISIBLE
            findViewById<LinearLayout>(id.llWechat).visibility = View.VISIBLE
        } else if (isAlipayEnabled() && !isWxPayEnabled()) {
            findViewById<LinearLayout>(id.llAlipay).visibility = View.VISIBLE
            findViewById<CheckBox>(id.cbAlipay).isChecked = true
            findViewById<CheckBox>(id.cbWechat).isChecked = false
            selectedPayMethod = alipayPayMethod
            findViewById<LinearLayout>(id.llWechat).visibility = View.GONE
        } else if (!isAlipayEnabled() && isWxPayEnabled()) {
            findViewById<LinearLayout>(id.llAlipay).visibility = View.GONE
            findViewById<LinearLayout>(id.llWechat).visibility = View.VISIBLE
            findViewById<CheckBox>(id.cbWechat).isChecked = true
            findViewById<CheckBox>(id.cbAlipay).isChecked = false
            selectedPayMethod = wechatPayMethod
        } else {
            findViewById<LinearLayout>(id.llAlipay).visibility = View.GONE
            findViewById<LinearLayout>(id.llWechat).visibility = View.GONE
        }
        // Listeners are attached even to rows hidden above. A GONE view receives no taps, so a
        // hidden method cannot be picked.
        findViewById<LinearLayout>(id.llAlipay).setOnClickListener {
            findViewById<CheckBox>(id.cbAlipay).isChecked = true
            findViewById<CheckBox>(id.cbWechat).isChecked = false
            selectedPayMethod = alipayPayMethod
        }
        findViewById<LinearLayout>(id.llWechat).setOnClickListener {
            findViewById<CheckBox>(id.cbAlipay).isChecked = false
            findViewById<CheckBox>(id.cbWechat).isChecked = true
            selectedPayMethod = wechatPayMethod
        }
        findViewById<TextView>(id.tvRecharge).setOnClickListener {
            // The callback fires before dismiss, so it runs while the dialog is still showing.
            payMethodListener?.onPayMethodSelected(selectedPayMethod)
            this.dismiss()
        }
    }

    private fun initViews() {

    }

}
