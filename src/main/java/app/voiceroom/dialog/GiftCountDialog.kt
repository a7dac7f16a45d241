/*
 * A centered, cancelable dialog that reads a whole number typed into a text field and passes it to
 * an ActionCallback through onProgress when confirm is tapped. Empty input, text that fails
 * integer parsing, and zero close the dialog without calling back, and cancel only closes it. The
 * callback lives in a plain field, so setCallback has to run before confirm is tapped for the
 * value to reach anyone.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.base.dialog.BaseDialogFragment
import cn.mgg.planet.R

class GiftCountDialog : BaseDialogFragment() {

    fun getCallback(): ActionCallback? {
        return callback
    }

    fun setCallback(callback: ActionCallback?) {
        this.callback = callback
    }

    private var callback: ActionCallback? = null


    override fun getLayoutResId(): Int {
        return R.layout.dialog_edit_gift_count
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.no_background_dialog)
        isCancelable = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val t = requireView().findViewById<EditText>(R.id.et_content).text
            if (t.isNullOrEmpty()) {
                this.dismiss()
                return@setOnClickListener
            }
            try {
                // toInt throws on non-numeric or out-of-range text such as "abc" or "99999999999";
                // the catch below swallows that so the dialog still closes.
                val p = t.toString().toInt()
                if (p != 0) {
                    callback?.onProgress(p)
                }
            } catch (e: Exception) {
                // 输入无效时直接关闭
            }
            this.dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<ConstraintLayout>(R.id.cs_container).apply {
            val lp = this.layoutParams as ConstraintLayout.LayoutParams
            // The content container takes 73% of its parent's width.
            lp.matchConstraintPercentWidth = 0.73F
        }

    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity = Gravity.CENTER
    }

}
