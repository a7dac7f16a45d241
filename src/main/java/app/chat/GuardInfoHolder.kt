/*
 * Holds one process-wide, mutable, nullable room guard info reference for any caller.
 */
package app.chat

import cn.lannenia.im.bean.guard.RoomGuardInfoBean

object GuardInfoHolder {
    var guardInfo: RoomGuardInfoBean? = null
}
