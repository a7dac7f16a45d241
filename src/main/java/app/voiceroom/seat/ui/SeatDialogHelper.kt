/*
 * Opens seat-related dialogs for the voice room: a down-seat confirmation, background music, and
 * renaming a seat. Each method builds a dialog fragment and shows it on the given FragmentManager.
 * The music path refuses through a toast when the user is not on a seat. The rename path checks
 * the input and then hands the new name to VoiceRoomManager.
 */
package app.voiceroom.seat.ui

import android.content.Context
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.common.ui.showFragmentMessage
import app.common.ui.showToast as showMessageToast
import app.voiceroom.bgmusic.dialog.BgMusicDialog
import app.voiceroom.blind.dialog.BlindConfirmDialog
import app.voiceroom.dialog.EditCommonDialog
import app.voiceroom.ui.VoiceRoomManager
import cn.mgg.planet.R
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.peanut.bean.VoiceRoomCombineInfo

object SeatDialogHelper {

    /**
     * 下麦确认弹窗
     */
    fun showDownSeatDialog(fragmentManager: FragmentManager) {
        val dialog = BlindConfirmDialog().apply {
            // This passes the down-seat type to the shared confirm dialog under the "TYPE_DIALOG"
            // key.
            arguments = bundleOf(
                "TYPE_DIALOG" to "TYPE_DOWN_SEAT"
            )
        }
        dialog.show(fragmentManager, BlindConfirmDialog::class.java.simpleName)
    }

    /***
     * 背景音乐
     */
    fun showBgMusicDialog(context: Context, fragmentManager: FragmentManager, data: VoiceRoomCombineInfo?) {
        if (!VoiceRoomManager.getInstance().isMeOnSeat) {
            showMessageToast(context.getString(R.string.toast_must_onseat_play_bgmusic))
            return
        }
        var identity = 0
        // Anchor is checked first, so a user who is both anchor and manager gets 2; null data, or
        // neither role, leaves 0.
        when {
            data?.isAnchor == true -> identity = 2 // 2-是主播
            data?.isManager == true -> identity = 1 // 1-是房管
        }

        BgMusicDialog(identity).show(fragmentManager, BgMusicDialog::class.java.name)
    }

    /***
     * 修改麦位名称
     */
    fun showModifySeatNameDialog(context: Context, fragmentManager: FragmentManager, index: Int, data: VoiceRoomSeat) {
        val dialog = EditCommonDialog()
        // Index 0 uses the host label; any other index is formatted into the seat-number string,
        // so index 3 passes 3 to seat_num.
        dialog.title = "修改" +
                if (index == 0) context.getString(R.string.seat_host) else
                context.getString(R.string.seat_num, index) + "名字"
        dialog.hint = context.getString(R.string.hint_max_more_six_chinese_character)
        // This cap matches the six-character limit in the hint above.
        dialog.maxLength = 6
        dialog.doOnCancel {
                    dialog.dismiss()
                }
        dialog.doOnConfirm {
                    val inputText = dialog.mBinding.etContent.text.toString()

                    // Blank or whitespace-only input shows a message on the dialog and leaves it
                    // open for another try.
                    if (TextUtils.isEmpty(inputText.trim())) {
                        showFragmentMessage(dialog ,context.getString(R.string.toast_modify_seat_name))
                        return@doOnConfirm
                    }

                    // The text is read again untrimmed, so leading and trailing spaces are kept in
                    // the new seat name.
                    VoiceRoomManager.getInstance().renameSeat(
                            data,
                            dialog.mBinding.etContent.text.toString()
                    )
                    dialog.dismiss()
                }
        dialog.show(fragmentManager, EditCommonDialog().javaClass.simpleName)
    }
}
