/*
 * Shows a centered, cancelable dialog whose text field accepts at most 10 characters and no
 * spaces, and passes the entered text to callback on confirm. Views are found through
 * findViewCached, which keeps them by id in viewCache. onDestroyView clears that cache, so the
 * next view hierarchy is looked up again.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.base.dialog.BaseDialogFragment
import app.common.ui.NoSpaceInputFilter
import cn.mgg.planet.R

class EditGiftTextDialog : BaseDialogFragment() {
    var callback: TextCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.no_background_dialog)
        isCancelable = true
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_edit_gift_txt
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewCached<TextView>(cn.lannenia.peanut.R.id.tv_confirm)!!.setOnClickListener {
            val et = view.findViewCached<EditText>(cn.lannenia.peanut.R.id.et_content)!!
            val text = et.text
            // Empty input does not reach callback, but the dialog is dismissed either way.
            if (text == null || text.isNotEmpty()) {
                callback?.showText(text)
            }
            dismiss()
        }
        view.findViewCached<TextView>(cn.lannenia.peanut.R.id.tv_cancel)!!.setOnClickListener {
            dismiss()
        }
        val et = view.findViewCached<EditText>(cn.lannenia.peanut.R.id.et_content)!!
        et.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(10),  // 最大长度 10
            NoSpaceInputFilter()
        )
        // Sets the container's width percentage to 0.73 through its constraint layout params.
        val root = view.findViewCached<ConstraintLayout>(cn.lannenia.peanut.R.id.cs_container)!!
        (root.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = 0.73f
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity = Gravity.CENTER
    }

    /**
     * Created lazily in findViewCached and emptied in onDestroyView, so views from a destroyed
     * hierarchy are not reused.
     */
    private var viewCache: HashMap<Int, View>? = null
    private fun clearViewCache() {
        viewCache?.clear()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    // Looks views up in the fragment's root view, caching them by id
    fun <T : View>View.findViewCached(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // getOrPut stores the lookup result under the id. When no view has that id, the return
        // inside the inline lambda exits findViewCached with null, and nothing is cached.
        return viewCache!!.getOrPut(id) {

            view?.findViewById(id) ?: return null
        } as T
    }

}
