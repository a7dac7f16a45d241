/*
 * Fills a seat action dialog in a voice room with a seat caption, a self-apply row, a guard
 * open-or-renew row, a rename row and a cancel button. Every helper reads shared state from the
 * VoiceRoomManager singleton and its strings from the application context. Each addItem callback
 * runs later, when the row is tapped. The gold and silver entry points both go through
 * showGuardOptions, which may add the self-apply row before the guard row, so rows appear in that
 * order.
 */
package app.voiceroom.seat.ui

import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.voiceroom.dialog.SeatActionDialog
import app.voiceroom.ui.VoiceRoomManager
import cn.mgg.planet.R
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.peanut.MainApplication
import guard.dialog.OpenRoomGuardDialog

/**
 * Adds the self-apply row only when the user already holds a gold or silver guard, then the guard
 * row; any guardType other than "GOLD" is handled as silver.
 */
private fun showGuardOptions(
    guardType: String,
    seatActionDialog: SeatActionDialog,
    fragmentManager: FragmentManager,
    seat: VoiceRoomSeat,
    selfApplySeat: (VoiceRoomSeat) -> Unit,
) {
    with(VoiceRoomManager.getInstance()) {
        if (isGoldGuard || isSilverGuard) {
            addSelfApplyItem(seatActionDialog, seat) { selfApplySeat(seat) }
        }
    }
    val isOpenGold = TextUtils.equals(guardType, "GOLD")
    val formatGuard = if (isOpenGold) "GOLD" else "SILVER"
    // Gold maps to 0 and silver to 1, and this number is what OpenRoomGuardDialog later receives
    // as its "type_need_open_guard" argument.
    val guard = if (isOpenGold) 0 else 1
    addGuardOpenItem(formatGuard, seatActionDialog, fragmentManager, guard)
}

fun showSilverGuardOptions(
    seatActionDialog: SeatActionDialog,
    fragmentManager: FragmentManager,
    seat: VoiceRoomSeat,
    selfApplySeat: (VoiceRoomSeat) -> Unit,
) {
    showGuardOptions("SILVER", seatActionDialog, fragmentManager, seat, selfApplySeat)
}

fun showGoldGuardOptions(
    seatActionDialog: SeatActionDialog,
    fragmentManager: FragmentManager,
    seat: VoiceRoomSeat,
    selfApplySeat: (VoiceRoomSeat) -> Unit,
) {
    showGuardOptions("GOLD", seatActionDialog, fragmentManager, seat, selfApplySeat)
}

fun setSeatName(seatIndex: Int, seatActionDialog: SeatActionDialog) {
    val context = MainApplication.getAppContext()
    // Seat 0 always gets the host caption, whatever the mode; outside five-seat mode an index such
    // as 3 is formatted into seat_num instead.
    val seatTxt = when (seatIndex) {
        0 -> context.getString(R.string.seat_host)
        else ->
            if (VoiceRoomManager.getInstance().isFiveSeatMode) {
                // seat 1 is the gold guard seat, every other one the silver guard seat
                when (seatIndex) {
                    1 -> context.getString(R.string.txt_golden_guardian_seat)
                    else -> context.getString(R.string.txt_silver_guardian_seat)
                }
            } else {
                context.getString(R.string.seat_num, seatIndex)
            }
    }
    seatActionDialog.setSeatText(seatTxt)
}

fun addSelfApplyItem(
    seatActionDialog: SeatActionDialog,
    seat: VoiceRoomSeat,
    selfApplySeat: (VoiceRoomSeat) -> Unit,
) {
    val context = MainApplication.getAppContext()
    val upSeat = context.getString(R.string.txt_mine_up_seat)
    // The callback captures seat, so selfApplySeat is called with the same seat this row was built
    // for.
    seatActionDialog.addItem(upSeat) { selfApplySeat(seat) }
}

fun addCancelItem(seatActionDialog: SeatActionDialog) {
    val context = MainApplication.getAppContext()
    seatActionDialog.setCancelButton(
        context.getString(R.string.cancel)
    ) {
        // The cancel button only dismisses the dialog and adds no row.
        seatActionDialog.dismiss()
    }
}

fun addGuardOpenItem(
    guardType: String,
    seatActionDialog: SeatActionDialog,
    fragmentManager: FragmentManager,
    needOpenGuard: Int,
) {
    // Outside five-seat mode no guard row is added, so showGuardOptions then leaves at most the
    // self-apply row.
    if (!VoiceRoomManager.getInstance().isFiveSeatMode) {
        return/*不是五麦就留空*/
    }
    val context = MainApplication.getAppContext()
    val isOpenGold = TextUtils.equals(guardType, "GOLD")
    // The label switches to renew when the user already holds the requested guard; for example, a
    // gold guard asking for "GOLD" sees txt_guard_renew_gold.
    val openGuard = when {
        isOpenGold -> {
            if (VoiceRoomManager.getInstance().isGoldGuard) {
                context.getString(R.string.txt_guard_renew_gold)
            } else {
                context.getString(R.string.txt_guard_open_gold)
            }
        }
        else -> {
            if (VoiceRoomManager.getInstance().isSilverGuard) {
                context.getString(R.string.txt_guard_renew_silver)
            } else {
                context.getString(R.string.txt_guard_open_silver)
            }
        }
    }
    seatActionDialog.addItem(
        openGuard
    ) {
        // A new dialog is created on each tap and shown under its class's simple name as the tag.
        OpenRoomGuardDialog().let {
            it.arguments = bundleOf(
                Pair("type_need_open_guard", needOpenGuard)
            )
            it.show(fragmentManager, OpenRoomGuardDialog::class.java.simpleName)
        }
    }
}

fun addModifySeatNameItem(
    fragmentManager: FragmentManager,
    seatActionDialog: SeatActionDialog,
    seatIndex: Int,
    seat: VoiceRoomSeat,
) {
    val context = MainApplication.getAppContext()
    seatActionDialog.addItem(
        context.getString(R.string.txt_modify_seat_name)
    ) {
        // The rename dialog opens only on tap, for the seat index and seat captured when this row
        // was built.
        SeatDialogHelper.showModifySeatNameDialog(
            MainApplication.getAppContext(),
            fragmentManager,
            seatIndex,
            seat
        )
    }
}
