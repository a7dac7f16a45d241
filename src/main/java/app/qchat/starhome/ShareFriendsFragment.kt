/*
 * Paged list of friends the user can share the current star with. ShareFriendPresenter loads pages
 * for the logged-in user into ShareFriendListAdapter. Taps on an item's child view toggle its
 * selection and log the new selected count through EventLog. sendToSelectedFriends sends each
 * selected friend a peer-to-peer custom message carrying a voice-room attachment built from the
 * stored star info, then finishes the activity. The fragment registers with EventLog in onCreate
 * and unregisters in onDestroy.
 */
package app.qchat.starhome

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.base.EmptyView2
import app.base.fragment.BaseMvpListFragment
import app.chat.callback.MessageHelper
import app.common.ui.EventLog
import app.common.ui.showFragmentMessage
import app.widget.EmptyErrorView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import app.prefs.QChatStarStore
import app.prefs.UserManager
import app.qchat.presenter.ShareFriendPresenter
import app.qchat.star.view.StarFriendView
import chat.qchat.model.PositionHolder
import chat.qchat.model.QChatSearch
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.custom.command.QChatStarVoiceRoomAttachment
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.func.FriendBean
import cn.lannenia.peanut.module.qchat.adapter.ShareFriendListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 分享好友列表
 */
class ShareFriendsFragment : BaseMvpListFragment<ShareFriendPresenter, StarFriendView, FriendBean, DefaultViewHolder>(), StarFriendView {

    private var cache: HashMap<Any, Any>? = null

    /**
     * Starts with an empty list, and rows arrive later through onDataLoadedWithFlag in
     * showFriendPage.
     */
    override fun createAdapter(): BaseQuickAdapter<FriendBean, DefaultViewHolder> {
        val iRequestList: MutableList<FriendBean> = ArrayList()
        return ShareFriendListAdapter(iRequestList)
    }

    override fun createEmptyView(): EmptyView2 {
        // The empty state has no text, only the no-people image.
        return EmptyErrorView(requireContext(), "", R.drawable.default_img_no_people)
    }

    override fun getPresenterClass(): Class<ShareFriendPresenter> {
        return ShareFriendPresenter::class.java
    }

    override fun getViewClass(): Class<StarFriendView> {
        return StarFriendView::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Triggers the initial load as soon as the view exists.
        refresh()
    }

    /**
     * Reads QChatStarStore each call, so the card reflects the star info at send time. An empty or
     * null introduction is replaced by a default welcome line.
     */
    fun createShareAttachment(): QChatStarVoiceRoomAttachment {
        val bean = QChatStarStore.getStarInfo()
        return QChatStarVoiceRoomAttachment(
                "planet",
                0,
                "${bean?.name}",
                bean?.server_id,
                bean?.name,
                if (TextUtils.isEmpty(bean?.introduction)) "欢迎来到我的星球" else bean?.introduction,
                bean?.icon
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ctx = context
        if (ctx != null) {
            val starVId = requireArguments().getLong("star_id", 0L)
        }
        // Paired with unregister in onDestroy, so bus delivery stops once the fragment is
        // destroyed.
        EventLog.register(this)
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onRefreshStarAvatarListEvent(event: QChatSearch) {
    }

    override fun onDestroy() {
        super.onDestroy()
        EventLog.unregister(this)
    }

    /**
     * Loading is shown and hidden around a synchronous loop. With three loaded rows of which one
     * is selected, exactly one message goes out and the activity finishes. A non-empty list with
     * nothing selected still finishes, and only an empty list shows the notice.
     */
    fun sendToSelectedFriends() {
        val adapter = this.adapter ?: return
        showLoading()
        if (adapter.data.size > 0) {
            for (bean in adapter.data) {
                // Friends missing nimId or nickName are skipped inside sendCardMessage.
                if (bean.isSelect)
                    sendCardMessage(bean.nimId, bean.nickName)
            }
            hideLoading()
            showFragmentMessage(this, "")
            activity?.finish()
        } else {
            hideLoading()
            showFragmentMessage(this, "您暂时没有可发送的好友哦")
        }
    }

    /**
     * Both branches end in onLoadFailed. isSuccess only picks the text: the server's msg, or a
     * server-error fallback when it is empty, versus the network hint.
     */
    override fun updateFriendState(msg: String?, isSuccess: Boolean){
        if (isSuccess) {
            showFragmentMessage(this,if(TextUtils.isEmpty(msg)) getString(R.string.server_error) else msg)
        } else {
            showFragmentMessage(this,getString(R.string.check_net))
        }
        onLoadFailed()
    }

    /**
     * Chooses the message the same way as updateFriendState but leaves the list state untouched.
     */
    override fun updateFriendTip(msg: String?, isSuccess: Boolean){
        if (isSuccess) {
            showFragmentMessage(this,if(TextUtils.isEmpty(msg)) getString(R.string.server_error) else msg)
        } else {
            showFragmentMessage(this,getString(R.string.check_net))
        }
    }

    /**
     * A null or empty id or name returns before anything is built. Otherwise a new attachment is
     * created for each recipient.
     */
    fun sendCardMessage(chatId: String?, chatName: String?) {
        if (chatId.isNullOrEmpty() || chatName.isNullOrEmpty()) return
        val message = MessageHelper.createCustomMessage(
            chatId,
            "",
            createShareAttachment(),
            1
        )
        MessageHelper.sendP2PMessage(message, chatName, false, false)
    }

    /**
     * Selection changes on child-view clicks, not on row clicks.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        adapter ?: return
        val bean: Any? = adapter.getItem(position)
        (bean as? FriendBean)?.let {
            //改变选中状态
            it.isSelect = !it.isSelect
            adapter.notifyItemChanged(position)
            //统计选中好友数
            var postSelectFriends = 0
            adapter.data.forEach {
                if (it is FriendBean && it.isSelect) postSelectFriends += 1
            }
            EventLog.log(PositionHolder(postSelectFriends))
        }
    }

    override fun requestPage(isRefresh: Boolean, page: Int, isLoadMore: Boolean) {
        // Every page is requested for the current user id, and isLoadMore is not passed on.
        presenter3.getShareUserList(UserManager.getUserId(), page, isRefresh)
    }

    override fun showFriendPage(bean: BasePageBean<FriendBean>?, isRefresh: Boolean) {
        if (bean != null) {
            // A null page bean is treated as a load failure.
            onDataLoadedWithFlag(bean.content, isRefresh, bean.has_next)
        } else {
            onLoadFailed()
        }
    }

    /**
     * A successful share result shows an empty message and closes the host activity.
     */
    override fun showFriend(msg: Any?) {
        showFragmentMessage(this,"")
        activity?.finish()
    }

    fun clearCache() {
        cache?.clear()
    }

    /**
     * The cache is emptied together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
