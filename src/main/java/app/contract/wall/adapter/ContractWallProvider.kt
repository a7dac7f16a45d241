/*
 * Binds a filled contract entry row (view type 0) of the contract wall list. convert loads the
 * background, avatar and level SVGA icon through ImageLoaderHolder, fills in the nickname and
 * creation date, and toggles the default and hidden markers. It then picks the level display. When
 * the level is visible it shows the level icon and either the progress group or, if a full-level
 * background exists, hides that group. When the level is hidden it starts a second background load
 * with bg_img. Background loads finish asynchronously through the DrawableCallback targets, which
 * set the view's background.
 */
package app.contract.wall.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import cn.mgg.planet.R
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.bean.ContractInfoWrapper

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.opensource.svgaplayer.SVGAImageView

import app.common.ui.toShortCount as formatLargeNumber
import app.image.ImageLoaderHolder
import app.image.callback.DrawableCallback
import app.image.ImageLoader.ImageOptions

import java.text.SimpleDateFormat
import java.util.Locale

class ContractWallProvider : BaseItemProvider<ContractInfoWrapper, BaseViewHolder>() {
    override fun viewType(): Int {
        return 0
    }

    override fun layout(): Int {
        return R.layout.list_item_contract_wall
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, wrapper: ContractInfoWrapper?, position: Int) {
        // Returning early leaves a recycled row showing whatever it was bound to before.
        if (null == wrapper) {
            return
        }

        val bgImage = helper.getView<View>(R.id.bg_img)
        // TextUtils.isEmpty treats null as empty too, so a missing full-level image falls back to
        // bg_img.
        ImageLoaderHolder.getInstance().load(
            bgImage.context,
            if (TextUtils.isEmpty(wrapper.level.full_level_bg_img)) {
                wrapper.level.bg_img
            } else {
                wrapper.level.full_level_bg_img
            },
            ImageOptions(0, 0),
            BgImageTarget(bgImage)
        )

        val avatarImg = helper.getView<ImageView>(R.id.avatar_img)
        ImageLoaderHolder.getInstance().loadSimple(mContext, avatarImg, wrapper.avatar)

        val contractSVGA = helper.getView<SVGAImageView>(R.id.contract_svga)
        ImageLoaderHolder.getInstance()
            .loadSimple(contractSVGA.context, contractSVGA, wrapper.level.icon)

        // format(Object) accepts a Date or a Number of epoch milliseconds, so create_time must be
        // one of those, or it throws IllegalArgumentException.
        val timeFormat = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)

        helper
            .setText(R.id.nick_txt, wrapper.nick_name)
            .setText(R.id.time_txt, timeFormat.format(wrapper.create_time) + "建立")

        // The default label needs is_default to be exactly 1, while any non-zero is_hide shows the
        // hide icon.
        helper
            .setVisible(R.id.default_txt, wrapper.is_default == 1)
            .setVisible(R.id.hide_icon_iv, wrapper.is_hide != 0)

        val leaveImg = helper.getView<NetImageView>(R.id.leave_img)
        if (wrapper.is_level_hide == 0) {
            ImageLoaderHolder.getInstance().loadSimple(mContext, leaveImg, wrapper.level.level_icon)
            leaveImg.visibility = View.VISIBLE
        } else {
            // Clears any background resource before hiding, so a recycled row keeps no old
            // level-icon background.
            leaveImg.setBackgroundResource(0)
            leaveImg.visibility = View.GONE
        }
        val leaveProgress = helper.getView<ProgressBar>(R.id.leave_progress)
        val leaveTxt = helper.getView<TextView>(R.id.leave_txt)

        if (wrapper.is_level_hide == 0) {

            val progressGroup = helper.getView<Group>(R.id.progressGroup)
            // When the group is hidden, the bar and text are not reset and keep whatever a
            // recycled row last set.
            if (wrapper.level.full_level_bg_img.isNotEmpty()) {
                progressGroup.visibility = View.GONE
            } else {
                progressGroup.visibility = View.VISIBLE
                // Integer percent towards next_level, for example current 250 and next_level 1000
                // give 25000 / 1000 = 25 for the bar.
                val progress = wrapper.level.current * 100 / wrapper.level.next_level
                leaveProgress.progress = progress.toInt()
                // Both numbers go through toShortCount, so the text reads current/next in short
                // count form.
                leaveTxt.text = "${wrapper.level.current.formatLargeNumber()}/" +
                        wrapper.level.next_level.toLong().formatLargeNumber()
            }
            leaveProgress.visibility = View.VISIBLE


        } else {
            val progressGroup = helper.getView<Group>(R.id.progressGroup)
            progressGroup.visibility = View.GONE

            // Both targets set the same view's background, so whichever of the two loads completes
            // last is what is shown.
            convertBgImage(helper, wrapper)
        }
    }

    /**
     * Loads only bg_img, ignoring full_level_bg_img, into the row background through
     * BgLevelTarget.
     */
    fun convertBgImage(helper: BaseViewHolder, wrapper: ContractInfoWrapper) {
        val bgImage = helper.getView<View>(R.id.bg_img)
        ImageLoaderHolder.getInstance().load(
            bgImage.context,
            wrapper.level.bg_img,
            ImageOptions(0, 0),
            BgLevelTarget(bgImage)
        )
    }

    /**
     * Sets the drawable from the first background load, which may be null, as the view's
     * background.
     */
    class BgImageTarget(private val view: View) : DrawableCallback() {
        override fun onDrawableReady(drawable: Drawable?) {
            view.background = drawable
        }
    }

    /**
     * Behaves the same as BgImageTarget and is used for the bg_img-only load.
     */
    class BgLevelTarget(private val view: View) : DrawableCallback() {
        override fun onDrawableReady(drawable: Drawable?) {
            view.background = drawable
        }
    }
}
