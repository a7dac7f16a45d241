/*
 * A one-to-one chat screen that reads the peer's nickname, avatar, IM id and uid from the
 * launching intent and builds a custom title bar after creation. It then loads the relation with
 * the peer to fill in VIP styling, online status and a profile summary line. The friend flag taken
 * from that relation decides which options the more menu offers. Removing the friend or reporting
 * the peer deletes the conversation and closes the screen, and reporting also blacklists the IM
 * id. The activity registers as a chat message callback in onCreate and unregisters in onPause
 * once it is finishing.
 */
package cn.lannenia.peanut.module.message.singlechat

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.image.ImageLoaderHolder
import app.voiceroom.dialog.EmptyCallback
import app.fans.attention.FansRelationViewModel
import app.util2.SharedBuffer
import app.common.ui.AvatarOptions as createAvatarOptions
import app.common.ui.getThumbnailUrl
import app.common.ui.openUserInfo as reportUseDay
import app.common.ui.updateUsernameTextColor
import app.common.ui.setVipVisible
import app.modules.im.observer.ChatMessageCallback
import app.chat.ChatMessageHelper
import app.chat.callback.MessageHelper
import cn.mgg.planet.R
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.ui.SingleChatActivity
import cn.lannenia.peanut.bean.Relation
import cn.lannenia.peanut.dialog.BaseDialog
import cn.lannenia.peanut.dialog.BottomDialog
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.dialog.ReportDialog
import com.netease.nimlib.sdk.msg.model.IMMessage

class ChatActivity : SingleChatActivity(), ChatMessageCallback {

    /**
     * Set only from the loaded relation (friend == 1) and cleared after a successful removal. It
     * stays false until the relation arrives, so the remove option is hidden until then.
     */
    var isFriend = false
    var nickName: String? = ""
    var avatar: String? = ""
    var imId: String? = ""

