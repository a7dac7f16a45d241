/*
 * Shows a user's gift wall as a three-column grid and lets a visitor send one of the listed gifts
 * to the profile owner. The profile comes from the activity-scoped RoomViewModel and the uid from
 * the arguments, and both are read in onCreate before the first render. Tapping a card's get
 * button opens a confirm dialog, and a confirmed send calls GiftRequests.sendGift. On success the
 * fragment updates the gift and kind counters in place, posts a GiftSelection event, redraws the
 * card and stores the new diamond balance. Taps on other parts of a card open the full gift wall
 * page instead.
 */
package app.user.profile.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.base.fragment.BaseFragment
import app.bean.GiftSelection
import app.common.ui.getAppString
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.showFragmentMessage
import app.common.ui.showFragmentToast
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.core.common.stat.EventTracker
import app.deeplink.NavigationHelper
import app.gift.manager.GiftManager
import app.gift.util.GiftListMerger
import app.prefs.UserManager
import app.room.viewmodel.RoomViewModel
import app.social.gift.GiftRequests
import app.ui.binding.FragmentUserGiftBinding
import app.voiceroom.dialog.EmptyCallback
import app.voiceroom.dialog.RechargeDialog
import app.voiceroom.dialog.SendGiftDialog
import app.voiceroom.ui.VoiceRoomManager
import app.wallet.keys.WalletRoomKeys
import cn.mgg.planet.R
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.peanut.bean.GiftItemBean
import cn.lannenia.peanut.bean.UserProfileBean
import cn.lannenia.peanut.bean.WalletBean
import cn.lannenia.peanut.module.user.gift.ui.adapter.GiftWallAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.greenrobot.eventbus.EventBus
import java.util.TreeSet

class GiftWallFragment : BaseFragment() {

    /**
     * Snapshot of the profile taken once in onCreate; its gift_wall counts are changed in place
     * after a successful send.
     */
    private var userProfile: UserProfileBean? = null
    /**
     * Falls back to 0 when the "uid" argument is missing.
     */
    private var targetUid = 0L
    private val binding by lazy { FragmentUserGiftBinding.inflate(layoutInflater) }
    /**
     * Starts empty and inactive; data is pushed in by showGifts.
     */
    private val giftAdapter: GiftWallAdapter by lazy {
        GiftWallAdapter(mutableListOf(), activated = false)
    }

