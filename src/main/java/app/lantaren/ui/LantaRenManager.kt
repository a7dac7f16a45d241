package app.lantaren.ui

import androidx.fragment.app.FragmentActivity
import app.chat.callback.ImResultCallback
import app.chat.room.NetInfo
import app.chat.room.NetStatus
import app.chat.room.RoomEventAdapter
import app.common.ui.showErrorToast
import app.common.ui.showMessageToast
import app.net.callback.ApiCallback
import app.net.exception.ApiException
import app.ui.listener.ResultListener
import app.utils.PermissionUtil
import app.lantaren.dialog.EmptyCallback
import cn.mgg.planet.R
import cn.lannenia.im.bean.QueueContent
import cn.lannenia.im.bean.keep.IMManagerInfo
import cn.lannenia.im.bean.keep.LantaRenUserEnterOrLeaveBean
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.LantaRenCombineInfo
import cn.lannenia.peanut.bean.LantaRenEndBean
import cn.lannenia.peanut.bean.LantaRenSeatApplyBean
import cn.lannenia.peanut.bean.VoiceSeatApproveWrapper
import cn.lannenia.peanut.dialog.BaseDialog
import cn.lannenia.peanut.dialog.CommonDialog
import com.netease.nimlib.sdk.RequestCallback

/**
 * Runs action only after a successful response; a failure skips it and toasts the message.
 */
private class ActionStringCallbackB(
    roomId: Long, seatId: Long, uid: Long,
    val action: () -> Unit
) : ApiCallback<String>() {
    override fun onSuccess(t: String) {
        super.onSuccess(t)
        action()
    }
    override fun onFailure(e: ApiException) {
        super.onFailure(e)
        // The server message is preferred; net_error is shown only when it is null.
        showMessageToast(e.message ?: MainApplication.getAppContext().getString(R.string.net_error))
    }
}

private class SeatApplyToastCallback : ApiCallback<LantaRenSeatApplyBean>() {
    override fun onFailure(e: ApiException?) {
        super.onFailure(e)
        showErrorToast(e)
    }
}

/**
 * Action runs only on success; failure toasts the server message or net_error.
 */
private class ActionStringCallback(val action: () -> Unit) : ApiCallback<String>() {
    override fun onSuccess(t: String) {
        super.onSuccess(t)
        action()
    }

    override fun onFailure(e: ApiException) {
        super.onFailure(e)
        showMessageToast(e.message ?: MainApplication.getAppContext().getString(R.string.net_error))
    }
}

private class ApproveSeatCallback : ApiCallback<VoiceSeatApproveWrapper>() {
    override fun onSuccess(wrapper: VoiceSeatApproveWrapper?) {
        super.onSuccess(wrapper)
        // A successful approval can still carry err_message, which is toasted only when present.
        wrapper?.err_message?.let { showMessageToast(it) }
    }

    override fun onFailure(e: ApiException?) {
        super.onFailure(e)
        showErrorToast(e)
    }
}

class LantaRenManager {

    /**
     * Null while no view is attached; room-end results reach the view only while it is set.
     */
    private var viewCallback: Callback? = null

    companion object {
        /**
         * Created on first access; lazy's default synchronized mode gives one shared instance
         * across threads.
         */
        val instance: LantaRenManager by lazy(::LantaRenManager)
    }

    private fun leaveRoomInternal(shouldLeave: Boolean, isNormalEnd: Boolean) {
    }

    private fun resetRoomState() {
    }


    /**
     * Handles the room-end response: optionally reports it to the view, then leaves, resets state
     * and restores the mini entry.
     */
    private class RoomEndCallback(
        private val info: LantaRenCombineInfo,
        private val manager: LantaRenManager,
        private val notifyRoomEnd: Boolean,
        private val leaveRoom: Boolean
    ) : ApiCallback<LantaRenEndBean>() {
        override fun onSuccess(bean: LantaRenEndBean?) {
            super.onSuccess(bean)
            // The view hears of the end only if notification was requested, a view callback is set
            // and a bean came back; the teardown below runs regardless.
            if (notifyRoomEnd && manager.viewCallback != null && bean != null) {
                val roomBackground = info.voice_room?.room_bg_img
                manager.viewCallback?.onRoomEnded(roomBackground, bean)
            }
            // When the view is told about the end, shouldLeave is false; otherwise leave only if
            // leaveRoom is set. notifyRoomEnd=false, leaveRoom=true gives true; notifyRoomEnd=true
            // gives false either way.
            manager.leaveRoomInternal(!notifyRoomEnd && leaveRoom, true)
            manager.resetRoomState()
            // Success and failure both finish by making the mini entry visible again.
            LantaRenMiniEntryManager.getInstance().setVisibleFlag(true)
        }

        override fun onFailure(e: ApiException?) {
            super.onFailure(e)
            // A failed end request still leaves and resets, ignoring both flags, so local room
            // state is cleared without a server answer.
            manager.leaveRoomInternal(true, true)
            manager.resetRoomState()
            LantaRenMiniEntryManager.getInstance().setVisibleFlag(true)
        }
    }

