/*
 * Binds the profile header item of the mine-tab list: name, avatar, id, follow, fan and visitor
 * counts, noble status, wealth and popularity level cards, and a row of function tabs. convert
 * reads the MineTabBean carried by the item and calls each bind step in turn, all writing into the
 * same reused view holder. Click targets are only registered with addOnClickListener, for the
 * adapter's child-click handling. Level cards store their jump URL as the area's tag and function
 * tabs store their item as the view tag, so that handling can read them. Noble data comes from
 * UserManager, not from the bean.
 */
package app.mine.tab2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.common.view.AvatarView
import cn.lannenia.peanut.bean.MineTabBean
import cn.lannenia.peanut.bean.UserInfo
import cn.lannenia.peanut.view.GradientTextView

import com.chad.library.adapter.base.provider.BaseItemProvider

import app.common.ui.getAppString
import app.common.ui.setGradientName
import app.image.ImageLoaderHolder
import app.image.ImageLoader.ImageOptions
import app.mine.tab.MineItem
import app.prefs.UserManager

class MineBaseInfoProvider : BaseItemProvider<MineItem, DefaultViewHolder>() {
    /**
     * Binds nothing unless the item payload is a MineTabBean with a non-null schema user. A null
     * schema returns before any view is touched.
     */
    override fun convert(helper: DefaultViewHolder, data: MineItem, position: Int) {
        if (data.data is MineTabBean) {
            val bean = data.data as MineTabBean
            val userInfo: UserInfo = bean.schema ?: return
            bindUserInfo(helper, userInfo)
            bindNobilityInfo(helper)
            bindWealthLevel(helper, userInfo)
            bindPopularLevel(helper, userInfo)
            bindFuncTabs(helper, bean)
            addClickListeners(helper)
        }
    }

    /**
     * Fills the popularity card from userInfo.popular_level, with the same steps as
     * bindWealthLevel but on separate view ids.
     */
    fun bindPopularLevel(helper: DefaultViewHolder, userInfo: UserInfo) {
        val mPopularIvBg = helper.getView<ImageView>(R.id.popular_bg_iv)
        ImageLoaderHolder.getInstance()
            .loadSimple(mContext, mPopularIvBg, userInfo.popular_level.privilege_bg_small)
        // The background uses mine_wealth_holder as both placeholder and error image, centered.
        ImageLoaderHolder.getInstance().load(
            mContext, mPopularIvBg, userInfo.popular_level.privilege_bg_small, ImageOptions(
                R.drawable.mine_wealth_holder,
                R.drawable.mine_wealth_holder,
                ImageView.ScaleType.CENTER
            )
        )
        val mTitleIv = helper.getView<ImageView>(R.id.title_popular_iv)
        ImageLoaderHolder.getInstance()
            .loadSimple(mContext, mTitleIv, userInfo.popular_level.title_icon)
        val mIconIv = helper.getView<ImageView>(R.id.icon_popular_iv)
        ImageLoaderHolder.getInstance()
            .loadSimple(mContext, mIconIv, userInfo.popular_level.privilege_icon)
        val mLevelTv = helper.getView<TextView>(R.id.level_popular_tv)
        mLevelTv.text = "Lv." + userInfo.popular_level.level
        val mLevelProgressbar = helper.getView<ProgressBar>(R.id.popular_progressbar)
        // The bar shows diamonds already earned toward the next level. With up_diamond 1000 and
        // up_need_diamond 300, max is 1000 and progress is 700, so the bar is 70% full.
        mLevelProgressbar.max = userInfo.popular_level.up_diamond.toInt()
        mLevelProgressbar.progress =
            (userInfo.popular_level.up_diamond - userInfo.popular_level.up_need_diamond).toInt()
        // The jump URL is kept as the area's tag so the child-click handler can open it.
        helper.setTag(R.id.popular_area, userInfo.popular_level.jump_url)
        helper.addOnClickListener(R.id.popular_area)
    }

    fun bindWealthLevel(helper: DefaultViewHolder, userInfo: UserInfo) {
        val mWealthIvBg = helper.getView<ImageView>(R.id.wealth_bg_iv)
        ImageLoaderHolder.getInstance().load(
            mContext,
            mWealthIvBg,
            userInfo.level.privilege_bg_small,
            ImageOptions(
                R.drawable.mine_wealth_holder,
                R.drawable.mine_wealth_holder,
                ImageView.ScaleType.CENTER
            )
        )
        val mTitleIv = helper.getView<ImageView>(R.id.title_wealth_iv)
        ImageLoaderHolder.getInstance().loadSimple(mContext, mTitleIv, userInfo.level.title_icon)
        val mIconIv = helper.getView<ImageView>(R.id.icon_wealth_iv)
        ImageLoaderHolder.getInstance()
            .loadSimple(mContext, mIconIv, userInfo.level.privilege_icon)
        val mLevelTv = helper.getView<TextView>(R.id.level_wealth_tv)
        mLevelTv.text = "Lv." + userInfo.level.level
        val mLevelProgressbar = helper.getView<ProgressBar>(R.id.wealth_progressbar)
        // Progress is up_diamond minus up_need_diamond, as in bindPopularLevel.
        mLevelProgressbar.max = userInfo.level.up_diamond.toInt()
        mLevelProgressbar.progress =
            (userInfo.level.up_diamond - userInfo.level.up_need_diamond).toInt()
        helper.setTag(R.id.wealth_area, userInfo.level.jump_url)
        helper.addOnClickListener(R.id.wealth_area)
    }