    /**
     * True when the viewed uid equals the logged-in uid; it makes cards editable and blocks
     * sending to yourself.
     */
    private var isSelf = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userProfile = ViewModelProvider(requireActivity()).get(RoomViewModel::class.java).profileData.value
        targetUid = arguments?.getLong("uid") ?: 0L
        isSelf = targetUid == UserManager.getUid()
        // A null profile or gift list makes showGifts return without building the grid.
        showGifts(userProfile?.gift_wall?.gifts)
    }

    override fun getLayoutId(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    /**
     * The first call sets up the RecyclerView and shows the server list merged with GiftManager's
     * combined gift catalog. Later calls replace the data with the list as given, with no merge.
     * In both cases a trailing "empty" item holding the lit-kinds summary is appended.
     */
    private fun showGifts(list: List<GiftItemBean?>?) {
        list ?: return
        // A null adapter is the sign that the grid has not been set up yet, so the layout manager,
        // decoration and click listener are added only once.
        if (binding.rvGiftWall.adapter == null) {
            val layoutManager = GridLayoutManager(context, 3)
            // Prefetching the whole list suits a grid that does not scroll by itself (nested
            // scrolling is off).
            layoutManager.initialPrefetchItemCount = list.size
            binding.rvGiftWall.isNestedScrollingEnabled = false
            binding.rvGiftWall.layoutManager = layoutManager
            binding.rvGiftWall.addItemDecoration(createDividerDecoration(requireContext(), 12))
            giftAdapter.setEditable(isSelf)
            giftAdapter.setNewData(GiftListMerger.mergeGifts(GiftManager.getGiftCombine()?.gifts, list))
            binding.rvGiftWall.adapter = giftAdapter
            giftAdapter.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.tv_get -> showGiftConfirm(adapter, position)
                    R.id.cs_root,
                    R.id.iv_image,
                    R.id.profile_more_ll -> {
                        openGiftTab()
                    }
                }
            }
        } else {
            giftAdapter.setNewData(list)
        }

        // Footer item: for example, receive_gift_kind_cnt 5 and total_gift_kind_cnt 20 are passed
        // as the two format arguments of txt_lit_number_hint_n.
        giftAdapter.addData(GiftItemBean(type = "empty", content = getString(R.string.txt_lit_number_hint_n, userProfile?.gift_wall?.receive_gift_kind_cnt, userProfile?.gift_wall?.total_gift_kind_cnt)))

    }

    /**
     * The position indexes adapter.data, so the footer item must never reach this path; only the
     * tv_get child triggers it.
     */
    private fun showGiftConfirm(adapter: BaseQuickAdapter<out Any, out BaseViewHolder?>, position: Int) {
        val gift = adapter.data[position] as GiftItemBean
        // No send dialog on your own wall.
        if (isSelf) return

        val contentTip = if (gift.can_give) {
            getString(R.string.hint_are_you_sure_give_her, gift.name, gift.price)
        } else {
            getAppString(R.string.hint_gift_wait)
        }
        val giveBtn = if (gift.can_give) {
            getString(R.string.send_gift)

        } else {
            getString(R.string.i_know)
        }
        SendGiftDialog
            .createInstance(childFragmentManager, contentTip, imageUrl = gift.icon, yesStr = giveBtn, noStr = if (gift.can_give) getString(R.string.think_again) else "", yesNo = gift.can_give)
            .setDialogListener(object : EmptyCallback() {
                override fun onCancel() {
                    super.onCancel()
                }

                override fun onConfirmed() {
                    super.onConfirmed()
                    val roomManager = VoiceRoomManager.getInstance()
                    // The room key depends on whether the user is currently in the profile owner's
                    // voice room (id 0 when absent) and on the recipient uid.
                    val keys: Pair<String, TreeSet<Long>> = WalletRoomKeys.buildRoomKey(roomManager.isCurrentRoom(userProfile?.voice_room?.voice_room_id ?: 0), targetUid)
                    GiftRequests.sendGift(requireContext(), this@GiftWallFragment, roomManager.chatRoomId, roomManager.liveRecordId,
                        keys.first,
                        gift.id, keys.second,
                        object : ApiCallback<WalletBean?>() {
                            override fun onError(e: ApiException?) {
                                if (e == null) {
                                    showFragmentToast(this@GiftWallFragment, R.string.toast_giving_fail)
                                } else if (e.code == 6600) {
                                    showFragmentToast(this@GiftWallFragment, R.string.diamond_not_enough_tip)
                                    DialogManager.show(activity, RechargeDialog::class.java, null)
                                } else {
                                    showFragmentMessage(this@GiftWallFragment, e.message)
                                }
                            }

                            override fun onSuccess(data: WalletBean?) {
                                val realNickName = getAppString(R.string.send_succeed_text)
                                showFragmentMessage(this@GiftWallFragment, realNickName)

                                // Only an explicit 0 counts as a new kind; a null count is not
                                // treated as new but still becomes 1 below. Example: 0 received
                                // raises receive_gift_kind_cnt by one and sets the gift's count to
                                // 1.
                                var isNewGiftKind = gift.receive_gift_num == 0
                                if (isNewGiftKind){
                                    userProfile?.gift_wall?.receive_gift_kind_cnt =( userProfile?.gift_wall?.receive_gift_kind_cnt ?:0)+1
                                }
                                gift.receive_gift_num = (gift.receive_gift_num ?: 0) + 1

                                // The event carries this fragment's class along with the gift and
                                // the new-kind flag.
                                EventBus.getDefault().post(GiftSelection(gift, isNewGiftKind,this@GiftWallFragment.javaClass))

                                gift.sender_name = UserManager.getNickname() ?: ""
                                gift.sender_avatar = UserManager.getAvatar() ?: ""
                                // A payload update lets the adapter refresh just the gift fields
                                // instead of rebinding the whole card.
                                giftAdapter.notifyItemChanged(position, "payload_refresh_gift")
                                //刷新余额
                                data?.apply {
                                    UserManager.setDiamond(diamond)
                                }
                                WalletRoomKeys.updateVoiceRoomData(roomManager.chatRoomId, data)

                            }
                        }
                    )
                }
            })
    }

    private fun openGiftTab() {
        // Logs the tab-open event before navigating.
        EventTracker.track(context, -251, 6)
        NavigationHelper.openGiftWall(targetUid, 0, "profile_gift_tab")
    }

}
