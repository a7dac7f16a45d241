/*
 * Hosts the gift wall screen for the /me/gift_wall route. onCreate sets the window background and
 * toolbar, and the base activity obtains its content from createFragment. createFragment adjusts
 * intent extras, reports the entry source and returns a GiftWallFragment.
 */
package cn.lannenia.peanut.module.user.gift.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.base.fragment.BaseFragment
import app.core.common.JsonObjectBuilder
import app.core.common.stat.EventTracker
import app.prefs.UserManager
import app.api.ApiUrls
import app.gift.wall.ui.GiftWallFragment
import app.deeplink.NavigationHelper
import cn.mgg.planet.R
import cn.lannenia.peanut.module.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import app.svga.args.RouteArgs

/**
 * 礼物墙-activity
 */
@Route(path = "/me/gift_wall")
class GiftWallActivity : BaseFragmentActivity() {

    override fun isFakeStatusBarEnabled(): Boolean = true

    /**
     * Configures the title bar; the right-side question icon is wired to OpenWebClickListener, so
     * tapping it opens the gift wall rules web page.
     */
    fun initToolbar() {
        setTitleText(getString(R.string.title_gift_book))
        setTitleColor(R.color.white)
        setBackButtonType(3)
        setMoreVisible(true)
        setMoreIcon(R.drawable.bar_icon_question_white)
        onBtnMoreRightClick(OpenWebClickListener())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawableResource(R.drawable.bg_gift_wall)
        initToolbar()
    }

    override fun createFragment(): BaseFragment {
        var data = Bundle()
        // A missing uid extra reads as 0, so is_myself is true only when the uid extra equals the
        // signed-in uid; the flag is written back into this activity's own intent.
        val isMySelf = intent.getLongExtra("uid", 0) == UserManager.getUid()
        intent.putExtra("is_myself", isMySelf)
        // Re-puts position as a long, so the extra is present and holds 0 when the caller supplied
        // none.
        intent.putExtra("position", intent.getLongExtra("position", 0))

        // 上报来源入口
        val from = intent.getStringExtra("arg_gift_wall_from")
        // Tracking runs only for a non-null, non-empty source, sent as JSON text with the source
        // under the key from.
        if (!TextUtils.isEmpty(from)) {
            val properties = JsonObjectBuilder.create()
            properties.put("from", from)
            EventTracker.trackEvent(this, -2030, 24, properties.build().toString())
        }
        val fragment = GiftWallFragment()
        fragment.arguments = data
        return fragment
    }

    internal class OpenWebClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            NavigationHelper.navigateTo("/web/activity", RouteArgs.webUrlArgs(ApiUrls.Web.GIFT_WALL_RULE))
        }
    }
}
