/*
 * Shows one planet's home and keeps it current. loadHome shows the spinner and asks the presenter
 * for the home info; the answer comes back in showHomeDetail, or in updateDetailState on failure.
 * showHomeDetail fills the header, guide, recommended room and channel groups, and hands the
 * groups to ChannelListViewModel. A channel tap asks the presenter for channel info, which arrives
 * in showDetailTip.
 */
package app.qchat.starhome

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.fragment.BaseMvpFragment
import app.common.ui.EventLog
import app.common.ui.showFragmentMessage
import app.common.ui.showThrowableToast
import app.deeplink.DeepLinkRouter
import app.deeplink.NavigationHelper
import app.image.ImageLoaderHolder
import app.voiceroom.dialog.EmptyCallback
import app.voiceroom.dialog.VerifyCodeDialog
import app.planet.channel.dialog.CreateChannelDialog
import app.planet.channel.dialog.SortChannelDialog
import app.prefs.QChatStarStore
import app.prefs.UserManager
import app.qchat.presenter.StarHomeInfoPresenter
import app.qchat.star.view.StarHomeDetailView
import app.ui.binding.QChatStarHomeBinding
import chat.qchat.model.ChannelSortInfo
import chat.qchat.model.LongKey
import chat.qchat.model.ServerInfo
import chat.qchat.model.StarChannelInfo
import chat.qchat.model.StarInfoHolder
import cn.lannenia.peanut.bean.qchat.ListBean
import cn.lannenia.peanut.bean.qchat.QChatChannelInfoBean
import cn.lannenia.peanut.bean.qchat.QChatChannelListBean
import cn.lannenia.peanut.bean.qchat.QChatStarHomeInfoBean
import cn.lannenia.peanut.module.qchat.adapter.NavigationListAdapter
import cn.lannenia.peanut.module.qchat.adapter.QChatChannelGroupItemAdapter
import cn.lannenia.peanut.module.qchat.dialog.StarDetailsInfoDialog
import cn.mgg.planet.R
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.qchat.QChatServiceObserver
import com.netease.nimlib.sdk.qchat.enums.QChatSystemNotificationType
import com.netease.nimlib.sdk.qchat.model.QChatSystemNotification

/**
 * 星球主页: the planet's name, creator, guide and channel groups. A tap on a channel opens it (a
 * password channel asks for the password first); owners add and sort channels. Arguments:
 * star_id, and channel_id to open one channel once the home has loaded.
 */
class QChatStarHomeFragment : BaseMvpFragment<StarHomeInfoPresenter, StarHomeDetailView>(), StarHomeDetailView {
    private val binding: QChatStarHomeBinding by lazy { QChatStarHomeBinding.inflate(layoutInflater) }
    private var starId = 0L
    private var openChannelId = 0L
    /**
     * The last answer from the presenter, kept even when it has no server; isOwnerOf and
     * showDetailTip read it, so before the first answer both treat the user as not the owner.
     */
    private var homeInfo: QChatStarHomeInfoBean? = null

    // The switches of ChannelRemoveSwitchMap and ServerRemoveSwitchMap: a channel of this planet
    // removed (or the back end's own notice, CUSTOM) reloads the home; the planet removed or left
    // goes as the user's leaving does (LongKey)
    private val systemNotificationObserver =
        Observer<List<QChatSystemNotification>> { notifications ->
            notifications.filter { it.serverId == starId }.forEach { notification ->
                when (notification.type) {
                    QChatSystemNotificationType.CHANNEL_REMOVE, QChatSystemNotificationType.CUSTOM -> loadHome()
                    QChatSystemNotificationType.SERVER_REMOVE,
                    QChatSystemNotificationType.SERVER_MEMBER_LEAVE -> EventLog.log(LongKey(starId))
                    else -> {}
                }
            }
        }

    override fun getPresenterClass(): Class<StarHomeInfoPresenter> = StarHomeInfoPresenter::class.java

