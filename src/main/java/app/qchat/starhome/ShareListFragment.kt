/*
 * Shows a paged list of share targets and sends a share message to the one the user taps. The
 * SHARE_LIST_TYPE argument picks the list: recent contacts, joined stars whose rows expand into
 * channels, or the user's friends. Each list is requested through the presenter, which answers
 * through showFriendResult, showStarPage or showFriendList. COME_FROM_TYPE picks the row adapter
 * and the message: 0 sends a star voice-room attachment built from the stored star info, and 1
 * sends a voice-room share card from the parent fragment's ShareViewModel. Arguments are read in
 * onCreate, before onViewCreated calls refresh, and a shared row is marked selected so a second
 * tap only shows a notice.
 */
package app.qchat.starhome

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.EmptyView2
import app.base.fragment.BaseMvpListFragment
import app.chat.QChatMessageSender
import app.chat.callback.MessageHelper
import app.chat.callback.ResultCallback
import chat.qchat.model.ChannelSearchQuery
import app.qchat.presenter.StarListPresenter2
import app.qchat.star.view.StarFriendPageView
import app.voiceroom.ui.ShareViewModel
import app.voiceroom.ui.VoiceRoomManager
import app.prefs.QChatStarStore
import app.prefs.UserManager
import app.common.ui.EventLog
import app.common.ui.showFragmentMessage
import app.widget.EmptyErrorView
import app.core.common.json.JsonUtils
import app.core.common.stat.EventTracker
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.bean.ContactMessageWrapper
import cn.lannenia.im.bean.QChatMessageWrapper
import cn.lannenia.im.custom.command.QChatStarVoiceRoomAttachment
import cn.lannenia.im.custom.command.ShareVoiceRoomAttachment
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.func.FriendBean
import cn.lannenia.peanut.bean.qchat.CustomBean
import cn.lannenia.peanut.bean.qchat.ListBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import cn.lannenia.peanut.module.qchat.adapter.ShareRoomUserListAdapter
import cn.lannenia.peanut.module.qchat.adapter.ShareUserListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.qchat.QChatChannelService
import com.netease.nimlib.sdk.qchat.param.QChatGetChannelsByPageParam
import com.netease.nimlib.sdk.qchat.result.QChatGetChannelsByPageResult
import java.util.ArrayList

