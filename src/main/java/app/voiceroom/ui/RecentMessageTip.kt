package app.voiceroom.ui

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import cn.mgg.planet.R
import cn.lannenia.im.bean.ContactMessageWrapper
import cn.lannenia.im.bean.IMExtension
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.command.TipActionAttachment
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
import cn.lannenia.peanut.view.TagTextView
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import app.chat.ChatMessageHelper
import app.chat.IMManager
import app.chat.MessageFilter
import app.chat.callback.EmptyMessageListener
import app.common.ui.AvatarOptions as createAvatarOptions
import app.common.ui.getAppDimension
import app.common.ui.getThumbnailUrl
import app.deeplink.NavigationHelper
import app.image.ImageLoaderHolder
import app.ui.binding.VoiceRoomMessageBinding

/**
 * 语音房 - 私信弹窗
 */
class RecentMessageTip(private val activity: VoiceRoomActivity) : EmptyMessageListener() {

    /**
     * Null when the activity has no window, and the tip is then never shown.
     */
    private val container: ViewGroup? by lazy { activity.window?.decorView?.findViewById<View>(Window.ID_ANDROID_CONTENT) as? ViewGroup }
    private val binding: VoiceRoomMessageBinding by lazy {
        // Inflated against the content view for its layout params but not attached. One view is
        // reused for every message.
        VoiceRoomMessageBinding.inflate(activity.layoutInflater, container, false)
    }
    private val handler = Handler(Looper.getMainLooper())
    private val showAnimator: Animator by lazy {
        (AnimatorInflater.loadAnimator(activity, R.animator.anim_top_in) as Animator).apply {
            setTarget(binding.root)
            duration = 250
        }
    }
    private val hideAnimator: Animator by lazy {
        (AnimatorInflater.loadAnimator(activity, R.animator.anim_top_out) as Animator).apply {
            setTarget(binding.root)
            duration = 250
        }
    }
    // 显示后停留 2.5 秒再隐藏
    private val autoHideSet: AnimatorSet by lazy {
        AnimatorSet().apply {
            // The 2500 ms delay and showAnimator both start with the set, so hideAnimator runs
            // from 2500 ms to 2750 ms. That ends before the 3500 ms removal.
            play(hideAnimator).after(2500).after(showAnimator)
        }
    }
    private val dismissAction: () -> Unit = { this@RecentMessageTip.dismiss() }

