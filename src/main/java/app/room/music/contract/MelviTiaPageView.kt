/*
 * One callback that passes a page of MelviTia items, possibly null, to a fragment-lifecycle view.
 */
package app.room.music.contract

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.MelviTia
import com.trello.rxlifecycle2.android.FragmentEvent

interface MelviTiaPageView : BaseView<FragmentEvent?> {
    fun showMusicPage(pageBean: BasePageBean<MelviTia>?)
}
