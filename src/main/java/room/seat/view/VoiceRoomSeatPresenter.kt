/*
 * Serves RoomSeatListener calls for a PK-style seat layout. Seat calls are delegated to a
 * SeatViewManager that draws into a lazily inflated binding, and the red and blue heart-score bars
 * are drawn from here. findSeatView is the entry point: it stores the seat listener, renders the
 * seats, attaches the binding root to parent, and seeds the heart scores from the current room
 * data. Later setSeats calls re-render with the stored listener. setSeatMuted and clear do
 * nothing.
 */
package room.seat.view

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.SeatPkModeBinding
import app.voiceroom.ui.VoiceRoomManager
import app.voiceroom.ui.VoiceRoomSeatListener
import app.common.ui.appDimension
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.im.voiceroom.model.VoiceRoomUser
import cn.lannenia.peanut.bean.VRBaseInfo
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity

open class VoiceRoomSeatPresenter(
    private val activity: VoiceRoomActivity,
    private val parent: ViewGroup,
    info: VRBaseInfo?,
    private val isWideUI: Boolean = false
) : RoomSeatListener {

    private var seatAction: VoiceRoomSeatListener? = null
    /**
     * Inflated on first access, so the same root view is reused by every render and score update.
     */
    val binding: SeatPkModeBinding by lazy {
        SeatPkModeBinding.inflate(activity.layoutInflater)
    }
    private val seatManager: SeatViewManager = SeatViewManager()

    override fun getSeats(): List<VoiceRoomSeat> {
        return seatManager.getSeats()
    }

    override fun getSeatUser(seatIndex: Int): VoiceRoomUser? {
        return seatManager.getSeatUser(seatIndex)
    }

    override fun setSeatMuted(index: Int, isMicMuted: Boolean) {

    }

    override fun clear() {

    }

    /**
     * Only newSeat is passed to the manager; flag and otherSeat are not read.
     */
    override fun swapSeats(newSeat: VoiceRoomSeat, flag: Boolean, otherSeat: VoiceRoomSeat?) {
        seatManager.updateSeat(activity, newSeat)
    }

    /**
     * If this runs before findSeatView, seatAction is still null and the seats render with no
     * listener.
     */
    override fun setSeats(seats: List<VoiceRoomSeat>?) {
        seatManager.renderSeats(
            activity, seats, binding.root, seatAction, isWideUI
        )
    }

    /**
     * data is treated as a command: "REFRESH_VOLUME" and "GIFT_TITLE" refresh the seat in two
     * different ways, and any other string does nothing.
     */
    override fun setSeatName(seatIndex: Int, data: String) {
        when (data) {
            "REFRESH_VOLUME" -> seatManager.refreshSeat(seatIndex)
            "GIFT_TITLE" -> seatManager.refreshSeatAt(activity, seatIndex)
        }
    }

    override fun getSeatView(seatIndex: Int): View? {
        return seatManager.getSeatView(seatIndex)
    }

    override fun findSeatView(data: List<VoiceRoomSeat>?, listener: VoiceRoomSeatListener): View {
        seatAction = listener
        seatManager.renderSeats(
            activity, data, binding.root, listener, isWideUI
        )
        parent.addView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // If any link in this chain is null, the heart scores are not set here.
        VoiceRoomManager.getInstance().roomBean?.voice_room_dynamic_data?.group_heart_rates?.run {
            updateHeartScores(left_all, right_all)
        }

        return binding.root
    }

    override fun resetSeats() {
        seatManager.refreshAllSeatStates()
    }

    override fun refreshSeats() {
        seatManager.refreshAllSeats()
    }

    /**
     * 刷新气氛值
     */
    open fun updateHeartScores(scoreLeft: Long, scoreRight: Long) {
        // Scores of zero or below are shown as "0".
        binding.pkRedHeartScoreTxt.text = if (scoreLeft > 0) scoreLeft.toString() else "0"
        binding.pkRedProgressV.layoutParams = buildScoreLayoutParams(binding.pkRedHeartScoreTxt, scoreLeft)

        binding.pkBlueHeartScoreTxt.text = if (scoreRight > 0) scoreRight.toString() else "0"
        binding.pkBlueProgressV.layoutParams = buildScoreLayoutParams(binding.pkBlueHeartScoreTxt, scoreRight)
    }

    fun buildScoreLayoutParams(label: TextView, score: Long): LinearLayout.LayoutParams {
        val textWidth = label.paint.measureText(label.text.toString())
        // The label is given at least 28 dimension units of width, or its measured text width when
        // that is wider.
        val labelWidth = if (textWidth <= 28.appDimension()) 28.appDimension() else textWidth.toInt()

        // The score becomes the layout weight, with 1 used when the score is zero or below.
        // Example: scores of 300 and 100 split the row's leftover space 3:1, while 0 and 0 split
        // it evenly.
        return LinearLayout.LayoutParams(
            labelWidth, 14.appDimension(), if (score <= 0) 1F else score.toFloat()
        )
    }

}
