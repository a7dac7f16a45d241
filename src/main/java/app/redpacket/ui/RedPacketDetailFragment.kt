/*
 * Shows the paged list of a red packet's detail entries, built on BaseMvpListFragment with a
 * RedPacketDetailListPresenter. The first page can arrive in the fragment arguments and be shown
 * directly; otherwise refresh() starts a load. Later pages come from requestPage, go through the
 * presenter, and return in showRedPacketDetail, which either appends the page or reports a load
 * failure.
 */
package app.redpacket.ui

import android.os.Bundle
import android.view.View
import app.base.fragment.BaseMvpListFragment
import app.redpacket.presenter.RedPacketDetailListPresenter
import app.redpacket.view.RedPacketDetailView
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.RedPacketContentBean
import cn.lannenia.peanut.bean.RedPacketDetailBean
import cn.lannenia.peanut.module.voiceroom.module.redpacket.adapter.RedPacketDetailListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

class RedPacketDetailFragment : BaseMvpListFragment<RedPacketDetailListPresenter, RedPacketDetailView, RedPacketContentBean, DefaultViewHolder>(), RedPacketDetailView {
    /**
     * Stays 0 when no arguments are given, and is then sent as both the path id and the query id.
     */
    private var redPacketId: Long = 0
    /**
     * Only set from the bundled first page, so it stays 0 without one, and the time parameter is
     * then omitted from every request.
     */
    private var lastTime: Long = 0
    private var redPacketDetail: RedPacketDetailBean? = null

    override fun createAdapter(): BaseQuickAdapter<RedPacketContentBean, DefaultViewHolder> {
        return RedPacketDetailListAdapter(ArrayList())
    }

    override fun getPresenterClass(): Class<RedPacketDetailListPresenter> {
        return RedPacketDetailListPresenter::class.java
    }

    override fun getViewClass(): Class<RedPacketDetailView> {
        return RedPacketDetailView::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            // getParcelable returns null when the key is missing, which sends the code to the
            // refresh() branch below.
            redPacketId = arguments!!.getLong("red_packet_id", 0)
            redPacketDetail = arguments!!.getParcelable("red_packet_detail_list")
        }
        // Show the first page passed in the arguments, otherwise load it
        redPacketDetail?.let {
            // The bundled page is added with isRefresh false, and its has_next decides whether
            // paging continues.
            onDataLoadedWithFlag(it.content, false, it.has_next)
            lastTime = it.time
        } ?: refresh()
    }

    /**
     * The page number comes from the base class, while lastTime is the same for every page.
     */
    override fun requestPage(isRefresh: Boolean, page: Int, hasMore: Boolean) {
        presenter3.getRedPacketDetailList(redPacketId, page, lastTime, isRefresh)
    }

    /**
     * A null bean counts as a failed load rather than an empty page.
     */
    override fun showRedPacketDetail(bean: RedPacketDetailBean?, isRefresh: Boolean) {
        if (bean == null) {
            onLoadFailed()
        } else {
            onDataLoadedWithFlag(bean.content, isRefresh, bean.has_next)
        }
    }

    /**
     * The message is ignored; any error only marks the load as failed.
     */
    override fun showError(s: String?) {
        onLoadFailed()
    }

    /**
     * Pull-to-refresh is off, so a reload only happens through the refresh() call in
     * onViewCreated.
     */
    override fun isPullRefreshEnabled(): Boolean {
        return false
    }
}
