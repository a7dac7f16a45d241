/*
 * Centered room guide dialog built from a RoomGuideBean passed under the "object" argument. It
 * shows the host's avatar, name, age with a sex icon and button text, and plays the bean's voice
 * clip with a wave animation during playback. Tapping the content logs a click, enters the host's
 * voice room through RoomEntryManager and dismisses. The close icon logs a click and dismisses. A
 * view event is logged on each onViewCreated, and playback stops in onDestroyView.
 */
package g.d.e.w.l.roomguide

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.common.ui.MediaPlayerManager
import app.common.ui.PlayerCallbackAdapter
import app.common.JSONObjectBuilder
import app.base.dialog.BaseDialogFragment
import app.core.common.stat.EventTracker
import app.image.ImageLoaderHolder
import app.voiceroom.ui.RoomEntryManager
import cn.mgg.planet.R
import cn.lannenia.im.bean.keep.BaseUser
import cn.lannenia.peanut.bean.room.guide.RoomGuideBean
import app.ui.binding.LayoutGuideRoomBinding

/**
 * 房间引导弹窗
 */
class RoomGuideDialog : BaseDialogFragment() {
    /**
     * Assigned in onCreateView. It is read only later, in onViewCreated and the listeners and
     * player callbacks set up there.
     */
    private lateinit var mLayoutGuideBinding: LayoutGuideRoomBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        mLayoutGuideBinding = LayoutGuideRoomBinding.inflate(layoutInflater)
        return mLayoutGuideBinding.root
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity = Gravity.CENTER
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the parcelable nothing is bound, no audio plays and the dialog stays cancelable.
        arguments?.getParcelable<RoomGuideBean>("object")?.let { roomGuideBean ->
            isCancelable = false
            ImageLoaderHolder.getInstance().loadSimple(requireContext(), mLayoutGuideBinding.avatarImage, roomGuideBean.avatar)
            mLayoutGuideBinding.nameTv.text = roomGuideBean.nick_name
            // sexTv shows the age as text, and its left drawable carries the sex icon.
            mLayoutGuideBinding.sexTv.text = roomGuideBean.age.toString()
            mLayoutGuideBinding.sexTv.setCompoundDrawablesWithIntrinsicBounds(
                if (roomGuideBean.sex == 1) R.drawable.icon_profile_boy else R.drawable.icon_profile_girl,
                0, 0, 0
            )
            mLayoutGuideBinding.descTv.text = roomGuideBean.button
            mLayoutGuideBinding.closeImage.setOnClickListener {
                EventTracker.trackClick(requireContext(), -1501, 30)
                dismiss()
            }
            mLayoutGuideBinding.contentLayout.setOnClickListener {
                // The same room_id and host_id JSON as the view event below, attached to this
                // click.
                val extra = JSONObjectBuilder.build().apply {
                    put("room_id", roomGuideBean.voice_room_id)
                    put("host_id", roomGuideBean.user_id)
                }.create().toString()
                EventTracker.trackClick(requireContext(), -15, 30, extra)
                // The host is packed into a BaseUser for the room bundle passed to enterRoom.
                val roomExtData = RoomEntryManager.buildRoomBundleWithUser(
                    user = BaseUser(roomGuideBean.avatar, roomGuideBean.user_id, roomGuideBean.nick_name)
                )
                RoomEntryManager.enterRoom(
                    requireActivity(),
                    roomGuideBean.voice_room_id,
                    roomExtData
                )
                // Dismissal follows entering the room, and onDestroyView then stops the clip.
                dismiss()
            }

            // The wave animation runs from onStart and is cancelled on completion or when the
            // player switches away.
            MediaPlayerManager.play(roomGuideBean.voice_url, object : PlayerCallbackAdapter() {
                override fun onStart() {
                    super.onStart()
                    mLayoutGuideBinding.audioWaveView.playAnimation()
                }

                override fun onCompletion() {
                    super.onCompletion()
                    mLayoutGuideBinding.audioWaveView.cancelAnimation()
                }

                override fun onSwitch() {
                    super.onSwitch()
                    mLayoutGuideBinding.audioWaveView.cancelAnimation()
                }
            })

            val extra = JSONObjectBuilder.build().apply {
                put("room_id", roomGuideBean.voice_room_id)
                put("host_id", roomGuideBean.user_id)
            }.create().toString()
            EventTracker.trackView(requireContext(), -15, 30, extra)
        }
    }

    override fun onDestroyView() {
        // Playback stops before super tears down the view, because the player callbacks touch the
        // binding's wave view.
        MediaPlayerManager.stop()
        super.onDestroyView()
    }
}
