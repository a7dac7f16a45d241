package app.qchat.star.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.qchat.QChatIdentifyBean
import cn.lannenia.peanut.bean.qchat.QChatIdentifyInfoBean
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * Identify screen contract: base data, typed results, info, and outcomes of several state changes.
 */
interface IdentifyView : BaseView<ActivityEvent> {

    fun showIdentify(result: QChatIdentifyBean?)

    /**
     * result is the role id of the deleted group; type is the value handed to deleteIdentityGroups.
     */
    fun showIdentifyResult(result: Any?, type: Int)

    fun showIdentifyInfo(result: QChatIdentifyInfoBean?)

    fun updatePending(state: String?, success: Boolean)

    fun updateVerified(state: String?, success: Boolean)

    fun updateIdentifyState(state: String?, success: Boolean)
}
