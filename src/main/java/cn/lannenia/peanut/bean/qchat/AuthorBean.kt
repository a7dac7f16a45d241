/*
 * Profile data with avatar, nickname, status, relation, tags and sex. Callers must pass sex,
 * relation and user_tags, since these have no defaults. Sex cannot be null, while uid and
 * voice_room_id default to 0.
 */
package cn.lannenia.peanut.bean.qchat

import cn.lannenia.peanut.bean.RelationInfoBean
import cn.lannenia.peanut.bean.UserTagsBean

class AuthorBean (
    val avatar: String? = "",
    val avatar_dress: String? = "",
    val nick_name: String? = "",
    val relation: RelationInfoBean?,
    val sex: Int,
    val status: String? = "",
    val uid: Long = 0L,
    val voice_room_id: Long = 0L,
    val user_tags: List<UserTagsBean>?
) {
}
