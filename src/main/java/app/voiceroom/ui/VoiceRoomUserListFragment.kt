/*
 * Shows a paged list of voice-room users in one of three modes chosen by the "type" argument.
 * manager and blacklist load users through VoiceRoomApi.getOnlineUsers with flag 1 or 0. online
 * pages through the room's normal members and then through its guest list. The base list fragment
 * calls requestPage on refresh and on load-more. onlinePage, waitPage and reachedEnd track which
 * list and page come next, and both refresh and view destruction reset them. Row buttons act by
 * type: removing a row, or opening a menu to invite, kick or promote an online user; avatar and
 * row taps open user info.
 */
package app.voiceroom.ui

import android.os.Bundle
import android.view.View
import app.base.EmptyView2
import app.base.fragment.BaseListFragment2
import app.chat.callback.SimpleRequestCallback
import app.common.ui.showFragmentToast
import app.deeplink.NavigationHelper
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.voiceroom.dialog.SeatMenuDialog
import app.voiceroom.dialog.SimpleCallback
import app.widget.EmptyErrorView
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.bean.keep.VoiceSeatWaitUser
import cn.lannenia.peanut.bean.VoiceRoomOnlineUserWrapper
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
import cn.lannenia.peanut.module.voiceroom.VoiceRoomUserListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

class VoiceRoomUserListFragment : BaseListFragment2<VoiceSeatWaitUser, DefaultViewHolder>() {
    private var recordId: Long = 0
    var roomId: Long = 0
        private set
    var chatId: Long = 0
        private set
    private var type: String = ""
    private var showSetting: Boolean = false
    /**
     * False while online members are being paged. It becomes true once a page returns fewer than
     * 20 members, after which load-more advances waitPage instead of onlinePage.
     */
    private var reachedEnd: Boolean = false
    private val viewModel: VoiceRoomApi by lazy {
        VoiceRoomApi(requireActivity())
    }

    /**
     * These counters start at 1 and are kept apart from the page number that requestPage receives.
     */
    private var onlinePage: Int = 1
    private var waitPage: Int = 1
    private val adapter2: VoiceRoomUserListAdapter by lazy {
        VoiceRoomUserListAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments bundle must be set, and the type string must be present or the !! throws;
        // missing numeric or boolean keys fall back to 0 or false.
        recordId = arguments?.getLong("recordId", 0L)!!
        roomId = arguments?.getLong("roomId", 0L)!!
        chatId = arguments?.getLong("chatId", 0L)!!
        type = arguments?.getString("type")!!
        adapter2.setListType(type)
        showSetting = arguments?.getBoolean("showSetting")!!
        adapter2.setInviteVisible(showSetting)
        // refresh() starts the first load; the child-click listener is attached to adapter2
        // afterwards.
        refresh()
        adapter2.onItemChildClickListener = this
    }

    /**
     * Resets both counters and the phase, so a refresh always restarts with page 1 of the online
     * members.
     */
    override fun onRefresh() {
        onlinePage = 1
        waitPage = 1
        reachedEnd = false
        super.onRefresh()
    }

    /**
     * Applies the same reset on view destruction, so a recreated view starts again from page 1 of
     * the online list.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        onlinePage = 1
        waitPage = 1
        reachedEnd = false
    }

    /**
     * Advances the counter of the list in use before the base class asks for the next page:
     * onlinePage while online members remain, otherwise waitPage. For example, if online page 2
     * returns 12 users, reachedEnd turns true, guest page 1 loads at once, and the next load-more
     * requests guest page 2.
     */
    override fun onLoadMore() {
        if (!reachedEnd) {
            onlinePage++
        } else {
            waitPage++
        }
        super.onLoadMore()
    }

    override fun createAdapter(): BaseQuickAdapter<VoiceSeatWaitUser, DefaultViewHolder> {
        return adapter2
    }

    override fun createEmptyView(): EmptyView2 {
        return EmptyErrorView(context, getString(R.string.no_message), R.drawable.default_img_no_people)
    }

    fun setReachedEnd(
        reachedEnd:Boolean
    ) {
        this.reachedEnd = reachedEnd
    }

    /**
     * manager and blacklist use the page number from the base class and differ only in the fourth
     * argument, 1 or 0. online ignores page and uses its own counters. Any other type sends no
     * request.
     */
    override fun requestPage(isRefresh: Boolean, page: Int, more: Boolean) {
        when (type) {
            "manager" -> {
                viewModel.getOnlineUsers(
                    page, recordId, roomId, 1,
                    object : ApiCallback<VoiceRoomOnlineUserWrapper>() {
                        override fun onSuccess(t: VoiceRoomOnlineUserWrapper) {
                            super.onSuccess(t)
                            // has_next from the response decides whether the list offers another
                            // page.
                            onDataLoadedWithFlag(t.content, isRefresh, t.has_next)
                        }

                        override fun onError(e: ApiException?) {
                            super.onError(e)
                            onLoadFailed()
                        }
                    })
            }
            "blacklist" -> {
                viewModel.getOnlineUsers(
                    page, recordId, roomId, 0,
                    object : ApiCallback<VoiceRoomOnlineUserWrapper>() {
                        override fun onSuccess(t: VoiceRoomOnlineUserWrapper) {
                            super.onSuccess(t)
                            onDataLoadedWithFlag(t.content, isRefresh, t.has_next)
                        }

                        override fun onError(e: ApiException?) {
                            super.onError(e)
                            onLoadFailed()
                        }
                    })
            }
            "online" -> {
                if (!reachedEnd) {
                    loadOnlineUsers(isRefresh)
                } else {
                    loadWaitUsers()
                }
            }
        }
    }

