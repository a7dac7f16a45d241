/*
 * Lets the user edit a list of wished gifts and an on/off switch, then saves them. initWishList
 * copies the server list into displayWishes and, while fewer than three wishes exist, adds an
 * empty trailing entry that serves as the add slot. The adapter's remove and add callbacks edit
 * that same list, keep the slot in step through needsPlaceholder, and call updateWishConfig to
 * rebuild the request body and the total. Each edit sets hasChanges, which enables the save
 * button; saving posts wishConfigBody as JSON and closes the dialog on success.
 */
package cn.lannenia.peanut.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.core.base.mvp.model.BaseModel
import app.core.common.ClickUtils
import app.core.common.json.JsonUtils
import app.net.ApiCallback
import app.core.common.net.callback.ApiResultCallback
import app.core.common.net.exception.ApiException
import app.core.common.net.http.ClassParser
import app.core.common.net.http.HttpClient
import app.ui.toast.ToastUtils
import app.api.ApiUrls
import app.api.RequestParams
import app.ui.binding.MineWishListDialogBinding
import app.voiceroom.dialog.SimpleCallback
import app.social.gift.GiftRequests
import app.voiceroom.wishlist.adapter.WishGiftListAdapter
import cn.mgg.planet.R
import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.peanut.bean.GiftCombineV2Bean
import cn.lannenia.peanut.bean.WishConfigBody
import cn.lannenia.peanut.bean.WishListInfoBean
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle

/**
 * 我的心愿单
 */
