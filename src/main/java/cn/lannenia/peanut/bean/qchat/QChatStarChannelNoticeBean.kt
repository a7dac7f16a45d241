/*
 * Describes a server notice by server, title and type, with a mutable selection flag.
 */
package cn.lannenia.peanut.bean.qchat

data class QChatStarChannelNoticeBean(
    /**
     * 服务器ID
     */
    var server_id:Long = 0,
    /**
     * 标题
     */
    var title:String = "",
    /**
     * 通知类型
     */
    var type:Int = 0,
    /**
     * 是否选中
     */
    var isCheck:Boolean = false
)
