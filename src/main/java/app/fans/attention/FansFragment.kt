/*
 * Paged list of users built on an MVP list base: requestPage asks the presenter for a page by tab
 * type, and showFans hands the page content back to the base loader. A row click enters the user's
 * voice room when they are live, and otherwise opens their profile. Child clicks handle the
 * avatar, toggling follow state and entering a room. Follow changes posted through EventBus update
 * matching rows in place, so the fragment stays registered from onViewCreated until onDestroyView.
 */
package app.fans.attention

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.EmptyView2
import app.base.fragment.BaseMvpListFragment
import app.bean.RelationInfo
import app.bean.UidFlag
import app.common.ui.changeFollowState as bindFollowAction
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.showUnfollowDialog
import app.deeplink.NavigationHelper
import app.fans.presenter.FansPresenter
import app.fans.view.FansView
import app.voiceroom.dialog.SimpleCallback
import app.voiceroom.ui.RoomEntryManager
import app.widget.EmptyErrorView
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.bean.keep.BaseUser
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.FansBean
import cn.lannenia.peanut.bean.PackageBean
import cn.lannenia.peanut.module.user.attention.FansAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.trello.rxlifecycle2.android.FragmentEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class FansFragment : BaseMvpListFragment<FansPresenter<FragmentEvent>, FansView<FragmentEvent>, FansBean, DefaultViewHolder>(), FansView<FragmentEvent> {

    /**
     * A hidden loading state is reported to the base list as a failed load.
     */
    override fun hideLoading3() {
        this.onLoadFailed()
    }

    override fun createAdapter(): BaseQuickAdapter<FansBean, DefaultViewHolder> {
        return FansAdapter()
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return createDividerDecoration(requireContext(), 10)
    }

    /**
     * The empty state shows a no-fans message with a visible button, and clicks on it go to
     * FansEmptyAction.
     */
    override fun createEmptyView(): EmptyView2 {
        val empty = EmptyErrorView(
            requireContext(),
            getString(R.string.no_fans),
            R.drawable.default_img_no_message
        )
        val emptyView = empty.getEmptyView()
        emptyView.setButtonVisibility(true)
        emptyView.setButtonText(getString(R.string.go_to_try))
        emptyView.setOnClickListener(FansEmptyAction())
        return empty
    }

    override fun getPresenterClass(): Class<FansPresenter<FragmentEvent>> {
        // The class literal has the raw generic type, so this cast to the FragmentEvent-typed
        // class is unchecked.
        @Suppress("UNCHECKED_CAST")
        return FansPresenter::class.java as Class<FansPresenter<FragmentEvent>>
    }

    override fun getViewClass(): Class<FansView<FragmentEvent>> {
        @Suppress("UNCHECKED_CAST")
        return FansView::class.java as Class<FansView<FragmentEvent>>
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering here and unregistering in onDestroyView means the event handlers only change
        // the adapter while the view exists.
        EventBus.getDefault().register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first page is requested from onCreate, so loading starts before onViewCreated runs.
        refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * This value is sent as the list type in every page request. It also picks the room-entry
     * source label: "FANS" gives "fans", and any other value gives "follow".
     */
    open fun getTabType(): String {
        return "FANS"
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        // A null item ends the click without doing anything.
        val data = getItemAt(position) ?: return
        // Live users are taken into their voice room, tagged with the list source and a BaseUser
        // built from the row. Users who are not live get their profile page instead.
        if (data.onLive()) {
            RoomEntryManager.enterRoom(
                activity!!,
                data.voice_room_id,
                RoomEntryManager.buildRoomBundleWithUser(
                    if (getTabType() == "FANS") "fans" else "follow",
                    user = BaseUser(data.avatar, data.uid, data.nick_name)
                ),
                FansVoiceRoomCallbackB
            )
        } else {
            NavigationHelper.openUserInfo(data.uid)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = getItemAt(position) ?: return
        when (view.id) {
            R.id.iv_avatar -> NavigationHelper.openUserInfo(data.uid)
            R.id.view_follow_button -> {
                // A relation above zero counts as already followed, so unfollowing needs
                // confirmation and runs from the dialog's onReset. Zero or a negative value
                // follows at once.
                if (data.relation > 0) {
                    showUnfollowDialog(context!!, object : SimpleCallback() {
                        override fun onReset() {
                            handleFollowClick(data, false, view)
                        }
                    })
                } else {
                    handleFollowClick(data, true, view)
                }
            }
            // The voice icon enters the room without checking onLive, and it uses
            // FansVoiceRoomCallbackA where a row click uses B.
            R.id.voice_follow_iv -> {
                RoomEntryManager.enterRoom(
                    activity!!,
                    data.voice_room_id,
                    RoomEntryManager.buildRoomBundleWithUser(
                        if (getTabType() == "FANS") "fans" else "follow",
                        user = BaseUser(data.avatar, data.uid, data.nick_name)
                    ),
                    FansVoiceRoomCallbackA
                )
            }
        }
    }

    fun handleFollowClick(data: FansBean, isFollow: Boolean, view: View) {
        bindFollowAction(this, activity!!, this, data.uid, isFollow, view)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollow(follow: RelationInfo) {
        // Every row with the matching uid is updated, not just the first. index tracks the adapter
        // position for a partial refresh tagged "FOLLOW".
        var index = 0
        for (bean in adapter.data) {
            if (bean.uid == follow.uid) {
                bean.relation = follow.relation.relation
                notifyItemChangedWithPayload(index, "FOLLOW")
            }
            index++
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnFollow(unFollow: UidFlag) {
        // Only enabled events take effect. Matching rows get relation -1, which the follow button
        // treats as not followed, so the next click follows without a dialog.
        if (unFollow.enabled) {
            var index = 0
            for (bean in adapter.data) {
                if (bean.uid == unFollow.uid) {
                    bean.relation = -1
                    notifyItemChangedWithPayload(index, "FOLLOW")
                }
                index++
            }
        }
    }

    override fun requestPage(isRefresh: Boolean, nextPage: Int, isLoadMore: Boolean) {
        // isRefresh and nextPage are forwarded to the presenter, but isLoadMore is not used for
        // the request.
        presenter3.getListData(getTabType(), isRefresh, nextPage)
    }

    override fun showFans(result: BasePageBean<FansBean>?, isRefresh: Boolean, isLoadMore: Boolean) {
        // A null result passes null content on to the base loader.
        this.onDataLoadedWithFlag(
            result?.content, isRefresh, isLoadMore
        )
    }

    /**
     * Gift results are ignored in this list.
     */
    override fun onSendGiftResult(success: Result<Pair<PackageBean, FansBean>>) {}
}
