package app.galdazo.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.GaldaZoScoreBean

interface GaldaZoView : BaseView<com.trello.rxlifecycle2.android.FragmentEvent> {
    /**
     * bean is nullable because onSuccess may deliver null data.
     */
    fun showGaldaZoScore(bean: GaldaZoScoreBean?)
}