    /**
     * Fetches onlinePage of the normal members. A full page of 20 means more may follow. A shorter
     * page switches to the guest list and loads its current page right away, and a null result
     * reports a failed load. For example, 20 users keep reachedEnd false, while 7 users set it
     * true and call loadWaitUsers with waitPage 1.
     */
    fun loadOnlineUsers(isRefresh: Boolean) {
        VoiceRoomManager.instance.fetchMembersNormalList(onlinePage, object : SimpleRequestCallback<List<VoiceSeatWaitUser>>() {

            override fun onSuccess(t: List<VoiceSeatWaitUser>?) {
                if (t != null) {
                    onDataLoadedWithFlag(t, isRefresh, t.size == 20)
                    if (t.size < 20) {
                        // Online users exhausted: continue paging with the waiting users
                        setReachedEnd(true)
                        loadWaitUsers()
                    } else {
                        setReachedEnd(false)
                    }
                } else {
                    onLoadFailed()
                }
            }
        })


    }

    /**
     * Fetches waitPage of the guests. A null or empty result is reported as a failed load;
     * otherwise a page of exactly 20 signals that more may follow.
     */
    private fun loadWaitUsers() {
        VoiceRoomManager.instance.fetchMembersGuestList(waitPage, object : SimpleRequestCallback<List<VoiceSeatWaitUser>>() {

            override fun onSuccess(t: List<VoiceSeatWaitUser>?) {
                if (t == null || t.isEmpty()) {
                    onLoadFailed()
                } else {
                    onDataLoadedWithFlag(t, true, t.size == 20)
                }
            }

        })

    }

    /**
     * Looks the row up in adapterData by position and ignores the click when nothing is found. The
     * tv_invite button acts according to the list type, and the avatar opens the user's profile.
     */
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        super.onItemChildClick(adapter, view, position)
        val item = adapterData?.get(position)
        if (item != null) {
            when (view?.id) {
                R.id.tv_invite -> {
                    when (type) {
                        "blacklist" -> {
                            // submitRoomAction receives roomId, recordId and the user's uid. In
                            // its callback the item is looked up again because positions may have
                            // shifted since the click, and an index of -1 removes nothing.
                            VoiceRoomManager.instance.submitRoomAction(roomId,
                                recordId, item.uid, {
                                    // This removes the row by the item's current position.
                                    adapter2.data.indexOf(item).takeIf { it >= 0 }?.let { adapter?.remove(it) }
                                })
                        }
                        "manager" -> {
                            // For manager, updateRoomRelation is called with false, and the row is
                            // removed the same way once its callback runs.
                            VoiceRoomManager.instance.updateRoomRelation(
                                context, false, roomId, item.uid,
                                { adapter2.data.indexOf(item).takeIf { it >= 0 }?.let { adapter?.remove(it) } }
                            )
                        }
                        "online" -> {
                            // Builds an action menu for an online user. The first item calls
                            // inviteToSeat with the user's accid and is added only outside
                            // five-seat mode.
                            val dialog = SeatMenuDialog()
                            if (!VoiceRoomManager.instance.isFiveSeatMode) {
                                dialog.addItem("邀请上麦", object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        VoiceRoomManager.instance.inviteToSeat(item.accid!!) {

                                        }
                                    }
                                })
                            }

                            dialog.addItem("踢出房间", object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // The kick confirmation has two outcomes: onCancel calls
                                    // kickUser with false and onConfirmed calls it with true, both
                                    // with the room id, chat id, uid and accid.
                                    val dialog = CommonDialog(requireActivity())
                                    dialog.setTitleText("是否将该用户踢出房间")
                                    dialog.setMessageText("拉黑后，该用户将无法进入当前直播间，可到房管设置-黑名单移除该用户")
                                    dialog.setConfirmText("踢出并拉黑")
                                    dialog.setCancelText("踢出10分钟")
                                    dialog.setListener(object : SimpleCallback() {
                                        override fun onCancel() {
                                            super.onCancel()
                                            VoiceRoomManager.instance
                                                .kickUser(roomId, chatId, item.uid,
                                                    item.accid, false)
                                        }

                                        override fun onConfirmed() {
                                            VoiceRoomManager.instance
                                                .kickUser(roomId, chatId, item.uid,
                                                    item.accid, true)
                                        }
                                    })
                                    dialog.setShowClose(true)
                                    dialog.show()
                                }
                            })

                            // The item that calls updateRoomRelation with true is added only when
                            // roomBean exists and its isAnchor is true, and its callback shows a
                            // success toast.
                            VoiceRoomManager.instance.roomBean?.let {
                                if (it.isAnchor) {
                                    dialog.addItem("添加房管", object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            VoiceRoomManager.instance.updateRoomRelation(
                                                context, true, roomId, item.uid,
                                                { showFragmentToast(this@VoiceRoomUserListFragment, R.string.add_manager_success) }

                                            )
                                        }
                                    })
                                }
                            }

                            // The cancel button only dismisses the menu, and the menu is shown
                            // through the parent fragment manager.
                            dialog.setCancelButton("取消", object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    dialog.dismiss()
                                }
                            })
                            dialog.show(parentFragmentManager, dialog.getTag())
                        }
                    }
                }
                R.id.iv_avatar -> {
                    NavigationHelper.openUserInfo(item.uid)
                }

            }

        }

    }

    /**
     * A row tap outside the blacklist opens the user info of the hosting VoiceRoomActivity; the
     * as? cast makes it do nothing under any other host.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        val obj = adapter.getItem(position)
        if (obj is VoiceSeatWaitUser) {
            if (type != "blacklist") {
                (activity as? VoiceRoomActivity)?.showUserInfo(obj.uid)
            }
        }
    }

}
