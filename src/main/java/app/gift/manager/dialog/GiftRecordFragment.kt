/*
 * Shows a paged list of gift-sending records in a bottom dialog three quarters of the screen tall.
 * The value in pageIndex drives every request: pull-to-refresh resets it to 1, the adapter's
 * load-more raises it, and a failed load-more lowers it again. The presenter answers through the
 * success and failure callbacks. These either replace the list on page 1 or append to it, and tell
 * the adapter whether more pages exist. Tapping a row's avatar passes the sender's uid to
 * reportUseDay, and tapping its chat button opens a single chat.
 */
package app.gift.manager.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.base.fragment.BaseMvpPageFragment
import app.common.ui.createDivider
import app.common.ui.getAppString
import app.common.ui.openUserInfo as reportUseDay
import app.common.ui.showFragmentMessage
import app.deeplink.NavigationHelper
import app.gift.manager.presenter.GiftRecordPresenter
import app.gift.manager.view.GiftRecordView
import app.svga.args.RouteArgs
import app.ui.binding.DialogGiftRunWaterBinding
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.gift.SendGiftRecordBean
import cn.lannenia.peanut.module.voiceroom.module.gift.adapter.SendGiftRecordAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 礼物流水
 */
class GiftRecordFragment : BaseMvpPageFragment<GiftRecordPresenter, GiftRecordView>(), GiftRecordView,
    BaseQuickAdapter.OnItemChildClickListener {
    private val binding: DialogGiftRunWaterBinding by lazy {
        DialogGiftRunWaterBinding.inflate(layoutInflater)
    }

    private val recordAdapter: SendGiftRecordAdapter by lazy {
        SendGiftRecordAdapter(ArrayList<SendGiftRecordBean>())
    }
    /**
     * 1-based page number, which must match the page last requested so the success callback knows
     * whether to replace or append.
     */
    private var pageIndex = 1
    override fun getPresenterClass(): Class<GiftRecordPresenter> = GiftRecordPresenter::class.java

    override fun getViewClass(): Class<GiftRecordView> = GiftRecordView::class.java

    override fun getAnimStyle(): Int = R.style.dialog_bottom_anim

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun configureWindow(params: WindowManager.LayoutParams) {
        super.configureWindow(params)
        // Example: a 2400-pixel screen gives an 1800-pixel dialog; multiplying before dividing
        // keeps the integer result exact.
        params.height = resources.displayMetrics.heightPixels * 3 / 4
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupRefreshLayout()
        // The list is set up before the first request so the adapter and load-more listener exist
        // when results arrive.
        requestGiftRecords()
    }

    private fun setupRefreshLayout() {
        binding.refreshLayout.setOnRefreshListener { pageIndex = 1;requestGiftRecords() }
    }

    /**
     * 渲染Recycler
     */
    private fun setupRecyclerView() {
        // Shows the spinner for the initial load; both callbacks stop it.
        binding.refreshLayout.isRefreshing = true
        binding.giftRecordRv.addItemDecoration(
            createDivider(requireContext(), 1, R.color.white_8)
        )
        binding.giftRecordRv.adapter = recordAdapter
        val androidOnRequestMoreListener =
            BaseQuickAdapter.RequestLoadMoreListener { pageIndex++; requestGiftRecords() }
        recordAdapter.setOnLoadMoreListener(androidOnRequestMoreListener, binding.giftRecordRv)
        recordAdapter.onItemChildClickListener = this
    }

    /**
     * 请求礼物流水
     */
    fun requestGiftRecords() {
        presenter.getRoomGiftRunningWater(pageIndex)
    }

    override fun onGiftRunningWaterSuccess(data: BasePageBean<SendGiftRecordBean>?) {
        binding.refreshLayout.stopRefresh()
        // Null data or null content only stops the spinner and leaves the list unchanged.
        data?.let {
            val content = it.content
            content?.apply {
                // The empty view appears only for an empty first page; an empty later page appends
                // nothing and still closes load-more according to has_next.
                if (size == 0 && pageIndex == 1) {
                    binding.giftRecordEmptyView.visibility = View.VISIBLE
                } else {
                    binding.giftRecordEmptyView.visibility = View.GONE
                    if (pageIndex == 1) {
                        recordAdapter.setNewData(content)
                    } else {
                        recordAdapter.addData(content)
                    }
                    // loadMoreComplete keeps load-more active for the next page, while loadMoreEnd
                    // stops further load-more calls.
                    if (data.has_next) {
                            recordAdapter.loadMoreComplete()
                    } else {
                        recordAdapter.loadMoreEnd(true)
                    }
                }

            }
        }
    }

    override fun getGiftRunningWaterFail(msg: String, errCode: String) {
        binding.refreshLayout.stopRefresh()
        // Only a failed later page is rolled back; a failed page 1 keeps pageIndex at 1 and leaves
        // the current list.
        if (pageIndex > 1) {
            pageIndex--
            recordAdapter.loadMoreFail()
        }
        val showMsg =
            if (TextUtils.isEmpty(msg)) getAppString(R.string.net_error) else msg
        showFragmentMessage(this, showMsg)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The cast matches the adapter, which is built over SendGiftRecordBean items.
        val bean = recordAdapter.data[position] as SendGiftRecordBean
        when (view?.id) {
            R.id.sendGiftAvatarIv -> {
                // A missing uid falls back to 0.
                val uid = bean.uid ?: 0L
                reportUseDay(uid)
            }
            R.id.sendGiftChatTxt -> {
                openChat(bean)
            }
        }
    }

    private fun openChat(bean: SendGiftRecordBean) {
        NavigationHelper.navigateTo(
            "/chat/single", RouteArgs.userArgs(
                bean.nick_name, bean.avatar, bean.uid.toString(), bean.uid ?: 0L, false
            )
        )
    }
}
