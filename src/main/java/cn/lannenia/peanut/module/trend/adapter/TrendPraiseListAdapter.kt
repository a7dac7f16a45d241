/*
 * Binds each user who liked a post to a row with the nick name, a sex, age and constellation line,
 * a relative like time and an avatar. Taps on the row and the avatar go to the adapter's
 * child-click listener.
 */
package cn.lannenia.peanut.module.trend.adapter

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.view.AvatarView
import cn.lannenia.peanut.bean.TrendPraiseUsersBean
import com.chad.library.adapter.base.BaseQuickAdapter
import app.util.format.TimeUtils

class TrendPraiseListAdapter(data: List<TrendPraiseUsersBean>) :
    BaseQuickAdapter<TrendPraiseUsersBean, DefaultViewHolder>(R.layout.layout_praise_user_item, data) {

    override fun convert(helper: DefaultViewHolder, bean: TrendPraiseUsersBean?) {
        if (bean != null) {
            val userInfo = bean.user_info

            helper.run {
                setText(R.id.tv_nick_name, userInfo?.nick_name)
                // A sex of 1 gives 男 and any other value gives 女; the string resource formats that
                // together with age and constellation.
                setText(
                    R.id.user_info_tv, mContext.getString(
                        R.string.text_user_sex_age_constellation,
                        if (userInfo!!.sex == 1) "男" else "女",
                        userInfo.age, userInfo.constellation
                    )
                )
                // setGone shows the view when passed true, so the time appears only for a positive
                // create_time and is hidden for 0 or less.
                if (bean.create_time > 0) {
                    setGone(R.id.tv_time, true)
                    setText(R.id.tv_time, TimeUtils.formatRelativeTime(bean.create_time))
                } else {
                    setGone(R.id.tv_time, false)
                }
                getView<AvatarView>(R.id.iv_avatar).showAvatar(userInfo.avatar)
            }
        }
        // This sits outside the null check, so the click targets are registered even when the bean
        // is null.
        helper.addOnClickListener(R.id.root_cl, R.id.iv_avatar)
    }
}
