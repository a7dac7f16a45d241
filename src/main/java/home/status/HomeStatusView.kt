package home.status

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.HomeControlBean
import com.trello.rxlifecycle2.android.FragmentEvent

interface HomeStatusView : BaseView<FragmentEvent> {
    /**
     * The home control data, or the failure that kept it from arriving.
     */
    fun showStatus(result: Result<HomeControlBean>)
}
