/*
 * Holds one channel category record, with every field defaulting to zero or empty.
 */
package cn.lannenia.peanut.bean.qchat

/**
 * Not a data class, so instances compare by reference.
 */
class QChatStarCatagoryInfoBean(
    /**
     * 频道分类id
     */
    val catagory_id: Long = 0,
    /**
     * 创建时间
     */
    val create_time: Long = 0,
    /**
     * 分类名称
     */
    val name: String = "",

    /**
     * 服务器id
     */
    val server_id: Long = 0,

    /**
     * 用户uid
     */
    val uid: Long = 0,
    /**
     * 更新时间
     */
    val update_time: Long = 0,
    /**
     * 可见性
     */
    val view_mode: Int = 0
)
