/*
 * Plain holder of an author's profile fields; relation, sex and user_tags have no defaults and
 * must be passed.
 */
package cn.lannenia.peanut.bean

class AuthorBean(
        val avatar: String? = "",
        val avatar_dress: String? = "",
        val nick_name: String? = "",
        val relation: RelationInfoBean?,
        val sex: Int,
        val status: String? = "",
        val uid: Long = 0L,
        val voice_room_id: Long = 0L,
        val user_tags: List<UserTagsBean>?
)
