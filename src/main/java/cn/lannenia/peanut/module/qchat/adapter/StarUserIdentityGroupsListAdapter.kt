/*
 * Binds each role row as its name and a checkbox mirroring item.isCheck, with the checkbox exposed
 * as a child click. Null items, which the constructor's list type allows, are skipped and leave
 * the recycled row unchanged.
 */
package cn.lannenia.peanut.module.qchat.adapter

import android.widget.CheckBox
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.qchat.ServerRoleBean
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * @ClassName:      StarUserIdentityGroupsListAdapter
 * @Description:     用户身份组列表adapter
 */
class StarUserIdentityGroupsListAdapter(data: List<ServerRoleBean?>)
    : BaseQuickAdapter<ServerRoleBean, DefaultViewHolder>(R.layout.layout_star_user_identity_groups_item, data) {

    override fun convert(helper: DefaultViewHolder, item: ServerRoleBean?) {
        if (item != null) {
            // 标题
            helper.setText(R.id.nick_name_tv, item.name)
            // checkBox
            val checkBox = helper.getView<CheckBox>(R.id.cb_choose)
            // The listener must change isCheck, or the next bind resets the box to the stored
            // value.
            checkBox.isChecked = item.isCheck

            helper.addOnClickListener(R.id.cb_choose)
        }
    }
}
