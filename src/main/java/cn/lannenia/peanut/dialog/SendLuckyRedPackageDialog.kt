/*
 * Bottom-anchored sheet where the user enters a diamond amount, a package count and a message,
 * then taps send to hand the parsed values to a caller-supplied callback. The binding is inflated
 * at construction, so showWithSendListener can clear the fields and rebind the send button on
 * every show. While the amount field changes, a watcher shows a cost line equal to the amount
 * times ten. It hides that line for zero or unparsable input.
 */
package cn.lannenia.peanut.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import cn.mgg.planet.R
import app.ui.binding.DialogSendLuckyRedPackageBinding
import app.common.ui.parseIntOrZero

class SendLuckyRedPackageDialog(context: Context) : AbsBaseDialog(context, R.style.dialog_bottom_anim) {

    val binding = DialogSendLuckyRedPackageBinding.inflate(layoutInflater)

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
    }

    fun showWithSendListener(
        sendClickListener:
        (diamond: Int, count: Int, message: String) -> Unit
    ) {
        // Each call replaces the previous send listener. Clearing the amount field runs the
        // watcher with empty text, which hides the cost line.
        this.show()
        binding.etDiamond.setText("")
        binding.etMessage.setText("")
        binding.etPackageCount.setText("")
        binding.tvSend.setOnClickListener {
            // Empty or non-numeric entries reach the callback as 0 through parseIntOrZero. The
            // click itself never dismisses the sheet.
            sendClickListener(
                binding.etDiamond.text.toString().parseIntOrZero(),
                binding.etPackageCount.text.toString().parseIntOrZero(),
                binding.etMessage.text.toString()
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(binding.root)
        setCancelable(false)
        binding.ivClose.setOnClickListener {
            this.dismiss()
        }
        binding.etDiamond.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Example: typing 5 gives 50 and shows the line. Blank text parses to 0, which
                // takes the INVISIBLE branch and keeps the line's space in the layout.
                val shouldCost: Int = (s?.toString()?.parseIntOrZero() ?: 0) * 10
                if (shouldCost > 0) {
                    val sb = StringBuilder()
                    sb.append("需消耗")
                    sb.append(shouldCost)
                    sb.append("钻石")
                    binding.tvDiamond.text = sb
                    binding.tvDiamond.visibility = View.VISIBLE
                } else {
                    binding.tvDiamond.visibility = View.INVISIBLE
                }
            }
        })

    }


}
