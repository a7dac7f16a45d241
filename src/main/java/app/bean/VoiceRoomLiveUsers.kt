/*
 * Declares liveUsers, a list of VoiceRoomLiveUserBean exposed only through a getter.
 */
package app.bean

import cn.lannenia.peanut.bean.VoiceRoomLiveUserBean

class VoiceRoomLiveUsers {
    val liveUsers: ArrayList<VoiceRoomLiveUserBean>
        get() = throw NullPointerException()
}
