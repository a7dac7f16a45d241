/*
 * Holds share state as LiveData for observers: a ShareBean with no initial value, plus isOpen and
 * isAllowed flags that start false.
 */
package app.voiceroom.ui

import cn.lannenia.peanut.bean.room.ShareBean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ShareViewModel : ViewModel() {
    val shareBeanLiveData = MutableLiveData<ShareBean>()

    val isOpenLiveData = MutableLiveData(false)
    val isAllowedLiveData = MutableLiveData(false)
}
