/*
 * Shares one ChangedInfo through LiveData. updateChangedInfo uses setValue, which must run on the
 * main thread, and returns the same holder that getChangedInfo hands to observers.
 */
package app.mine.tab

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.lannenia.peanut.bean.ChangedInfo

class ChangedInfoViewModel : ViewModel() {

    private val changedInfo = MutableLiveData<ChangedInfo>()

    fun updateChangedInfo(info: ChangedInfo): LiveData<ChangedInfo> {
        changedInfo.value = info
        return changedInfo
    }

    fun getChangedInfo(): MutableLiveData<ChangedInfo> {
        return changedInfo
    }
}
