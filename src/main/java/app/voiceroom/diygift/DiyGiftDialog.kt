/*
 * Builds a DIY gift in a bottom-anchored, full-screen dialog: the user picks one box, one
 * recipient from the occupied seats other than themselves, and up to seven backpack gifts to put
 * inside, then sends it. onViewCreated reads the room and record ids, shows the seats and asks the
 * presenter for gift info. The presenter's showDiyGiftInfo callback then fills the box list, the
 * include list and the backpack list. Backpack clicks move one unit into the first empty slot, and
 * slot clicks empty the slot and give the gift back to the backpack. The slot list, totalValue and
 * the selected box and user are shared state that the send handler reads before it posts the
 * request and dismisses on success.
 */
package app.voiceroom.diygift

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import app.base.fragment.BaseMvpPageFragment
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.showFragmentMessage
import app.common.ui.showFragmentToast
import app.common.JSONObjectBuilder
import base.CloneUtil
import app.net.ApiCallback
import app.core.common.net.exception.ApiException
import app.core.common.stat.EventTracker
import app.gift.diy.presenter.DiyGiftPresenter
import app.gift.diy.view.DiyGiftView
import app.gift.manager.GiftManager
import app.prefs.UserManager
import app.social.gift.GiftRequests
import app.ui.binding.DialogDiyGiftBinding
import app.voiceroom.ui.VoiceRoomManager
import app.wallet.keys.WalletRoomKeys
import cn.mgg.planet.R
import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.peanut.bean.DiyBoxBeanBody
import cn.lannenia.peanut.bean.DiyGiftInfoBean
import cn.lannenia.peanut.bean.DiyGiftItemBean
import cn.lannenia.peanut.bean.GiftBox
import cn.lannenia.peanut.bean.GiftCell
import cn.lannenia.peanut.bean.WalletBean
import cn.lannenia.peanut.module.voiceroom.module.diygift.adapter.DiyGiftBoxAdapter
import cn.lannenia.peanut.module.voiceroom.module.diygift.adapter.DiyGiftPackageAdapter
import cn.lannenia.peanut.module.voiceroom.module.diygift.adapter.DiyGiftSeatAdapter
import cn.lannenia.peanut.module.voiceroom.module.diygift.adapter.DiyIncludeGiftAdapter
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle

class DiyGiftDialog : BaseMvpPageFragment<DiyGiftPresenter, DiyGiftView>(), DiyGiftView, View.OnClickListener {

    /**
     * Passed to sendGiftFull together with the request, so the send call gets this fragment's
     * lifecycle.
     */
    private val lifecycleProvider = AndroidLifecycle.createLifecycleProvider(this)
    /**
     * Inflated on first access; onCreateView returns its root, so every view access goes through
     * this one binding.
     */
    private val binding by lazy { DialogDiyGiftBinding.inflate(layoutInflater) }
    /**
     * Holds exactly seven slots once initIncludeGiftSlots runs; null marks an empty slot, and the
     * index matches the position in the include list adapter, which is given this same list.
     */
    private val includeGifts = ArrayList<GiftBean?>()//包含的物品
    private var includeGiftAdapter: DiyIncludeGiftAdapter? = null
    private var packageAdapter: DiyGiftPackageAdapter? = null
    private var roomId = 0L
    private var liveRecordId = 0L
    /**
     * Set to the first box by showGiftBoxes, so a send works even if the user never clicks a box.
     */
    private var selectedGiftId = 0L//选中的盲盒
    private var selectedGiftType = ""
    /**
     * 0 means no recipient; the send click rejects any value <= 0.
     */
    private var selectedUserId = 0L//选中的用户
    /**
     * updateTotalValue adds onto this value, so callers must reset it to 0 first or the prices are
     * counted twice.
     */
    private var totalValue = 0//总价值
    /**
     * The same fixed room type is used for both the info request and the send.
     */
    private val roomType = "VOICE_ROOM"


    /**
     * The result arrives through showDiyGiftInfo on success or showError on failure.
     */
    private fun requestDiyGiftInfo() {
        presenter.getDiyGiftInfo(roomType, UserManager.getUserId(), roomId)
    }

    /**
     * 初始化
     */
    private fun initViews() {
        // Shows the starting total of 0 before any gift is added.
        binding.includeValueTv.text = getString(R.string.text_diy_gift_total_value, totalValue)

        binding.diyGiftSendIv.setOnClickListener(this)
        binding.rootCl.setOnClickListener(this)
        binding.diyGiftCl.setOnClickListener(this)

        loadSeats()
    }

