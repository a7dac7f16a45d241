/*
 * Shows the user's pretty numbers as a paged list and lets each one be renewed. The list base
 * class drives paging through requestPage, which remembers whether the call is a refresh and asks
 * the presenter for that page. The presenter answers through showMinePrettyNumList or
 * postMinePrettyNumListFail. The fragment registers with EventLog in onViewCreated and unregisters
 * in onDestroyView; a RenewItem event in between reloads the list from the start. Tapping a row's
 * renew button opens the buy dialog in renew mode with that row's details.
 */
package app.mine.prettynum.renew

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.EmptyView2
import app.base.fragment.BaseMvpListFragment
import pretty.buy.launcher.PrettyNumBuyLauncher
import pretty.buy.item.RenewItem
import app.pretty.shop.presenter.MinePrettyNumPresenter
import app.pretty.shop.view.MinePrettyNumView
import app.common.ui.EventLog
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.getAppString
import app.common.ui.showFragmentMessage
import app.widget.EmptyErrorView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.pretty.MinePrettyNumBean
import cn.lannenia.peanut.module.pretty.adapter.MinePrettyNumAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

class MinePrettyNumFragment : BaseMvpListFragment<MinePrettyNumPresenter, MinePrettyNumView, MinePrettyNumBean, DefaultViewHolder>(), MinePrettyNumView {
    /**
     * Each requestPage sets this, and the next response reads it to decide between replacing and
     * appending. If requests overlap, it holds the flag of the most recent call.
     */
    private var isRefresh = false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration comes before the first refresh and stays until onDestroyView.
        EventLog.register(this)
        refresh();
    }

    override fun getPresenterClass() = MinePrettyNumPresenter::class.java
    override fun getViewClass() = MinePrettyNumView::class.java

    override fun postMinePrettyNumListFail(message: String?, code: String?) {
        // A null message falls back to the generic network error string, and the code is not used.
        showFragmentMessage(message ?: getAppString(R.string.net_error))
    }

    override fun showMinePrettyNumList(page: BasePageBean<MinePrettyNumBean>?) {
        // A null page passes null content and has_next false, which ends paging.
        onDataLoadedWithFlag(page?.content, isRefresh, page?.has_next == true)
    }

    override fun createAdapter(): BaseQuickAdapter<MinePrettyNumBean, DefaultViewHolder> {
        return MinePrettyNumAdapter()
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return createDividerDecoration(requireContext(), 12, false)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    }

    override fun requestPage(refresh: Boolean, page: Int, useHeader: Boolean) {
        isRefresh = refresh
        presenter3.postMinePrettyNumList(page)
    }

    override fun createEmptyView(): EmptyView2 {
        return EmptyErrorView(requireContext(), getString(R.string.hint_buy_record_null), R.drawable.default_img_no_people)
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onRefreshSeaTurtleListEvent(event: RenewItem) {
        // Delivered on the main thread, where refresh can update the list. The event's content is
        // not read.
        refresh();
    }

    override fun onDestroyView() {
        EventLog.unregister(this)
        super.onDestroyView()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // Only the renew button is handled here; every other child click is left to the base
        // class.
        when (view?.id) {
            R.id.renewPrettyNumTxt -> {
                showRenewDialog(adapter,position)
            }
        }
    }

    private fun showRenewDialog(adapter: BaseQuickAdapter<*, *>?, position: Int) {
        // If the adapter is not a MinePrettyNumAdapter, bean is null and the dialog still opens,
        // with null values for every row field.
        val bean=(adapter as? MinePrettyNumAdapter)?.data?.get(position);
        // Opens the purchase dialog with type_pay set to "RENEW", passing the row's good id,
        // number, diamond price and expiry time.
        PrettyNumBuyLauncher.show(
            requireActivity().supportFragmentManager, bundleOf(
                Pair("prettyNumId", bean?.good_id)
                , Pair("pretty_num", bean?.number)
                , Pair("pretty_num_price", bean?.diamond)
                , Pair("expire_time", bean?.expire_time)
                , Pair("type_pay", "RENEW")
            ));
    }
}
