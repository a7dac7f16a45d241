package guard.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.guard.OpenGuardPageInfoBean
import h.q.a.d.b

interface OpenGuardView : BaseView<b?> {
    fun onOpenGuardSuccess()

    fun showOpenGuardInfo(info: OpenGuardPageInfoBean?)

    /**
     * code comes from the failed payment callback and may be null.
     */
    fun showOpenGuardError(code: String?)
}
