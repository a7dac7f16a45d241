/*
 * Runs a search screen for users, rooms and star chats on an MVP presenter. The activity is the
 * SearchView that the presenter calls back into, and it forwards queries, follow actions and
 * history clearing to the presenter. On create it builds the views and asks for the history. A
 * query from the keyboard, the search button or a history chip goes to postSearch, and the
 * presenter answers through showUsers, showRooms, showQChats or hideSearchResults. Each non-empty
 * result list shows the content state and hides the history panel. Row taps are routed by adapter
 * type in onItemChildClick and onItemClick.
 */
package cn.lannenia.peanut.module.voiceroom.module.search

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.mgg.planet.R
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.bean.Room
import cn.lannenia.peanut.bean.SearchUserResponse
import cn.lannenia.peanut.bean.VoiceRoomListBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.message.adapter.SearchHistoryAdapter
import cn.lannenia.peanut.module.qchat.adapter.QchatSearchAdapter
import cn.lannenia.peanut.module.voiceroom.adapter.SearchUserAdapter
import cn.lannenia.peanut.module.voiceroom.adapter.VoiceRoomListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import app.core.common.stat.EventTracker
import app.ui.binding.VoiceRoomSearchBinding
import app.ui.binding.ViewPrettyNumberEnterBinding
import app.voiceroom.dialog.EmptyCallback
import app.voiceroom.dialog.SimpleCallback
import app.voiceroom.ui.RoomEntryManager
import app.search.SearchPresenter
import app.search.SearchView
import app.deeplink.NavigationHelper
import app.state.StateHolder
import app.common.ui.getAppString
import app.common.ui.showToast as showMessageToast
import app.common.ui.showUnfollowDialog
class VoiceRoomSearchActivity :
    MVPBaseActivity<SearchPresenter, SearchView>(),
    SearchView,
    BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Assigned in onCreate before initViews; any code that reads it earlier throws.
     */
    private lateinit var binding: VoiceRoomSearchBinding
    private val historyAdapter: SearchHistoryAdapter by lazy { SearchHistoryAdapter() }
    private val roomAdapter: VoiceRoomListAdapter by lazy {
        VoiceRoomListAdapter(mutableListOf(), 0)
    }
    private val userAdapter: SearchUserAdapter by lazy { SearchUserAdapter() }
    /**
     * Unlike the other adapters, this one is not attached in initRecyclerViews. It is attached to
     * qchatRv, with its click listener, only when showQChats gets a non-empty list.
     */
    private val qchatAdapter: QchatSearchAdapter by lazy { QchatSearchAdapter() }

    override fun getPresenterClass(): Class<SearchPresenter> = SearchPresenter::class.java

    override fun getViewClass(): Class<SearchView> = SearchView::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initViews wires the views. The history request comes last,
        // so showHistory finds its adapter already attached.
        binding = VoiceRoomSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        presenter.getHistory()
    }

    override fun onDestroy() {
        // The presenter is cleared while the activity is still intact, before the base class runs
        // its own teardown.
        presenter.clear()
        super.onDestroy()
    }

    private fun initViews() {
        showPrettyNumberEntry()
        initRecyclerViews()
        bindListeners()
    }

    private fun bindListeners() {
        // Only the keyboard's search action is consumed. Any other action returns false, so the
        // editor's default handling still runs.
        binding.searchEdt.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // doSearch's return value is ignored here; the listener's own true is what
                // consumes the action.
                doSearch()
                true
            } else false
        })
        binding.searchTxt.setOnClickListener { doSearch() }
        binding.searchBackIv.setOnClickListener { finish() }
        // Clears only the input; results already shown stay on screen.
        binding.searchClearIv.setOnClickListener { binding.searchEdt.setText("") }
        binding.delIv.setOnClickListener { showClearHistoryDialog() }
    }

    // region pretty number entry
    private fun showPrettyNumberEntry() {
        // A value of 0 leaves the pretty-number container exactly as the layout defines it. Any
        // other value fills the container and shows it.
        val vipStatus = StateHolder.getValue()
        if (vipStatus == 0) return
        val prettyNumberBinding = ViewPrettyNumberEnterBinding.inflate(layoutInflater)
        val prettyNumberView = prettyNumberBinding.root
        val prettyNumberContainer = binding.prettyNumberFl
        // Dropping earlier children keeps a repeated call from stacking a second entry view.
        if (prettyNumberContainer.childCount > 0) prettyNumberContainer.removeAllViews()
        // The click goes on the container rather than the inflated view, so a tap anywhere in it
        // opens the shop route with no extras.
        prettyNumberContainer.setOnClickListener {
            NavigationHelper.navigateTo("/pretty/num/shop", null)
        }
        prettyNumberContainer.addView(prettyNumberView)
        if (prettyNumberContainer.visibility != View.VISIBLE)
            prettyNumberContainer.visibility = View.VISIBLE
    }

    // endregion

    private fun initRecyclerViews() {
        // history
        val layoutManager = FlexboxLayoutManager(this)
        // Row direction with wrapping makes history chips flow left to right and break onto new
        // lines.
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        binding.historyRv.layoutManager = layoutManager
        binding.historyRv.clipToPadding = false
        binding.historyRv.adapter = historyAdapter
        // A history tap sends the chip text straight to postSearch, not through doSearch. So it
        // leaves the input unchanged, keeps the history panel visible until results arrive, and
        // records no tracking event.
        historyAdapter.setOnItemClickListener { adapter, _, position ->
            presenter?.postSearch(adapter.data[position] as String)
        }
        // user
        binding.userRv.layoutManager = LinearLayoutManager(this)
        userAdapter.apply {
            setHeaderView(layoutInflater.inflate(R.layout.item_search_title, null))
        }
        binding.userRv.adapter = userAdapter
        // Taps on child views of user rows (avatar, follow button) arrive in onItemChildClick.
        userAdapter.onItemChildClickListener = this
        // room
        binding.roomRv.layoutManager = GridLayoutManager(this, 2)
        binding.roomRv.adapter = roomAdapter
        roomAdapter.onItemChildClickListener = this
    }

    /**
     * real search
     */
    private fun doSearch(): Boolean {
        // Null text becomes "" and whitespace is trimmed, so input of "  " counts as empty and
        // only shows the toast.
        val searchStr = binding.searchEdt.text?.toString()?.trim() ?: ""
        if (TextUtils.isEmpty(searchStr)) {
            showMessageToast(getAppString(R.string.input_search))
            // Returns true when nothing was sent and false after a search is posted.
            return true
        }
        // The history panel is hidden at once, before any results arrive.
        binding.historyGroup.visibility = View.GONE
        presenter?.postSearch(searchStr)
        // The trimmed query is what gets tracked, the same string that was posted.
        EventTracker.track(applicationContext, "search", 0, 0, searchStr)
        return false
    }

    /**
     * 初始化颜色: color_F4F8FB
     */
    override fun getStatusBarColor(): Int {
        return R.color.color_f4f8fb
    }

    /**
     * 清除历史记录 弹框
     */
    private fun showClearHistoryDialog() {
        // Confirming clears the history through the presenter and hides the panel.
        CommonDialog(this, object : EmptyCallback() {
            // Confirming the dialog removes the history and hides the panel.
            override fun onConfirmed() {
                presenter.clearHistory()
                binding.historyGroup.visibility = View.GONE
            }
        }).apply {
            setTitleText(getString(R.string.hint))
            setMessageText(getString(R.string.search_clear))
            setMessageLeftAligned(true)
            setConfirmText(getString(R.string.confirm))
            setBackCancelable(false)
            display()
        }
    }

    /**
     * Hides the history, user and room lists together and switches the empty view to its empty
     * state.
     */
    override fun hideSearchResults() {
        binding.historyGroup.visibility = View.GONE
        binding.userRv.visibility = View.GONE
        binding.roomRv.visibility = View.GONE
        binding.emptyView.showEmpty()
    }

    override fun showHistory(history: List<String>) {
        binding.historyGroup.visibility = View.VISIBLE
        historyAdapter.setNewData(history)
    }

    /**
     * An empty or null list hides only the user list and clears its data. The empty view and the
     * history panel are left as they are.
     */
    override fun showUsers(users: List<SearchUserResponse>?) {
        if (users.isNullOrEmpty()) {
            binding.userRv.visibility = View.GONE
            userAdapter.setNewData(null)
        } else {
            binding.emptyView.showContent()
            binding.historyGroup.visibility = View.GONE
            binding.userRv.visibility = View.VISIBLE
            userAdapter.setNewData(users)
        }
    }

    override fun showQChats(qchats: List<QChatStarInfoBean>?) {
        if (qchats.isNullOrEmpty()) {
            binding.qchatRv.visibility = View.GONE
            qchatAdapter.setNewData(null)
        } else {
            binding.emptyView.showContent()
            binding.historyGroup.visibility = View.GONE
            binding.qchatRv.visibility = View.VISIBLE
            qchatAdapter.setNewData(qchats)
            // The listener and adapter are set again on every non-empty result; setting the
            // adapter again makes the list rebind.
            qchatAdapter.onItemClickListener = this
            binding.qchatRv.adapter = qchatAdapter
        }
    }

    override fun showRooms(rooms: List<VoiceRoomListBean>?) {
        // Any room answer, even an empty one, hides the pretty-number entry. showPrettyNumberEntry
        // runs only from initViews, so the entry stays hidden for the rest of this screen.
        binding.prettyNumberFl.visibility = View.GONE
        if (rooms.isNullOrEmpty()) {
            binding.roomRv.visibility = View.GONE
            roomAdapter.setNewData(null)
        } else {
            binding.emptyView.showContent()
            binding.historyGroup.visibility = View.GONE
            binding.roomRv.visibility = View.VISIBLE
            roomAdapter.setNewData(rooms)
        }
    }

    /**
     * Scans the loaded users for the uid and updates only the first match, then redraws the whole
     * list. An unknown uid changes nothing.
     */
    override fun setFollowState(uid: Long, isFollow: Boolean) {
        for (user in userAdapter.data) {
            if (user.uid == uid) {
                user.collect_status = isFollow
                userAdapter.notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * Only the user and room adapters register this listener, so other adapter types fall through
     * without action.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (adapter) {
            is SearchUserAdapter -> {
                val user = adapter.getItem(position) as SearchUserResponse
                when (view.id) {
                    R.id.iv_avatar -> {
                        NavigationHelper.openUserInfo(user.uid)
                    }

                    R.id.view_follow_button -> {
                        // A followed user gets a confirmation dialog before unfollowing, while an
                        // unfollowed user is followed at once. The row itself changes only when
                        // setFollowState is called.
                        if (user.collect_status) {
                            showUnfollowDialog(this, object : SimpleCallback() {
                                override fun onConfirmed() {
                                    presenter.unFollow(user.uid)
                                }
                            })
                        } else {
                            presenter.follow(user.uid)
                        }
                    }
                }
            }

            is VoiceRoomListAdapter -> {
                // The item is read as a VoiceRoomListBean and used through its Room type. Only a
                // tap on ad_layout enters the room, using a "home" user bundle and a callback that
                // does nothing.
                val room: Room = adapter.getItem(position) as VoiceRoomListBean
                when (view.id) {
                    R.id.ad_layout -> {
                        RoomEntryManager.enterRoom(
                            this,
                            room.voice_room_id,
                            RoomEntryManager.buildRoomBundleWithUser("home"),
                            { },
                        )
                    }
                }
            }
        }
    }

    /**
     * Reached only through the qchat adapter. Its item's server id, icon and name go to the
     * add-star route, with is_from_creator set to false.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (adapter) {
            is QchatSearchAdapter -> {
                val item = adapter.getItem(position) as QChatStarInfoBean
                NavigationHelper.navigateTo(
                    "/main/not_add_star", bundleOf(
                        "star_id" to item.server_id,
                        "STAR_AVATAR" to item.icon,
                        "STAR_NAME" to item.name,
                        "is_from_creator" to false,
                    )
                )
            }
        }
    }
}
