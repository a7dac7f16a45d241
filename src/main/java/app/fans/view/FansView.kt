/*
 * The fans screen's view, which receives pages of fans, a call to hide loading when the list
 * fails, and the result of sending a gift.
 */
package app.fans.view

import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.FansBean
import cn.lannenia.peanut.bean.PackageBean

import app.base.mvp.view.BaseView

interface FansView<E> : BaseView<E> {
    fun showFans(data: BasePageBean<FansBean>?, refresh: Boolean, hasMore: Boolean)

    fun hideLoading3()
    fun onSendGiftResult(result: Result<Pair<PackageBean, FansBean>>)
}
