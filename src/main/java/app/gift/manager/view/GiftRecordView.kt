/*
 * Declares the callbacks a fragment-bound view implements to receive a page of gift records or a
 * failure, whose code and message default to empty strings.
 */
package app.gift.manager.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.gift.SendGiftRecordBean
import com.trello.rxlifecycle2.android.FragmentEvent

interface GiftRecordView : BaseView<FragmentEvent> {

    fun getGiftRunningWaterFail(errno: String = "", str: String = "")

    fun onGiftRunningWaterSuccess(data: BasePageBean<SendGiftRecordBean>?)
}
