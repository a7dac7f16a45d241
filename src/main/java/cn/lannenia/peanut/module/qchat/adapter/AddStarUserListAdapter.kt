/*
 * Binds QChatServerUserBean rows that show a nick, an avatar and a checkbox whose look depends on
 * the bean's isCheck value. Clicks on the root, the avatar and the checkbox are all registered as
 * child clicks, so the host receives them through the adapter's item-child click listener.
 */
package cn.lannenia.peanut.module.qchat.adapter

import android.widget.CheckBox
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.qchat.QChatServerUserBean
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 添加探险队员Adapter
 */
class AddStarUserListAdapter(data: List<QChatServerUserBean>) :
    BaseQuickAdapter<QChatServerUserBean, DefaultViewHolder>(
        R.layout.layout_add_star_user_item,
        data
    ) {


    override fun convert(helper: DefaultViewHolder, bean: QChatServerUserBean?) {
        if (bean != null) {
            helper.setText(R.id.nick_name_tv, bean.nick)
            val avatarIV: RoundedImageView = helper.getView(R.id.avatar_iv)
            ImageLoaderHolder.getInstance().loadSimple(mContext, avatarIV, bean.avatar)
            val checkBox: CheckBox = helper.getView(R.id.cb_choose)
            // isCheck has three cases: 2 shows icon_cannot_checked_lv and forces the box checked,
            // 0 shows the green selector unchecked, and any other value, such as 1, shows the
            // green selector checked.
            if (bean.isCheck == 2) {
                checkBox.setButtonDrawable(R.drawable.icon_cannot_checked_lv)
                checkBox.isChecked = true
            } else {
                checkBox.setButtonDrawable(R.drawable.selector_check_green)
                checkBox.isChecked = bean.isCheck != 0
            }
        }
        // These calls run even when bean is null, so every row reports clicks on root_cl,
        // avatar_iv and cb_choose.
        helper.addOnClickListener(R.id.root_cl)
        helper.addOnClickListener(R.id.avatar_iv)
        helper.addOnClickListener(R.id.cb_choose)
    }
}
