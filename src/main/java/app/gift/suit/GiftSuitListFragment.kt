/*
 * Shows a three-column grid of gift groups read from the activity-scoped GiftWallViewModel, filled
 * once when the view is created rather than through paging. Clicking a group records its position
 * and opens GiftSuitDetailActivity with that group in the intent. Two bus handlers change adapter
 * items in place: one marks the recorded group complete, the other copies a received count into
 * matching gifts and recomputes each affected group's amount tip. The handlers are registered in
 * onCreateView and unregistered in onDestroyView, and visibility changes are reported through
 * EventTracker using the activity captured in onAttach.
 */
package app.gift.suit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.autoclear.AutoClearValues
import app.base.EmptyView2
import app.base.fragment.BaseListFragment2
import app.bean.GiftSelection
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import app.common.ui.EventLog
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.gift.wall.viewmodel.GiftWallViewModel
import app.core.common.stat.EventTracker
import app.widget.EmptyErrorView
import chat.room.layout.LayoutSpec
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.GiftGroupBean
import cn.lannenia.peanut.bean.GiftItemBean
import cn.lannenia.peanut.bean.GiftWallBean
import cn.lannenia.peanut.bean.Reward
import app.ui.binding.CommGiftBinding as FragmentCommGiftBinding
import cn.lannenia.peanut.module.user.gift.ui.adapter.GiftSuitAdapter
import cn.lannenia.peanut.module.user.gift.ui.suit.GiftSuitDetailActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import androidx.lifecycle.ViewModelProvider

class GiftSuitListFragment : BaseListFragment2<GiftGroupBean, BaseViewHolder>() {

    private val bindingProperty =
        AutoClearValues.create { FragmentCommGiftBinding.inflate(layoutInflater) }
    private val mBinding: FragmentCommGiftBinding by bindingProperty

    /**
     * Index of the last clicked group, which onRefreshGiftGetStateEvent updates. It defaults to
     * the first item until onItemClick sets it.
     */
    private var selectedPosition = 0;
    /**
     * Assigned in onAttach. markHidden and markVisible read it, so they need the fragment to be
     * attached first.
     */
    private lateinit var appCompatActivity: AppCompatActivity

    override fun markHidden() {
        super.markHidden()
        EventTracker.track(appCompatActivity, "hide", -254, 6, "")
    }

    override fun markVisible() {
        super.markVisible()

        EventTracker.trackView(appCompatActivity, -254, 6)
    }

    @Suppress("UnusedPrivateMember")
    private var viewCache: HashMap<*, *>? = null

    override fun createAdapter(): BaseQuickAdapter<GiftGroupBean, BaseViewHolder> {
        val beans = ArrayList<GiftGroupBean>()
        // The adapter starts empty; loadGiftSuits later supplies the groups through
        // onDataLoadedWithFlag.
        return GiftSuitAdapter(beans)
    }

    override fun createEmptyView(): EmptyView2 {
        return EmptyErrorView(
            requireContext(), "暂无礼物套装",
            R.drawable.default_img_no_people
        )
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        context?.let {
            return createDividerDecoration(it, 12)
        }
        // Fails with an exception when context is null instead of returning no decoration.
        throw NullPointerException()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(requireContext(), 3)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registration here is undone in onDestroyView, so the Subscribe handlers receive events
        // only while a view exists.
        EventLog.register(this)

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadGiftSuits()

        refresh()
    }

