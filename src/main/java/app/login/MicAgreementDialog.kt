package app.login

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.base.dialog.BaseDialogFragment
import cn.mgg.planet.R

/**
 * Asks the user to accept the agreement of the given type before going on a seat; accepting runs
 * callback and closes the dialog.
 */
class MicAgreementDialog(private val type: String) : BaseDialogFragment() {
    var callback: (() -> Unit)? = null

    override fun getGravity() = Gravity.CENTER

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(android.R.color.white)
            addView(TextView(context).apply { text = getString(R.string.mic_agreement_tip, type) })
            addView(TextView(context).apply {
                text = getString(R.string.mic_agreement_accept)
                setOnClickListener {
                    callback?.invoke()
                    dismiss()
                }
            })
        }
    }
}
