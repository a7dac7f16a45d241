/*
 * A stranger chat screen that keeps friendship in its own flag, which the base class reads through
 * isFriendRelation. The flag changes only through updateFriendState. That happens when chat info
 * loads, if the launching intent asked for a friend check, or when an add-friend request answers
 * that the users are already friends. The add-friend button disables itself while a request runs
 * and stays disabled with the applied label when the request is pending. It is enabled again only
 * when the request fails.
 */
package cn.lannenia.peanut.module.message

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.social.gift.GiftRequests
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.AddFriendResult
import cn.lannenia.peanut.bean.func.ChatInfo
import cn.lannenia.peanut.module.message.singlechat.SingleChatExActivity
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/chat/stranger")
class StrangerChatActivity : SingleChatExActivity() {
    var isFriend2 = false
    override fun needCheckFriend(): Boolean {
        return intent.getBooleanExtra("PARAMS_CHECK_FRIEND", false)
    }

    override fun isFriendRelation(): Boolean {
        return isFriend2
    }

    override fun getLayoutId(): Int = R.layout.activity_stranger_chat

    /**
     * The title is reset on every call and rebuilt only for friends, so a call with false leaves
     * it in its reset state.
     */
    fun updateFriendState(isFriend: Boolean) {
        resetTitleView()
        if (isFriend2 != isFriend) {
            isFriend2 = isFriend
        }
        if (isFriend2) {
            initTitleView()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val tv = findViewById<View>(R.id.tv_add_friend)
        tv?.setOnClickListener {
            val uid = peerUid
            // A uid of zero or below makes the tap do nothing and leaves the button enabled.
            if (uid <= 0L) return@setOnClickListener
            it.isEnabled = false
            GiftRequests.addFriend(
                this,
                0,
                uid,
                this,
                object : ApiCallback<AddFriendResult>() {
                    override fun onSuccess(result: AddFriendResult?) {
                        super.onSuccess(result)
                        if (result != null && result.is_friend) {
                            updateFriendState(true)
                        } else {
                            it.isEnabled = false
                            (tv as? TextView)?.text = "已申请"
                        }
                    }

                    override fun onError(error: ApiException?) {
                        super.onError(error)
                        it.isEnabled = true
                    }
                }
            )
        }
    }

    override fun onChatInfoLoaded(info: ChatInfo?, isFriend: Boolean) {
        super.onChatInfoLoaded(info, isFriend)
        // An application left from an earlier visit shows the same disabled, applied state as a
        // fresh request.
        if (info != null && info.hasApplyFriend()) {
            val tv = findViewById<TextView>(R.id.tv_add_friend)
            tv?.isEnabled = false
            tv?.text = "已申请"
        }
        if (needCheckFriend()) {
            updateFriendState(info != null && info.isFriend)
        }
    }
}