    override fun getViewClass(): Class<StarHomeDetailView> = StarHomeDetailView::class.java

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getLong returns 0 for a missing key, so a missing star_id or channel_id reads as
        // 0, and an openChannelId of 0 means no channel is opened after loading.
        starId = arguments?.getLong("star_id") ?: 0L
        openChannelId = arguments?.getLong("channel_id") ?: 0L
        // SortChannelDialog reads the channels and the planet id from this fragment's view model
        ViewModelProvider(this).get(ChannelListViewModel::class.java).starId.value = starId
        binding.expandableListRv.layoutManager = LinearLayoutManager(context)
        binding.navigationRv.layoutManager = LinearLayoutManager(context)
        binding.starImgGdIv.setOnClickListener {
            StarDetailsInfoDialog.show(starId, "", isOwnerOf(), childFragmentManager, null)
        }
        binding.starImgFxIv.setOnClickListener {
            NavigationHelper.navigateTo("/main/SHARE_USER_LIST", bundleOf("star_id" to starId))
        }
        // Both listeners are set up before the first load, so a change that arrives while the home
        // is loading still triggers a reload; onDestroyView removes both again.
        EventLog.register(this)
        observeSystemNotifications(true)
        loadHome()
    }

    override fun onDestroyView() {
        EventLog.unregister(this)
        observeSystemNotifications(false)
        super.onDestroyView()
    }

    /**
     * Every reload goes through here; the spinner is hidden by whichever of showHomeDetail or
     * updateDetailState the presenter calls back.
     */
    private fun loadHome() {
        binding.loadView.showLoading()
        presenter.getStarHomeInfo(starId)
    }

    /**
     * The flag registers or unregisters; the observer is one field so the instance removed in
     * onDestroyView is the one added in onViewCreated.
     */
    private fun observeSystemNotifications(observe: Boolean) {
        NIMClient.getService(QChatServiceObserver::class.java)
            .observeReceiveSystemNotification(systemNotificationObserver, observe)
    }

    fun getStarHomeInfo(): QChatStarHomeInfoBean? = homeInfo

    /**
     * Compares the owner's uid from the last loaded home with the logged-in uid; with no home
     * loaded or no owner, the left side is null and the result is false.
     */
    fun isOwnerOf(): Boolean = homeInfo?.server?.owner?.uid == UserManager.getUid()

    override fun showHomeDetail(bean: QChatStarHomeInfoBean?) {
        binding.loadView.hideLoading()
        homeInfo = bean
        val server = bean?.server
        // A missing server shows the empty view and returns before any other view is filled,
        // though homeInfo still holds the answer.
        if (server == null) {
            binding.emptyView.showEmpty()
            return
        }
        binding.emptyView.showContent()
        QChatStarStore.setBackupStarInfo(server)
        EventLog.log(ServerInfo(server.server_id, server.name, server.icon, server.apply_mode))
        binding.tvTitle.text = server.name
        binding.starNameTv.text = server.name
        binding.starCreatorTv.text = server.owner?.nick_name
        ImageLoaderHolder.getInstance().load(context, binding.starCreatorIv, server.owner?.avatar)
        if (TextUtils.isEmpty(server.icon)) {
            binding.starIconImg.setImageResource(R.mipmap.ic_launcher_round)
        } else {
            ImageLoaderHolder.getInstance().load(context, binding.starIconImg, server.icon)
        }
        val guideItems = bean.guide?.items
        // A null guide and an empty item list both hide the guide block; its title and adapter are
        // set only when there are items.
        binding.navigationCl.visibility = if (guideItems.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!guideItems.isNullOrEmpty()) {
            binding.titleNavigationTv.text = bean.guide.title
            binding.navigationRv.adapter = NavigationListAdapter(guideItems.toMutableList()).apply {
                onItemClickListener = GuideItemClickListener
            }
        }
        val room = bean.recommend_room
        binding.gamePrefectureCl.visibility = if (room == null) View.GONE else View.VISIBLE
        if (room != null) {
            binding.titleGamePrefectureTv.text = room.title
            binding.gamePrefectureCl.setOnClickListener { DeepLinkRouter.handleLink(room.scheme_url, null) }
        }
        val groups = bean.list ?: mutableListOf()
        // A null list becomes an empty one; the view model and the adapter get the same list
        // object, so groups[position] below indexes what the adapter shows.
        ViewModelProvider(this).get(ChannelListViewModel::class.java).channelList.value = groups
        val adapter = QChatChannelGroupItemAdapter(groups, isOwnerOf())
        // The group adapter hands this listener to its channel rows too: a group title folds, a
        // channel opens.
        adapter.setOnItemClickListener { itemAdapter, _, position ->
            when (val item = itemAdapter.getItem(position)) {
                is QChatChannelListBean -> {
                    // Flips isSelect, e.g. true to false for the group at position 2, and notifies
                    // only row 2 with the NOTIFY_CHILDREN payload instead of a full rebind.
                    item.isSelect = !item.isSelect
                    adapter.notifyItemChanged(position, "NOTIFY_CHILDREN")
                }
                is ListBean -> presenter.getChannelInfo(item.channelId)
            }
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.channel_add_iv -> CreateChannelDialog.show(
                    starId, groups[position].category_id, childFragmentManager,
                    object : EmptyCallback() {
                        override fun onConfirmed() {
                            loadHome()
                        }
                    })
                R.id.channel_sort_iv -> SortChannelDialog().show(childFragmentManager, SortChannelDialog::class.java.name)
            }
        }
        binding.expandableListRv.adapter = adapter
        // Opens the argument's channel once: with channel_id 42 the first load that has a server
        // asks for channel 42 and resets the id to 0, so later reloads do not reopen it.
        if (openChannelId != 0L) {
            presenter.getChannelInfo(openChannelId)
            openChannelId = 0L
        }
    }

    /**
     * Opens the channel; a password channel asks members other than the owner for its password
     * (PasswordCheckCallback).
     */
    override fun showDetailTip(result: Result<QChatChannelInfoBean?>) {
        result.onSuccess { channel ->
            channel ?: return@onSuccess
            // An empty or null password_md, or an owner, goes straight in, with apply_mode falling
            // back to 0 when no home is loaded; anyone else gets the password dialog.
            if (channel.password_md.isNullOrEmpty() || isOwnerOf()) {
                NavigationHelper.openQChatChannel(
                    channel.server_id, channel.name, channel.category_id, channel.channel_id,
                    homeInfo?.server?.apply_mode ?: 0, isOwnerOf(), channel.password_md
                )
            } else {
                VerifyCodeDialog.show(
                    childFragmentManager, getString(R.string.qchat_enter_channel_password),
                    getString(R.string.btn_ok), PasswordCheckCallback(channel, this)
                )
            }
        }.onFailure { showThrowableToast(it) }
    }

    /**
     * A server error shows the server's message, or the server_error text when it is null or
     * empty; any other failure shows check_net and ignores msg.
     */
    override fun updateDetailState(msg: String?, isServerError: Boolean) {
        binding.loadView.hideLoading()
        if (isServerError) {
            showFragmentMessage(this, if (TextUtils.isEmpty(msg)) getString(R.string.server_error) else msg)
        } else {
            showFragmentMessage(this, getString(R.string.check_net))
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onChannelSortEvent(event: ChannelSortInfo) {
        // Each bus handler reloads only when the event names this planet; the three differ only in
        // where the planet id sits in the event.
        if (event.starId == starId) loadHome()
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onChannelRenameEvent(event: StarChannelInfo) {
        if (event.serverId == starId) loadHome()
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onStarInfoEvent(event: StarInfoHolder) {
        if (event.starInfo.server_id == starId) loadHome()
    }
}
