/*
 * A single shared click listener for the hold-hand wall that opens the blind-rules web page; its
 * private constructor means callers use INSTANCE.
 */
package app.voiceroom.seat.ui

import android.view.View
import app.deeplink.NavigationHelper
import app.api.ApiUrls
import app.svga.args.RouteArgs

internal class HandWallClickListener private constructor() : View.OnClickListener {
    override fun onClick(v: View) {
        NavigationHelper.navigateTo("/web/activity",RouteArgs.webUrlArgs(ApiUrls.RULE_BLIND))
    }

    companion object {
        @JvmField
        val INSTANCE = HandWallClickListener()
    }
}
