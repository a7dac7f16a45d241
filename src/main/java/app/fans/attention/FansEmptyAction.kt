/*
 * Handles clicks on an empty view: the button routes to a fixed in-app deep link, and other clicks
 * do nothing.
 */
package app.fans.attention

import app.deeplink.DeepLinkRouter
import cn.lannenia.peanut.view.EmptyView

class FansEmptyAction : EmptyView.OnEmptyClickListener {
    override fun onButtonClick() {
        DeepLinkRouter.handleLink("wlpeanut://main/tab?index=1", null)
    }

    override fun onEmptyClick() {

    }
}