    private class RoomEndEmptyCallback : ApiCallback<LantaRenEndBean>()

    private class MicPermissionRunnerCallback(
        private val activity: FragmentActivity, private val runnable: Runnable
    ) : ResultListener() {
        /**
         * The runnable runs only when the microphone permission is granted; a denial shows a
         * settings prompt instead and drops it.
         */
        override fun onLoadingChanged(isGranted: Boolean) {
            if (isGranted) {
                runnable.run()
            } else {
                val dialog: BaseDialog = CommonDialog(activity, object : EmptyCallback {
                    override fun onConfirm() {
                        PermissionUtil.openPermissionSettings(activity)
                    }

                    override fun onCancel() {
                    }
                })
                dialog.titleText = "提示"
                dialog.messageText = "你未开启麦克风权限，请在设置中打开[麦克风]权限"
                dialog.setMessageLeftAligned(true)
                dialog.confirmText = "前往开启"
                // Back cannot dismiss the prompt; confirm opens the app's permission settings,
                // cancel does nothing.
                dialog.setBackCancelable(false)
                dialog.display()
            }
        }

    }

    private class SeatApplyCallback(private val callback: (Boolean) -> Unit) :
        ApiCallback<LantaRenSeatApplyBean>() {
        override fun onSuccess(t: LantaRenSeatApplyBean) {
            super.onSuccess(t)
            callback(true)
        }

        override fun onFailure(e: ApiException?) {
            super.onFailure(e)
            // The caller learns of the failure before the toast; a null or empty message falls
            // back to the fixed retry text.
            callback(false)
            val message = e?.message
            showMessageToast(if (message.isNullOrEmpty()) "操作失败，请稍后重试" else message)
        }
    }

    private class SeatApplyErrorToastCallback : ApiCallback<LantaRenSeatApplyBean>() {
        override fun onFailure(e: ApiException?) {
            super.onFailure(e)
            showErrorToast(e)
        }
    }

    private class SeatApplyFailToastCallback : ApiCallback<LantaRenSeatApplyBean>() {
        override fun onFailure(e: ApiException?) {
            super.onFailure(e)
            showErrorToast(e)
        }
    }

    private class SeatApplyMessageCallback : ApiCallback<LantaRenSeatApplyBean>() {
        override fun onSuccess(t: LantaRenSeatApplyBean) {
            super.onSuccess(t)
        }

        override fun onFailure(e: ApiException) {
            super.onFailure(e)
            showMessageToast(e.message ?: MainApplication.getAppContext().getString(R.string.net_error))
        }
    }

    private class MicPermissionDialogCallback(private val activity: FragmentActivity) :
        ResultListener() {
        /**
         * Unlike MicPermissionRunnerCallback, a grant does nothing here; only a denial shows the
         * settings prompt.
         */
        override fun onLoadingChanged(isGranted: Boolean) {
            if (!isGranted) {
                val dialog: BaseDialog = CommonDialog(activity, object : EmptyCallback {
                    override fun onConfirm() {
                        PermissionUtil.openPermissionSettings(activity)
                    }

                    override fun onCancel() {
                    }
                })
                dialog.titleText = "提示"
                dialog.messageText = "你未开启麦克风权限，请在设置中打开[麦克风]权限"
                dialog.setMessageLeftAligned(true)
                dialog.confirmText = "前往开启"
                dialog.setBackCancelable(false)
                dialog.display()
            }
        }

    }

    private class UserListCallback(
        roomId: Long,
        userList: List<*>?,
        private val callback: (LantaRenUserEnterOrLeaveBean?) -> Unit
    ) : ApiCallback<LantaRenUserEnterOrLeaveBean>() {
        override fun onSuccess(bean: LantaRenUserEnterOrLeaveBean?) {
            super.onSuccess(bean)
            // The bean may be null and is passed on as is; a failure never calls back and only
            // toasts.
            callback(bean)
        }

        override fun onFailure(e: ApiException) {
            super.onFailure(e)
            showMessageToast(e.message ?: MainApplication.getAppContext().getString(R.string.net_error))
        }
    }

