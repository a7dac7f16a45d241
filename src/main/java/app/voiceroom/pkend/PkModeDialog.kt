/*
 * Shows a bottom sheet for a voice room where the user previews the seat layout, sets an optional
 * PK penalty text, and opens PK mode, saves its settings or quits it. Seats, the saved punishment
 * and the heart-rate flag are read from the VoiceRoomManager singleton, and open or quit requests
 * go out through RoomPKPresenter. Each of the RoomPKView callbacks showPKInfoAsHost,
 * showPKInfoAsGuest and showPKInfoAfterQuit pushes the returned heart rates into the manager,
 * reapplies the room's dynamic data, logs an event and dismisses the sheet. Quitting first asks
 * for confirmation and afterwards opens PkEndDialog.
 */
package app.voiceroom.pkend

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.autoclear.AutoClearValues
import app.base.fragment.BaseMvpPageFragment
import app.common.ui.EventLog
import app.common.ui.showFragmentMessage
import app.common.ui.showFragmentToast
import app.voiceroom.dialog.SimpleCallback
import app.voiceroom.ui.VoiceRoomManager
import app.voiceroom.ui.VoiceRoomSeatListener
import chat.room.session.SessionState
import chat.room.session.SessionToken
import cn.mgg.planet.R
import cn.lannenia.im.custom.command.ChatRoomMultiTipAttachment
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.peanut.bean.pk.PKInfoBean
import cn.lannenia.peanut.bean.pk.PostOpenRoomPKBean
import cn.lannenia.peanut.bean.pk.PostQuitRoomPKBean
import app.ui.binding.DialogOpenPkModeBinding
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
import app.util.KeyboardUtils
import room.pk.presenter.RoomPKPresenter
import room.pk.view.RoomPKView
import room.seat.view.VoiceRoomSeatPresenter

class PkModeDialog : BaseMvpPageFragment<RoomPKPresenter, RoomPKView>(), RoomPKView {

    /**
     * mBinding reads through this holder, whose factory inflates the layout from layoutInflater;
     * onCreateView returns its root, so the binding is first needed there.
     */
    private val bindingHolder = AutoClearValues.create { DialogOpenPkModeBinding.inflate(layoutInflater) }
    private val mBinding: DialogOpenPkModeBinding by bindingHolder

    /**
     * Stays null until the quit button is tapped; showPKInfoAfterQuit dismisses it with a
     * null-checked call.
     */
    private var pkQuitDialog: CommonDialog? = null

    override fun getViewClass(): Class<RoomPKView> = RoomPKView::class.java

    override fun getPresenterClass(): Class<RoomPKPresenter> = RoomPKPresenter::class.java

    /**
     * 检查麦位是否已布置好 PK（至少一组左右两侧各有人）
     */
    private fun isPkSeatLayoutReady(): Boolean {
        // Seats 1, 2, 5 and 6 count as left and 3, 4, 7 and 8 as right, while index 0 counts for
        // neither side. For example, seats 1 and 3 occupied gives ready, but seats 1 and 2 alone
        // gives not ready. A null seat list gives not ready.
        var leftCount = 0
        var rightCount = 0
        VoiceRoomManager.getInstance().seatList?.forEachIndexed { index, seat ->
            if (seat.isOn) {
                when (index) {
                    1, 2, 5, 6 -> leftCount++
                    3, 4, 7, 8 -> rightCount++
                }
            }
        }
        return leftCount >= 1 && rightCount >= 1
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        // Full width, with the height wrapping the layout so the sheet is only as tall as its
        // content.
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int = 0

    override fun getTheme(): Int = R.style.dialog_bottom_anim

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs before bindListeners, so setting the switch there does not trigger its
        // listener. That is why setPenaltyEnabled is called explicitly.
        initViews()
        bindListeners()
    }

    private fun bindListeners() {
        mBinding.pkSpacePenaltyView.setOnClickListener {
            showFragmentMessage(this, getString(R.string.hint_pk_please_open_penalty_switch))
        }
        mBinding.openPkPenaltySwitcher.setOnCheckedChangeListener { _, isChecked -> setPenaltyEnabled(isChecked) }
        mBinding.openPkTxt.setOnClickListener { onPkOpenClicked() }
        mBinding.pkQuitModeTxt.setOnClickListener { showQuitDialog(it) }
    }

