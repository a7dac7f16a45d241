package cn.lannenia.peanut.module.qchat.adapter

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.qchat.IdentifyItemBean
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * @ClassName:      StarIdentityGroupsListAdapter
 * @Description:     频道身份组列表
 */
class StarIdentityGroupsListAdapter(data: List<IdentifyItemBean>) : BaseQuickAdapter<IdentifyItemBean, DefaultViewHolder>(R.layout.layout_star_identity_groups_item, data) {

    /**
     * The divider is hidden on the first row only. Only "CUSTOM" groups get edit controls and a
     * delete click; other types have the edit controls hidden.
     */
    override fun convert(helper: DefaultViewHolder, item: IdentifyItemBean?) {
        if (item != null) {
            helper.setGone(R.id.view, helper.position != 0)
            //身份组名称
            helper.setText(R.id.name_tv, item.name)

            // Edit mode shows the delete and drag handles and hides the member count; normal mode
            // does the reverse.
            if ("CUSTOM" == item.type) {
                if (item.isEdit) {
                    //删除按钮
                    helper.setGone(R.id.delete_iv, true)
                    //拖动按钮
                    helper.setGone(R.id.move_iv, true)
                    //成员数量
                    helper.setGone(R.id.number_tv, false)
                } else {
                    //删除按钮
                    helper.setGone(R.id.delete_iv, false)
                    //拖动按钮
                    helper.setGone(R.id.move_iv, false)
                    //成员数量
                    helper.setGone(R.id.number_tv, true)
                }

                helper.addOnClickListener(R.id.delete_iv)
            } else {
                //删除按钮
                helper.setGone(R.id.delete_iv, false)
                //拖动按钮
                helper.setGone(R.id.move_iv, false)
            }
        }
    }
}
