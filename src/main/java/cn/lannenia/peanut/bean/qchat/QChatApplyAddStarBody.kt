package cn.lannenia.peanut.bean.qchat

//申请加入入参
data class QChatApplyAddStarBody(
    // 申请理由
    var msg: String = "",
    // 网易服务器id
    var server_id: Long = 0L,
    var uid: Long = 0L
)
