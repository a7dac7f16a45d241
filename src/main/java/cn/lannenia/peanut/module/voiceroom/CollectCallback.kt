/*
 * Handles the reply to a collect toggle; collectStatus is the room's state before the request, and
 * the request flips it.
 */
package cn.lannenia.peanut.module.voiceroom

import app.core.common.net.exception.ApiException
import app.net.ApiCallback
import app.common.ui.showToast
import cn.mgg.planet.R

class CollectCallback(
    private val collectStatus: Boolean,
    private val activity: VoiceRoomActivity
) :
    ApiCallback<String>() {
    override fun onSuccess(data: String) {
        super.onSuccess(data)
        // On success the stored status becomes the opposite of the prior state, and a toast
        // appears only when the room has just become collected.
        activity.combineInfo?.voice_room?.collect_status = !collectStatus
        if (!collectStatus) {
            activity.showToast(R.string.collect_success)
        }
        activity.setHeartRateEnabled(!collectStatus)
    }

    override fun onError(e: ApiException?) {
        super.onError(e)
        // On error the heart control goes back to the prior state, and the server message is
        // shown, or a generic network error if there is none.
        activity.setHeartRateEnabled(collectStatus)
        showToast(
            e?.message ?: activity.getString(R.string.net_error)
        )
    }
}
