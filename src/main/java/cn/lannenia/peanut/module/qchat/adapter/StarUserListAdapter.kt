/*
 * Binds server members of type QChatServerRoleMember or QChatServerMember with a name, an avatar
 * and one action control chosen by manageMode and roleType. In manage mode the delete text is
 * hidden, and the more icon shows only when roleType is 1 and the row is not the signed-in user.
 * Outside manage mode the more icon is hidden, and the delete text shows on every row but the
 * user's own.
 */
package cn.lannenia.peanut.module.qchat.adapter

import android.text.TextUtils
import app.image.ImageLoaderHolder
import app.prefs.UserManager
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nimlib.sdk.qchat.model.QChatServerMember
import com.netease.nimlib.sdk.qchat.model.QChatServerRoleMember

/**
 * @ClassName:      StarUserListAdapter
 * @Description:     Star用户列表
 */
class StarUserListAdapter(data: List<Any>, val manageMode: Boolean, val roleType: Int) : BaseQuickAdapter<Any, DefaultViewHolder>(R.layout.layout_star_user_item, data) {

    override fun convert(helper: DefaultViewHolder, item: Any?) {
        // The divider is hidden only on the first row.
        helper.setGone(R.id.view, helper.position != 0)
        var nickName = ""
        var avatar = ""
        var accid = ""
        if (item is QChatServerRoleMember) {
            nickName = item.nick ?: ""
            avatar = item.avatar ?: avatar
            accid = item.accid
        } else if (item is QChatServerMember) {
            nickName = item.nick ?: ""
            avatar = item.avatar ?: avatar
            accid = item.accid
        }

        helper.setText(R.id.nick_name_tv, nickName)
        val icon = helper.getView<RoundedImageView>(R.id.avatar_iv)
        ImageLoaderHolder.getInstance().loadImage(mContext, icon, avatar)

        if (manageMode) {
            if (roleType == 1) {
                // Example: with roleType 1 and uid 1001, a row whose accid is "1001" hides the
                // more icon, and a row whose accid is "1002" shows it.
                helper.setGone(R.id.more_iv, !TextUtils.equals(UserManager.getUid().toString(), accid))
            } else {
                helper.setGone(R.id.more_iv, false)
            }

            helper.setGone(R.id.delete_tv, false)
        } else {
            helper.setGone(R.id.more_iv, false)
            helper.setGone(R.id.delete_tv, !TextUtils.equals(UserManager.getUid().toString(), accid))
        }

        helper.addOnClickListener(R.id.root_cl, R.id.avatar_iv, R.id.more_iv, R.id.delete_tv)
    }
}
