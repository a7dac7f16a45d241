/*
 * Drives the heart-seat mode seat layout in a voice room, handing per-seat binding to
 * BlindSeatManager and reacting to room queue entries. findSeatView must run first: it stores the
 * seat listener, binds the seats, adds the inflated layout to parent and wires the rule and
 * operator buttons. onSeatEntry sends "blind_progress" entries into progressBean and the tab,
 * label and dialog updates, and every other key into the per-seat choice handling backed by
 * SeatQueueCache. The phase in progressBean.status (0, 1, 2) is shared by the hint text, the
 * choose dialog and the host's advance button. Seat index 0 is treated as the host seat
 * throughout.
 */
package app.blind.seat.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.common.ui.getAppString
import app.common.ui.showToast as showMessageToast
import app.prefs.UserManager
import app.ui.binding.SeatBlindModeBinding
import app.voiceroom.ui.VoiceRoomManager
import app.voiceroom.ui.VoiceRoomSeatListener
import app.voiceroom.blind.dialog.BlindConfirmDialog
import app.voiceroom.blind.dialog.ChooseHeartTaDialog
import app.blind.seatqueue.SeatQueueCache
import app.core.common.json.JsonUtils
import cn.mgg.planet.R
import cn.lannenia.im.bean.blind.BlindProgressBean
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.im.voiceroom.model.VoiceRoomUser
import cn.lannenia.peanut.bean.VRBaseInfo
import cn.lannenia.peanut.bean.room.blind.SeatQueueBean
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity

/**
 * 心动麦模式下的麦位视图
 */
