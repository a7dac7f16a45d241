/*
 * Centered dialog that cannot be cancelled, shown when a live ends. It fetches a room flow and
 * shows up to four other rooms in a list, or an empty view if there are none. The close button
 * dismisses it and also finishes the host activity. Tapping a room dismisses it and posts a
 * NewRoom event. onActivityCreated wires the close button and then starts the request, and the
 * request's success callback decides which of the two views is visible.
 */
package g.d.e.w.l.liveend

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.autoclear.AutoClearValues.create as autoClear
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.base.dialog.BaseDialogFragment
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.voiceroom.ui.VoiceRoomApi
import cn.lannenia.peanut.bean.NewRoom
import cn.lannenia.peanut.bean.VoiceRoomFlowBean
import cn.lannenia.peanut.bean.VoiceRoomListBean
import app.ui.binding.DialogLiveEndBinding
import cn.lannenia.peanut.module.voiceroom.adapter.VoiceRoomListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import org.greenrobot.eventbus.EventBus

class LiveEndDialog : BaseDialogFragment() {
    /**
     * The binding is created lazily from layoutInflater through autoClear. onCreateView returns
     * its root, and every later access reuses those same views.
     */
    private val mViewBinding by autoClear { DialogLiveEndBinding.inflate(layoutInflater) }

    private fun bindCloseButton() {
        mViewBinding.closeIv.setOnClickListener {
            dismiss()
            // Since isCancelable is false, this listener and a room tap are the dialog's own ways
            // out. This one also closes the hosting activity.
            activity?.finish()
        }
    }

    private fun loadLiveEndRooms() {
        VoiceRoomApi(requireContext())
            .getRoomFlow(1, 0, "ALL", object : ApiCallback<VoiceRoomFlowBean>() {
                // No view change on failure, so the list and empty view keep their layout
                // defaults.
                override fun onError(e: ApiException?) {
                    super.onError(e)
                }

                override fun onSuccess(bean: VoiceRoomFlowBean?) {
                    bean?.also { flowBean ->
                        // Show at most four other rooms
                        val roomList = if (flowBean.flow?.size ?: 0 > 4) {
                            // subList returns only the first four entries. For example, seven
                            // rooms yield indices 0 to 3.
                            flowBean.flow?.subList(0, 4)
                        } else {
                            flowBean.flow
                        }
                        // A null flow and an empty list both end here: the tips text is hidden and
                        // the empty view is shown.
                        if (roomList.isNullOrEmpty() || roomList.size == 0) {
                            mViewBinding.liveEndTipsTxt.visibility = View.GONE
                            mViewBinding.liveEndEmptyView.visibility = View.VISIBLE
                        } else setRoomList(roomList)
                    }
                }
            })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bindCloseButton()
        loadLiveEndRooms()
    }

    override fun getTheme(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not dismiss the dialog.
        isCancelable = false
    }

    private fun setRoomList(it: List<VoiceRoomListBean>) {
        val voiceRoomListAdapter = VoiceRoomListAdapter(it, 0)
        voiceRoomListAdapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                val item = adapter.data[position]
                // The item is read from the adapter data by position, and anything that is not a
                // VoiceRoomListBean is ignored.
                if (item is VoiceRoomListBean) {
                    val voiceRoomId = item.voice_room_id
                    dismiss()
                    // The dialog closes first, then the room id is posted on the default EventBus.
                    // Switching rooms is left to whatever subscribes to NewRoom.
                    EventBus.getDefault().post(NewRoom(voiceRoomId))
                }
            }
        mViewBinding.otherLiveRv.adapter = voiceRoomListAdapter
        // Adds a spacing decoration of 10 between room items.
        mViewBinding.otherLiveRv.addItemDecoration(createDividerDecoration(requireContext(), 10))
        // Mirrors the empty branch: the tips text is shown and the empty view hidden once rooms
        // exist.
        mViewBinding.liveEndTipsTxt.visibility = View.VISIBLE
        mViewBinding.liveEndEmptyView.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mViewBinding.root
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity = Gravity.CENTER
    }
}