class ShareListFragment :
    BaseMvpListFragment<StarListPresenter2, StarFriendPageView, Any, DefaultViewHolder>(),
    StarFriendPageView {
    /**
     * Paging cursor from the last star page. Every star request after page 1 sends it back; page 1
     * sends 0 instead.
     */
    private var timestamp: Long = 0
    /**
     * Total count reported by the last star page, passed back to the presenter on each star
     * request.
     */
    private var total = 0
    /**
     * Set from COME_FROM_TYPE: 0 shares the room to a star or friend, 1 shares a voice-room card.
     * Any other value gets the friend adapter, and handleShareClick sends nothing for it.
     */
    private var comeFromType = 0

    override fun getViewClass(): Class<StarFriendPageView> {
        return StarFriendPageView::class.java
    }

    override fun getPresenterClass(): Class<StarListPresenter2> {
        return StarListPresenter2::class.java
    }

    /**
     * Type 1 rows use ShareRoomUserListAdapter; 0 and every other value use ShareUserListAdapter.
     * This reads comeFromType, which readArguments sets in onCreate.
     */
    override fun createAdapter(): BaseQuickAdapter<Any, DefaultViewHolder> {
        return when (comeFromType) {
            1 -> ShareRoomUserListAdapter()
            else -> ShareUserListAdapter()
        }
    }

    /**
     * Picks the empty-state image by list kind. Private chat gets the no-message picture, and
     * every other kind keeps the no-people picture.
     */
    override fun createEmptyView(): EmptyView2 {
        var tips = ""
        var resId: Int = R.drawable.default_img_no_people
        if ("PRIVATE_CHAT" == shareListType) {
            tips = ""
            resId = R.drawable.default_img_no_message
        } else if ("STAR_CHANNEL" == shareListType) {
            tips = ""
        }
        return EmptyErrorView(requireContext(), tips, resId)
    }

    /**
     * PRIVATE_CHAT selects the contact list and STAR_CHANNEL the star list. Any other value,
     * including the empty default, selects the friend list.
     */
    private var shareListType: String = ""
    /**
     * The current star from QChatStarStore. buildAttachment returns null while this is null, and
     * showStarPage uses its server_id to drop that star from the list.
     */
    private var starInfo: QChatStarInfoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh()
        starInfo = QChatStarStore.getStarInfo()
    }

    /**
     * Expanding a star row loads its channels on the first tap and only toggles them afterwards. A
     * share button sends only when its row is not yet marked as shared.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        if (adapter == null) return

        val item = adapter.getItem(position)
        when (view?.id) {
            R.id.grouping_iv, R.id.root_cl -> {
                if (item is QChatStarInfoBean) { //服务器列表页展开和收回
                    // A null list means the channels were never fetched. An empty list counts as
                    // loaded, so the row just toggles.
                    if (item.channelList == null) { //频道列表数据为空，调用接口
                        showLoading()
                        loadChannelsForStar(item.server_id, adapter, position)
                    } else {
                        // Flips the expanded flag and redraws with the NOTIFY_CHILDREN payload
                        // instead of fetching again.
                        item.isSelect = !item.isSelect
                        adapter.notifyItemChanged(position, "NOTIFY_CHILDREN")
                    }
                }
            }

            // Friends and contacts go through handleShareClick; channel rows inside an expanded
            // star go through shareChannel.
            R.id.share_tv -> {
                if (item is FriendBean) {
                    if (!item.isSelect) {
                        handleShareClick(adapter, position)
                    } else {
                        showFragmentMessage(this@ShareListFragment, "已经分享过啦")
                    }
                } else if (item is ContactMessageWrapper) {
                    if (!item.isSelect) {
                        handleShareClick(adapter, position)
                    } else {
                        showFragmentMessage(this@ShareListFragment, "已经分享过啦")
                    }
                } else if (item is ListBean) {
                    //这里是服务器分享页
                    if (!item.isSelect) {
                        shareChannel(adapter, position)
                    } else {
                        showFragmentMessage(this@ShareListFragment, "已经分享过啦")
                    }
                }
            }
        }
    }

    /**
     * Sends a custom message into the tapped channel carrying the star attachment. The row is
     * marked shared only in ShareResultCallback.onSuccess, so a failed send leaves it tappable.
     */
    private fun shareChannel(adapter: BaseQuickAdapter<*, *>, position: Int) {
        val bean = adapter.getItem(position) as ListBean
        QChatMessageSender.sendCustomMessage(
            bean.serverId,
            bean.channelId,
            when (comeFromType) {
                0 -> ""
                else -> ""
            },
            buildAttachment(),
            false,
            false,
            UserManager.getIMExtension(),
            ShareResultCallback(bean, adapter, position)
        )
    }

    /**
     * Marks the friend or contact row as shared before sending. A missing id or name returns
     * without sending or redrawing.
     */
    private fun handleShareClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        val item = adapter.getItem(position)
        val targetId: String?
        val targetName: String?
        if (item is FriendBean) {
            item.isSelect = true
            targetId = item.nimId
            targetName = item.nickName
        } else if (item is ContactMessageWrapper) {
            item.isSelect = true
            targetId = item.contactId
            targetName = item.nickName
        } else {
            return
        }

        if (targetId.isNullOrEmpty() || targetName.isNullOrEmpty()) return
        // Type 0 sends the star voice-room attachment. Type 1 sends the share card, but if no
        // share info is loaded yet it first asks the parent to open its dialog.
        if (comeFromType == 0) {
            sendVoiceRoomAttachment(targetId, targetName)
        } else if (comeFromType == 1) {
            EventTracker.trackEvent(requireContext(), -624, 25)
            val viewModel =
                ViewModelProvider(parentFragment ?: return).get(ShareViewModel::class.java)
            val shareBean = viewModel.shareBeanLiveData.value
            if (shareBean == null) {
                val isSelectedLiveData = viewModel.isAllowedLiveData
                // Each friend tapped before the share info has come gets the card when it comes.
                isSelectedLiveData.observe(this@ShareListFragment, Observer<Boolean> { currentState ->
                    if (currentState) {
                        sendShareCard(targetId, targetName)
                    }
                })
                viewModel.isOpenLiveData.value = true//打开弹窗
            } else {
                sendShareCard(targetId, targetName)
            }
        }
        // Redraws the row with the NOTIFY_CHILDREN payload so the adapter can show the new
        // isSelect state.
        adapter.notifyItemChanged(position, "NOTIFY_CHILDREN")
    }

    /**
     * Sends nothing when there is no parent fragment or the share info is still null. Otherwise it
     * builds a share attachment from the bean's title, description and icon plus the current voice
     * room id, and sends it person to person.
     */
    private fun sendShareCard(targetId: String, targetName: String) {
        parentFragment?.let { parent ->
            val viewModel = ViewModelProvider(parent).get(ShareViewModel::class.java)
            viewModel.shareBeanLiveData.value?.let { bean ->
                val message = MessageHelper.createCustomMessage(
                    targetId,
                    "",
                    ShareVoiceRoomAttachment(
                        bean.share_title,
                        bean.share_desc,
                        bean.share_icon,
                        VoiceRoomManager.getInstance().voiceRoomId
                    ),
                    1
                )
                MessageHelper.sendP2PMessage(message, targetName, false, false)
            }
        }
    }

    /**
     * Person-to-person form of the star attachment. The attachment is null when starInfo has not
     * been loaded.
     */
    private fun sendVoiceRoomAttachment(targetId: String, targetName: String) {
        val message = MessageHelper.createCustomMessage(
            targetId,
            "",
            buildAttachment(),
            1
        )
        MessageHelper.sendP2PMessage(message, targetName, false, false)
    }

    /**
     * A nonzero channel_id means the room is shared to a channel, and anything else means it goes
     * to a friend. For example, channel_id 42 gives shareType channel with voiceRoomId 42. No
     * channel_id gives planet with voiceRoomId 0 and the star introduction as chat text.
     */
    private fun buildAttachment(): QChatStarVoiceRoomAttachment? {
        val starBean = starInfo ?: return null
        // Bundle.getLong returns 0 for a missing key, so channelId is null only when there are no
        // arguments. Both cases take the friend branch.
        val channelId: Long? = arguments?.getLong("channel_id")
        val channelName: String = arguments?.getString("channel_name") ?: ""
        var voiceRoomId = 0L
        val title: String?
        val chatInfo: String
        val shareType: String
        if (channelId != null && channelId != 0L) { //房间分享到频道
            voiceRoomId = channelId
            title = "" + channelName
            chatInfo = "${starBean.name}"
            shareType = "channel"
        } else { //房间分享给好友
            title = "" + starBean.name
            // A null or empty introduction becomes an empty string.
            chatInfo = if (TextUtils.isEmpty(starBean.introduction)) "" else starBean.introduction
                ?: ""
            shareType = "planet"
        }

        val attach = QChatStarVoiceRoomAttachment(
            shareType, voiceRoomId, title,
            starBean.server_id, starBean.name, chatInfo,
            starBean.icon
        )
        return attach
    }

    /**
     * Fetches up to 100 of the server's channels in one page and converts each into a ListBean. It
     * then stores them on the star row and expands it.
     */
    private fun loadChannelsForStar(
        serverId: Long,
        adapter: BaseQuickAdapter<*, *>,
        position: Int
    ) {
        val service = NIMClient.getService(QChatChannelService::class.java)
        // 创建QChatGetChannelsByPageParam对象
        val time: Long = System.currentTimeMillis()
        val limit = 100
        val param = QChatGetChannelsByPageParam(serverId, time, limit)
        service.getChannelsByPage(param).setCallback(object :
            RequestCallback<QChatGetChannelsByPageResult> {
            override fun onSuccess(result: QChatGetChannelsByPageResult) {
                hideLoading()
                val channels = result.channels
                val channelList: MutableList<ListBean> = ArrayList()
                for (channel in channels) {
                    // Channels without custom JSON get no CustomBean, so their icon becomes an
                    // empty string.
                    val bean: CustomBean? =
                        if (!TextUtils.isEmpty(channel.custom)) {
                            JsonUtils.parseObject(channel.custom, CustomBean::class.java)
                        } else null
                    channelList.add(
                        ListBean(
                            channel.serverId, channel.categoryId, channel.channelId,
                            "", channel.name, 0, bean?.icon ?: ""
                        )
                    )
                }
                (adapter.getItem(position) as QChatStarInfoBean).channelList = channelList
                (adapter.getItem(position) as QChatStarInfoBean).isSelect = true
                // Looks the star up again by position when the result arrives, and rebinds without
                // a payload so the new channel list is drawn.
                adapter.notifyItemChanged(position)
            }

            // On failure the star stays collapsed with channelList still null, so the next tap
            // fetches again.
            override fun onFailed(code: Int) {
                showFragmentMessage(this@ShareListFragment, "")
                hideLoading()
            }

            override fun onException(exception: Throwable) {
                showFragmentMessage(this@ShareListFragment, "")
                hideLoading()
            }
        })
    }

    /**
     * COME_FROM_TYPE defaults to 0, and SHARE_LIST_TYPE defaults to empty, which selects the
     * friend list.
     */
    fun readArguments() {
        if (arguments != null) {
            shareListType = requireArguments().getString("SHARE_LIST_TYPE") ?: ""
            comeFromType = requireArguments().getInt("COME_FROM_TYPE",0)
        }
    }

    /**
     * Each list kind pages differently: contacts by the last loaded contact, stars by the
     * timestamp cursor and total, and friends by page number.
     */
    override fun requestPage(isRefresh: Boolean, page: Int, loadMore: Boolean) {
        if ("PRIVATE_CHAT" == shareListType) {
            // Page 1 passes null to start from the newest. Later pages pass the last row if it is
            // a contact wrapper, otherwise null.
            val contact =
                if (page == 1) null else getAdapterData()?.lastOrNull() as? ContactMessageWrapper
            presenter3.getRecentContactList(contact, isRefresh)
        } else if ("STAR_CHANNEL" == shareListType) {
            // Page 1 sends timestamp 0; later pages send the cursor saved by showStarPage.
            presenter3.getStarList(page, if (page == 1) 0L else timestamp, total, isRefresh)
        } else {
            presenter3.getShareUserList(
                UserManager.getUserId(), page, isRefresh
            )
        }
    }

    /**
     * When netError is true it shows msg, or the server-error text if msg is empty. When false it
     * shows the check-network text. Either way the load ends as failed.
     */
    override fun updateFriendPage(msg: String?, netError: Boolean) {
        if (netError) showFragmentMessage(this, if (TextUtils.isEmpty(msg)) getString(R.string.server_error) else msg)
        else showFragmentMessage(this, getString(R.string.check_net))
        onLoadFailed()
    }

    /**
     * A null page fails the load. A page with null or empty content still finishes loading, with
     * its has_next flag.
     */
    override fun showFriendList(page: BasePageBean<FriendBean>?, isRefresh: Boolean) {
        if (page != null) {
            val newData: MutableList<Any> = mutableListOf()
            val originData = page.content
            if (originData != null && originData.size > 0) {
                newData.addAll(originData)
            }
            onDataLoadedWithFlag(newData, isRefresh, page.has_next)
        } else {
            onLoadFailed()
        }
    }

    /**
     * Saves the cursor and total before filtering. When comeFromType is 0, the current star is
     * taken out of the rows.
     */
    override fun showStarPage(page: BasePageBean<QChatStarInfoBean>?, isRefresh: Boolean) {
        if (page != null) { //page.content  is  StarInfo List
            total = page.total
            timestamp = page.timestamp
            val newData: MutableList<Any> = mutableListOf()
            val originData = page.content
            if (originData != null && originData.size > 0) {
                if (comeFromType == 0) {
                    //如果是分享房间，则从列表中剔除自己的数据（获取自己加入的服务器列表时加入的）
                    var needRemoveIndex = -1
                    originData.forEachIndexed { index, bean ->
                        if (bean.server_id == starInfo?.server_id) {
                            needRemoveIndex = index
                        }
                    }
                    if (needRemoveIndex > -1) originData.removeAt(needRemoveIndex)
                }
                newData.addAll(originData)
            }
            onDataLoadedWithFlag(newData, isRefresh, page.has_next)
        } else {
            onLoadFailed()
        }
    }

    /**
     * A failed Result ends the load as failed. A success with a null list passes null and reports
     * no further pages.
     */
    override fun showFriendResult(result: Result<List<Any>?>, isRefresh: Boolean) {
        if (result.isSuccess) {
            result.onSuccess { list ->
                // Only a page as long as the query's limit (100) may have more behind it.
                onDataLoadedWithFlag(list, isRefresh, list != null && list.size >= 100)
            }
        } else {
            onLoadFailed()
        }
    }

    /**
     * Same message choice as updateFriendPage, used for the contact and star lists.
     */
    override fun updatePageState(msg: String?, netError: Boolean) {
        if (netError) showFragmentMessage(this, if (TextUtils.isEmpty(msg)) getString(R.string.server_error) else msg)
        else showFragmentMessage(this, getString(R.string.check_net))
        onLoadFailed()
    }

    /**
     * Holds the channel row and its adapter position so the row can be marked shared once the send
     * succeeds.
     */
    class ShareResultCallback(
        private val bean: ListBean,
        private val adapter: BaseQuickAdapter<*, *>,
        private val position: Int
    ) : ResultCallback<QChatMessageWrapper> {
        override fun onSuccess(qChatMessageWrapper: QChatMessageWrapper) {
            bean.isSelect = true
            // Redraws with the NOTIFY_TEXTVIEW_COLOR payload, then logs a ChannelSearchQuery built
            // from the server, the channel and the sent message.
            adapter.notifyItemChanged(position, "NOTIFY_TEXTVIEW_COLOR")

            EventLog.log(
                ChannelSearchQuery(
                    bean.serverId,
                    bean.channelId,
                    qChatMessageWrapper.message
                )
            )
        }

        /**
         * A failed send leaves isSelect false, so the row can be shared again.
         */
        override fun onFailed(code: Int) {
        }
    }

}