class MineWishListDialog(private val activity: FragmentActivity, private val wishListInfo: WishListInfoBean?) :
    AbsBaseDialog(activity) {

    private val binding = MineWishListDialogBinding.inflate(layoutInflater)

    /**
     * Built from the activity, so both requests are bound to the activity's lifecycle rather than
     * to this dialog.
     */
    private val lifecycleProvider = AndroidLifecycle.createLifecycleProvider(activity)
    private var wishEnabled = false             //心愿单接口返回的心愿单状态
    private var hasChanges = false              //心愿单、开关状态是否有变
    private var hasWishes = false               //心愿单接口返回的是否有心愿礼物
    private var savedHasWishes = false          //修改心愿礼物后同步自 hasWishes

    private val roomType: String = "VOICE_ROOM"
    private val displayWishes = mutableListOf<WishListInfoBean.WishVoListBean>()        //显示列表
    private var wishConfigBody = WishConfigBody()
    private val wishConfigList: MutableList<WishConfigBody.WishConfigListBean> = mutableListOf()

    private var needsPlaceholder = true     //是否缺少占位符 + 号礼物：点击心愿礼物红x后补回占位礼物，添加满后删除
    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(true)
        bindListeners()
        initWishList()
        // hasChanges is still false here, so the save button starts disabled.
        updateSaveButton()
    }

    private fun bindListeners() {
        binding.tvMineWishSave.setOnClickListener {
            // Confirmation is asked only when the server list already held wishes and the gift
            // list was edited since opening; a switch-only change, or a list that started empty,
            // saves at once.
            if (hasWishes && savedHasWishes) {
                if (ClickUtils.isFastClick()) return@setOnClickListener
                val dialog = CommonDialog(context)
                dialog.setTitleText(context.getString(R.string.hint))
                dialog.setMessageText(context.getString(R.string.save_remake_wish_list_text))
                dialog.setConfirmText(context.getString(R.string.confirm))
                dialog.setCancelText(context.getString(R.string.cancel))
                dialog.setMessageLeftAligned(true)
                dialog.setListener(object : SimpleCallback() {
                    override fun onCancel() {
                        dialog.dismiss()
                    }

                    override fun onConfirmed() {
                        submitWishes()
                    }
                })
                dialog.show()
            } else {
                submitWishes()
            }
        }

        binding.scWishSwitch.setOnClickListener {
            // The flag is recomputed only while false: toggling away from wishEnabled marks a
            // change, and toggling back afterwards leaves hasChanges true.
            if (!hasChanges) {
                hasChanges = binding.scWishSwitch.isChecked != wishEnabled
                updateSaveButton()
            }
        }
    }

    private fun initWishList() {
        val wishVoListBean = WishListInfoBean.WishVoListBean()
        if (wishListInfo != null) {
            // A wish_status of 0 means the list is on; submitWishes writes the same mapping back.
            wishEnabled = wishListInfo.wish_status == 0
            binding.scWishSwitch.isChecked = wishEnabled
            if (wishListInfo.wish_vo_list != null && wishListInfo.wish_vo_list.size > 0) {
                // With one or two wishes the slot goes after them, e.g. [A, B] becomes [A, B,
                // slot]; it is added to wishListInfo's own list, which the caller also holds.
                if (wishListInfo.wish_vo_list.size < 3) {
                    wishListInfo.wish_vo_list.add(wishListInfo.wish_vo_list.size, wishVoListBean)
                    displayWishes.clear()
                    displayWishes.addAll(wishListInfo.wish_vo_list)
                    updateWishConfig(displayWishes)
                    needsPlaceholder = false
                } else {
                    displayWishes.clear()
                    displayWishes.addAll(wishListInfo.wish_vo_list)
                    updateWishConfig(displayWishes)
                }
                hasWishes = true
            } else{
                displayWishes.add(wishVoListBean)
                needsPlaceholder = false
                hasWishes = false
            }
        } else {
            displayWishes.add(wishVoListBean)
            needsPlaceholder = false
            hasWishes = false

        }


        // Three columns match the three-entry limit that the add callback keeps.
        binding.rvMineWishList.layoutManager = GridLayoutManager(context, 3)
        val adapter = WishGiftListAdapter(context, displayWishes)
        binding.rvMineWishList.adapter = adapter

        adapter.setClickListener(object : WishGiftListAdapter.WishGiftClickListener {
            override fun onWishClicked(wishVoListBean: WishListInfoBean.WishVoListBean?) {
                if (wishVoListBean != null) {
                    // Removal is by object; if the list was full, the slot is appended afterwards,
                    // e.g. removing A from [A, B, C] gives [B, C, slot].
                    displayWishes.remove(wishVoListBean)
                    updateWishConfig(displayWishes)
                    if (needsPlaceholder) {
                        val wishVoListBean = WishListInfoBean.WishVoListBean()
                        displayWishes.add(wishVoListBean)
                        needsPlaceholder = false
                    }
                    adapter.setWishList(displayWishes)
                    hasChanges = true
                    updateSaveButton()
                    // Marks the gift list as edited; together with hasWishes this decides whether
                    // saving asks for confirmation.
                    savedHasWishes = hasWishes
                }
            }

            override fun onAddClicked() {
                if (ClickUtils.isFastClick()) return

                // Fetches the gift catalogue for the voice-room type each time the slot is tapped;
                // a fast repeat tap is dropped before any request.
                GiftRequests.getGiftCombine(
                    context,
                    lifecycleProvider,
                    roomType,
                    0L,
                    object : ApiCallback<GiftCombineV2Bean>() {
                        override fun onFinish() {}

                        override fun onSuccess(giftCombineV2Bean: GiftCombineV2Bean?) {
                            // A null body opens no gift picker.
                            if (giftCombineV2Bean == null) return

                            val giftListDialog = WishListGiftDialog(activity, giftCombineV2Bean)
                            giftListDialog.show()
                            giftListDialog.setSelectItemClick(object : WishListGiftDialog.SelectItemClick {
                                override fun onGiftSelected(peanutGiftId: Long, mWishCount: Int, mGiftUrl: String, mGiftName: String, mGiftPrice: Int) {
                                    if (displayWishes.size <= 3) {
                                        val wvn = WishListInfoBean.WishVoListBean()
                                        val gb = GiftBean()
                                        gb.id = peanutGiftId
                                        gb.icon = mGiftUrl
                                        gb.name = mGiftName
                                        gb.price = mGiftPrice
                                        wvn.receive_count = 0
                                        wvn.wish_count = mWishCount
                                        wvn.gift = gb

                                        // The new wish goes before the last entry, which is the
                                        // slot while the list is not full, e.g. [A, slot] becomes
                                        // [A, new, slot]. Reaching four entries, as in [A, B, new,
                                        // slot], drops the slot and sets needsPlaceholder, so a
                                        // later removal restores it.
                                        displayWishes.add(displayWishes.size - 1, wvn)
                                        if (displayWishes.size  == 4) {
                                            displayWishes.removeAt(displayWishes.size - 1)
                                            needsPlaceholder = true
                                        }

                                        adapter.setWishList(displayWishes)
                                    }

                                    // Runs even when nothing was added, so the total and body are
                                    // rebuilt and the pick still counts as a change.
                                    updateWishConfig(displayWishes)
                                    hasChanges = true
                                    updateSaveButton()
                                    savedHasWishes = hasWishes
                                }

                            })
                        }

                        override fun onError(e: ApiException) {
                            ToastUtils.showToast(context, context.getString(R.string.server_error))
                        }
                    }
                )
            }

        })
    }

    /**
     * 更新 wishConfigBody 的 礼物和数量集合 和 总价值
     * */
    private fun updateWishConfig(list:List<WishListInfoBean.WishVoListBean>) {
        // The total is the sum of wish_count times price over entries that carry a gift, e.g. 3 ×
        // 10 plus 2 × 5 gives 40. Entries without a gift add nothing and are left out of the body.
        var sum = 0
        wishConfigList.clear()
        for (item in list) {
            if (item.gift != null) {
                sum += item.wish_count * item.gift!!.price
                val bean = WishConfigBody.WishConfigListBean()
                bean.gift_id = item.gift!!.id
                bean.wish_count = item.wish_count
                wishConfigList.add(bean)
            }
        }
        wishConfigBody.wish_config_list = wishConfigList
        // A zero total, as with no gifts, shows a fixed string instead of 0.
        if (sum > 0) {
            binding.tvMineWishListValue.text = sum.toString()
        } else {
            binding.tvMineWishListValue.text = context.getString(R.string.gift_total_price_text2)
        }
    }

    private fun submitWishes() {
        // Switch on is sent as 0 and off as 1, the same mapping initWishList reads.
        wishConfigBody.wish_status = if (!binding.scWishSwitch.isChecked) 1 else 0
        val params = RequestParams.RequestParamsBuilder().build(activity)
        val wishJson = JsonUtils.toJson(wishConfigBody)
        // Posts the body as JSON to the wish-save endpoint and parses the reply as a plain string.
        val observable = HttpClient.getInstance().post(ApiUrls.WISH_SAVE, wishJson, params, ClassParser<String>(String::class.java))
        BaseModel.subscribe(lifecycleProvider, observable, object : ApiCallback<String>() {
            override fun onError(e: ApiException?) {
                // Falls back to the generic server error text when the exception or its message is
                // null or empty.
                val message = e?.message.orEmpty()
                ToastUtils.showToast(context, if (message.isNotEmpty()) message else context.getString(R.string.server_error))
            }

            override fun onSuccess(t: String?) {
                super.onSuccess(t)
                // The dialog closes only after a successful save; on error it stays open with the
                // edits kept.
                ToastUtils.showToast(context, context.getString(R.string.save_succeed))
                dismiss()
            }

        })
    }

    private fun updateSaveButton() {
        // Save is enabled and highlighted only while hasChanges is true; once it becomes true, no
        // path in this class sets it back to false.
        if (hasChanges) {
            binding.tvMineWishSave.isEnabled = true
            binding.tvMineWishSave.setTextColor(activity.resources.getColor(R.color.color_fd437a))
        } else {
            binding.tvMineWishSave.isEnabled = false
            binding.tvMineWishSave.setTextColor(activity.resources.getColor(R.color.color_4a4a4a))
        }
    }
}
