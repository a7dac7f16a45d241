/*
 * A screen contract bound to fragment lifecycle events, for loading state and the room's
 * background choices.
 */
package app.voiceroom.ui

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.VoiceRoomBgBean
import com.trello.rxlifecycle2.android.FragmentEvent

interface VoiceRoomView : BaseView<FragmentEvent> {

    fun showLoading3()
    fun hideLoading4()
    fun showRoomBackgrounds(bgs: List<VoiceRoomBgBean>?)
}