    private class UserEnterLeaveCallback(
        uid: Long,
        isEnter: Boolean,
        private val callback: (LantaRenUserEnterOrLeaveBean?) -> Unit
    ) : ApiCallback<LantaRenUserEnterOrLeaveBean>() {
        override fun onSuccess(bean: LantaRenUserEnterOrLeaveBean?) {
            super.onSuccess(bean)
            callback(bean)
        }

        override fun onFailure(e: ApiException) {
            super.onFailure(e)
            showMessageToast(e.message ?: MainApplication.getAppContext().getString(R.string.net_error))
        }
    }

    private class QueueSeatsCallback(private val callback: (List<LantaRenSeat>?) -> Unit) :
        ImResultCallback<QueueContent>() {
        override fun onSuccess(content: QueueContent) {
            callback(content.seats)
        }
    }



    private class KickSeatUserCallback(private val seat: LantaRenSeat) :
        ((Boolean) -> Unit) {
        override fun invoke(success: Boolean) {
            if (success) {
                val user = seat.user
                // Toasted only after a successful kick; a seat without a user shows an empty name
                // between the quotes.
                showMessageToast("已将“${if (user != null) user.nick else ""}”踢下麦位")
            }
        }

    }

    private class CancelQueueCallback : ApiCallback<String>() {
        /**
         * Success always toasts a fixed confirmation; failure falls back to net_error when the
         * exception or its message is null.
         */
        override fun onSuccess(t: String?) {
            super.onSuccess(t)
            showMessageToast("取消排麦成功")
        }

        override fun onFailure(e: ApiException?) {
            super.onFailure(e)
            showMessageToast(e?.message ?: MainApplication.getAppContext().getString(R.string.net_error))
        }
    }

    /**
     * Predicate matching a manager entry by uid, for searches over manager lists.
     */
    private class ManagerUidMatcher(private val uid: Long) : (IMManagerInfo) -> Boolean {
        override fun invoke(info: IMManagerInfo): Boolean {
            return info.uid == this.uid
        }

    }

    private class RunActionVoidCallback(private val action: () -> Unit) :
        ImResultCallback<Void?>() {
        override fun onSuccess(result: Void?) {
            action()
        }
    }

    /**
     * Ignores success, failure and exceptions alike, for calls whose outcome is not needed.
     */
    private class NoOpVoidCallback : RequestCallback<Void?> {
        override fun onSuccess(result: Void?) {
        }

        override fun onFailed(code: Int) {
        }

        override fun onException(exception: Throwable?) {
        }
    }

    private class ListRequestCallback : RequestCallback<Any?> {
        override fun onSuccess(result: Any?) {
            onSuccess(result as List<String>?)
        }

        fun onSuccess(list: List<String>?) {
        }

        override fun onFailed(code: Int) {
        }

        override fun onException(exception: Throwable?) {
        }
    }

    private class RoomEventListener : RoomEventAdapter() {
        override fun onInfo(info: NetInfo) {
        }

        override fun onError(code: Int, extra: Int) {
            if (code != -10001) {
                val message = "错误：code=$code"
            }
        }

        /**
         * A null status or any other code shows nothing.
         */
        override fun onStatus(status: NetStatus?) {
            // -10103 表示网络已断开
            if (status != null && status.code == -10103) {
                showMessageToast("网络已断开")
            }
        }

        override fun onReset() {
        }
    }

    private object IgnoreBooleanResult : ((Boolean) -> Unit) {
        override fun invoke(p1: Boolean) {
        }

    }

    private object DiscardBooleanResult : ((Boolean) -> Unit) {
        override fun invoke(p1: Boolean) {
        }

    }

    private object SkipBooleanResult : ((Boolean) -> Unit) {
        override fun invoke(p1: Boolean) {
        }

    }

    private object DropBooleanResult : ((Boolean) -> Unit) {
        override fun invoke(p1: Boolean) {
        }

    }

    private object EmptyBooleanResult : ((Boolean) -> Unit) {
        override fun invoke(p1: Boolean) {
        }

    }

    private class KickUserRequestCallback : RequestCallback<Void?> {
        override fun onSuccess(result: Void?) {
            showMessageToast("踢出成功")
        }

        override fun onFailed(code: Int) {
            showMessageToast("踢出失败")
        }

        override fun onException(exception: Throwable?) {
            showMessageToast("踢出失败")
        }
    }

    private class NoOpRequestCallback : RequestCallback<Void?> {
        override fun onSuccess(param: Void?) {
        }

        override fun onFailed(code: Int) {

        }

        override fun onException(exception: Throwable) {

        }
    }
}