    /**
     * Zero means the intent carried no uid; the report option ignores values of zero or below.
     */
    var uid: Long = 0L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentParams()
        // finish() does not leave onCreate, so the registration below still runs, and onPause then
        // unregisters it because the activity is finishing.
        if (TextUtils.isEmpty(imId)) {
            finish()
        }
        ChatMessageHelper.register(this)
    }

    override fun onPause() {
        super.onPause()
        // Unregistering only when finishing keeps the callback active through ordinary pauses,
        // such as another activity covering this one.
        if (isFinishing) {
            ChatMessageHelper.unregister(this)
        }
    }

    fun readIntentParams() {
        intent?.let {
            nickName = it.getStringExtra("PARAMS_NICK_NAME")
            avatar = it.getStringExtra("PARAMS_AVATAR")
            imId = it.getStringExtra("PARAMS_IM_ID")
            uid = it.getLongExtra("PARAMS_UID", 0L)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val titleViewGroup = findViewById<ViewGroup>(R.id.fl_contain)
        // The title layout must be in fl_contain before the tv_name and iv_avatar lookups below;
        // otherwise they return null and the safe calls skip setup.
        layoutInflater.inflate(R.layout.include_im_title, titleViewGroup)
        findViewById<TextView>(R.id.tv_name)?.apply {
            text = nickName
            setOnClickListener { reportUseDay(uid) }
        }
        findViewById<NetImageView>(R.id.iv_avatar)?.let {
            it.setOnClickListener { reportUseDay(uid) }
            ImageLoaderHolder.getInstance().load(this, it, getThumbnailUrl(avatar), createAvatarOptions())
        }
        // Called last so the views that updateRelationViews looks up already exist in the inflated
        // title.
        loadRelation()
    }

    fun loadRelation() {
        val vm = ViewModelProvider(this).get(FansRelationViewModel::class.java)
        // The observer is bound to this activity's lifecycle, and every relation it emits runs the
        // update again.
        vm.queryRelation(this, uid).observe(this, object : Observer<Relation> {
            override fun onChanged(t: Relation) {
                t?.let {
                    isFriend = it.friend == 1
                    updateRelationViews(it)
                    if (it.friend != 1) {
                        // The banner goes into top_tips, and its close button removes every child
                        // of that container, not only this banner.
                        layoutInflater.inflate(R.layout.layout_im_super_like, findViewById<ViewGroup>(R.id.top_tips))
                        val ivClose = findViewById<View>(R.id.iv_super_like_close)
                        ivClose.setOnClickListener {
                            findViewById<ViewGroup>(R.id.top_tips).removeAllViews()
                        }
                        val tvAccept = findViewById<View>(R.id.tv_accept)
                        tvAccept.setOnClickListener {
                            acceptRequest()
                        }
                    }
                }
            }
        })
    }

    fun acceptRequest() {
        if (uid == 0L) return
    }

    /**
     * tv_name and iv_vip are read as non-null and must exist, while the online status view is
     * optional.
     */
    fun updateRelationViews(relation: Relation) {
        val nick: TextView = findViewById(R.id.tv_name)
        val vipIcon: ImageView = findViewById(R.id.iv_vip)
        updateUsernameTextColor(nick, relation.vip())
        setVipVisible(vipIcon, relation.vip())
        val tvOnline = findViewById<TextView>(R.id.tv_online_status)
        if (tvOnline != null) {
            tvOnline.text = relation.active_status_desc
            tvOnline.isVisible = !relation.active_status_desc.isNullOrEmpty()
            tvOnline.setBackgroundResource(
                if (relation.active_status == 1) {
                    R.drawable.shape_06d1b8_r8
                } else {
                    R.drawable.shape_d9d9d9_r8
                }
            )
        }
        // Shared builder: cleared before use and again afterwards
        val sb = SharedBuffer.buffer
        sb.clear()
        // A sex of 1 reads as male and any other value as female. A zero age or an empty
        // constellation is left out. For example, sex 1, age 25 and constellation "Leo" give the
        // male label, " | ", the age text for 25, " | ", then "Leo".
        sb.append(if (relation.sex == 1) getString(R.string.male) else getString(R.string.female))
        if (relation.age != 0) {
            sb.append(" | ")
            sb.append(getString(R.string.age_holder, relation.age))
        }
        if (!relation.constellation.isNullOrEmpty()) {
            sb.append(" | ")
            sb.append(relation.constellation)
        }
        findViewById<TextView>(R.id.tv_user_info)?.text = sb
        sb.clear()
    }

    /**
     * The remove option is added only when the current relation says the users are friends. The
     * report option is always offered.
     */
    override fun onMoreClick() {
        val dialog = BottomDialog(this)
        if (isFriend) {
            dialog.addOption(getString(R.string.remove_friend)) { v ->
                val d: BaseDialog = CommonDialog(this)
                // The friend is deleted only after the user confirms this dialog.
                d.setTitleText(getString(R.string.hint))
                d.setMessageText(getString(R.string.delete_friend_hint))
                d.setMessageLeftAligned(true)
                d.setListener(object : EmptyCallback() {
                    override fun onConfirmed() {
                        super.onConfirmed()
                        deleteFriend()
                    }
                })
                d.display()
            }
        }
        dialog.addOption("举报并拉黑") { v ->
            if (uid <= 0) return@addOption
            // The current time goes first, then the uid as a string with the target kind "User"; a
            // successful report is handled by reportListener.
            ReportDialog.show(
                System.currentTimeMillis(),
                supportFragmentManager,
                uid.toString(),
                "User",
                reportListener
            )
        }
        dialog.show()
    }

    /**
     * After a successful report, the peer's IM id is blacklisted and the conversation deleted
     * before the screen closes.
     */
    val reportListener: ReportDialog.OnReportListener = object : ReportDialog.OnReportListener {
        override fun onReportSuccess() {
            MessageHelper.addToBlackList2(imId)
            ConversationHelper.deleteConversation(imId)
            finish()
        }

        override fun onDismiss() {
        }
    }

    fun deleteFriend() {
        ViewModelProvider(this).get(FansRelationViewModel::class.java)
            .removeFriend(this, uid)
            .observe(this, object : Observer<Boolean?> {
                override fun onChanged(t: Boolean?) {
                    // Any non-null result, true or false, counts as a finished removal; a null
                    // emission changes nothing.
                    if (t != null) {
                        isFriend = false
                        ConversationHelper.deleteConversation(imId)
                        finish()
                    }
                }
            })
    }

    override fun onReceiveMessage(msg: IMMessage) {
        // Incoming messages need no handling on this screen
    }
}
