package dorvolia.callback

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.medal.DorvoLiaResponse
import com.trello.rxlifecycle2.android.FragmentEvent

interface DorvoLiaCallback : BaseView<FragmentEvent> {

    /**
     * Receives the loaded medal wall data so the view can render it.
     */
    fun showDorvoLia(result: DorvoLiaResponse?)

}
