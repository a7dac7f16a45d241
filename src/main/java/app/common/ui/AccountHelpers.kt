/*
 * Top-level helpers that compile into the ViewHelpersKt facade, which JvmMultifileClass merges
 * with the other files that share that name, so Java calls them as static methods. Follow changes
 * go through FansRelationViewModel and report their outcome as EventBus events. Gift lookups read
 * GiftManager's cached combine. Two request helpers send through HttpClient and pass the result to
 * an optional DataCallback. enterVoiceRoom picks the create flow, a real-name prompt or a toast
 * from the user's create-room permission value, and checks the microphone and login before it
 * acts.
 */
@file:JvmName("ViewHelpersKt")
@file:JvmMultifileClass

package app.common.ui

import android.Manifest
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.api.ApiUrls
import app.api.RequestParams
import app.bean.RelationInfo
import app.bean.UidFlag
import app.common.module.login.LoginGuard
import app.core.common.CloneUtils
import app.core.common.DataCallback
import app.core.common.net.exception.ApiException
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import app.deeplink.NavigationHelper
import app.fans.attention.FansRelationViewModel
import app.gift.manager.GiftManager
import app.voiceroom.dialog.EmptyCallback
import app.voiceroom.ui.RoomEntryManager
import app.net.ApiCallback
import app.prefs.UserManager
import app.ui.PermissionUtil
import app.ui.listener.ResultListener
import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.PhotosPublishBean
import cn.lannenia.peanut.bean.StatusConfig
import cn.lannenia.peanut.dialog.CommonDialog
import cn.mgg.planet.R
import com.trello.rxlifecycle2.LifecycleProvider
import org.greenrobot.eventbus.EventBus

/*
 * The helpers of ViewHelpers that act on the user's account and rooms: following, gifts, the
 * status config, photos and the voice room.
 */

fun openUserInfo(uid: Long) {
    NavigationHelper.openUserInfo(uid)
}

/**
 * 关注或取消关注，结果通过 EventBus 发出；请求期间按钮不可点击。
 */
fun <T> changeFollowState(
    provider: LifecycleProvider<T>,
    owner: ViewModelStoreOwner,
    lifecycleOwner: LifecycleOwner,
    uid: Long,
    follow: Boolean,
    view: View
) {
    // Both observers below turn the button back on, so it stays disabled until the result arrives
    // and a second tap can't start another request meanwhile.
    view.isEnabled = false
    // The ViewModel is scoped to owner, so repeated calls with the same owner share one instance.
    val viewModel = ViewModelProvider(owner).get(FansRelationViewModel::class.java)
    if (follow) {
        viewModel.follow(provider, uid).observe(lifecycleOwner, Observer {
            view.isEnabled = true
            // A follow posts RelationInfo only on success with a payload; a failed follow just
            // re-enables the button.
            if (it.isSuccess() && it.obj != null) {
                EventBus.getDefault().post(RelationInfo(it.obj!!, uid))
            }
        })
    } else {
        viewModel.unfollow(provider, uid).observe(lifecycleOwner, Observer {
            view.isEnabled = true
            // An unfollow posts whatever value came back, success or not, paired with the uid.
            EventBus.getDefault().post(UidFlag(uid, it))
        })
    }
}

/**
 * 根据礼物 ID 获取礼物配置的副本并带上原礼物的数量，
 * 获取不到时返回原礼物。
 */
fun toGiftBeanNet(gift: GiftBean): GiftBean {
    // An id of 0 skips the lookup, and the gift comes back unchanged.
    if (gift.id != 0L) {
        // The `return` inside apply leaves the function. The found config is deep-copied so that
        // setting giftNum leaves the shared entry untouched, and a failed copy (null) falls back
        // to the original gift. When the combine or the entry is missing, requestInitInfo is
        // called and the original gift is returned below.
        GiftManager.getGiftCombine()?.gifts?.get(gift.id)?.apply {
            return (CloneUtils.deepClone(this) as? GiftBean)?.apply {
                giftNum = gift.giftNum
            } ?: gift
        } ?: MainApplication.getAppContext().requestInitInfo(null, null)
    }
    return gift
}

