/*
 * Feeds a StarFriendPageView from two sources: recent contacts queried from the NIM MsgService,
 * and friend and server pages from QChatStarRepository. Recent contacts arrive at showFriendResult
 * as a Kotlin Result. The repository requests instead split into separate view calls for success,
 * server errors (code, true) and network failures ("", false). clear() disposes only the
 * repository, and the recent-contact query is not bound to it.
 */
package app.qchat.presenter

import app.base.mvp.presenter.BasePresenter
import app.chat.ChatMessageHelper
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.qchat.recommend.QChatStarRepository
import app.qchat.star.view.StarFriendPageView
import cn.lannenia.im.bean.ContactMessageWrapper
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.func.FriendBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact

/**
 * 最近联系人、好友与公会列表
 */
class StarListPresenter2(private val mView: StarFriendPageView) : BasePresenter {
    private val mModel: QChatStarRepository = QChatStarRepository()

    override fun clear() {
        mModel.dispose()
    }

    /**
     * Pages backwards through recent contacts, at most 100 per call. The anchor is mWrapper's
     * recent contact; a null wrapper gives a null anchor. isRefresh is only forwarded to the view.
     */
    fun getRecentContactList(mWrapper: ContactMessageWrapper?, isRefresh: Boolean) {
        val service = NIMClient.getService(MsgService::class.java)
        service.queryRecentContacts(
            mWrapper?.recentContact,
            QueryDirectionEnum.QUERY_OLD,
            100
        ).setCallback(
            object : RequestCallbackWrapper<List<RecentContact>>() {
                override fun onResult(
                    code: Int,
                    result: List<RecentContact>?,
                    exception: Throwable?
                ) {
                    // Only code 200 counts as success. Every other code, with the exception
                    // ignored, becomes Result.failure carrying an ApiException built from that code.
                    if (code == 200) {
                        // A null result gives a null list, so the view then receives
                        // Result.success(null). Otherwise each contact maps, in order, to one
                        // wrapper: three contacts give three wrappers.
                        val mList = result?.let { conversationList ->
                            conversationList.map {
                                // Contact info is looked up separately for each contact by its
                                // contactId. The third argument is always null here.
                                ContactMessageWrapper(
                                    it,
                                    ChatMessageHelper.getContactInfo(it.contactId), null
                                )
                            } as ArrayList<ContactMessageWrapper>
                        }
                        mView.showFriendResult(Result.success(mList), isRefresh)
                    } else {
                        // The same isRefresh flag goes along with failures, so the view receives
                        // it on both paths.
                        mView.showFriendResult(Result.failure(ApiException(code, null, null)), isRefresh)
                    }
                }
            }
        )
    }

    /**
     * Makes the same friend-page request as ShareFriendPresenter but reports through
     * updateFriendPage and showFriendList. isRefresh is only forwarded to the view.
     */
    fun getShareUserList(id: Long, pageNum: Int, isRefresh: Boolean) {
        mModel.getStarFriends(
            id,
            pageNum,
            object : ApiCallback<BasePageBean<FriendBean>>() {
                override fun onError(code: String, msg: String) {
                    mView.updateFriendPage(code, true)
                }

                override fun onSuccess(data: BasePageBean<FriendBean>?) {
                    mView.showFriendList(data, isRefresh)
                }

                override fun onNetworkError() {
                    mView.updateFriendPage("", false)
                }
            }
        )
    }

    /**
     * type, id and page are passed to getStarPage in that order. isRefresh never reaches the
     * repository and only goes along with the page, possibly null, to showStarPage.
     */
    fun getStarList(type: Int, id: Long, page: Int, isRefresh: Boolean) {
        mModel.getStarPage(
            type,
            id,
            page,
            object : ApiCallback<BasePageBean<QChatStarInfoBean>>() {
                override fun onError(code: String, msg: String) {
                    // Server errors and network failures both go to updatePageState and are told
                    // apart by the flag: true comes with the server code, false with an empty
                    // code.
                    mView.updatePageState(code, true)
                }

                override fun onSuccess(data: BasePageBean<QChatStarInfoBean>?) {
                    mView.showStarPage(data, isRefresh)
                }

                override fun onNetworkError() {
                    mView.updatePageState("", false)
                }
            }
        )
    }
}
