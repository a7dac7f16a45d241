package app.qchat.starhome

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.lannenia.peanut.bean.qchat.QChatChannelListBean

/**
 * 频道列表,ViewModel
 */
class ChannelListViewModel : ViewModel() {

    /**
     * 频道列表
     */
    @JvmField
    val channelList = MutableLiveData<List<QChatChannelListBean>>()

    /**
     * 星球id
     */
    @JvmField
    val starId = MutableLiveData<Long>()

}