    private fun initViews() {
        refreshSeatArea()
        fillPenaltyText()
        // The quit button appears only while isHeartRateOpened is true, and the same flag picks
        // the open button's label below.
        mBinding.pkQuitModeTxt.visibility = if (VoiceRoomManager.getInstance().isHeartRateOpened()) View.VISIBLE else View.GONE
        mBinding.openPkPenaltySwitcher.isChecked = !TextUtils.isEmpty(VoiceRoomManager.getInstance().punishment)
        // The switch starts checked only when a punishment is saved. Passing false keeps any
        // filled text instead of blanking it.
        setPenaltyEnabled(mBinding.openPkPenaltySwitcher.isChecked, shouldClearWhenDisabled = false)

        // Both labels lead to onPkOpenClicked, so with PK already open the button re-sends the
        // open request as a settings save.
        mBinding.openPkTxt.text = if (VoiceRoomManager.getInstance().isHeartRateOpened()) {
            getString(R.string.txt_save_setting)
        } else {
            getString(R.string.txt_pk_mode_open)
        }
    }

    private fun refreshSeatArea() {
        // A seat presenter is built only when the host activity is VoiceRoomActivity; otherwise
        // seatPresenter is null and the area stays empty after removeAllViews.
        val seatPresenter = (activity as? VoiceRoomActivity)?.let {
            VoiceRoomSeatPresenter(it, mBinding.seatAreaFl, VoiceRoomManager.getInstance().roomBean?.voice_room, true)
        }
        mBinding.seatAreaFl.removeAllViews()
        val manager = VoiceRoomManager.getInstance()
        // A null or empty seat list falls back to nine seats built from the indices 0 to 8, the
        // same range isPkSeatLayoutReady checks.
        val seats = manager.seatList?.takeIf { it.isNotEmpty() }
            ?: List(9) { VoiceRoomSeat(it) }
        // PkSeatListener ignores every callback, so the rendered seats are display-only.
        seatPresenter?.findSeatView(seats, PkSeatListener())
    }

    /**
     * The switch listener uses the default true, so turning the switch off wipes any typed
     * penalty, while initViews passes false to keep the saved text.
     */
    private fun setPenaltyEnabled(enabled: Boolean, shouldClearWhenDisabled: Boolean = true) {
        // CompoundButton notifies its listener only when the checked state changes, so setting the
        // value it already has does not call back into this method.
        mBinding.openPkPenaltySwitcher.isChecked = enabled
        // Turning off both focus flags stops the field from taking focus or input while the
        // penalty is disabled.
        mBinding.pkPenaltyEdt.isFocusableInTouchMode = enabled
        mBinding.pkPenaltyEdt.isFocusable = enabled
        // When disabled, this overlay is shown and its click shows the hint to turn the penalty
        // switch on.
        mBinding.pkSpacePenaltyView.visibility = if (enabled) View.GONE else View.VISIBLE
        if (enabled) {
            return
        }
        // Focus is cleared and the keyboard hidden so input does not stay attached to a field that
        // can no longer be edited.
        mBinding.pkPenaltyEdt.clearFocus()
        if (shouldClearWhenDisabled) {
            mBinding.pkPenaltyEdt.setText("")
        }
        KeyboardUtils.hideKeyboard(mBinding.pkPenaltyEdt)
    }

    private fun onPkOpenClicked() {
        // Once heart rate is already open, the seat check is skipped, so settings can be saved
        // with empty seats.
        if (!isPkSeatLayoutReady() && !VoiceRoomManager.getInstance().isHeartRateOpened()) {
            showFragmentToast(this, R.string.toast_open_pk_fail)
            return
        }
        submitPkOpen()
    }

    private fun submitPkOpen() {
        // With the switch off an empty penalty is sent even if text remains in the field; with it
        // on the text is trimmed, so "  sing " is sent as "sing".
        val body = PostOpenRoomPKBean(
            VoiceRoomManager.getInstance().liveRecordId,
            VoiceRoomManager.getInstance().voiceRoomId,
            if (!mBinding.openPkPenaltySwitcher.isChecked) "" else mBinding.pkPenaltyEdt.text.toString().trim()
        )
        presenter.postRoomPKOperator(body)
    }

    private fun fillPenaltyText() {
        // A null punishment leaves the field as inflated; only a non-null value is copied in.
        VoiceRoomManager.getInstance().punishment?.let { mBinding.pkPenaltyEdt.setText(it) }
    }

