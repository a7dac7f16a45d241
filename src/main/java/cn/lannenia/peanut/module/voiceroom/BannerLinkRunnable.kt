/*
 * When run, hands the first banner's link to the deep-link router, so the list must hold at least
 * one banner.
 */
package cn.lannenia.peanut.module.voiceroom

import app.deeplink.DeepLinkRouter
import cn.lannenia.peanut.bean.BannerBean

class BannerLinkRunnable(private val list: ArrayList<BannerBean>) : Runnable {
    override fun run() {
        DeepLinkRouter.handleLink(list[0].link, null)
    }
}
