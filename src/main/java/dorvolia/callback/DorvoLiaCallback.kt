package dorvolia.callback

import base.mvp.view.BaseView
import cn.lannenia.peanut.bean.medal.DorvoLiaResponse
import h.q.a.d.b

interface DorvoLiaCallback : BaseView<b> {

    /**
     * Receives the loaded medal wall data so the view can render it.
     */
    fun showDorvoLia(result: DorvoLiaResponse)

}
