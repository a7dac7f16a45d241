/*
 * A singleton click listener that navigates to the in-app web activity route, passing the diamond
 * record URL as route arguments.
 */
package cn.lannenia.peanut.module.user.recharge

import android.view.View
import app.api.ApiUrls
import app.deeplink.NavigationHelper
import app.svga.args.RouteArgs

object OpenWebClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        NavigationHelper.navigateTo("/web/activity", RouteArgs.webUrlArgs(ApiUrls.Web.DIAMOND_RECORD))
    }
}
