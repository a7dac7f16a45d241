package app.room.music.contract

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.MelviTia
import h.q.a.d.b

interface MelviTiaPageView : BaseView<b?> {
    /**
     * pageBean may be null, so implementations must handle a missing page.
     */
    fun showMusicPage(pageBean: BasePageBean<MelviTia>?)
}