class BlindSeatPresenter(
    private val activity: VoiceRoomActivity,
    private val parent: ViewGroup, info: VRBaseInfo,
    private val allowOperate: Boolean = false
) : SeatEntryListener {
    /**
     * The layout is inflated on first access to seatBinding, so any method that touches
     * seatBinding inflates it.
     */
    private val seatBindingLazy = lazy {
        SeatBlindModeBinding.inflate(activity.layoutInflater)
    }

    private val seatBinding by seatBindingLazy // 心动麦布局
    private val seatAdapter = BlindSeatManager()
    /**
     * Holds the last parsed "blind_progress" entry; while it is null, each status check falls
     * through to its default branch.
     */
    var progressBean: BlindProgressBean? = null
        private set
    /**
     * Kept from findSeatView so that setSeats can rebind with the same listener; it stays null if
     * setSeats runs first.
     */
    private var seatAction: VoiceRoomSeatListener? = null
    override fun getSeatUser(index: Int): VoiceRoomUser? {
        return seatAdapter.getSeatUser(index)
    }

    override fun resetSeats() {
        seatAdapter.refreshAllSeats()
    }

    override fun getSeats(): List<VoiceRoomSeat> {
        // Null slots are dropped, so positions in the result line up with seat indexes only when
        // no slot is null.
        return seatAdapter.getSeatList().filterNotNull()
    }

    /**
     * Host label: status 1 shows publish results, 2 shows start next round, and any other value,
     * including no progress yet, shows enable mutual selection.
     */
    private fun updateSeatText() {
        with(seatBinding.blindOperatorTxt) {
            text = when (progressBean?.status) {
                1 -> {
                    getAppString(R.string.txt_public_results)
                }
                2 -> {
                    getAppString(R.string.txt_start_next_blind)
                }
                else -> {
                    getAppString(R.string.txt_enable_mutual_selection)
                }
            }
            if (visibility != View.VISIBLE) visibility = View.VISIBLE
        }
    }

    /**
     * 公布结果时按缓存的选择刷新各麦位的选择标记
     */
    private fun refreshBlindSeats() {
        // Dialogs are only dismissed while resumed, because dismissing a DialogFragment after its
        // state is saved can throw.
        if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
            // 关闭选心对话框
            activity.supportFragmentManager.fragments.forEach {
                if (it is ChooseHeartTaDialog) {
                    showMessageToast(getAppString(R.string.toast_author_is_publish))
                    it.dismiss()
                }
            }
        }
        // For each cached choice, the seat shows the chosen seat number in place of its nickname;
        // select_index 0 means no choice yet. Example: seat 3 chose seat 5, so it shows "5",
        // selected if seat 5's user has sex 1.
        SeatQueueCache.getSeatQueues().forEach { (_, seatQueue) ->
            val seatView = getSeatView(seatQueue.index) ?: return@forEach
            val hasSelectIndex = seatQueue.select_index > 0
            seatView.findViewById<TextView?>(R.id.tv_nick)?.isVisible = !hasSelectIndex
            seatView.findViewById<Group?>(R.id.blind_seat_target_group)?.apply {
                if (hasSelectIndex) {
                    seatView.findViewById<TextView?>(R.id.blind_seat_target_txt)
                        ?.apply {
                            text = "${seatQueue.select_index}"
                            val seatIndexUser = getSeatUser(seatQueue.select_index)
                            isSelected = seatIndexUser?.sex == 1
                        }
                    isVisible = true
                } else {
                    isGone = true
                }
            }
        }
    }

    /**
     * 0：嘉宾交流; 1：选心; 2：公布结果
     */
    private fun updateTabSelection(status: Int) {
        // Each branch clears the tab before it in the 0→1→2→0 cycle and highlights the new one.
        when (status) {
            0 -> {
                // 嘉宾交流
                seatBinding.blindAnnounceResultsTxt.isSelected = false
                seatBinding.blindGuestExchangeTxt.isSelected = true
            }
            1 -> {
                seatBinding.blindGuestExchangeTxt.isSelected = false
                seatBinding.blindChooseHeartTxt.isSelected = true
            }
            2 -> {
                seatBinding.blindChooseHeartTxt.isSelected = false
                seatBinding.blindAnnounceResultsTxt.isSelected = true
            }
            else -> {
                seatBinding.blindAnnounceResultsTxt.isSelected = false
                seatBinding.blindGuestExchangeTxt.isSelected = true
            }
        }
    }

    override fun findSeatView(
        seats: List<VoiceRoomSeat>?, seatAction: VoiceRoomSeatListener
    ): View {
        this.seatAction = seatAction
        seatAdapter.bindSeats(activity, seats, seatBinding.root, seatAction, allowOperate)
        // The root is added to parent with full width and wrapped height on every call.
        parent.addView(seatBinding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        seatBinding.blindRuleIv.setOnClickListener(BlindSeatClickListener)
        // The operator button either moves the host to the next phase or opens the choose dialog
        // for a guest.
        seatBinding.blindOperatorTxt.setOnClickListener { advanceBlindStatus(it) }
        return seatBinding.root
    }

    /**
     * 麦位变化时刷新心动麦状态
     */
    override fun swapSeats(from: VoiceRoomSeat, notifyUI: Boolean, to: VoiceRoomSeat?) {
        val manager = VoiceRoomManager.getInstance()
        val mySeat = manager.mySeat
        val isMeOnSeat = manager.isMeOnSeat
        val isMe = isMeOnSeat && (mySeat?.user?.uid ?: 0L) == UserManager.getUid()
        val swapIn = mySeat?.status == VoiceRoomSeat.STATUS_NORMAL
        // lock only holds for reason 0, 1 or 2; a null seat fails it.
        val lock = mySeat?.reason == 0 || mySeat?.reason == 1 || mySeat?.reason == 2
        // swapChange: a target seat is given without a UI notice, it is not on, and its status
        // differs from the source seat's.
        val swapChange =
            (to != null && !notifyUI && !to.isOn && to.status != from.status)
        //我在麦位上且操作的是自己的麦位，清除自己的选择
        if (isMe && (notifyUI || swapChange)) {
            // Only a change to my own seat clears my choice: once on the room queue, and once in
            // the cache as SeatQueueBean(index, 0).
            if (mySeat != null && from.index == mySeat.index) {
                val groupId = "blind_seat_${mySeat.index}"
                manager.updateSeatQueue(groupId, mySeat.index)
                SeatQueueCache.putSeatQueue(groupId, SeatQueueBean(mySeat.index, 0))
            }
        }
        //麦位状态变化或目标麦位无用户时，在自己的麦位上弹出选心对话框
        if (isMe && swapIn && lock && (swapChange || notifyUI && to?.user == null)) {
            if (mySeat != null && mySeat.index == from.index) {
                // showResultFragment also requires the resumed state, status 1 and no cached
                // choice.
                showResultFragment(isMe, mySeat)
            }
        }
        // The host seat gets the operator label; everyone else gets the choose hint, which hides
        // itself when it does not apply.
        if (isMe && mySeat != null && mySeat.index == 0)
            updateSeatText()
        else updateChooseHint(mySeat)
        // The source seat is redrawn last, after the choice state above has been updated.
        seatAdapter.updateSeat(activity, from)
    }

    override fun setSeats(seats: List<VoiceRoomSeat>?) {
        seatAdapter.bindSeats(activity, seats, seatBinding.root, seatAction, allowOperate)
    }

    override fun setSeatMuted(index: Int, isMuted: Boolean) {
    }

    override fun setSeatName(index: Int, payload: String) {
        // Only the "REFRESH_VOLUME" payload acts; any other payload is ignored.
        if (payload == "REFRESH_VOLUME") {
            seatAdapter.refreshSeat(index)
        }
    }

    override fun getSeatView(index: Int): View? {
        return seatAdapter.getSeatView(index)
    }

    override fun refreshSeats() {
        seatAdapter.rebindAllSeats()
    }

    /**
     * 有条目数据更新：blind_progress 为心动麦进度，其余按 blind_seat_ 麦位选择处理
     */
    override fun onSeatEntry(entry: Map.Entry<String, String>) {
        // My seat is read once per entry and passed to the handler, so both handlers see the same
        // snapshot.
        val manager = VoiceRoomManager.getInstance()
        val mySeat = manager.mySeat
        val isMeOnSeat = manager.isMeOnSeat
        // Keys other than "blind_progress" are filtered again by the "blind_seat_" prefix in
        // handleSeatQueueUpdate.
        when (entry.key) {
            "blind_progress" -> {
                handleProgressUpdate(entry, isMeOnSeat, mySeat)
            }
            else -> {
                handleSeatQueueUpdate(entry, mySeat, isMeOnSeat)
            }
        }
    }

    private fun handleProgressUpdate(
        entry: Map.Entry<String, String>,
        isMeOnSeat: Boolean,
        mySeat: VoiceRoomSeat?
    ) {
        // 心动麦 进度更新
        progressBean = JsonUtils.fromJson(entry.value, BlindProgressBean::class.java)
        // An unparsable entry or missing status highlights tab 0.
        updateTabSelection(progressBean?.status ?: 0)
        // A guest on a seat gets the hint, the host gets the operator label, and someone not on a
        // seat gets neither.
        if (isMeOnSeat && mySeat?.index != 0) {
            updateChooseHint(mySeat)
        } else if (isMeOnSeat && mySeat?.index == 0) {
            updateSeatText()
        }
        // Status 1 offers the choose dialog to an eligible guest; status 2 paints every cached
        // choice.
        when (progressBean?.status) {
            1 -> showResultFragment(isMeOnSeat, mySeat)
            2 -> refreshBlindSeats() //公布结果时刷新
        }
    }

    private fun handleSeatQueueUpdate(
        entry: Map.Entry<String, String>,
        mySeat: VoiceRoomSeat?,
        isMeOnSeat: Boolean
    ) {
        // A choice is cached under its full key, for example "blind_seat_3", the same form that
        // updateChooseHint and showResultFragment look up.
        if (entry.key.startsWith("blind_seat_")) { // 心动麦主动选
            val seatQueue = JsonUtils.fromJson(entry.value, SeatQueueBean::class.java)
            if (seatQueue != null) {
                SeatQueueCache.putSeatQueue(
                    entry.key,
                    SeatQueueBean(seatQueue.index, seatQueue.select_index)
                )
                val isSelect = seatQueue.select_index > 0
                val selectIndexSeat: VoiceRoomSeat? =
                    if (isSelect) getSeats().getOrNull(seatQueue.select_index) else null
                // This does not check isMeOnSeat; updateChooseHint checks it again itself.
                if (isSelect && mySeat != null && mySeat.index != 0) {
                    updateChooseHint(mySeat)
                }
                // The host sees every seat's choice, and a guest sees only their own; all other
                // seats are reset so choices stay hidden.
                if (isMeOnSeat && (mySeat?.index == 0 || mySeat?.index == seatQueue.index)) {
                    // 自己是主持位或这是自己的麦位
                    updateSeatTarget(seatQueue, isSelect, selectIndexSeat)
                } else {
                    resetSeatTarget(seatQueue)
                }
            }
        }
    }

    /**
     * 更新选中麦位时麦位显示效果
     */
    private fun updateSeatTarget(
        seatQueue: SeatQueueBean,
        isSelect: Boolean,
        selectIndexSeat: VoiceRoomSeat?
    ) {
        // A seat with no view yet is skipped.
        val seatView = getSeatView(seatQueue.index) ?: return
        seatView.findViewById<TextView?>(R.id.tv_nick)?.isVisible =
            !isSelect
        seatView.findViewById<Group?>(R.id.blind_seat_target_group)?.apply {
            if (isSelect) {
                seatView.findViewById<TextView?>(R.id.blind_seat_target_txt)
                    ?.apply {
                        text = "${seatQueue.select_index}"
                        // Highlighted by the target user's sex, with the same rule as
                        // refreshBlindSeats.
                        isSelected = selectIndexSeat?.user?.sex == 1
                    }
            }
            // With select_index 0 the target group is hidden and the nickname comes back.
            isVisible = isSelect
        }
    }

    private fun resetSeatTarget(seatQueue: SeatQueueBean) {
        val seatView = getSeatView(seatQueue.index) ?: return
        seatView.findViewById<TextView?>(R.id.tv_nick)?.isVisible = true
        seatView.findViewById<Group?>(R.id.blind_seat_target_group)?.apply {
            isVisible = false
        }
    }

    private fun updateChooseHint(mySeat: VoiceRoomSeat?) {
        val queueKey = "blind_seat_${mySeat?.index}"
        val seatQueue = SeatQueueCache.getSeatQueue(queueKey)
        with(seatBinding.blindOperatorTxt) {
            // The hint shows only when all of these hold; otherwise the button is hidden.
            if (progressBean?.status == 1 && // 只在【选心】状态显示提示文字
                (mySeat == null || mySeat.index != 0) && (seatQueue?.select_index ?: 0) == 0 && // 非主持位 && 本轮还没选
                VoiceRoomManager.getInstance().isMeOnSeat // 再次判断，我在麦上
            ) {
                text = getAppString(R.string.txt_choose_heart)
                visibility = View.VISIBLE
            } else if (visibility == View.VISIBLE) {
                // INVISIBLE keeps the button's layout space, unlike GONE.
                visibility = View.INVISIBLE
            }
        }
    }

    private fun showResultFragment(isMeOnSeat: Boolean, mySeat: VoiceRoomSeat?) {
        // The dialog is only shown while resumed, so it is never shown after state is saved.
        if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
            val queueKey = "blind_seat_${mySeat?.index}"
            val seatQueue = SeatQueueCache.getSeatQueue(queueKey)
            if (isMeOnSeat) {
                // 只在【选心】状态显示挑选对话框
                if ((mySeat == null || mySeat.index != 0) && (seatQueue?.select_index ?: 0) == 0) {
                    if (progressBean?.status == 1) {
                        val fragment =
                            ChooseHeartTaDialog()
                        fragment.show(
                            activity.supportFragmentManager,
                            ChooseHeartTaDialog::class.java.simpleName
                        )
                    }
                }
            }
        }
    }

    private fun advanceBlindStatus(v: View) {
        // Clicks are ignored unless the button is visible.
        if (v.visibility != View.VISIBLE) {
            return
        }
        val manager = VoiceRoomManager.getInstance()
        val isMeOnSeat = manager.isMeOnSeat
        val mySeat = manager.mySeat
        // The host cycles the phase: 1 goes to 2, 2 goes to 0, and anything else goes to 1.
        if (isMeOnSeat && mySeat != null && mySeat.index == 0) { // 只有主持位可以切换进度
            val publicStatus = when (progressBean?.status) {
                1 -> { // 选心->公布结果
                    2
                }
                2 -> { // 公布结果->嘉宾交流
                    0
                }
                else -> { // 嘉宾交流->选心
                    1
                }
            }
            // 公布结果后开始下一轮时使用当前时间作为新的版本号
            val version = if (progressBean?.status == 2) {
                System.currentTimeMillis()
            } else {
                progressBean?.version ?: 0L
            }
            // Leaving status 1 or 2 goes through a confirmation dialog; only status 0 or none
            // sends at once.
            if (progressBean?.status == 1) { // 选心->公布结果，先弹确认框
                showBlindDialog("TYPE_PUBLIC", publicStatus, version)
                return
            } else if (progressBean?.status == 2) {
                showBlindDialog("TYPE_RESET", publicStatus, version)
                return
            }
            val json = JsonUtils.toJson(BlindProgressBean(publicStatus, version))
            // progressBean is not changed here; it is only replaced in handleProgressUpdate.
            VoiceRoomManager.getInstance().sendQueueUpdate("blind_progress", json)
        }
        // A guest seat (index above 0) during status 1 gets the choose dialog; a null seat counts
        // as index 0 and is skipped.
        if ((mySeat?.index ?: 0) > 0 && progressBean?.status == 1) {
            // 选心阶段 非主持位弹出选心对话框
            showResultFragment(isMeOnSeat, mySeat)
        }
    }

    /**
     * Receives the next status and version computed in advanceBlindStatus, not the current ones.
     */
    private fun showBlindDialog(tag: String, previousStatus: Int, previousVersion: Long) {
        val fragment = BlindConfirmDialog().apply {
            // The dialog gets its type tag and the proposed progress as JSON in its arguments.
            arguments = Bundle(
                bundleOf(
                    "TYPE_DIALOG" to tag,
                    "BUNDLE_BLIND_PROGRESS_CHANGE" to JsonUtils.toJson(
                        BlindProgressBean(previousStatus, previousVersion)
                    )
                )
            )
        }
        // The dialog is tagged by its class's simple name.
        fragment.show(
            activity.supportFragmentManager,
            BlindConfirmDialog::class.java.simpleName
        )
    }

    override fun clear() {

    }
}