    /**
     * 判断是否有包含的礼物
     */
    private fun isIncludeGiftsEmpty(): Boolean {
        // True only when all seven slots are null; it indexes 0..6 directly, so
        // initIncludeGiftSlots must already have filled the list.
        return !(includeGifts[0] != null || includeGifts[1] != null || includeGifts[2] != null || includeGifts[3] != null
                || includeGifts[4] != null || includeGifts[5] != null || includeGifts[6] != null)
    }

    /**
     * 初始化包含的礼物列表
     */
    private fun initIncludeGiftList() {
        // The adapter shares includeGifts, so slot writes appear after setNewData.
        includeGiftAdapter = DiyIncludeGiftAdapter(includeGifts)
        binding.includeGiftRv.addItemDecoration(createDividerDecoration(requireContext(), 5))
        binding.includeGiftRv.adapter = includeGiftAdapter

        // Clicking a slot returns its gift to the backpack: every backpack item with the same id
        // gets +1, and if none matches, the gift is inserted at the front.
        includeGiftAdapter?.setOnItemClickListener { adapter, _, position ->
            if (adapter == null) return@setOnItemClickListener
            val giftItem = adapter?.getItem(position)
            if (giftItem is GiftBean) {
                packageAdapter?.let {
                    if (it.data != null) {
                        var isAdd = false
                        //在背包中找到对应的Item修改数量加1
                        it.data.forEach { item ->
                            val gift = item as GiftBean
                            if (giftItem.id == gift.id) {
                                gift.giftNum = gift.giftNum + 1
                                isAdd = true
                            }
                        }
                        if (!isAdd) {
                            it.data?.add(0, giftItem)
                        }
                    }
                }
                packageAdapter?.notifyDataSetChanged()
            }

            // The slot is cleared even when it was already empty, which just recomputes the same
            // total.
            includeGifts[position] = null
            adapter.setNewData(includeGifts)
            // Example: slots priced 10 and 20, remove the 20: reset to 0, then the sum gives 10.
            totalValue = 0//重置
            updateTotalValue()
        }
    }

    /**
     * 初始化包含礼物List
     */
    private fun initIncludeGiftSlots() {
        // 0..6 is inclusive, giving seven empty slots.
        for (i in 0..6) {
            includeGifts.add(null)
        }
    }