    private fun submitQuitPk() {
        // The quit request carries only the live record id.
        presenter.postQuitRoomPKMode(
            PostQuitRoomPKBean(VoiceRoomManager.getInstance().liveRecordId)
        )
    }

    override fun showPKInfoAfterQuit(data: PKInfoBean?) {
        pkQuitDialog?.dismiss()
        val sessionManager = VoiceRoomManager.getInstance()
        // PkEndDialog must get the heart rates before updateHeartRates replaces them with the
        // post-quit values.
        activity?.supportFragmentManager?.let { fm ->
            PkEndDialog.show(sessionManager.roomBean?.voice_room_dynamic_data?.group_heart_rates, fm)
        }
        // A null response passes null heart rates to the manager.
        sessionManager.updateHeartRates(data?.group_heart_rates, data?.heart_rate)
        // A missing chat room id falls back to 0L.
        sessionManager.applyDynamicData(
            sessionManager.roomBean?.voice_room_dynamic_data,
            sessionManager.roomBean?.chat_room?.chat_room_id ?: 0L
        )
        // The quit and guest paths log SessionState, while the host path logs SessionToken.
        EventLog.log(SessionState())
        // The tip is sent into the chat room as an attachment carrying the localized text, so
        // other members see that PK mode closed.
        showPkTip(R.string.im_pk_mode_already_close)
        // Dismissing comes last, after every step that reads from the fragment through getString
        // and activity.
        dismiss()
    }

    private fun showPkTip(resId: Int) {
        VoiceRoomManager.getInstance().sendAttachment(ChatRoomMultiTipAttachment(getString(resId)))
    }

    private fun showQuitDialog(target: View) {
        val context = target.context
        // Kept in a field so showPKInfoAfterQuit can dismiss it, and each tap replaces the
        // previous reference.
        pkQuitDialog = CommonDialog(context).apply {
            setTitle(getString(R.string.dialog_pk_confirm_quit))
            setTitleBold(true)
            setMessageText(getString(R.string.dialog_pk_quit_message))
            setCancelText(getString(R.string.cancel))
            setConfirmText(getString(R.string.confirm))
            // Only confirmation is overridden, so only that button sends the quit request.
            setListener(object : SimpleCallback() {
                override fun onConfirmed() {
                    submitQuitPk()
                }
            })
        }
        pkQuitDialog?.show()
    }

    /**
     * Unlike the guest path, the host gets a local message about the penalty rather than a chat
     * tip.
     */
    override fun showPKInfoAsHost(data: PKInfoBean?) {
        val sessionManager = VoiceRoomManager.getInstance()
        sessionManager.updateHeartRates(data?.group_heart_rates, data?.heart_rate)
        sessionManager.applyDynamicData(
            sessionManager.roomBean?.voice_room_dynamic_data,
            sessionManager.roomBean?.chat_room?.chat_room_id ?: 0L
        )
        EventLog.log(SessionToken())
        // The message uses the trimmed field text, the same value submitPkOpen sends when the
        // switch is on.
        val punishment = mBinding.pkPenaltyEdt.text.toString()
        showFragmentMessage(
            this,
            if (TextUtils.isEmpty(punishment.trim())) {
                getString(R.string.toast_pk_already_set_punishment_cancel)
            } else {
                getString(R.string.toast_pk_already_set_punishment)
            }
        )
        dismiss()
    }

    /**
     * Announces in the chat room that PK mode is open, then closes the sheet.
     */
    override fun showPKInfoAsGuest(data: PKInfoBean?) {
        val sessionManager = VoiceRoomManager.getInstance()
        sessionManager.updateHeartRates(data?.group_heart_rates, data?.heart_rate)
        sessionManager.applyDynamicData(
            sessionManager.roomBean?.voice_room_dynamic_data,
            sessionManager.roomBean?.chat_room?.chat_room_id ?: 0L
        )
        EventLog.log(SessionState())
        showPkTip(R.string.im_pk_mode_already_open)
        dismiss()
    }

    /**
     * Both callbacks are no-ops, so seats in this preview ignore taps and updates.
     */
    private class PkSeatListener : VoiceRoomSeatListener {
        override fun onSeatUpdated(seat: VoiceRoomSeat, mode: Int) {
        }

        override fun onSeatClicked(seat: VoiceRoomSeat, mode: Int) {
        }
    }
}
