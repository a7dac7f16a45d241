/*
 * Shows a bottom confirmation sheet for sending a gift, with an image, title, optional subtitle,
 * yes/no buttons and an optional merge button. Everything it shows comes from the Bundle that
 * createInstance writes, and createInstance also shows the dialog. Taps are routed to the
 * PageCallback set through setDialogListener, and every button dismisses afterwards. The listener
 * is held in a plain field and not in the arguments, so if the system recreates the dialog the
 * field is null and the buttons only dismiss.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.image.ImageLoader
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.common.image.NetImageView
import app.base.dialog.BaseDialogFragment

class SendGiftDialog : BaseDialogFragment() {
    /**
     * Buttons read this field when clicked, so a listener set after show() still receives the
     * taps.
     */
    private var dialogListener: PageCallback? = null

    fun setDialogListener(listener: PageCallback) {
        dialogListener = listener
    }

    override fun getLayoutResId() = R.layout.dialog_send_gift

    override fun getTheme() = R.style.dialog_bottom_anim

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The root background is made slightly see-through: 0.9 * 255 = 229.5, which truncates to
        // an alpha of 229.
        view?.background?.alpha = (0.9 * 255).toInt()
        // yesNo defaults to true when there are no arguments or no "key" entry.
        val yesNo = if (arguments != null) arguments!!.getBoolean("key", true) else true
        val no = if (arguments != null) arguments!!.getString("cancel_text") else null
        val merge = requireView().findViewById<TextView>(cn.lannenia.peanut.R.id.merge_tv)
        // The merge button appears only when the "merge" argument is true.
        merge.visibility = if (arguments != null && arguments!!.getBoolean("merge")) View.VISIBLE else View.GONE
        // Only a listener that extends MergeListener gets onMergeClick. dismiss() runs either way.
        merge.setOnClickListener { v: View? ->
            if (dialogListener is MergeListener) {
                (dialogListener as MergeListener).onMergeClick()
            }
            dismiss()
        }
        val noTv = requireView().findViewById<TextView>(cn.lannenia.peanut.R.id.no_tv)
        // In single-button mode (yesNo false) the no button is hidden. Its text comes from
        // "cancel_text".
        noTv.visibility = if (yesNo) View.VISIBLE else View.GONE
        noTv.text = no
        val yesTv = requireView().findViewById<TextView>(cn.lannenia.peanut.R.id.yes_tv)
        yesTv.text = if (arguments != null) arguments!!.getString("confirm_text") else null
        val subTitle = if (arguments != null) arguments!!.getString("sub_title") else null
        val subContentTv = requireView().findViewById<TextView>(cn.lannenia.peanut.R.id.sub_content_tv)
        // isEmpty treats null and "" the same, so createInstance's default message of "" hides the
        // subtitle line.
        if (!TextUtils.isEmpty(subTitle)) {
            subContentTv.visibility = View.VISIBLE
            subContentTv.text = subTitle
        } else {
            subContentTv.visibility = View.GONE
        }
        noTv.setOnClickListener { v: View? ->
            dialogListener?.onReset()
            dismiss()
        }
        // The yes button's meaning depends on the mode. With yesNo true it calls onCheck(null).
        // With yesNo false it calls onReset, the same call the hidden no button would make.
        yesTv.setOnClickListener { v: View? ->
            if (yesNo) {
                dialogListener?.onCheck(null)
            } else {
                dialogListener?.onReset()
            }
            dismiss()
        }
        val options = ImageLoader.ImageOptions.defaults()
        // CENTER draws the gift image at its own size without scaling it to the view.
        options.withScaleType(ImageView.ScaleType.CENTER)
        ImageLoaderHolder.getInstance().load(context,
                requireView().findViewById<View>(cn.lannenia.peanut.R.id.gift_iv) as NetImageView,
                if (arguments != null) arguments!!.getString("image_url") else null, options)
        val descTv = requireView().findViewById<TextView>(cn.lannenia.peanut.R.id.send_desc_tv)
        descTv.text = if (arguments != null) arguments!!.getString("title") else null
    }

    /**
     * MergeListener is an open subclass with a no-op default, so callers override onMergeClick
     * only when they enable the merge button.
     */
    open class MergeListener : EmptyCallback() {
        open fun onMergeClick() {}
    }

    companion object {
        /**
         * Every text except title defaults to "". yesNo defaults to true and merge to false.
         */
        fun createInstance(fragmentManager: FragmentManager, title: String?, message: String? = "", imageUrl: String? = "",
                           yesStr: String? = "", noStr: String? = "", yesNo: Boolean = true, merge: Boolean = false): SendGiftDialog {
            val sendGiftDialog = SendGiftDialog()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("sub_title", message)
            bundle.putString("image_url", imageUrl)
            bundle.putString("confirm_text", yesStr)
            bundle.putString("cancel_text", noStr)
            bundle.putBoolean("key", yesNo)
            bundle.putBoolean("merge", merge)
            sendGiftDialog.arguments = bundle
            // The dialog is shown under the class's simple name as its tag. The instance is
            // returned so the caller can attach a listener after showing.
            sendGiftDialog.show(fragmentManager, SendGiftDialog::class.simpleName)
            return sendGiftDialog
        }
    }
}
