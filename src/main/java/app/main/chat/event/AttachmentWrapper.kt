/*
 * Pairs an IM attachment bean with an integer type in one immutable object.
 */
package app.main.chat.event

import cn.lannenia.im.custom.IAttachmentBean

class AttachmentWrapper(val attachment: IAttachmentBean, val type: Int)
