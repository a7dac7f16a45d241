/*
 * Shows each guard privilege as a scaled icon plus a name. The name's selected state mirrors the
 * item's isSelect flag, so a changed flag shows only after that row is rebound.
 */
package cn.lannenia.peanut.module.voiceroom.mode.guard.adapter

import android.widget.TextView

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.guard.GuardPrivilegeBean

import com.chad.library.adapter.base.BaseQuickAdapter

import app.common.ui.getScaledDrawable
/**
 * 守护特权Adapter
 */
class GuardPrivilegeAdapter(guardPrivilegeList: ArrayList<GuardPrivilegeBean>) :
    BaseQuickAdapter<GuardPrivilegeBean, DefaultViewHolder>(
        R.layout.item_guard_privilege,
        guardPrivilegeList
    ) {
    /**
     * Unlike the other adapters, the item is taken as non-null here, so no null guard is applied.
     */
    override fun convert(helper: DefaultViewHolder, item: GuardPrivilegeBean) {
        with(helper) {
            val context = itemView.context
            setImageDrawable(
                R.id.guard_icon_img, getScaledDrawable(
                    context, item.privilegeIcon
                )
            )
            val guardNameTxt = getView<TextView>(R.id.guard_name_txt)
            guardNameTxt.text = item.privilegeName
            guardNameTxt.isSelected = item.isSelect
        }
    }

}
