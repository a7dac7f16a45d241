/*
 * A centered, cancelable menu dialog configured through chained calls: setSeatText, addItem and
 * setCancelButton store ActionItems before showing, and setupViews turns them into views once the
 * view exists. An optional seat title sits at the top, each item becomes a 168 by 50 dp text row
 * followed by a divider, and any row or the cancel button runs its listener and then dismisses.
 * With no items added, the dialog dismisses itself right after its view is created.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.common.DensityUtil
import app.base.dialog.BaseDialogFragment
import app.ui.binding.DialogVoiceRoomSeatMenuBinding
import cn.lannenia.peanut.util.clear.AutoClearValue
import cn.mgg.planet.R

class SeatActionDialog : BaseDialogFragment() {
    private var seatItem: ActionItem? = null
    private var cancelItem: ActionItem? = null
    /**
     * Inflated with the fragment's layoutInflater on first access, through the AutoClearValue
     * delegate.
     */
    private val binding: DialogVoiceRoomSeatMenuBinding by AutoClearValue { DialogVoiceRoomSeatMenuBinding.inflate(layoutInflater) }
    override fun getLayoutResId(): Int {
        // No layout id; onCreateView returns the binding's root instead.
        return 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    /**
     * 设置上元素的文字
     */
    fun setSeatText(text: String): SeatActionDialog {
        seatItem = ActionItem(text, null)
        return this
    }

    private val items = ArrayList<ActionItem>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.isCancelable = true
        setupViews()
    }

    private fun setupViews() {
        binding.root.setBackgroundResource(R.drawable.shape_white_r12)

        // Cancel is wired even without setCancelButton, in which case it only dismisses.
        binding.tvCancel.setOnClickListener {
            cancelItem?.listener?.onClick(it)
            dismiss()
        }
        // Items must be added before the dialog shows; an empty list closes it at once and skips
        // building any rows.
        if (items.size == 0) {
            dismiss()
            return
        }

        // Dividers are 140 dp wide and 0.5 dp tall with 14 dp side margins, so 140 + 14 + 14 = 168
        // dp, matching the item row width.
        val lineParams = LinearLayout.LayoutParams(
            DensityUtil.dp(requireContext(), 140f), DensityUtil.dp(
                requireContext(), 0.5f
            )
        )
        lineParams.leftMargin = DensityUtil.dp(requireContext(), 14f)
        lineParams.rightMargin = DensityUtil.dp(requireContext(), 14f)

        // The seat row is shown only when setSeatText was called and gets a divider beneath it; it
        // has no listener attached here.
        seatItem?.let {
            binding.tvSeat.text = it.title
            binding.tvSeat.visibility = View.VISIBLE
            binding.contentLl.addView(createDivider(),lineParams)
        }

        cancelItem?.let {
            binding.tvCancel.text = it.title
        }
        for (item in items) {
            val itemLp = ViewGroup.LayoutParams(
                DensityUtil.dp(requireContext(), 168f), DensityUtil.dp(
                    requireContext(), 50f
                )
            )
            val itemView: TextView = createItemView(item = item)
            binding.contentLl.addView(itemView, itemLp)

            // A divider also follows the last item.
            binding.contentLl.addView(createDivider(),lineParams)
        }
    }

    private fun createItemView(item: ActionItem): TextView {
        val textView = TextView(requireContext())
        textView.text = item.title
        textView.gravity = Gravity.CENTER
        textView.setBackgroundResource(R.drawable.selector_background)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        textView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_5477F0))
        textView.setOnClickListener {
            item.listener?.onClick(it)
            dismiss()
        }
        return textView
    }

    private fun createDivider(): View {
        val divider = View(requireContext())
        divider.setBackgroundResource(R.color.color_e6e6e6)
        return divider
    }

    fun addItem(title: String, listener: View.OnClickListener?): SeatActionDialog {
        items.add(ActionItem(title, listener))
        return this
    }


    fun setCancelButton(text: String, listener: View.OnClickListener?): SeatActionDialog {
        cancelItem = ActionItem(text, listener)
        return this
    }

    /**
     * Unlike the other dialogs here, super is not called before setting size and gravity.
     */
    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.CENTER
    }



    class ActionItem(val title: String, val listener: View.OnClickListener? )
}
