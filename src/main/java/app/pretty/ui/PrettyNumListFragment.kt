/*
 * Shows one level tab of the shop as a two-column grid. The level string arrives as the "level"
 * fragment argument. The list base class calls requestPage, which records the refresh flag and
 * asks PrettyNumShopPresenter for that page. The answer comes back through showPrettyNumList or
 * getPrettyNumShopFail. Becoming visible triggers a refresh, and becoming hidden clears the
 * presenter. Tapping an item opens the buy launcher with that item's details and its adapter
 * position. A later BuyItem event carrying that position removes the row, but only in the tab that
 * is currently visible.
 */
package app.pretty.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.EmptyView2
import app.base.fragment.BaseMvpListFragment
import app.common.ui.EventLog
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.getAppString
import app.common.ui.showFragmentMessage
import pretty.buy.launcher.PrettyNumBuyLauncher
import pretty.buy.item.BuyItem
import app.pretty.shop.presenter.PrettyNumShopPresenter
import app.pretty.shop.view.PrettyNumShopView
import app.widget.EmptyErrorView
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.pretty.PrettyNumBean
import cn.lannenia.peanut.module.pretty.adapter.PrettyNumListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread

/**
 * 靓号列表
 */
class PrettyNumListFragment : BaseMvpListFragment<PrettyNumShopPresenter, PrettyNumShopView, PrettyNumBean, DefaultViewHolder>(), PrettyNumShopView {

    private var level = ""
    /**
     * Holds the refresh flag from requestPage until the response arrives, so onDataLoadedWithFlag
     * gets the same flag the request used; if requests overlap, the last call's flag wins.
     */
    private var refreshing = false

    override fun markHidden() {
        super.markHidden()
        // The safe call means nothing happens if the presenter is null at this point.
        presenter3?.clear()
    }

    override fun markVisible() {
        super.markVisible()
        // The tab's data is requested again every time it becomes visible.
        refresh()
    }

    override fun createAdapter(): BaseQuickAdapter<PrettyNumBean, DefaultViewHolder> {
        return PrettyNumListAdapter()
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return createDividerDecoration(requireContext(), 12, false)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(requireContext(), 2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument becomes an empty string, and that empty string is passed unchanged as
        // prettyLevel on every request.
        level = arguments?.getString("level") ?: ""
        // This is paired with the unregister in onDestroyView, which bounds the span in which this
        // fragment is registered.
        EventLog.register(this)
    }

    override fun getPrettyNumShopFail(message: String?, code: String?) {
        showFragmentMessage(message = code ?: getAppString(R.string.net_error))
    }

    override fun createEmptyView(): EmptyView2? {
        return EmptyErrorView(requireContext(), getString(R.string.hint_pretty_num_null), R.drawable.default_img_no_people)
    }

    override fun showPrettyNumList(bean: BasePageBean<PrettyNumBean>?) {
        // A null bean yields null content and has_next false, so the page is treated as the last
        // one.
        onDataLoadedWithFlag(bean?.content, refreshing, bean?.has_next ?: false)
    }

    override fun getPresenterClass(): Class<PrettyNumShopPresenter> {
        return PrettyNumShopPresenter::class.java
    }

    override fun getViewClass(): Class<PrettyNumShopView> {
        return PrettyNumShopView::class.java
    }

    override fun requestPage(refresh: Boolean, page: Int, flag: Boolean) {
        this.refreshing = refresh
        presenter3.getPrettyShopInfo(level, page)
    }

    override fun onDestroyView() {
        EventLog.unregister(this)
        super.onDestroyView()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        // If the adapter is not a PrettyNumListAdapter, item is null; the bundle then carries
        // nulls for id, number and price, while "type_pay" and "position" are still set.
        val item = (adapter as? PrettyNumListAdapter)?.data?.get(position)
        // The position travels with the purchase so a later BuyItem event can name the row to
        // drop; for example, tapping the third cell sends position 2.
        PrettyNumBuyLauncher.show(requireActivity().supportFragmentManager, bundleOf(
                "prettyNumId" to item?.id,
                "pretty_num" to item?.number,
                "pretty_num_price" to item?.diamond,
                "type_pay" to "BUY",
                "position" to position)
        )
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onRemovePrettyNumEvent(event: BuyItem) {
        // Every level tab instance can receive the same event, but its position refers to the tab
        // the purchase came from, so only the visible tab removes it; a BuyItem with position 2
        // removes the third row there.
        if (isVisibleToUser()) {
            adapter?.remove(event.position)
        }
    }
}
