/*
 * Collects the string fields for creating a server, each mutable and defaulting to empty.
 */
package cn.lannenia.peanut.bean.qchat

data class QChatStarCreateBody(
    /**
     * 封面图地址路径
     */
    var cover: String = "",
    /**
     * 游戏id
     */
    var game_id: String = "",
    /**
     * 图标地址路径
     */
    var icon: String = "",
    /**
     * 服务器名称
     */
    var name: String = "",
    /**
     * 服务器类型
     */
    var type: String = ""
) {
}
