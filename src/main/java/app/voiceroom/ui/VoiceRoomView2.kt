/*
 * The activity-side contract of a voice room screen: the code driving the room pushes status text,
 * seats, managers, chat messages, heart rates and the end of the room through these calls. Only
 * getCurrentUser and onCustomMessage hand a value back. Its lifecycle type is ActivityEvent, so
 * work bound to this view follows the activity's lifecycle.
 */
package app.voiceroom.ui

import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.ActivityEvent
import cn.lannenia.im.bean.IMessageWrapper
import cn.lannenia.im.bean.blind.BlindPublishBean
import cn.lannenia.im.bean.blind.MaxHeartUserBean
import cn.lannenia.im.bean.blind.PublishBlindResultBean
import cn.lannenia.im.bean.keep.BaseUser
import cn.lannenia.im.bean.keep.DynamicBannerBean
import cn.lannenia.im.bean.keep.GroupHeartRatesBean
import cn.lannenia.im.bean.keep.IMManagerInfo
import cn.lannenia.im.bean.keep.IMUserInfo
import cn.lannenia.im.bean.keep.VoiceRoomInfoSetting
import cn.lannenia.im.custom.IAttachmentBean
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.peanut.bean.MatchRoomBean
import cn.lannenia.peanut.bean.VoiceRoomEndBean

interface VoiceRoomView2 : BaseView<ActivityEvent>{

    fun showResult(result: Any?)

    fun showStatusText(text:String)

    fun refreshView()

    fun showPrompt(text: String)

    fun showEmptyState()

    fun showLoading()

    fun hideLoading()

    fun onRoomEvent(type:Int , data:Any?)

    fun onMuteLocalAudio(mute:Boolean)

    fun onMessageRecall(msgId:String)

    fun clearMessages()

    fun onMessageError(msg:String)

    fun setSeatState(index:Int, isOn:Boolean)

    fun onBlindPublished(info: PublishBlindResultBean?)

    fun getCurrentUser(): BaseUser

    fun onUserInfoLoaded(info : BaseUser)

    fun showHeartRates(list: GroupHeartRatesBean?)

    fun showRoomSetting(info:VoiceRoomInfoSetting)

    /**
     * oldInfo is never null but newInfo may be, so an implementation must cope with a seat change
     * that has no new seat state.
     */
    fun onSeatChanged(
        oldInfo: VoiceRoomSeat,
        newInfo: VoiceRoomSeat?,
        needHintSit: Boolean
    )

    fun showMatchRoom(matchRoomBean: MatchRoomBean?)

    fun onRoomEnded( msg:String,  result: VoiceRoomEndBean?)

    /**
     * Both arguments are non-null, so a caller must always pass a list and a MaxHeartUserBean.
     */
    fun showBlindList( list: ArrayList<BlindPublishBean>,  maxHeartUser: MaxHeartUserBean)

    /**
     * The entry may be null, so an implementation must handle having no key and value pair.
     */
    fun showEntry( info: Map.Entry<String, String>?)

    fun showDynamicBanners(infoBeans: Map<String, DynamicBannerBean?>?)

    fun showManagers(show: Boolean, managers: ArrayList<IMManagerInfo>?)

    fun setFlags( canSpeak: Boolean,  canMic: Boolean)

    /**
     * As in showManagers, the manager list may be null.
     */
    fun updateManagers( show: Boolean,  canSwitch: Boolean,
                       managers: ArrayList<IMManagerInfo>?)

    fun onCustomMessage(message: IMessageWrapper, attachment: IAttachmentBean):Boolean

    fun addMessage(wrapper:IMessageWrapper)

    fun onMessageSent(wrapper: IMessageWrapper)

    fun onAudioStateChanged(mute:Boolean)

    fun showUsers(infos:List<IMUserInfo>)

    fun showOnlineCount(count:Int)

    /**
     * This takes a MutableList, as appendMessages does, so an implementation may change the list
     * it is handed.
     */
    fun showHistory(wrappers:MutableList<IMessageWrapper>)

    fun appendMessages(wrappers: MutableList<IMessageWrapper>)

    fun onScrollToBottom()

    fun showNewMessages(wrappers: List<IMessageWrapper>)

    fun dismissDialog()

    fun onLeaveChatRoom(leave:Boolean)

    fun onUpdateSeats(seats: List<VoiceRoomSeat>)

    fun onSeatClosed()

    fun onSeatMuted(mute:Boolean)

    fun onRoomStateChanged()

    fun showNobleUpgrade(svgaUrl: String?)

    fun showSeatApplyDot()

}
