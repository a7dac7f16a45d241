/*
 * Shows the accounts on the user's IM blacklist and lets each one be removed. Whenever the base
 * list class asks for a page, the whole list is read at once from the NIM FriendService, handed to
 * the base as its only page, and copied to ChatMessageHelper. A blacklist observer is registered
 * in onCreate and removed in onDestroy; it redraws the rows when ChatMessageHelper signals a
 * change. A successful removal reads the list from the service again.
 */
package app.mine.tab

import android.os.Bundle
import android.view.View
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.module.user.BlacklistAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.friend.FriendService
import app.base.EmptyView2
import app.base.fragment.BaseListFragment2
import app.chat.callback.MessageHelper
import app.chat.ChatMessageHelper
import app.widget.EmptyErrorView
import app.ui.toast.ToastUtils
import java.util.Observer

class BlacklistFragment : BaseListFragment2<String, DefaultViewHolder>() {
    override fun createAdapter(): BaseQuickAdapter<String, DefaultViewHolder> {
        return BlacklistAdapter()
    }

    override fun createEmptyView(): EmptyView2 {
        return context?.let { EmptyErrorView(it, "", R.drawable.default_img_no_message) }!!
    }

    /**
     * Page and hasMore are ignored because the service returns the full blacklist at once. Passing
     * false as the more-flag stops the base from asking for a second page.
     */
    override fun requestPage(isRefresh: Boolean, page: Int, hasMore: Boolean) {
        val service = NIMClient.getService(FriendService::class.java)
        val blackList = service.blackList
        onDataLoadedWithFlag(blackList, isRefresh, false)
        // Runs after the adapter receives the list, so ChatMessageHelper holds the same accounts
        // that the screen shows.
        ChatMessageHelper.updateBlackList(blackList)
    }
    /**
     * Pull to refresh is off, so reloads come only from onViewCreated and from a successful
     * removal.
     */
    override fun isPullRefreshEnabled(): Boolean {
        return false
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and removed in onDestroy, so the observer lives exactly as long as the
        // fragment instance.
        ChatMessageHelper.addBlackListObserver(blacklistObserver)
    }

    /** The base makes the adapter with the view, so the list is read once the view is there. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh()
    }

    /**
     * Property initializers run in the constructor, so this is set before onCreate registers it,
     * even though it comes later in the class. It only redraws the current rows and does not read
     * the service again.
     */
    private val blacklistObserver = Observer { _, _ -> adapter?.notifyDataSetChanged() }

    override fun onDestroy() {
        super.onDestroy()
        ChatMessageHelper.removeBlackListObserver(blacklistObserver)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        adapterData?.let {
            val account = it[position] ?: return
            if (view.id == R.id.view_follow_button) {
                // Only the button with id view_follow_button removes the account. On success the
                // list is read again, so the removed account drops out of the rows.
                MessageHelper.removeFromBlackList2(account, object : RequestCallback<Void> {
                    override fun onSuccess(t: Void?) {
                        refresh()
                        ToastUtils.showToast("")
                    }

                    override fun onFailed(code: Int) {
                    }

                    override fun onException(exception: Throwable) {
                    }
                })
            }
        }
    }
}
