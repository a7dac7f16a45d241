/*
 * Dialog callback that checks an entered channel password. The input is MD5-hashed and compared
 * with the channel's stored hash. A match opens the channel, and anything else shows an error
 * toast.
 */
package app.qchat.starhome

import app.common.ui.showFragmentToast
import app.voiceroom.dialog.EmptyCallback
import app.deeplink.NavigationHelper
import app.util.Md5Util
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.qchat.QChatChannelInfoBean

class PasswordCheckCallback(
    private val channel: QChatChannelInfoBean,
    private val fragment: QChatStarHomeFragment,
) : EmptyCallback() {

    override fun onCheck(data: Any?): Boolean {
        super.onCheck(data)
        //对比密码，MD5后对比
        if (data is String) {
            val password = data.toByteArray()
            val pwd = Md5Util.md5Hex(password)
            if (pwd == channel.password_md) {
                // On a match the stored hash is passed on, and apply_mode falls back to 0 when the
                // star-home info or its server is missing.
                NavigationHelper.openQChatChannel(
                    channel.server_id,
                    channel.name,
                    channel.category_id,
                    channel.channel_id,
                    fragment.getStarHomeInfo()?.server?.apply_mode ?: 0,
                    fragment.isOwnerOf(),
                    channel.password_md
                )
                return true
            }
        }
        // Also reached for non-String input, so a null entry counts as a wrong password.
        showFragmentToast(fragment, R.string.pass_word_error)
        return false
    }
}
