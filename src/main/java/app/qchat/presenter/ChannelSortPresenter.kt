/*
 * Turns an ordered list of categories and their channels into one sort body, posts it as JSON and
 * tells a StarTipView whether it was accepted.
 */
package app.qchat.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.qchat.recommend.QChatStarRepository
import app.qchat.star.view.StarTipView
import app.core.common.json.JsonUtils
import cn.lannenia.peanut.bean.qchat.ChannelSort
import cn.lannenia.peanut.bean.qchat.ChannelSortBean
import cn.lannenia.peanut.bean.qchat.TitleBean

class ChannelSortPresenter(private val mView: StarTipView) : BasePresenter {
    private val mModel = QChatStarRepository()
    fun sortChannel(starId: Long, categories: MutableList<TitleBean>) {
        // One entry per category with the ids of its channels in display order
        val sorts = mutableListOf<ChannelSort>()
        categories.forEach {
            val list = mutableListOf<Long>()
            // A category with null or no sub items still gets an entry, with an empty id list. For
            // example, category 1 with channels 10 and 11 and category 2 with none give [(1, [10,
            // 11]), (2, [])].
            if (!it.subItems.isNullOrEmpty()) {
                it.subItems.forEach { sub -> list.add(sub.channelId) }
            }
            sorts.add(ChannelSort(it.category_id, list))
        }
        val body = JsonUtils.toJson(ChannelSortBean(sorts, starId))
        mModel.sendJsonBody(body, object : ApiCallback<Boolean>() {
            override fun onSuccess(result: Boolean?) {
                super.onSuccess(result)
                // The view gets the locally built sorts, not server data. The Boolean result is
                // not checked, so a false result still reaches the view as success.
                mView.showTip(Result.success(sorts))
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                mView.showTip(Result.failure(e))
            }
        })
    }

    override fun clear() {
        mModel.dispose()
    }
}
