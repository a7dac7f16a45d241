package cn.lannenia.peanut.bean.room.blind

/**
 * 手动绑定成功本地消息模拟
 *
 */
class LocalBindSuccessBean(val leftName: String,
                           val leftAvatar: String,
                           val rightName: String,
                           val rightAvatar: String,
                           val blindSvgaUrl: String
)
