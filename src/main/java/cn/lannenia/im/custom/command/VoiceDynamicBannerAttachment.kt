/*
 * Dynamic-banner attachment with type -1 and an empty description, whose read-only dynamicBanner
 * map, keyed by string, starts as null.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.bean.keep.DynamicBannerBean
import cn.lannenia.im.custom.IAttachmentBean

class VoiceDynamicBannerAttachment : IAttachmentBean {

    override fun getType(): Int {
        return -1
    }

    override fun getMsgType(): String {
        return "VOICE_DYNAMIC_BANNER"
    }

    override fun getDesc(isSend: Boolean): CharSequence {
        return ""
    }

    val dynamicBanner: Map<String, DynamicBannerBean>? = null
}
