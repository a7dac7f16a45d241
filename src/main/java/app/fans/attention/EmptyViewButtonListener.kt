/*
 * Handles taps on the empty view shown when the user follows no one: the button routes through
 * DeepLinkRouter to the main tab screen at index 1.
 */
package app.fans.attention

import android.net.Uri

import cn.lannenia.peanut.view.EmptyView

import app.navigation.LinkRequest
import app.deeplink.DeepLinkRouter

/**
 * @description 无关注列表按钮监听
 */
class EmptyViewButtonListener : EmptyView.OnEmptyClickListener {
    override fun onEmptyClick() {

    }

    override fun onButtonClick() {
        val uri =
            Uri.parse("wlpeanut://main/tab").buildUpon().appendQueryParameter("index",
                "1").build().toString()
        LinkRequest().url = uri
        DeepLinkRouter.handleLink(uri, null)
    }
}