fun trackDiamond(
    type: Int,
    callback: DataCallback<StatusConfig>?
){
    val params = RequestParams.RequestParamsBuilder().apply {
        put("type", type)
    }.build(MainApplication.getAppContext())
    // A null callback means the response is dropped. On error, ApiCallback's own handling runs
    // before onFail.
    HttpClient.getInstance().request(
        ApiUrls.STATUS_CONFIG,
        params,
        ClassParser(StatusConfig::class.java),
        object : ApiCallback<StatusConfig>() {
            override fun onSuccess(data: StatusConfig) {
                callback?.onSuccess(data)
            }

            override fun onError(throwable: ApiException) {
                super.onError(throwable)
                callback?.onFail()
            }
        }
    )
}

fun setPhotos(
    callback: DataCallback<PhotosPublishBean>?
){
    // The request carries only the parameters that the builder adds itself. The endpoint is the
    // literal path, not an ApiUrls constant.
    val params = RequestParams.RequestParamsBuilder()
        .build(MainApplication.getAppContext())
    HttpClient.getInstance().request(
        "api/auth/photos/publish",
        params,
        ClassParser(PhotosPublishBean::class.java),
        object : ApiCallback<PhotosPublishBean>() {
            override fun onSuccess(data: PhotosPublishBean) {
                callback?.onSuccess(data)
            }

            override fun onError(throwable: ApiException) {
                super.onError(throwable)
                callback?.onFail()
            }
        }
    )
}

/**
 * Opens the voice room flow after checking the create-room permission
 * and the microphone permission.
 */
@JvmOverloads
fun enterVoiceRoom(activity: FragmentActivity, roomName: String? = null) {
    // The action is deferred so that every branch below runs it only after its checks. Without a
    // room name it opens the room-opening page; with one it hands off to RoomEntryManager.
    val action = {
        if (roomName.isNullOrEmpty()) {
            NavigationHelper.navigateTo("/chat/voice_room_open", null)
        } else {
            RoomEntryManager.enterCurrentRoomOrPrompt(activity, roomName)
        }
    }
    // 3 enters the create flow, 1 shows the real-name prompt, and any other value only shows a
    // toast.
    when (UserManager.getCreateRoomPermission()) {
        3 -> {//创建房间权限
            if (PermissionUtil.hasAudioPermission(activity)) {
                // With an empty token, the action runs from LoginGuard's callback instead of
                // running directly.
                if (TextUtils.isEmpty(UserManager.getToken())) {
                    LoginGuard("creatroom").apply {
                        this.setCallback { action() }
                    }.show(activity.supportFragmentManager, LoginGuard::class.java.name)
                } else {
                    action()
                }
            } else {
                PermissionUtil.requestPermission(
                    activity,
                    object : ResultListener() {
                        override fun onLoadingChanged(isLoading: Boolean) {
                            super.onLoadingChanged(isLoading)
                            // The true branch carries on exactly as when the permission is already
                            // held. The false branch shows a dialog that back can't dismiss, and
                            // its confirm opens the app's permission settings.
                            if (isLoading) {
                                if (TextUtils.isEmpty(UserManager.getToken())) {
                                    //跳转至登录
                                    LoginGuard("creatroom").apply {
                                        this.setCallback { action() }
                                    }.show(activity.supportFragmentManager, LoginGuard::class.java.name)
                                } else {
                                    action()
                                }
                            } else {
                                CommonDialog(
                                    activity,
                                    object : EmptyCallback() {
                                        override fun onConfirmed() {
                                            PermissionUtil.openPermissionSettings(activity)
                                        }

                                        override fun onCancel() {}
                                    }
                                )
                                    .apply {
                                        this.setTitleText("提示")
                                        this.setMessageText("你未开启麦克风权限暂时无法创建语音房，请在设置中打开[麦克风]权限")
                                        this.setMessageLeftAligned(true)
                                        this.setConfirmText("前往开启")
                                        this.setBackCancelable(false)
                                    }.display()
                            }
                        }
                    },
                    // 麦克风权限
                    Manifest.permission.RECORD_AUDIO
                )
            }
        }
        1 -> { // 实名认证
            // Confirming opens the name-verification page; no cancel action is set, so dismissing
            // does nothing further.
            CommonDialog(activity).apply {
                this.setTitleText("实名认证")
                this.setMessageText("开启直播需要通过实名认证，是否进行认证？")
                this.setMessageColor(R.color.color_333333)
                this.setMessageSize(16)
                this.setConfirmText("去认证")
                this.setListener(object : EmptyCallback() {
                    override fun onConfirmed() {
                        NavigationHelper.navigateTo("/me/name_verify", null)
                    }
                })
                this.show()
            }
        }

        else -> {
            showToast("没有权限创建房间")
        }
    }
}
