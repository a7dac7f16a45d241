/*
 * Runs a QChat channel screen for one star and channel, with a message list, text input with
 * member mentions, image sending and an add-star panel. onCreate reads the star and channel ids
 * from the arguments. onViewCreated sets the panel visibility, builds a BaseMessageListener
 * subclass, wires it to a ChatActionHost, a QChatMessagePager and a ChatInputView, and binds it to
 * ChatConnectionManager; onDestroyView unbinds it. Text and image sends go through
 * QChatMessageSender with a shared callback that inserts each sent message into the pager. The
 * star index in QChatStarStore decides whether the add-star panel or the chat layout is shown, and
 * onResume marks the channel read.
 */
package app.qchat.starhome

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.fragment.BaseMvpFragment
import app.chat.ChatConnectionManager
import app.chat.ImagePicker
import app.chat.MessageFilter
import app.chat.QChatMessageSender
import app.chat.callback.BaseMessageListener
import app.chat.callback.ChatActionHost
import app.chat.callback.ChatInputView
import app.chat.callback.QChatMessagePager
import app.chat.callback.ResultCallback
import app.chat.callback.presenter.ChatPresenter
import app.cache.stub.StubListener
import app.common.ui.EventLog
import app.common.ui.showFragmentMessage
import app.photoalbum.PhotoAlbumDialog
import app.planet.channel.dialog.AtMemberDialog
import app.planet.channel.dialog.StarApplyDialogHolder
import app.prefs.QChatStarStore
import app.prefs.UserManager
import app.qchat.presenter.StarApplyPresenter
import app.qchat.star.view.StarMemberView
import app.chat.callback.ChatPageHost
import app.core.common.DataCallback
import app.ui.PermissionUtil
import app.ui.binding.QChatChannelFragmentBinding
import app.ui.listener.ResultListener
import app.core.common.stat.EventTracker
import chat.qchat.model.ChannelSearchQuery
import chat.qchat.model.StarredChannel
import cn.mgg.planet.R
import cn.lannenia.im.bean.IMExtension
import cn.lannenia.im.bean.IMMessageWrapper
import cn.lannenia.im.bean.IMessageWrapper
import cn.lannenia.im.bean.MessageWrapperAdapter
import cn.lannenia.im.bean.QChatMessageWrapper
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.command.ChatRoomBaseAttachment
import cn.lannenia.im.voiceroom.model.VoiceRoomUser
import cn.lannenia.peanut.bean.qchat.QChatApplyAddStarBody
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.qchat.QChatMessageService
import com.netease.nimlib.sdk.qchat.model.QChatServerMember
import com.netease.nimlib.sdk.qchat.param.QChatMarkMessageReadParam
import java.io.File

