/*
 * Binds one row inside a category with its title, its description and either a switch or a
 * checkbox, chosen by the type given at construction. For "permissions" the switch shows and is
 * checked when status is "allow". For "privacy" the checkbox shows and is checked when status is
 * "OPEN".
 */
package cn.lannenia.peanut.module.qchat.adapter

import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.SwitchCompat
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.qchat.CategoryItem
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * @ClassName:      StarPermissionsItemAdapter
 * @Description:     Star 权限列表item
 */
class StarPermissionsItemAdapter(data: List<CategoryItem>, val type: String) : BaseQuickAdapter<CategoryItem, DefaultViewHolder>(R.layout.layout_star_permissions_item, data) {

    override fun convert(helper: DefaultViewHolder, item: CategoryItem?) {
        if (item != null) {
            // The view is hidden on the first row of each category and shown on the rest.
            if (helper.position == 0) {
                helper.setGone(R.id.view, false)
            } else {
                helper.setGone(R.id.view, true)
            }
            //权限标题
            helper.setText(R.id.star_permissions_title_tv, item.title)
            //权限描述
            helper.setText(R.id.star_permissions_hint_tv, item.desc)
            //权限开关
            val starPermissionsSc = helper.getView<SwitchCompat>(R.id.star_permissions_sc)
            val cbChoose = helper.getView<CheckBox>(R.id.cb_choose)
            // Any other type changes neither control, so both keep the visibility from the layout
            // or from the last bind.
            when (type) {
                // 权限管理
                "permissions" -> {
                    cbChoose.visibility = View.GONE
                    starPermissionsSc.visibility = View.VISIBLE
                    starPermissionsSc.isChecked = item.status == "allow"
                }
                // 隐私设置
                "privacy" -> {
                    starPermissionsSc.visibility = View.GONE
                    cbChoose.visibility = View.VISIBLE
                    cbChoose.isChecked = item.status == "OPEN"
                }
            }
        }
        // Both controls are registered even for a null item. The listener comes from
        // StarPermissionsListAdapter, so it receives this inner adapter and the row's position
        // within the category.
        helper.addOnClickListener(R.id.star_permissions_sc, R.id.cb_choose)
    }
}
