/*
 * Callbacks a screen implements to receive either a page of the user's own numbers or a failure.
 */
package app.pretty.shop.view

import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.pretty.MinePrettyNumBean
import app.base.mvp.view.BaseView

interface MinePrettyNumView : BaseView<com.trello.rxlifecycle2.android.FragmentEvent> {

    /**
     * Both arguments default to empty strings, so callers that report an empty result can pass
     * nothing.
     */
    fun postMinePrettyNumListFail(message: String? = "", code: String? = "")

    fun showMinePrettyNumList(bean: BasePageBean<MinePrettyNumBean>?)
}
