/*
 * Attachment for a blind-date heart-publish result, holding a list of BlindPublishBean pairs and
 * the max-heart user, with a fixed type constant, message tag and an empty description.
 */
package cn.lannenia.im.custom.blind

import cn.lannenia.im.bean.blind.BlindPublishBean
import cn.lannenia.im.bean.blind.MaxHeartUserBean
import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

class ToggleBlindResultAttachment : IAttachmentBean {

    override fun getType(): Int {
        return ChatConstant.MESSAGE_TYPE_BLIND_ROOM_PUBLISH_HEART
    }

    override fun getMsgType(): String {
        return "VOICE_ROOM_BLIND_DATE_PUBLISH_HEART"
    }

    override fun getDesc(isSend: Boolean): CharSequence {
        return ""
    }

    /**
     * Both payload fields stay null until something assigns them.
     */
    var pair_vo_list: ArrayList<BlindPublishBean>? = null

    var max_heart_user: MaxHeartUserBean? = null
}
