package app.bean

import cn.lannenia.peanut.bean.LantaRenLiveUserBean

class LantaRenLiveUsers {
    val liveUsers: ArrayList<LantaRenLiveUserBean>
        get() = throw NullPointerException()
}
