/*
 * Shows a bottom sheet listing users waiting for a voice-room seat, loaded page by page from
 * VoiceSeatApi into a VoiceRoomUserListAdapter, with a header showing the queue size and one
 * action button. The mode field drives the header and the button: 0 offers to join the queue, 1
 * offers to cancel, and 2 lists applications with no button. Loading page 1 switches mode to 1
 * when the current user is found in the list. Room data comes through the constructor, so the
 * companion show method is the entry point, and an instance restored by the system closes itself.
 * Tapping a row's tv_apply invites that user through VoiceRoomManager.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.base.fragment.BaseListFragment
import app.chat.ChatRoomManager
import app.common.ui.getAppDimension
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.prefs.UserManager
import app.ui.binding.DialogWaitSeatListBinding
import app.ui.span.SpanTextBuilder
import app.voiceroom.ui.VoiceRoomManager
import app.voiceroom.ui.VoiceSeatApi
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.bean.keep.VoiceSeatWaitUser
import cn.lannenia.im.custom.command.VoiceRoomApplySeatAttachment
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.peanut.bean.VoiceSeatWaitListWrapper
import cn.lannenia.peanut.module.voiceroom.VoiceRoomUserListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

class SeatWaitListDialog(
    private val roomId: Long,
    private val ownerUid: Long,
    private val conversationId: String?,
    private var seat: VoiceRoomSeat?,
    private var mode: Int
) :
    BaseListFragment<VoiceSeatWaitUser, DefaultViewHolder>() {
    // The fragment manager rebuilds a restored dialog with this; its arguments are gone, so onCreate closes it.
    constructor() : this(0, 0, null, null, 0)

    /**
     * Set in onCreateView; bindWaitList and refreshActionButton use it, so they must not run
     * before the view is inflated.
     */
    private lateinit var mBinding: DialogWaitSeatListBinding
    /**
     * Lazy, so createAdapter and any outside caller get the same instance.
     */
    val listAdapter by lazy { VoiceRoomUserListAdapter().apply { setListType("apply") } }

    override fun requestData(isRefresh: Boolean, page: Int, isInit: Boolean) {
        // context!! throws if a load starts while the fragment is detached.
        VoiceSeatApi(context!!).loadSeatWaitList(
            page,
            roomId,
            object : ApiCallback<VoiceSeatWaitListWrapper>() {

                override fun onSuccess(t: VoiceSeatWaitListWrapper) {
                    super.onSuccess(t)
                    // Only the first page rewrites the header and the empty state; later pages
                    // just add rows.
                    if (page == 1) {
                        bindWaitList(t)
                    }
                    onPageLoaded(t.content, isRefresh, t.has_next)
                }

                override fun onFailure(exception: ApiException?) {
                    super.onFailure(exception)
                    onLoadFailed()
                    // A failure still fills the header: the list is empty but not null, so
                    // bindWaitList shows the empty view.
                    bindWaitList(VoiceSeatWaitListWrapper(false, 0, "", arrayListOf()))
                }
            })
    }

    override fun isRefreshEnabled(): Boolean = false

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        val user = getListData()[position]
        when (view.id) {
            // Invites only the tapped user's uid for this room and owner, then closes the sheet
            // without waiting for a result.
            R.id.tv_apply -> {
                //点击邀请上麦
                VoiceRoomManager.getInstance()
                    .inviteUsers(roomId, ownerUid, listOf(user.uid))
                dismiss()
            }
        }
    }

    private fun bindWaitList(voiceSeatWaitListWrapper: VoiceSeatWaitListWrapper) {
        voiceSeatWaitListWrapper.content?.let {
            for (user in it) {
                // Scans the whole page. Finding the current uid forces mode 1 whatever mode was
                // passed in, and the button is redrawn at once.
                if (user.uid == UserManager.getUid()) {
                    //当前用户已在排序中，则显示取消排麦按钮
                    mode = 1
                    refreshActionButton()
                }
            }
        }

        // Modes 0 and 1 share the queue wording and 2 uses the application wording; any other
        // value leaves the layout's text as it is.
        when (mode) {
            0 -> {
                mBinding.tvTitle.text = "当前排麦："
                mBinding.emptyView.setEmptyText("当前暂无人排麦")
            }

            1 -> {
                mBinding.tvTitle.text = "当前排麦："
                mBinding.emptyView.setEmptyText("当前暂无人排麦")
            }

            2 -> {
                mBinding.tvTitle.text = "上麦申请："
                mBinding.emptyView.setEmptyText("当前暂无人申请")
            }
        }
        val builder = SpanTextBuilder()
        // The count comes from queue_size, not from the rows on this page: a queue_size of 3 reads
        // "3人".
        builder.append(voiceSeatWaitListWrapper.queue_size.toString())
        builder.append("人")
        mBinding.tvWaitCount.text = builder.build()
        // The empty view shows only for a non-null empty list; null content hides it.
        if (voiceSeatWaitListWrapper.content != null && voiceSeatWaitListWrapper.content.isNullOrEmpty()) {
            mBinding.emptyView.showEmpty()
        } else {
            mBinding.emptyView.hideEmpty()
        }
    }

    override fun createAdapter(): BaseQuickAdapter<VoiceSeatWaitUser, DefaultViewHolder> {
        return listAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_bottom_anim)
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DialogWaitSeatListBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        refreshActionButton()
        mBinding.tvAction.setOnClickListener {
            // In mode 0 with no seat, the click only closes the sheet.
            if (mode == 0 && seat != null) {
                // requestSeat answers through a callback that may arrive after the dismiss below.
                // That is why the UI update is guarded by isAdded, since requireContext throws
                // once the fragment is detached.
                VoiceRoomManager.getInstance().requestSeat(seat!!) {
                    if (it) {
                        //申请成功了
                        if (!conversationId.isNullOrEmpty()) {
                            val attachMent = VoiceRoomApplySeatAttachment()
                            ChatRoomManager.sendCustomMessage(
                                conversationId,
                                "",
                                attachMent, false, false, null, null
                            )
                        }
                        mode = 1
                        if (isAdded) {
                            refreshActionButton()
                        }
                    }
                }
            } else if (mode == 1) {
                //取消排队
                VoiceRoomManager.getInstance().cancelSeatApply(roomId)
            }
            // Runs right after the request starts, in every mode, so the sheet closes without
            // waiting for the result.
            dismiss()
        }

        refreshData()

    }

    private fun refreshActionButton() {
        when (mode) {
            1 -> {
                mBinding.tvAction.setBackgroundResource(R.drawable.shape_51515a_r30)
                mBinding.tvAction.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_828282
                    )
                )
                mBinding.tvAction.text = "取消排麦"
            }

            0 -> {
                mBinding.tvAction.setBackgroundResource(R.drawable.shape_gradient_button_r30)
                mBinding.tvAction.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_333333
                    )
                )
                mBinding.tvAction.text = "申请排麦"
            }

            2 -> {
                //麦序方不需要显示按钮
                mBinding.tvAction.visibility = View.GONE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val attributes = it.attributes
            // Sets full width, a height from getAppDimension(340) and bottom gravity; assigning
            // the attributes back to the window applies them. This runs in onStart, after the
            // dialog window exists.
            attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes?.height = getAppDimension(340)
            attributes?.gravity = Gravity.BOTTOM
            it.attributes = attributes
        }
    }

    companion object {
        /**
         * Closes any instance already shown under the class-name tag before showing a new one with
         * fresh constructor data.
         */
        fun show(
            roomId: Long,
            ownerUid: Long,
            conversationId: String?,
            seat: VoiceRoomSeat?,
            mode: Int,
            mFragmentManager: FragmentManager
        ) {
            (mFragmentManager.findFragmentByTag(SeatWaitListDialog::class.java.name) as? SeatWaitListDialog)?.dismissAllowingStateLoss()
            val dialogFragment =
                SeatWaitListDialog(roomId, ownerUid, conversationId, seat, mode)
            // Exceptions from show, such as one raised after the manager has saved its state, are
            // printed instead of reaching the caller.
            try {
                dialogFragment.show(mFragmentManager, SeatWaitListDialog::class.java.name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