    /**
     * Only the first recent contact is used. It must have unread messages and text or an
     * attachment, must not be a tip command, and must not come from the logged-in account.
     */
    override fun onRecentContactsLoaded(recentContacts: List<RecentContact>) {
        if (recentContacts.isEmpty()) return
        val contact = recentContacts[0]
        if (contact.unreadCount == 0) return
        val account = contact.contactId
        if (TextUtils.isEmpty(account)) return
        // 判断这个是否被过滤
        if (MessageFilter.isRecentFiltered(activity, contact)) return
        if (contact.attachment == null && TextUtils.isEmpty(contact.content)) return
        // 判断是否是命令消息
        if (CommandAttachmentUtil.getAttachment(contact) is TipActionAttachment) return
        // 忽略自己
        val info = IMManager.getLoginInfo()
        if (info != null && TextUtils.equals(account, info.account)) return
        val wrapper = ContactMessageWrapper(contact, ChatMessageHelper.getUserInfoEx(account, this), null)
        val imFriendInfo = NIMClient.getService(FriendService::class.java).getFriendByAccount(account)
        wrapper.setImFriendInfo(imFriendInfo)

        val container = this.container ?: return
        // 移除动画
        autoHideSet.cancel()
        handler.removeCallbacksAndMessages(null)
        // 关闭按钮
        binding.closeImage.setOnClickListener { dismiss() }

        // 将View添加到界面上
        if (binding.root.parent == null) {
            container.addView(binding.root)
            container.bringChildToFront(binding.root)
        }
        val imExtension = IMExtension()
        imExtension.age = wrapper.age
        imExtension.avatar = wrapper.avatar
        imExtension.nickName = wrapper.nickName
        imExtension.gender = wrapper.sex
        imExtension.imId = wrapper.contactId
        // A missing avatar or nickname is filled from the "info" map in the last P2P message's
        // remote extension. A value of another type is logged and ignored.
        if (imExtension.avatar.isNullOrEmpty() || imExtension.nickName.isNullOrEmpty()) {
            val queryLastMessage = NIMClient.getService(MsgService::class.java)
                .queryLastMessage(account, SessionTypeEnum.P2P)
                ?: return
            val msgRemoteExt = queryLastMessage.remoteExtension
            if (msgRemoteExt != null && msgRemoteExt.containsKey("info")) {
                try {
                    val map = msgRemoteExt["info"] as HashMap<String, Any>
                    imExtension.parserMap(map)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
        binding.root.setOnClickListener(TipClickListener(container, imExtension, this, wrapper, account))
        ImageLoaderHolder.getInstance().loadImage(activity, binding.avatarImage, getThumbnailUrl(imExtension.avatar), createAvatarOptions())
        binding.nickNameText.text = imExtension.nickName
        // Without wrapper text, the last message decides. lock_photo 1 shows the private-photo
        // text, any other Int shows the image text, and otherwise its plain content is shown.
        if (!wrapper.message.isNullOrEmpty()) {
            binding.messageText.text = wrapper.message
        } else {
            val queryLastMessage = NIMClient.getService(MsgService::class.java)
                .queryLastMessage(account, SessionTypeEnum.P2P) ?: return
            val msgRemoteExt = queryLastMessage.remoteExtension
            if (msgRemoteExt != null && msgRemoteExt.containsKey("lock_photo")) {
                try {
                    if (msgRemoteExt["lock_photo"] as Int == 1) {
                        binding.messageText.text = activity.getString(R.string.privacy_photos_text)
                    } else {
                        binding.messageText.text = activity.getString(R.string.image_view_text)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                binding.messageText.text = queryLastMessage.content
            }
        }
        // The reused view still holds the previous message's tag.
        binding.tagContainer.removeAllViews()

        // The gender and age tag appears only when extended user info was found.
        if (wrapper.user != null) {
            showGenderAge(imExtension.gender, imExtension.age)
        }

        autoHideSet.start()
        // 3.5秒自动隐藏
        handler.postDelayed(InvokeRunnable(dismissAction), 3500L)
    }


    private fun showGenderAge(gender: Int, age: Int) {
        // gender 为 0 时显示女生样式
        val isMale = gender != 0
        val genderRes = if (isMale) R.drawable.icon_profile_boy else R.drawable.icon_profile_girl
        val bg = ContextCompat.getColor(activity, if (isMale) R.color.color_4382ff else R.color.color_ff65a7)
        // An age of 0 is displayed as 18.
        val tagTextView = TagTextView(activity, Color.WHITE, 0, bg, (if (age == 0) 18 else age).toString(), genderRes)
        binding.tagContainer.addView(tagTextView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getAppDimension(17)))
    }

    /**
     * The close button, the click listener and the 3.5 s timer all call this. Calling it when the
     * tip is already removed has no effect.
     */
    private fun dismiss() {
        autoHideSet.cancel()
        handler.removeCallbacksAndMessages(null)
        container?.removeView(binding.root)
    }

    class TipClickListener(
            private val container: ViewGroup,
            private val extension: IMExtension,
            private val tip: RecentMessageTip,
            wrapper: ContactMessageWrapper,
            account: String?
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The tip is removed first, and the chat opens on a later main-thread pass after this
            // click returns.
            tip.dismiss()
            container.post {
                NavigationHelper.openSingleChat(extension.nickName, extension.avatar, extension.imId, extension.uid)
            }
        }
    }
}
