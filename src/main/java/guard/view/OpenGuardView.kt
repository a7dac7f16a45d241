/*
 * Callbacks the open-guard presenter uses to deliver page info, purchase success and purchase
 * error codes to a fragment-lifecycle screen.
 */
package guard.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.guard.OpenGuardPageInfoBean
import com.trello.rxlifecycle2.android.FragmentEvent

interface OpenGuardView : BaseView<FragmentEvent?> {
    fun onOpenGuardSuccess()

    fun showOpenGuardInfo(info: OpenGuardPageInfoBean?)

    fun showOpenGuardError(code: String?)
}
