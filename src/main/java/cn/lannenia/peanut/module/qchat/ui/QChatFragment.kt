package cn.lannenia.peanut.module.qchat.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.fragment.BaseMvpFragment
import app.common.ui.EventLog
import app.common.ui.showFragmentMessage
import app.home.main.HomeFragment
import app.qchat.presenter.StarListPresenter
import app.qchat.star.view.StarListPageView
import app.qchat.starhome.CreateStarFragment
import app.qchat.starhome.QChatStarHomeFragment
import app.ui.binding.QChatFragmentBinding
import chat.qchat.model.LongKey
import chat.qchat.model.QChatFilter
import chat.qchat.model.StarInfoHolder
import chat.qchat.model.StarredChannel
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import cn.lannenia.peanut.module.qchat.adapter.StarAvatarListAdapter
import cn.mgg.planet.R
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread

/**
 * 星球 tab of the home screen: the planets the user joined down the side and the chosen one's home
 * beside them; with none, the create-planet guide. The top icon shows the planets' home page.
 */
class QChatFragment : BaseMvpFragment<StarListPresenter, StarListPageView>(), StarListPageView {
    private val binding: QChatFragmentBinding by lazy { QChatFragmentBinding.inflate(layoutInflater) }
    private val adapter = StarAvatarListAdapter(ArrayList())
    private var selectedId = 0L
    private var shownId = -1L

    override fun getPresenterClass(): Class<StarListPresenter> = StarListPresenter::class.java

    override fun getViewClass(): Class<StarListPageView> = StarListPageView::class.java

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.qChatServerRv.layoutManager = LinearLayoutManager(context)
        binding.qChatServerRv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            selectedId = adapter.data[position].server_id
            showStars(adapter.data)
        }
        // the main entry above the planets, marked as a planet is (q_chat_main_bg_*), shows the planets' home page
        binding.qChatMainIv.setOnClickListener {
            selectedId = MAIN
            showStars(adapter.data)
        }
        EventLog.register(this)
        loadStars()
    }

    override fun onDestroyView() {
        EventLog.unregister(this)
        super.onDestroyView()
    }

    private fun loadStars() {
        // the first page (its timestamp and total left out)
        presenter.getStarList(1, 0L, 0)
    }

    override fun showStarList(page: BasePageBean<QChatStarInfoBean>?) {
        showStars(page?.content ?: emptyList())
    }

    /** Marks the chosen planet (the first when none is) or the main entry, and shows its page. */
    private fun showStars(stars: List<QChatStarInfoBean>) {
        if (selectedId != MAIN && stars.none { it.server_id == selectedId }) {
            selectedId = stars.firstOrNull()?.server_id ?: 0L
        }
        stars.forEach { it.isSelect = it.server_id == selectedId }
        binding.qChatMainBgIv.visibility = if (selectedId == MAIN) View.VISIBLE else View.INVISIBLE
        binding.qChatMainBgView.visibility = binding.qChatMainBgIv.visibility
        adapter.setNewData(stars.toMutableList())
        if (shownId != selectedId) {
            shownId = selectedId
            val content = if (selectedId == MAIN) HomeFragment() else if (selectedId == 0L) CreateStarFragment() else QChatStarHomeFragment().apply {
                arguments = bundleOf("star_id" to selectedId)
            }
            childFragmentManager.beginTransaction().replace(R.id.q_chat_content_fl, content).commitAllowingStateLoss()
        }
    }

    override fun updateListState(msg: String?, isServerError: Boolean) {
        if (isServerError) {
            showFragmentMessage(this, if (TextUtils.isEmpty(msg)) getString(R.string.server_error) else msg)
        } else {
            showFragmentMessage(this, getString(R.string.check_net))
        }
    }

    /** A planet joined or created is chosen; creating one also closes the discovery screens. */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onStarredEvent(event: StarredChannel) {
        event.starInfo?.let { selectedId = it.server_id }
        if (event.isCreate) EventLog.log(QChatFilter())
        loadStars()
    }

    /** The user left or dissolved a planet. */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onLeaveEvent(event: LongKey) {
        loadStars()
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onStarInfoEvent(event: StarInfoHolder) {
        loadStars()
    }

    private companion object {
        /** selectedId of the main entry */
        const val MAIN = -2L
    }
}