class StarChatFragment : BaseMvpFragment<StarApplyPresenter, StarMemberView>(), StarMemberView, ChatPresenter,
    ChatPageHost {

    private val binding: QChatChannelFragmentBinding by lazy { QChatChannelFragmentBinding.inflate(layoutInflater) }
    /**
     * starId and channelId come from the arguments and stay 0 when there are no arguments or a key
     * is absent. They are passed to every send, read-mark and dialog call.
     */
    private var starId: Long = 0L
    private var channelId: Long = 0L
    /**
     * A value of 1 makes the add-star button open StarApplyDialogHolder. Any other value,
     * including the default 0, posts an application directly.
     */
    private var applyMode: Int = 0
    /**
     * Kept so that onDestroyView unbinds the same instance that setupChatInput bound.
     */
    private var messageListener: BaseMessageListener? = null
    private var inputHandler: QChatMessagePager? = null
    private var mentionHelper: ChatInputView? = null
    /**
     * Pending mention state, set by the member picker and read by the next sendText, which clears
     * both fields afterwards.
     */
    private var mentionAll: Boolean = false
    private val atAccIds = arrayListOf<String>()

    override fun getPresenterClass(): Class<StarApplyPresenter> {
        return StarApplyPresenter::class.java
    }

    override fun getViewClass(): Class<StarMemberView> {
        return StarMemberView::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so starId and channelId are already set when setupChatInput
        // passes them to the listener and host.
        readArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindAddStarButton()
        setupChatInput()
        initViews()
    }

    private fun readArguments() {
        arguments?.let {
            starId = it.getLong("star_id")
            channelId = it.getLong("channel_id")
            applyMode = it.getInt("STAR_APPLY_MODE", 0)
        }
    }

    /**
     * Sets the panel visibility first and then the click handler. The direct application carries
     * an empty msg, the star id as server_id and the current uid.
     */
    private fun bindAddStarButton() {
        updateStarViews()
        binding.addStarCl.setOnClickListener {
            EventTracker.trackEvent(requireContext(), -104, 31)
            if (applyMode == 1) {
                StarApplyDialogHolder.show(starId, childFragmentManager, null)
            } else {
                val body = QChatApplyAddStarBody()
                body.msg = ""
                body.server_id = starId
                body.uid = UserManager.getUid()
                presenter.postApplyAddStar(body)
            }
        }
    }

    private fun setupChatInput() {
        // This listener receives incoming messages and input actions. Most hooks do nothing here;
        // the active ones handle text sending, message receipt, the avatar long-press action and
        // the image actions.
        val listener = object : BaseMessageListener(starId, channelId, this) {
            override fun onFileProgress(file: File, offset: Long) {}

            override fun onQChatAction(action: String?, message: QChatMessageWrapper?) {
                if (TextUtils.isEmpty(action)) {
                    return
                }
                when (action) {
                    "avatar_child_long_click" -> {
                        message?.let {
                            // No mention of oneself
                            if (it.uid == UserManager.getUid()) {
                                return
                            }
                            mentionHelper?.sendGiftMessage(it.uid, it.nickName, true)
                        }
                    }
                }
            }

            override fun sendText(text: String, isEmpty: Boolean) {
                // The base implementation runs first. The text is then sent with whatever mention
                // data was collected since the last send.
                super.sendText(text, isEmpty)
                // checkCanSend always returns true here, so this never returns early.
                if (!this@StarChatFragment.checkCanSend(text)) {
                    return
                }
                when {
                    // Specific members take priority. With atAccIds ["a"] and mentionAll true,
                    // this branch sends both the flag and the list. mentionAll alone sends a null
                    // list, and neither sends a plain text message.
                    atAccIds.size > 0 -> QChatMessageSender.sendTextMessageMentioning(
                        starId,
                        channelId,
                        text,
                        mentionAll,
                        atAccIds,
                        true,
                        true,
                        buildImExtension(),
                        sendCallback
                    )

                    mentionAll -> QChatMessageSender.sendTextMessageMentioning(
                        starId,
                        channelId,
                        text,
                        mentionAll,
                        null,
                        true,
                        true,
                        buildImExtension(),
                        sendCallback
                    )

                    else -> QChatMessageSender.sendTextMessage(
                        starId,
                        channelId,
                        text,
                        true,
                        true,
                        buildImExtension(),
                        sendCallback
                    )
                }
                // Both are reset after every send, whichever branch ran, so mentions never carry
                // over into the next message.
                mentionAll = false
                atAccIds.clear()
            }

            override fun onReceiveMessage(message: IMessageWrapper) {
                super.onReceiveMessage(message)
                // Notification messages never reach the pager.
                if (message.messageType == MsgTypeEnum.notification.value) {
                    return
                }
                val command = CommandAttachmentUtil.getCommandAttachment(message)
                val attachment = CommandAttachmentUtil.getCommand(command)
                // Messages restricted to a set of users are skipped when the current user is not among them
                if (attachment is ChatRoomBaseAttachment) {
                    // A null or empty visible_uids list means the message is shown to everyone.
                    if (attachment.visible_uids?.isNotEmpty() == true) {
                        if (!attachment.visible_uids.contains(UserManager.getUid())) {
                            return
                        }
                    }
                }
                // Filtered commands go to onReceiveFilterMsg instead of the pager. That method is
                // empty in this fragment, so those messages are dropped.
                if (MessageFilter.isCommandFiltered(requireContext(), command)) {
                    this@StarChatFragment.onReceiveFilterMsg(message)
                    return
                }
                // Messages whose uid matches the current user are marked as outgoing before they
                // are added.
                if (message.uid == UserManager.getUid()) {
                    (message as QChatMessageWrapper).setDirect(MsgDirectionEnum.Out.value)
                }
                inputHandler?.addMessage(message)
            }

            override fun onMessagesAppended(messages: MutableList<IMMessage>?) {}
            override fun onAction(action: String?, message: IMMessageWrapper?) {}
            override fun onAdapterChanged(messages: MessageWrapperAdapter) {
                super.onAdapterChanged(messages)
            }

            override fun onAction(action: String) {
                if (TextUtils.isEmpty(action)) {
                    return
                }
                when (action) {
                    "action_image", "action_photo" -> {
                        if (!this@StarChatFragment.checkCanSend("")) {
                            return
                        }
                        if (TextUtils.equals(action, "action_photo")) {
                            PermissionUtil.request(
                                requireActivity(),
                                object : ResultListener() {
                                    override fun onLoadingChanged(isLoading: Boolean) {
                                        super.onLoadingChanged(isLoading)
                                        // The picker opens only when the listener reports loading
                                        // as true. A false report does nothing.
                                        if (isLoading) {
                                            showImagePicker()
                                        }
                                    }
                                },
                                Manifest.permission.CAMERA
                            )
                        } else {
                            showImagePicker()
                        }
                    }
                }
            }

            // Voice sending is allowed without any condition.
            override fun canSendVoice(): Boolean = true
        }
        messageListener = listener
        // The host wraps the listener, the pager wraps the host, and setPresenter then passes the
        // pager back to the listener. The pager must therefore exist before that call, and
        // mentionHelper uses the same host and root view.
        val host = ChatActionHost(listener, "", starId, channelId, SessionTypeEnum.QChat)
        val pager = QChatMessagePager(host, binding.root, this)
        inputHandler = pager
        listener.setPresenter(pager)
        mentionHelper = ChatInputView(host, binding.root, this, "Q_CHAT", object : ChatInputView.InputTextListener {
            override fun onTextInput(text: CharSequence?) {
                // Only the last character is checked: "hi @" opens the picker, but "@x" does not.
                if (!TextUtils.isEmpty(text)) {
                    // Typing "@" opens the member picker
                    if (TextUtils.equals("@", text?.last().toString())) {
                        AtMemberDialog.show(
                            starId,
                            channelId,
                            childFragmentManager,
                            object : AtMemberDialog.MemberSelectListener {
                                override fun onMemberSelected(choice: List<QChatServerMember>?, single: QChatServerMember?) {
                                    // A non-null choice list sets mentionAll and passes id 0 with
                                    // a fixed label to mentionHelper. A single member adds its
                                    // accid to atAccIds and passes that id and nick. Both can
                                    // happen in one callback.
                                    if (choice != null) {
                                        mentionAll = true
                                        mentionHelper?.sendGiftMessage(0L, "\u6240\u6709\u4eba", false)
                                    }
                                    if (single != null) {
                                        atAccIds.add(single.accid)
                                        mentionHelper?.sendGiftMessage(single.accid.toLong(), single.nick, false)
                                    }
                                }
                            })
                        // Runs right after the dialog is requested, without waiting for a
                        // selection.
                        mentionHelper?.hideSoftKeyboard()
                    }
                }
            }
        })
        // onDestroyView undoes this registration with the same messageListener.
        ChatConnectionManager.bindCallback(requireContext(), messageListener)
    }

    private fun updateStarViews() {
        // Star index 1 shows only the add-star panel and records an exposure event. Any other
        // value shows the chat layout and hides the panel.
        if (QChatStarStore.getStarIndex() == 1) {
            EventTracker.trackExposure(requireContext(), -104, 31)
            binding.includeLayoutLl.visibility = View.GONE
            binding.addStarCl.visibility = View.VISIBLE
        } else {
            binding.includeLayoutLl.visibility = View.VISIBLE
            binding.addStarCl.visibility = View.GONE
        }
    }

    private fun initViews() {

    }

    private fun showImagePicker() {
        // The album allows a single selection, and its result comes back through onEventWithExtra.
        val dialog = PhotoAlbumDialog()
        dialog.setSingleSelect(true)
        dialog.setAlbumCallback(object : StubListener() {
            override fun onEventWithExtra(event: String?, path: String?) {
                super.onEventWithExtra(event, path)
                // A non-empty event wins over path. For example, event "" and path "/a.jpg" give
                // "/a.jpg", while both empty give "", which is still passed on.
                val result = when {
                    !TextUtils.isEmpty(event) -> event ?: ""
                    !TextUtils.isEmpty(path) -> path ?: ""
                    else -> ""
                }
                sendImageFile(result)
            }
        })
        dialog.show(childFragmentManager, PhotoAlbumDialog::class.java.simpleName)
    }

    private fun sendImageFile(path: String?) {
        // A null path leaves the list empty; otherwise the list holds that one path for
        // compression.
        val files = arrayListOf<String>()
        path?.let { files.add(it) }
        ImagePicker.compressFiles(requireContext(), files, object : DataCallback<File>() {
            override fun onSuccess(data: File?) {
                // A null compressed file sends nothing, and onFail is empty, so the user sees no
                // message when compression fails.
                if (data == null) {
                    return
                }
                QChatMessageSender.sendImageMessage(
                    starId,
                    channelId,
                    data,
                    true,
                    true,
                    buildImExtension(),
                    null,
                    sendCallback
                )
            }

            override fun onFail() {}
        })
    }

    /**
     * Built fresh for every send from UserManager, so the sender details match the current profile
     * at send time.
     */
    private fun buildImExtension(): IMExtension {
        val currentUser =
            VoiceRoomUser(UserManager.getUid(), UserManager.getAccid(), UserManager.getNickname(), UserManager.getAvatar(), UserManager.getSex())
        return IMExtension(currentUser, true)
    }

    /**
     * Shared by text and image sends. On success the message is inserted into the pager and logged
     * with the star, channel and sender nickname. On failure one of two fixed texts is shown, and
     * code 403 gets its own text.
     */
    private val sendCallback = object : ResultCallback<QChatMessageWrapper> {
        override fun onSuccess(data: QChatMessageWrapper) {
            inputHandler?.insertMessage(data)
            EventLog.log(
                ChannelSearchQuery(starId, channelId, data.message, nickName = data.nickName)
            )
        }

        override fun onFailed(code: Int) {
            showFragmentMessage(this@StarChatFragment, if (code == 403) "\u6682\u65e0\u6743\u9650" else "\u53d1\u9001\u5931\u8d25")
        }

    }

    /**
     * Shows a fixed confirmation text and then resets the star state.
     */
    override fun showEmpty() {
        showFragmentMessage(this, "\u52a0\u5165\u6210\u529f")
        resetStarState()
    }

    /**
     * Setting the index to 0 makes updateStarViews hide the add-star panel and show the chat
     * layout. The backup star info from the store is then logged through EventLog.
     */
    private fun resetStarState() {
        QChatStarStore.setStarIndex(0)
        updateStarViews()
        EventLog.log(StarredChannel(QChatStarStore.getBackupStarInfo()))
    }

    /**
     * When show is true, errorMsg is displayed, or the server_error string if errorMsg is null or
     * empty. When show is false, errorMsg is ignored and check_net is displayed.
     */
    override fun showMemberState(errorMsg: String?, show: Boolean) {
        if (show) {
            showFragmentMessage(this, if (TextUtils.isEmpty(errorMsg)) getString(R.string.server_error) else errorMsg)
        } else {
            showFragmentMessage(this, getString(R.string.check_net))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinds the listener that setupChatInput bound, so a recreated view binds a new one.
        ChatConnectionManager.unbindCallback(requireContext(), messageListener)
    }

    override fun sendMessage(message: IMMessage?) {}

    override fun onMessageSent() {}

    override fun onMenuAction(action: String?) {}

    /**
     * Always allows sending. Every checkCanSend guard above depends on this.
     */
    override fun checkCanSend(text: String?): Boolean {
        return true
    }

    override fun onMessageClick(uid: String?, message: IMMessageWrapper) {}

    override fun onMessagesLoaded(uid: String?, messages: MutableList<IMMessage>?) {}

    override fun onReceiveFilterMsg(wrapper: IMessageWrapper?) {}

    override fun onAction(tip: String?) {}


    override fun onResume() {
        super.onResume()
        // Each resume marks the channel read up to the current time. MarkReadCallback ignores the
        // result.
        NIMClient.getService(QChatMessageService::class.java)
            .markMessageRead(QChatMarkMessageReadParam(starId, channelId, System.currentTimeMillis()))
            .setCallback(MarkReadCallback())
        // The keyboard is requested only when the input view exists and the star index is not 1,
        // that is, while the chat layout is showing.
        if (mentionHelper != null && QChatStarStore.getStarIndex() != 1) {
            mentionHelper?.requestKeyboardDelayed(false)
        }
    }
}