    fun bindUserInfo(
        helper: DefaultViewHolder,
        userInfo: UserInfo
    ) {
        helper.setText(R.id.tv_user_name, userInfo.nick_name)
        val mAvatar = helper.getView<AvatarView>(R.id.iv_header)
        // The avatar is drawn with the user's avatar dress frame and then given a white border of
        // width 3f.
        mAvatar.showAvatar(userInfo.avatar, userInfo.dressUp.avatar_dress)
        mAvatar.applyBorder(Color.WHITE, 3f)
        val mIdTv = helper.getView<GradientTextView>(R.id.tv_maybe_id)
        // The id text is drawn through setGradientName rather than plain setText.
        setGradientName(mIdTv, userInfo.peanut_id)
        // Counts are turned into strings; attentions fills the friend count view.
        helper.setText(
            R.id.tv_friend_count,
            "${userInfo.attentions}"
        )
            .setText(R.id.tv_fans_count, "${userInfo.fans}")
            .setText(R.id.tv_visitor_count, userInfo.visitors.toString())

        val newVisitorTv = helper.getView<TextView>(R.id.tv_new_visitor)
        // The new-visitor badge appears only for a count above zero; otherwise it is hidden with
        // GONE.
        newVisitorTv.visibility = if (userInfo.new_visitors > 0) {
            newVisitorTv.text = "${userInfo.new_visitors}"
            View.VISIBLE
        } else {
            View.GONE
        }

        val newFansTv = helper.getView<TextView>(R.id.tv_new_fans)
        newFansTv.visibility = if (userInfo.new_fans > 0) {
            newFansTv.text = "${userInfo.new_fans}"
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Registers child clicks for the header widgets. The level areas and function tabs register
     * theirs in their own bind methods.
     */
    fun addClickListeners(helper: DefaultViewHolder) {
        helper.addOnClickListener(
            R.id.tv_user_name,
            R.id.iv_header,
            R.id.ll_my_follower,
            R.id.ll_my_fans,
            R.id.ll_my_visitor,
            R.id.tv_maybe_id,
            R.id.copy_tv,
            R.id.nobility_layout_cl
        )
    }

    fun bindNobilityInfo(helper: DefaultViewHolder) {
        val icon = helper.getView<NetImageView>(R.id.nobility_icon_iv)
        // A noble level above zero selects the noble branch. Otherwise a fixed hint and the local
        // icon_not_nobility_class image are shown.
        val level = UserManager.getNobleLevel()
        if (level > 0) {
            val nobilityInfo =
                if (UserManager.getNobleInfo()?.experience == true) {
                    getAppString(R.string.nobility_class_experience)
                } else {
                    mContext.getString(
                        R.string.nobility_class_text,
                        UserManager.getNobleInfo()?.getNobleLevelName()
                    )
                }
            helper.setText(
                R.id.nobility_hint_tv, nobilityInfo
            )
            ImageLoaderHolder.getInstance()
                .loadSimple(mContext, icon, UserManager.getNobleIconUrl())
        } else {
            helper.setText(R.id.nobility_hint_tv, getAppString(R.string.not_nobility_hint_text))
            icon.setImageResource(R.drawable.icon_not_nobility_class)
        }
    }

    fun bindFuncTabs(helper: DefaultViewHolder, bean: MineTabBean) {
        val funcView = helper.getView<ViewGroup>(R.id.func_view)
        val items = bean.finders
        // Old tab views are removed first because the holder is reused. Without this, each rebind
        // would append duplicates.
        funcView.removeAllViews()
        // A null or empty finders list hides the whole container.
        funcView.visibility = if (!items.isNullOrEmpty()) {
            for (item in items) {
                val view =
                    LayoutInflater.from(mContext).inflate(R.layout.layout_func, funcView, false)

                ImageLoaderHolder.getInstance()
                    .loadSimple(mContext, view.findViewById(R.id.icon_iv), item.icon)
                ImageLoaderHolder.getInstance()
                    .loadSimple(mContext, view.findViewById(R.id.tab_iv), item.tag)
                // The tab item is kept as the view tag so a click can tell which entry was tapped.
                view.tag = item

                // Inflated views have no fixed id, so each gets a generated one that can be
                // registered as a child-click target.
                val vid = View.generateViewId()
                view.id = vid
                funcView.addView(view)
                helper.addOnClickListener(vid)
            }
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun layout(): Int {
        return R.layout.layout_mine_base_info
    }

    /**
     * View type 0 identifies this header provider in the multi-type adapter; MineVipProvider uses
     * 2.
     */
    override fun viewType(): Int {
        return 0
    }
}