    private fun loadSeats() {
        // A seat qualifies when it has a user, isOn is true and the uid is not the current user's;
        // e.g. seats {empty, self, other} show only "other".
        val list = VoiceRoomManager.getInstance().seatList
            ?.filter { it.user != null && it.isOn && it.user?.uid != UserManager.getUserId() }
        binding.csAllSeats.visibility = View.VISIBLE
        if (list.isNullOrEmpty()) {
            binding.seatGroup.visibility = View.GONE
            binding.emptySeatTv.visibility = View.VISIBLE
            return
        } else {
            binding.seatGroup.visibility = View.VISIBLE
            binding.emptySeatTv.visibility = View.GONE
        }
        // The seat objects come from the shared room manager, so earlier select flags are cleared
        // before display.
        list.forEach {
            it.select = false
        }

        val adapter = DiyGiftSeatAdapter(list, true)
        binding.rvSeatUsers.adapter = adapter

        // Single selection: stores the clicked uid (0 if the seat has no user) and marks only the
        // clicked row.
        adapter.setOnItemClickListener { adapter, _, position ->
            if (adapter == null) return@setOnItemClickListener
            val item = adapter?.getItem(position)
            if (item is VoiceRoomSeat) {
                selectedUserId = item.user?.uid ?: 0
            }
            adapter.data.forEachIndexed { index, it ->
                if (it is VoiceRoomSeat) {
                    it.select = index == position
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 更新总的礼物价值
     */
    private fun updateTotalValue() {
        // Adds the price of each filled slot to totalValue; both branches set the same text, and
        // after initialisation the size is seven, so the first branch runs.
        if (includeGifts.size > 0) {
            for (item: GiftBean? in includeGifts) {
                if (null != item) {
                    totalValue += item.price
                }
            }
            binding.includeValueTv.text = getString(R.string.text_diy_gift_total_value, totalValue)
        } else {
            binding.includeValueTv.text = getString(R.string.text_diy_gift_total_value, totalValue)
        }
    }

    /**
     * 显示盲盒列表
     */
    private fun showGiftBoxes(boxes: List<GiftBox>?) {
        // The first box is preselected; a null or empty list is treated as a server error and
        // closes the dialog.
        if (!boxes.isNullOrEmpty()) {
            val first = boxes[0]
            first.isSelect = true
            selectedGiftId = first.gift_id
            selectedGiftType = first.type ?: ""
            val adapter = DiyGiftBoxAdapter(boxes)
            binding.diyGiftBoxRv.adapter = adapter

            adapter.setOnItemClickListener { adapter, _, position ->
                if (adapter == null) return@setOnItemClickListener
                val item = adapter?.getItem(position)
                if (item is GiftBox) {
                    selectedGiftId = item.gift_id
                    selectedGiftType = item.type ?: ""
                }
                adapter.data.forEachIndexed { index, it ->
                    if (it is GiftBox) {
                        it.isSelect = index == position
                    }
                }
                adapter.notifyDataSetChanged()
            }
        } else {
            showFragmentToast(this, R.string.server_error)
            dismiss()
        }
    }

    /**
     * A root_cl tap closes the dialog; diy_gift_cl has a listener but no branch here, so taps on
     * it do nothing and the dialog stays open.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.root_cl -> {
                dismiss()
            }
            R.id.diy_gift_send_iv -> {
                // The recipient is checked first, then the box contents.
                if (selectedUserId <= 0) {
                    showFragmentMessage(this, getString(R.string.text_send_gift_hint))
                    return
                }
                if (isIncludeGiftsEmpty()) {
                    showFragmentMessage(this, getString(R.string.text_diy_gift_null))
                    return
                }
                // This local list shadows the field; each filled slot becomes a (backPackId, id)
                // pair in slot order.
                val includeGifts = ArrayList<DiyGiftItemBean>()
                this.includeGifts.forEach {
                    if (it != null) {
                        includeGifts.add(DiyGiftItemBean(it.backPackId, it.id))
                    }
                }
                sendGift(includeGifts)
            }
        }
    }


    /**
     * 显示我的背包中的礼物列表
     */
    private fun showMyPackage(gifts: List<GiftCell>?) {
        // An empty backpack shows the hint views; otherwise the list needs the cached gift catalog
        // from GiftManager, and if that is null no list is built.
        if (gifts.isNullOrEmpty()) {
            binding.myPackageGiftRv.visibility = View.GONE
            binding.nullHintIv.visibility = View.VISIBLE
            binding.nullHintTv.visibility = View.VISIBLE
        } else {
            binding.myPackageGiftRv.visibility = View.VISIBLE
            binding.nullHintIv.visibility = View.GONE
            binding.nullHintTv.visibility = View.GONE

            val giftCombine = GiftManager.getGiftCombine()
            giftCombine?.let {
                showPackageGifts(gifts, it.gifts)
            }
        }
    }

    /**
     * Any presenter error shows its message, or the generic one, and closes the dialog.
     */
    override fun showError(msg: String?) {
        showFragmentMessage(this, msg ?: getString(R.string.server_error))
        dismiss()
    }

    /**
     * Anchors the window to the bottom and stretches it to full width and height.
     */
    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.gravity = Gravity.BOTTOM
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments fall back to 0.
        roomId = arguments?.getLong("room_id") ?: 0
        liveRecordId = arguments?.getLong("live_record_id") ?: 0

        initViews()

        // The slot list is filled later in this same method; the include list adapter is only
        // built when the info response is delivered.
        requestDiyGiftInfo()

        initIncludeGiftSlots()

        EventTracker.trackView(context, -625, 25)
    }

    /**
     * 发送礼物
     */
    private fun sendGift(includeGifts: ArrayList<DiyGiftItemBean>) {
        // A single recipient goes in the set, the count is 1, and the chosen contents travel in
        // DiyBoxBeanBody with the selected box type.
        GiftRequests.sendGiftFull(
            context,
            lifecycleProvider,
            roomId,
            roomType,
            selectedGiftId,
            0L,
            1,
            0L,
            0L,
            liveRecordId,
            setOf(selectedUserId),
            null,
            "",
            DiyBoxBeanBody(includeGifts, selectedGiftType),
            object : ApiCallback<WalletBean>() {
                // Only a non-null wallet triggers tracking, the room wallet update for the current
                // chat room and dismissal; a null body leaves the dialog open.
                override fun onSuccess(t: WalletBean?) {
                    t?.let {
                        EventTracker.track(context, -626, 25, JSONObjectBuilder.build().put("type", selectedGiftType).create().toString())

                        WalletRoomKeys.updateVoiceRoomData(VoiceRoomManager.getInstance().chatRoomId, t)

                        dismiss()
                    }
                }

                // A failed send only shows the message, so the user can try again with the same
                // selection.
                override fun onError(e: ApiException) {
                    showFragmentMessage(this@DiyGiftDialog, e.message ?: getString(R.string.server_error))
                }
            }
        )
    }

    /**
     * Boxes come first and may dismiss on an empty list; the include list is set up before the
     * backpack so both adapters exist for the click handlers.
     */
    override fun showDiyGiftInfo(result: DiyGiftInfoBean?) {
        result?.let {
            showGiftBoxes(it.gift_boxs)
            initIncludeGiftList()
            showMyPackage(it.gifts)
        }
    }

    /**
     * Returns 0 because the view comes from the binding in onCreateView.
     */
    override fun getLayoutResId(): Int {
        return 0
    }

    override fun getPresenterClass(): Class<DiyGiftPresenter> {
        return DiyGiftPresenter::class.java
    }

    override fun getViewClass(): Class<DiyGiftView> {
        return DiyGiftView::class.java
    }


    /**
     * Joins backpack cells with the gift catalog by id; cells with id 0 or with no catalog entry
     * are skipped, and each copy takes its count and backpack id from the cell.
     */
    private fun showPackageGifts(gifts: List<GiftCell>?, allGifts: Map<Long, GiftBean?>?) {
        if (gifts.isNullOrEmpty() || allGifts == null) {
            context?.getString(R.string.gift_load_fail_text)?.let { showFragmentMessage(this, it) }
            return
        }

        val items = ArrayList<GiftBean>().apply {

            for (i in gifts) {
                if (i != null && i.id != 0L && allGifts.containsKey(i.id)) {
                    val temp = CloneUtil.deepCopy(allGifts[i.id]) as GiftBean?//拷贝一份，避免修改全部礼物缓存中的数量
                    if (temp != null) {
                        temp.backPackId = i.back_pack_id
                        temp.giftNum = i.gift_num
                        temp.numShow = i.num_show
                        add(temp)
                    }
                }
            }

        }

        packageAdapter = DiyGiftPackageAdapter(items)
        binding.myPackageGiftRv.addItemDecoration(createDividerDecoration(requireContext(), 13))
        binding.myPackageGiftRv.adapter = packageAdapter
        // Moves one unit into a slot. If all seven slots are full, addIncludeGift shows a message
        // and the count stays as it was. Example: count 3 becomes 2; count 1 removes the row.
        packageAdapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter?.getItem(position)
            if (item is GiftBean) {//设置成功后，对应的背包数量减一
                if (!addIncludeGift(item)) return@setOnItemClickListener
                totalValue = 0//重置
                updateTotalValue()

                if (item.giftNum > 1) {
                    item.giftNum = item.giftNum - 1
                } else {
                    //数量减为0的时候，移除
                    adapter.data.removeAt(position)
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Fills the lowest empty slot; e.g. with slots 0 and 2 filled, the gift goes to slot 1.
     * Returns false only when all seven are filled.
     */
    private fun addIncludeGift(item: GiftBean): Boolean {
        when {
            this.includeGifts[0] == null -> this.includeGifts[0] = item
            this.includeGifts[1] == null -> this.includeGifts[1] = item
            this.includeGifts[2] == null -> this.includeGifts[2] = item
            this.includeGifts[3] == null -> this.includeGifts[3] = item
            this.includeGifts[4] == null -> this.includeGifts[4] = item
            this.includeGifts[5] == null -> this.includeGifts[5] = item
            this.includeGifts[6] == null -> this.includeGifts[6] = item
            else -> {
                showFragmentMessage(this, getString(R.string.text_include_gift_max))
                return false
            }
        }
        includeGiftAdapter?.setNewData(includeGifts)
        return true
    }

    companion object {
        /**
         * Any existing instance with the same tag is dismissed first, so only one dialog is shown;
         * null ids are stored as 0, and exceptions from show are printed, not thrown.
         */
        fun show(roomId: Long?, liveRecordId: Long?, mFragmentManager: FragmentManager) {
            val fragment = mFragmentManager.findFragmentByTag(DiyGiftDialog::class.java.name)
            (fragment as? DiyGiftDialog)?.dismissAllowingStateLoss()

            val dialog = DiyGiftDialog()
            try {
                val bundle = Bundle()
                bundle.putLong("room_id", roomId ?: 0)
                bundle.putLong("live_record_id", liveRecordId ?: 0)
                dialog.arguments = bundle
                dialog.show(mFragmentManager, DiyGiftDialog::class.java.name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
