package app.mine.tab

import androidx.lifecycle.LiveData
import cn.lannenia.peanut.bean.ChangedInfo

class ChangedInfoViewModel : d.n.d0() {

    private val changedInfo = d.n.v<ChangedInfo>()

    fun updateChangedInfo(info: ChangedInfo): LiveData<ChangedInfo> {
        changedInfo.b(info)
        return changedInfo
    }

    fun getChangedInfo(): d.n.v<ChangedInfo> {
        return changedInfo
    }
}
