package app.gift.manager.view

import app.base.view.BaseView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.gift.SendGiftRecordBean
import h.q.a.d.b

interface GiftRecordView : BaseView<b> {

    /**
     * The defaults let a caller report a failure that has no error code or message.
     */
    fun getGiftRunningWaterFail(errno: String = "", str: String = "")

    fun onGiftRunningWaterSuccess(data: BasePageBean<SendGiftRecordBean>?)
}
