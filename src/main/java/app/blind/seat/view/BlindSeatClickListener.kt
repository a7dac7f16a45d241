/*
 * Opens the heart-seat rules page through the deep-link router whenever a view using this shared
 * listener is clicked.
 */
package app.blind.seat.view

import android.view.View
import app.api.ApiUrls
import app.deeplink.DeepLinkRouter

object BlindSeatClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        DeepLinkRouter.handleLink(ApiUrls.BLIND_RULE_URL, null)
    }
}
