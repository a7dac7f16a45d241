/*
 * Shows a paged list of room guard entries for one guard type in one room. onViewCreated reads the
 * guard type and room id from the arguments, turns off pull-to-refresh, adds a footer spacer and
 * calls refresh(). The base list class then calls requestPage, which stores the refresh flag and
 * asks the presenter for that page. The presenter answers through showRoomGuardList, which hands
 * the page to the base class using the stored flag. Because that flag is shared between request
 * and response, each response is treated as a reload or an append according to the most recent
 * request.
 */
package voiceroom.guard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import app.autoclear.AutoClearValues
import app.base.EmptyView2
import app.base.fragment.BaseMvpListFragment
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.getAppDimension
import app.common.ui.openUserInfo as reportUseDay
import app.widget.EmptyErrorView
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.guard.RoomGuardBean
import app.ui.binding.FragmentCommGuardListBinding
import cn.lannenia.peanut.module.voiceroom.mode.guard.adapter.CommGuardAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import guard.presenter.RoomGuardListPresenter
import guard.view.RoomGuardListView

class GuardListFragment :
    BaseMvpListFragment<RoomGuardListPresenter, RoomGuardListView, RoomGuardBean, DefaultViewHolder>(),
    RoomGuardListView {

    /**
     * Inflated from layoutInflater on first access through AutoClearValues.create; onCreateView
     * returns its root.
     */
    private val binding: FragmentCommGuardListBinding by AutoClearValues.create {
        FragmentCommGuardListBinding.inflate(layoutInflater)
    }

    /**
     * Read from "bundle_guard_type" in the arguments, empty when the key is missing, and sent
     * unchanged to the presenter.
     */
    private var guardType: String = ""
    /**
     * Read from "roomId" in the arguments; Bundle.getLong gives 0 when the key is absent.
     */
    private var roomId = 0L
    /**
     * Set by requestPage and read by showRoomGuardList, so the base class knows whether the
     * returned content replaces the list or extends it.
     */
    private var refresh = true

    override fun getPresenterClass(): Class<RoomGuardListPresenter> {
        return RoomGuardListPresenter::class.java
    }

    override fun getViewClass(): Class<RoomGuardListView> {
        return RoomGuardListView::class.java
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun createEmptyView(): EmptyView2 {
        return EmptyErrorView.create(requireContext())
    }

    /**
     * With pull-to-refresh off, the first load comes from the refresh() call in onViewCreated.
     */
    private fun disablePullRefresh() {
        binding.pullRefresh.setPullRefreshEnable(false)
    }

    override fun createAdapter(): BaseQuickAdapter<RoomGuardBean, DefaultViewHolder> {
        return CommGuardAdapter(mutableListOf())
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return createDividerDecoration(
            requireContext(), size = 15
        )
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        super.onItemChildClick(adapter, view, position)
        when (view?.id) {
            // Avatar taps look up the row by adapter position and pass its uid to reportUseDay;
            // the size check skips the lookup when the list is empty.
            R.id.comm_guard_avatar_img -> {
                // 点击头像
                if (this.adapter.data.size > 0) {
                    val roomGuardBean = this.adapter.data[position]
                    reportUseDay(roomGuardBean.uid)
                }
            }
        }
    }

    /**
     * A null page is reported as a load failure rather than as an empty page.
     */
    override fun showRoomGuardList(bean: BasePageBean<RoomGuardBean>?) {
        if (bean != null) {
            onDataLoadedWithFlag(bean.content, refresh, bean.has_next)
        } else {
            onLoadFailed();
        }
    }

    /**
     * pageIndex is forwarded to the presenter; loadMore is not passed on.
     */
    override fun requestPage(refresh: Boolean, pageIndex: Int, loadMore: Boolean) {
        this.refresh = refresh
        presenter3.getRoomGuardList(roomId, guardType, pageIndex)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disablePullRefresh()
        // The arguments have to be read before refresh() at the end of this method, because
        // requestPage sends guardType and roomId.
        arguments?.let { bundle ->
            guardType = bundle.getString("bundle_guard_type") ?: ""
            roomId = bundle.getLong("roomId")
        }
        // The footer Space is sized getAppDimension(1) wide and getAppDimension(85) high, leaving
        // blank room below the last row.
        adapter?.setFooterView(Space(view.context).apply {
            minimumWidth = getAppDimension(1)
            minimumHeight = getAppDimension(85)
        })
        refresh()
    }
}