    private fun loadGiftSuits() {
        val uid = arguments?.getLong("uid") ?: 0L
        val isMySelf = arguments?.getBoolean("is_myself") ?: false

        // Scoping the provider to requireActivity shares the host activity's GiftWallViewModel, so
        // this reads whatever gift wall the activity already holds. requireActivity throws if the
        // fragment is detached.
        val modelProvider = ViewModelProvider(requireActivity())
        // a separate instance is created and dropped before the shared one is looked up
        GiftWallViewModel()
        val giftWallViewModel: GiftWallViewModel =
            modelProvider.get(GiftWallViewModel::class.java)

        // The current value is read once; nothing here observes later changes to the wall.
        val wallBean: GiftWallBean? =
            giftWallViewModel.giftWall.value

        var groupBeans: ArrayList<GiftGroupBean>


        // A missing wall and a missing gift_groups both fall back to an empty list, which then
        // takes the onLoadFailed path.
        if(wallBean?.gift_groups == null) {
            groupBeans = ArrayList<GiftGroupBean>()
        }
        else{
            // The cast needs gift_groups to be an ArrayList at runtime; any other List
            // implementation throws ClassCastException.
            groupBeans = wallBean.gift_groups as ArrayList<GiftGroupBean>
        }

        // Zero groups is treated as a failed load rather than as an empty success; non-empty data
        // is passed on with both flags false.
        if(groupBeans.size > 0){
            onDataLoadedWithFlag(groupBeans,false,false)
        }
        else
        {
            onLoadFailed()
        }

        mBinding.commGiftHint.text = getString(R.string.txt_gift_set_hint)
    }
    @Subscribe(thread = EventThread.MAIN_THREAD)
    @Suppress("unused", "DEPRECATION")
    fun onRefreshGiftGetStateEvent(event: LayoutSpec?) {
        // The event only acts as a trigger: its contents are never read, and a null event is
        // ignored.
        event ?: return
        adapter?.let {
            // Skips stale positions, for example selectedPosition 5 when the adapter now holds 3
            // items.
            if (selectedPosition >= it.data.size) {
                return
            }
            val data: GiftGroupBean = it.data[selectedPosition]
            data.complete = true
            val reward: Reward? = data.reward
            // complete is set in every case, but the reward type changes only when the group has a
            // reward.
            reward?.type = 2
            notifyItemChangedAt(selectedPosition)
        }
    }
        @Subscribe(thread = EventThread.MAIN_THREAD)
        @Suppress("unused", "DEPRECATION")
        fun onUpdateGiftWallEvent(giftSelection: GiftSelection?) {
            // Selections sent from this same fragment class are ignored, so this fragment's own
            // changes are not applied twice.
            if (giftSelection == null || GiftSuitListFragment::class.java == giftSelection.fromClass) return
            val data: List<GiftGroupBean> = getAdapterData() ?: return
            for (i in data.indices) {
                val giftBean = data[i]
                // Groups without gifts are skipped. Matching is by id across all groups, so a gift
                // shared by several groups updates each of them.
                val giftBeans: List<GiftItemBean> = giftBean.group_gifts?:continue
                for (gift in giftBeans) {
                    if (gift.id == giftSelection.giftItem.id) {
                        gift.receive_gift_num = giftSelection.giftItem.receive_gift_num
                        // Runs once per matching gift, so the tip is recounted and the row redrawn
                        // for every match.
                        updateSuitAmountTip(giftBean, i)
                    }
                }
            }
        }
        fun updateSuitAmountTip(giftBean: GiftGroupBean, position: Int) {
            try {
                val amountTip: String? = giftBean.amount_tip
                // The pattern accepts only one digit on each side, such as "2/5". A tip like
                // "10/12" is left unchanged, but the row is still redrawn.
                if (amountTip != null && Regex("\\d/\\d").matches(amountTip)) {
                    val giftBeans: List<GiftItemBean>? = giftBean.group_gifts
                    val newGiftBeans: List<GiftItemBean>?
                    newGiftBeans = giftBeans?.filter { gift -> gift.receive_gift_num > 0 }
                    // Counts gifts with receive_gift_num above zero over all gifts. For example, 3
                    // received out of 5 in the group gives "3/5".
                    giftBean.amount_tip = newGiftBeans?.size.toString().plus("/").plus(giftBean.group_gifts?.size)
                }
                // Any exception here is printed and swallowed, so one bad group does not stop the
                // loop in onUpdateGiftWallEvent.
                notifyItemChangedAt(position)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            super.onItemClick(adapter, view, position)
            // A click is handled only when it has a view and the adapter holds at least one group.
            if (view != null && this.adapter != null && this.adapter!!.getData()
                    .size != 0
            ) {
                // Stored before the launch so that a later onRefreshGiftGetStateEvent marks this
                // group.
                selectedPosition = position
                val data: GiftGroupBean = this.adapter!!.getData().get(position)
                if (data != null) {
                    val intent =
                        Intent()
                    intent.setClass(
                        view.context,
                        GiftSuitDetailActivity::class.java
                    )
                    val bundle = Bundle()
                    intent.putExtra("gift_suit_name", data.name)
                    // The whole group is sent under "gift_suit_info". The Bundle added next is
                    // empty, so it contributes no extras.
                    intent.putExtra("gift_suit_info", data)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        }


        override fun onAttach(activity: Activity) {
            super.onAttach(activity)
            appCompatActivity = activity as AppCompatActivity
        }

        /**
         * Paging does nothing; every row comes from loadGiftSuits.
         */
        override fun requestPage(isRefresh: Boolean, next: Int, limit: Boolean) {

        }

        override fun onDestroyView() {
            super.onDestroyView()
            EventLog.unregister(this)

            clearViewCache()
        }

        private fun clearViewCache() {
            viewCache?.clear()
        }

}
