/*
 * Shows a three-column grid of gifts for the user in the uid argument, filtered by two rows of
 * tabs: received or sent, and lit or not lit. All four lists come from a GiftWallViewModel scoped
 * to the activity, and a tab click only swaps which of them the adapter shows; requestPage is
 * empty, so nothing is fetched here. On another user's received tab, tapping a gift opens a
 * confirm dialog, and confirming sends the gift through GiftRequests. A successful send updates
 * the item, the view model and the diamond balance, then posts a GiftSelection on EventBus, which
 * onMainEvent applies to matching items when it comes from other classes.
 */
package app.gift.wall.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.autoclear.AutoClearValues
import app.base.EmptyView2
import app.base.fragment.BaseListFragment2
import app.bean.GiftSelection
import app.chat.ChatRoomManager
import app.widget.EmptyErrorView
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.getAppString
import app.common.ui.showFragmentMessage
import app.common.ui.showFragmentToast
import app.gift.wall.viewmodel.GiftWallViewModel
import app.core.common.DataCallback
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.prefs.UserManager
import app.social.gift.GiftRequests
import app.core.common.stat.EventTracker
import app.ui.binding.GiftWallFragmentBinding
import app.core.common.JsonObjectBuilder
import app.voiceroom.dialog.EmptyCallback
import app.voiceroom.dialog.RechargeDialog
import app.voiceroom.dialog.SendGiftDialog
import app.voiceroom.ui.VoiceRoomManager
import app.wallet.keys.WalletRoomKeys
import cn.mgg.planet.R
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.peanut.bean.GiftItemBean
import cn.lannenia.peanut.bean.WalletBean
import cn.lannenia.peanut.module.user.gift.ui.adapter.GiftWallAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GiftWallFragment2 : BaseListFragment2<GiftItemBean, BaseViewHolder>() {
    /**
     * Stays null until onViewCreated, so every read of it uses safe calls and falls back to an
     * empty list.
     */
    private var viewModel: GiftWallViewModel? = null

    // 0 收到 1 送出
    private var typePosition = 0

    // 0 礼物墙礼物  1 未点亮礼物
    private var subTypePosition = 0

    /**
     * Read from the "uid" argument, 0 if absent; used both as the chat room account to look up and
     * as input to the wallet room key.
     */
    private var uid = 0L
    /**
     * When true, the adapter is made editable and showGiftConfirm returns at once, so nobody can
     * send a gift to their own wall.
     */
    private var isMyself = false
    /**
     * Written only by the member lookup callback, so it reads false until that lookup succeeds and
     * stays false if it fails or the member is null.
     */
    private var isOnline = false

    /**
     * Inflated by the AutoClearValues delegate from layoutInflater; onCreateView returns its root.
     */
    private val binding by AutoClearValues.create {
        GiftWallFragmentBinding.inflate(layoutInflater)
    }

    override fun requestPage(isRefresh: Boolean, page: Int, isLoadingMore: Boolean) {

    }

    /**
     * Visibility changes are reported to EventTracker: a "hide" event when hidden, a view event
     * when shown.
     */
    override fun markHidden() {
        super.markHidden()
        EventTracker.track(requireActivity(), "hide", -253, 6, "")
    }

    override fun markVisible() {
        super.markVisible()
        EventTracker.trackView(requireActivity(), -253, 6)
    }

    override fun createAdapter(): BaseQuickAdapter<GiftItemBean, BaseViewHolder> {
        return GiftWallAdapter(ArrayList(), false, dimBackground = true)
    }

    override fun createEmptyView(): EmptyView2 {
        return EmptyErrorView(
            requireContext(),
            getAppString(R.string.empty_gift_null),
            R.drawable.default_img_no_people
        )
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return createDividerDecoration(requireContext(), 9)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(requireContext(), 3)
    }

    /**
     * The early returns make a tap on the already selected tab a no-op; otherwise the tab state
     * changes and the list is reloaded from the view model without any request.
     */
    private fun bindTabClickListeners() {
        with(binding) {
            // 主类型：收到 / 送出
            typeReceiveTxt.setOnClickListener {
                if (typePosition == 0) return@setOnClickListener
                typePosition = 0
                updateGivingTypeSelection(true)
                refreshGiftList()
            }

            typeGivingTxt.setOnClickListener {
                if (typePosition == 1) return@setOnClickListener
                typePosition = 1
                updateGivingTypeSelection(false)
                refreshGiftList()
            }

            // 子类型：点亮 / 未点亮
            typeLitTxt.setOnClickListener {
                if (subTypePosition == 0) return@setOnClickListener
                updateLitTypeSelection(true)
                subTypePosition = 0
                refreshGiftList()
            }

            typeNotLitTxt.setOnClickListener {
                if (subTypePosition == 1) return@setOnClickListener
                updateLitTypeSelection(false)
                subTypePosition = 1
                refreshGiftList()
            }
        }
    }

    /**
     * Must run after viewModel is assigned, as onViewCreated does. The first tabs are marked
     * selected to match the defaults of 0, so the received and lit list is shown first; an empty
     * or missing list goes to onLoadFailed instead.
     */
    private fun initData() {
        uid = arguments?.getLong("uid") ?: 0L
        isMyself = arguments?.getBoolean("is_myself") ?: false
        binding.typeReceiveTxt.isSelected = true
        binding.typeLitTxt.isSelected = true

        val gifts = viewModel?.receivedGifts?.value ?: arrayListOf()

        if (gifts.size > 0) {
            onDataLoadedWithFlag(gifts, false, false)
        } else {
            onLoadFailed()
        }

        loadMemberOnlineStatus()
    }

    /**
     * Example: typePosition 1 and subTypePosition 0 give sentGifts, while 1 and 1 give
     * unsentGifts; a null LiveData value, or a typePosition other than 0 or 1, yields a new empty
     * list.
     */
    private fun getGiftList(): ArrayList<GiftItemBean> {
        return when (typePosition) {
            0 -> when (subTypePosition) {
                0 -> viewModel?.receivedGifts?.value
                else -> viewModel?.unreceivedGifts?.value
            }

            1 -> when (subTypePosition) {
                0 -> viewModel?.sentGifts?.value
                else -> viewModel?.unsentGifts?.value
            }

            else -> ArrayList()
        } ?: ArrayList()
    }

    /**
     * The lookup is asynchronous, so a gift sent before the callback arrives is sent with isOnline
     * still false; failures are ignored.
     */
    private fun loadMemberOnlineStatus() {
        val roomId = VoiceRoomManager.instance.getChatRoomNimId()
        val account = uid.toString()

        ChatRoomManager.fetchMember(roomId, account, object : DataCallback<ChatRoomMember?>() {
            override fun onSuccess(member: ChatRoomMember?) {
                isOnline = member?.isOnline ?: false
            }

            override fun onFail() {}
        })
    }

    /**
     * true selects the received tab and false the sent tab; the hint text follows typePosition, so
     * typePosition must be set before this call.
     */
    private fun updateGivingTypeSelection(selected: Boolean) {
        binding.typeReceiveTxt.isSelected = selected
        binding.typeGivingTxt.isSelected = !selected
        updateHintText()
    }

    /**
     * Unlike the received and sent switch, this leaves the hint text unchanged.
     */
    private fun updateLitTypeSelection(selected: Boolean) {
        binding.typeLitTxt.isSelected = selected
        binding.typeNotLitTxt.isSelected = !selected
    }

    private fun updateHintText() {
        binding.giftWalHintTxt.text = if (typePosition == 0) {
            getAppString(R.string.hint_gift_receive)
        } else {
            getAppString(R.string.hint_gift_giving)
        }
    }

    /**
     * The cast relies on createAdapter returning a GiftWallAdapter; the mode is the received or
     * sent index, and editability follows isMyself.
     */
    private fun refreshGiftList() {
        val adapter = this.adapter as GiftWallAdapter
        adapter.setEditable(isMyself)
        adapter.setMode(typePosition)
        adapter.setNewData(getGiftList())
    }

    /**
     * Taps on the item root, image or get button open the send dialog only on the received tab; on
     * the sent tab they do nothing.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        when (view?.id) {
            R.id.cs_root, R.id.iv_image, R.id.tv_get -> {
                if (typePosition == 1) return
                showGiftConfirm(position)
            }
        }
    }

    /**
     * With can_give the dialog asks to confirm sending, with the gift name and price and two
     * buttons; otherwise it shows a wait hint, an "i know" button and an empty cancel text. On
     * confirmation sendGift receives the same gift and position.
     */
    private fun showGiftConfirm(position: Int) {
        val gift = getItemAt(position) ?: return
        if (isMyself) return

        val trackArgs = JsonObjectBuilder.create()
        trackArgs.put("gift_id", gift.id)
        EventTracker.trackClick(requireActivity(), -104, 24, trackArgs.build().toString())

        val hint = if (gift.can_give) {
            getString(R.string.hint_are_you_sure_give_her, gift.name, gift.price)
        } else {
            getAppString(R.string.hint_gift_wait)
        }

        val confirmText = getString(
            if (gift.can_give) R.string.send_gift else R.string.i_know
        )
        val cancelText = if (gift.can_give) {
            getString(R.string.think_again)
        } else {
            ""
        }

        val dialog = SendGiftDialog.createInstance(
            childFragmentManager,
            hint,
            imageUrl = gift.icon,
            yesStr = confirmText,
            noStr = cancelText,
            yesNo = gift.can_give
        )

        dialog.setDialogListener(object : EmptyCallback() {
            override fun onConfirmed() {
                super.onConfirmed()
                sendGift(gift, position)
            }
        })
    }

    /**
     * Events posted by any GiftWallFragment2, including this one's own sends, are skipped so a
     * count is not applied twice. Other events copy receive_gift_num onto every item with the same
     * id and refresh those rows with the "payload_refresh_gift" payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(event: GiftSelection?) {
        if (event == null || event.fromClass == GiftWallFragment2::class.java) return

        adapterData?.forEachIndexed { index, gift ->
            if (gift.id == event.giftItem.id) {
                gift.receive_gift_num = event.giftItem.receive_gift_num
                notifyItemChangedWithPayload(index, "payload_refresh_gift")
            }
        }
    }

    /**
     * The room key pair is built from the online flag and the uid; its first and second parts are
     * passed in separate argument positions.
     */
    private fun sendGift(gift: GiftItemBean, position: Int) {
        val room = WalletRoomKeys.buildRoomKey(isOnline, uid)

        GiftRequests.sendGift(
            requireContext(),
            this,
            VoiceRoomManager.instance.chatRoomId,
            VoiceRoomManager.instance.liveRecordId,
            room.first,
            gift.id,
            room.second,
            object : ApiCallback<WalletBean?>() {
                // A null exception gets a generic toast; code 6600 shows the not-enough-diamonds
                // string and opens RechargeDialog; any other code shows the exception message.
                override fun onFail(e: ApiException?) {
                    if (e == null) {
                        showFragmentToast("赠送失败，请稍后重试")
                        return
                    }

                    if (e.code == 6600) {
                        showFragmentToast(this@GiftWallFragment2, R.string.diamond_not_enough_tip)
                        DialogManager.show(
                            activity,
                            RechargeDialog::class.java,
                            null as Bundle?
                        )
                    } else {
                        showFragmentToast(e.message)
                    }
                }

                override fun onSuccess(wallet: WalletBean?) {
                    // Example: a count of 0 gives first = true and becomes 1; a count of 3 gives
                    // first = false and becomes 4. first is captured before the increment.
                    val first = gift.receive_gift_num == 0
                    gift.receive_gift_num++

                    EventBus.getDefault().post(GiftSelection(gift, first, this@GiftWallFragment2.javaClass))

                    // A gift sent from the "not lit" list is now lit, so it leaves this list
                    if (typePosition == 0 && subTypePosition == 1) {
                        // The item is removed from adapter data at the clicked position, and that
                        // row alone is removed, so other rows are not rebound.
                        adapter.data.remove(gift)
                        notifyItemRemovedAt(position)
                    }

                    // The sender fields take the current user's nickname and avatar before the
                    // view model stores the gift.
                    gift.sender_name = UserManager.getNickName().toString()
                    gift.sender_avatar = UserManager.getAvatar().toString()

                    // Receives the subtab index the gift was sent from, so the view model can move
                    // it between lists.
                    viewModel?.insertGift(gift, subTypePosition)

                    // Skipped after a removal, because the row at that position no longer holds
                    // this gift.
                    if (typePosition != 0 || subTypePosition != 1) notifyItemChangedAt(position)

                    wallet?.let {
                        UserManager.setDiamond(it.diamond)
                    }
                    // Called even when wallet is null; only the diamond update above is guarded.
                    WalletRoomKeys.updateVoiceRoomData(
                        VoiceRoomManager.instance.chatRoomId,
                        wallet
                    )

                    showFragmentToast(getAppString(R.string.send_succeed_text))
                }
            }
        )
    }

    /**
     * Pairs with the register call in onViewCreated, so events stop reaching this fragment once
     * its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventBus.getDefault().register(this)
        // Scoped to the activity, so it is the same instance other fragments of that activity get,
        // such as LuckyGiftFragment.
        viewModel = ViewModelProvider(requireActivity()).get(GiftWallViewModel::class.java)

        // initData needs the view model set above, and the listeners are bound only after the
        // initial list and tab state are in place.
        initData()
        bindTabClickListeners()
        refresh()
    }
}
