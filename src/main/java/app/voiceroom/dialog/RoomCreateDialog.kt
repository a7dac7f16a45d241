/*
 * Shows a full-height loading dialog while it asks the server for a voice room of the requested
 * game type, then closes itself. On success it marks the returned room as newly created and opens
 * it. On error code 1010 it shows the server message and enters the room carried in the error
 * data, if there is one. Any other error only shows a toast.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.common.ui.showContextMessage
import app.common.ui.showErrorToast
import app.deeplink.NavigationHelper
import app.ui.binding.DialogCreateRoomBinding
import app.voiceroom.ui.RoomEntryManager
import app.voiceroom.ui.VoiceRoomApi
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.VRBaseInfo
import cn.lannenia.peanut.bean.VoiceRoomCombineInfo
import app.base.dialog.BaseDialogFragment
import app.net.ApiCallback
import app.core.common.net.exception.ApiException

class RoomCreateDialog : BaseDialogFragment() {
    private val mBinding: DialogCreateRoomBinding by lazy {
        DialogCreateRoomBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        isCancelable = false
        mBinding.loadView.startLoading()
        // A missing bundle and a missing key both fall back to NORMAL.
        val type = arguments?.getString("type", "NORMAL") ?: "NORMAL"
        VoiceRoomApi().getRoomByGameType(type, object : ApiCallback<VoiceRoomCombineInfo?>() {
            override fun onSuccess(info: VoiceRoomCombineInfo?) {
                super.onSuccess(info)
                if (info != null) {
                    info.apply {
                        create = true
                        // Without a room id nothing opens, but the dialog still closes.
                        voice_room?.voice_room_id?.let { NavigationHelper.openVoiceRoom(info, it, null, null) }
                    }
                }
                // dismissAllowingStateLoss avoids an exception when the response arrives after the
                // host has saved its state.
                dismissAllowingStateLoss()
            }

            override fun onFailure(e: ApiException?) {
                super.onFailure(e)
                if (e != null && e.code == 1010) {
                    context.showContextMessage(
                        e.message ?: getString(R.string.server_error)
                    )
                    val info = e.data as? VRBaseInfo
                    if (info != null) {
                        RoomEntryManager.enterRoom(context, info.voice_room_id)
                    }
                } else {
                    e.showErrorToast()
                }
                dismissAllowingStateLoss()
            }
        })
    }

    override fun getLayoutResId(): Int = 0

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.gravity = Gravity.CENTER
    }

    /**
     * Returns the root of the lazily inflated binding that onViewCreated also fills;
     * getLayoutResId returns 0 because the content comes from here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return mBinding.root
    }
}
