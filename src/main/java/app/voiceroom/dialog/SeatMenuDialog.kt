/*
 * A full-width bottom sheet that lists MenuItems added through addItem before it is shown, and
 * closes after any row or the cancel button runs its listener. setupViews builds one 50 dp text
 * row per item in insertion order; rows without an icon stretch across the width, while rows with
 * an icon wrap their content and carry the icon on the left. With no items, it dismisses right
 * after its view is created.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.common.DensityUtil
import app.base.dialog.BaseDialogFragment
import app.ui.binding.DialogVoiceRoomSeatMenuBinding
import cn.mgg.planet.R

class SeatMenuDialog : BaseDialogFragment() {
    private var cancelItem: MenuItem? = null
    private val items = ArrayList<MenuItem>()
    /**
     * Set in onCreateView, so it must not be read before then.
     */
    private lateinit var binding: DialogVoiceRoomSeatMenuBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogVoiceRoomSeatMenuBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.isCancelable = true
        setupViews()
    }

    private fun setupViews() {
        binding.root.setBackgroundResource(R.drawable.shape_191724_top_r10)

        binding.tvCancel.setOnClickListener {
            cancelItem?.listener?.onClick(it)
            dismiss()
        }
        if (items.size == 0) {
            dismiss()
            return
        }

        cancelItem?.let {
            binding.tvCancel.text = it.title
        }
        for (item in items) {
            val itemView: TextView = createItemView(item = item)
            // iconRes 0 means no icon: addItem(title, listener) yields a full-width row, while
            // addItem(title, someIconId, listener) yields a wrap-content row.
            binding.contentLl.addView(itemView, if (item.iconRes == 0) createFullWidthParams() else createWrapParams())
        }
    }

    private fun createItemView(item: MenuItem): TextView {
        val textView = TextView(requireContext())
        textView.text = item.title
        textView.gravity = Gravity.CENTER
        textView.setBackgroundResource(R.drawable.selector_background)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        // activity!! throws if the fragment has no activity at this point.
        textView.setTextColor(ContextCompat.getColor(activity!!, R.color.color_b3b3b3))
        if (item.iconRes != 0) {
            textView.compoundDrawablePadding = DensityUtil.dp(requireContext(), 5f)
            textView.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0)
            // In a wrap-content row this padding sets the width to 200 dp plus the icon, the 5 dp
            // gap and the text.
            textView.setPadding(DensityUtil.dp(requireContext(), 100f), 0, DensityUtil.dp(requireContext(), 100f), 0)
        }
        textView.setOnClickListener {
            item.listener?.onClick(it)
            dismiss()
        }
        return textView
    }


    fun addItem(title: String, listener: View.OnClickListener?): SeatMenuDialog {
        // Icon 0 is the no-icon marker checked in setupViews and createItemView.
        addItem(title, 0, listener)
        return this
    }

    fun addItem(title: String, icon: Int, listener: View.OnClickListener?): SeatMenuDialog {
        items.add(MenuItem(title, icon, listener))
        return this
    }

    fun setCancelButton(text: String, listener: View.OnClickListener?): SeatMenuDialog {
        // For the cancel button only the title and listener are read; the 0 icon is not used.
        cancelItem = MenuItem(text, 0, listener)
        return this
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.BOTTOM
    }

    private fun createFullWidthParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp(requireContext(), 50f))
    }

    private fun createWrapParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp(requireContext(), 50f))
    }

    override fun getLayoutResId() = R.layout.dialog_voice_room_seat_menu


    class MenuItem(val title: String, val iconRes: Int, val listener: View.OnClickListener?)
}
