/*
 * Binds each tag bean's name into tv_label. Unlike LabelAdapter, it has no selection state or
 * payload handling; MakeFriendCardAdapter builds one per card.
 */
package cn.lannenia.peanut.module.home.makefriends.adapter

import cn.mgg.planet.R
import cn.lannenia.peanut.bean.AccompanyTagVoListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MakeFriendsTagsAdapter(data: List<AccompanyTagVoListBean>) :
    BaseQuickAdapter<AccompanyTagVoListBean, BaseViewHolder>(
        R.layout.layout_make_friends_tags_item,
        data
    ) {

    public override fun convert(helper: BaseViewHolder, accompanyTagVoListBean: AccompanyTagVoListBean) {
        helper.setText(R.id.tv_label, accompanyTagVoListBean.getTag_name())
    }
}
