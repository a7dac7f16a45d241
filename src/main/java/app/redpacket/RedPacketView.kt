/*
 * Callbacks the presenter uses to hand results to a screen. Every method has an empty default
 * body, so a screen overrides only the ones it handles; RedPacketFragment, for example, leaves
 * onRedPacketSent and onConfigLoaded alone.
 */
package app.redpacket

import app.base.mvp.view.BaseView
import app.core.common.net.exception.ApiException
import cn.lannenia.im.bean.RedPackageBean
import cn.lannenia.peanut.bean.RedPackageResult
import cn.lannenia.peanut.bean.RedPacketConfig

interface RedPacketView: BaseView<com.trello.rxlifecycle2.android.FragmentEvent> {


    fun showRedPacketInfo(redPackageResult: RedPackageResult?) {}

    fun onRedPacketReceived(redPackage: RedPackageResult?) {}

    fun onRedPacketSent(redPackageBean: RedPackageBean?) {}

    /**
     * Takes a non-null value, unlike the others, because the presenter drops a null config.
     */
    fun onConfigLoaded(redPacketConfig: RedPacketConfig) {}

    fun onError(e: ApiException?) {}

}
