/*
 * Declares the screen callbacks for a paged list of Sollatix records, tied to fragment lifecycle
 * events.
 */
package app.sollatix.strategy

import cn.lannenia.peanut.bean.SollatixRecordListBean
import cn.lannenia.peanut.bean.BasePageBean
import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.FragmentEvent

interface SollatixRecordView : BaseView<FragmentEvent> {
    fun showRecords(data: BasePageBean<SollatixRecordListBean>?, isLoadMore: Boolean)
    fun showLoading2()
    fun hideLoading2()
}
