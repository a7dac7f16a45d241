package app.voiceroom.blind.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import cn.lannenia.peanut.util.clear.AutoClearValue
import app.common.ui.EventLog
import app.common.ui.getAppColor
import app.common.ui.getAppString
import app.voiceroom.ui.VoiceRoomManager
import chat.room.state.detail.RoomStateDetail
import cn.mgg.planet.R
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import app.ui.binding.DialogBlindCommConfirmBinding
import app.base.dialog.BaseDialogFragment

/**
 * Confirmation dialog for the blind-date actions. The "TYPE_DIALOG" argument picks one of five
 * layouts, and each layout wires its own right-hand action.
 */
class BlindConfirmDialog : BaseDialogFragment() {

    private val binding by AutoClearValue {
        DialogBlindCommConfirmBinding.inflate(layoutInflater)
    }
    private var dialogType: String = ""
    private var chooseSeatIndex: Int = 0
    private var blindProgressChange: String = ""
    private var jumpSeat: VoiceRoomSeat? = null

    /**
     * No layout resource is used, because the view comes from the binding in onCreateView.
     */
    override fun getLayoutResId() = 0

    override fun configureWindow(params: WindowManager.LayoutParams) {
        super.configureWindow(params)

        // The dialog is five sixths of the screen width. The multiply happens before the integer
        // divide, so a 1080 px screen gives 5400 / 6 = 900 px.
        params.width = resources.displayMetrics.widthPixels * 5 / 6
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER

    }

    /**
     * An empty or unknown type matches no branch, so no text or click listener is set on either
     * button.
     */
    private fun setupByType() {
        when (dialogType) {
            "TYPE_PUBLIC" -> showPublicView()
            "TYPE_CHOOSE_HE" -> showChooseHeView()
            "TYPE_DOWN_SEAT" -> showDownSeatView()
            "TYPE_JUMP_SEAT" -> showJumpSeatView()
            "TYPE_RESET" -> showResetView()
        }
    }

    private fun showPublicView() {
        binding.apply {
            commBlindDialogTitleTxt.apply {
                text = getAppString(R.string.txt_blind_dialog_public_title)
                visibility = View.VISIBLE
            }
            commBlindDialogDescTxt.apply {
                setTextColor(getAppColor(R.color.white_80))
                text = getAppString(R.string.txt_blind_dialog_public_desc)
            }
            commBlindLeftTxt.apply {
                text = getAppString(R.string.txt_i_think_think)
                setOnClickListener { dismiss() }
            }
            commBlindRightTxt.apply {
                text = getAppString(R.string.txt_confirm_publish)
                setOnClickListener {
                    // The progress is sent before the event log and dismiss, so the publish goes
                    // out even though the dialog closes right after.
                    sendBlindProgress()
                    EventLog.log(RoomStateDetail())
                    dismiss()
                }
            }
        }


    }

    private fun showChooseHeView() {
        binding.apply {
            commBlindDialogDescTxt.apply {
                text = getAppString(R.string.txt_blind_confirm_choose_ta)
            }
            commBlindLeftTxt.apply {
                text = getAppString(R.string.txt_i_think_think)
            }
            commBlindLeftTxt.setOnClickListener { dismiss() }
            commBlindRightTxt.apply {
                text = getAppString(R.string.txt_confirm_selection)
            }
            commBlindRightTxt.setOnClickListener {
                val seatIndex = VoiceRoomManager.instance.mySeat?.index ?: 0
                // The queue key is built from my own seat, and the chosen seat goes in as the
                // third argument.
                VoiceRoomManager.instance.updateSeatQueue("blind_seat_${seatIndex}", seatIndex, chooseSeatIndex)
                //select done
                if (TextUtils.equals(dialogType, "TYPE_CHOOSE_HE")) {
                    // This also closes any open ChooseHeartTaDialog in the host activity, so the
                    // whole choice flow ends here. It is skipped when the fragment has no
                    // activity.
                    activity?.supportFragmentManager?.fragments?.forEach {
                        if (it is ChooseHeartTaDialog) {
                            it.dismiss()
                        }

                    }
                }

                dismiss()
            }

        }
    }

    private fun showDownSeatView() {
        binding.apply {
            commBlindDialogDescTxt.apply {
                text = getAppString(R.string.txt_blind_dialog_down_seat_desc)
            }
            commBlindLeftTxt.apply {
                text = getAppString(R.string.txt_i_think_think)
                setOnClickListener { dismiss() }
            }
            commBlindRightTxt.apply {
                text = getAppString(R.string.txt_confirm_down_seat)
                setOnClickListener {
                    // The dialog is dismissed before leaving the seat. The Boolean result of
                    // downSeat is ignored.
                    dismiss()
                    VoiceRoomManager.instance.leaveMySeat(NoOpBooleanAction)
                }
            }


        }
    }

    private fun showJumpSeatView() {
        binding.apply {
            binding.commBlindDialogDescTxt.apply {
                text = getAppString(R.string.txt_blind_dialog_jump_seat)
            }
            binding.commBlindLeftTxt.apply {
                text = getAppString(R.string.cancel)
                setOnClickListener { dismiss() }
            }
            binding.commBlindRightTxt.apply {
                text = getAppString(R.string.txt_confirm_jump_seat)
                setOnClickListener {
                    // Without a "BUNDLE_JUMP_SEAT" argument, this button only dismisses.
                    jumpSeat?.let {
                        VoiceRoomManager.instance.moveToSeat(VoiceRoomManager.instance.liveRecordId, it)
                    }
                    dismiss()
                }
            }
        }
    }

    private fun showResetView() {
        binding.apply {
            commBlindDialogTitleTxt.apply {
                text = getAppString(R.string.txt_blind_dialog_reset_title)
                visibility = View.VISIBLE
            }
            commBlindDialogDescTxt.apply {
                setTextColor(getAppColor(R.color.white_80))
                text = getAppString(R.string.txt_blind_dialog_reset_desc)
            }
            commBlindLeftTxt.apply {
                text = getAppString(R.string.cancel)
                setOnClickListener { dismiss() }
            }
            commBlindRightTxt.apply {
                text = getAppString(R.string.txt_confirm_turn_on)
                setOnClickListener {
                    sendBlindProgress()
                    //reset: fetch seat users, update seat queues
                    val seatNums = mutableListOf<Int>()
                    // Collects the index of every current seat. If seats is null, the fetch still
                    // runs with an empty list.
                    VoiceRoomManager.instance.seatList?.forEach {
                        seatNums.add(it.index)
                    }
                    VoiceRoomManager.instance.updateSeatList(VoiceRoomManager.instance.liveRecordId, seatNums, RoomDynamicDataUpdater)
                    // Clears the queues of seats 1 through 8 only. This is the two-argument form,
                    // so no chosen index is passed.
                    for (i in 1..8) {
                        VoiceRoomManager.instance.updateSeatQueue("blind_seat_${i}", i)
                    }
                    dismiss()
                }
            }
        }
    }

    private fun sendBlindProgress() {
        VoiceRoomManager.instance.sendQueueUpdate("blind_progress", blindProgressChange)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read before setupByType, since every branch and click handler uses these
        // fields. A missing bundle leaves the defaults: type "", seat index 0, no jump seat.
        arguments?.apply {
            dialogType = getString("TYPE_DIALOG") ?: ""
            chooseSeatIndex = getInt("BUNDLE_CHOOSE_SEAT_INDEX")
            blindProgressChange = getString("BUNDLE_BLIND_PROGRESS_CHANGE") ?: ""
            jumpSeat = getParcelable("BUNDLE_JUMP_SEAT")
        }
        setupByType()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
