/*
 * A minimal centered BaseDialog with no custom layout, no result and an empty onReady. display and
 * showDialog both show it and return the dialog for chaining, and the class is open for
 * subclasses.
 */
package cn.lannenia.peanut.dialog

import android.content.Context
import android.view.Gravity
import app.voiceroom.dialog.GiftEvent
import app.voiceroom.dialog.PageCallback

open class CommonDialog : BaseDialog {

    override fun init() {
        setGravity(Gravity.CENTER)
    }

    override fun getResult(): String? = null

    override fun onReady(delegate: GiftEvent) {}

    override fun display(): BaseDialog {
        return showDialog()
    }

    override fun getCustomLayout(): Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, pageCallback: PageCallback?) : super(
        context,
        pageCallback
    )

    fun showDialog(): CommonDialog {
        show()
        return this
    }
}
