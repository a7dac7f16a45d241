/*
 * Shows a bottom dialog where the user picks one wish gift and a wish count, then hands both back
 * through SelectItemClick. When the dialog is created, bindGifts builds one gift list from the
 * constructor's tab layout and the gifts map from GiftManager, then sets up the pager adapter and
 * the page indicator. The adapter's selection callback and the count buttons write to shared
 * fields (giftId, giftUrl, giftName, position, number). The confirm button reads those fields,
 * checks them, and only then calls the listener and dismisses.
 */
package cn.lannenia.peanut.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.core.common.CloneUtils
import app.ui.binding.WishListGiftDialogBinding
import app.voiceroom.dialog.ActionCallback
import app.voiceroom.dialog.GiftCountDialog
import app.gift.manager.GiftManager
import app.voiceroom.wishlist.adapter.GiftPageAdapter
import app.common.ui.showToast as showMessageToast
import cn.mgg.planet.R
import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.peanut.bean.GiftCombineV2Bean
import cn.lannenia.peanut.view.indicator.CommonLinearIndicator
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class WishListGiftDialog(private val activity: FragmentActivity, private val combineBean: GiftCombineV2Bean?) :
    AbsBaseDialog(activity), View.OnClickListener {
    /**
     * Receives the confirmed selection; while it is null, confirming still dismisses the dialog
     * but reports nothing.
     */
    private var selectItemClick: SelectItemClick? = null
    /**
     * Number of gifts per page, used only by getPageCount to decide how many indicator entries to
     * show.
     */
    private val pageSize = 8
    private val binding = WishListGiftDialogBinding.inflate(layoutInflater)
    /**
     * Selection state starts empty (id 0, blank strings, count 0), so confirming before any choice
     * fails the checks in the confirm handler.
     */
    private var giftId: Long = 0
    private var giftUrl: String = ""
    private var giftName: String = ""
    private var position: Int = 0
    private var number: Int = 0

    init {
        // Full width and content height, anchored to the bottom of the screen.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated when the object is built, so views exist before onCreate, but
        // listeners and gifts are attached only here through initView.
        setContentView(binding.root)
        setCancelable(true)
        initView()
    }

    private fun initView() {
        binding.tvWishGiftConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A gift counts as chosen only when all three of id, url and name have been filled
                // in by the adapter callback.
                if (giftId <= 0 || giftUrl.isEmpty() || giftName.isEmpty()) {
                    val msg = context.getString(R.string.please_select_wish_gift)
                    showToast(msg)
                    return
                }
                // The count must be set separately, by a preset button or the custom count dialog,
                // because number stays 0 until then.
                if (number <= 0) {
                    val msg = context.getString(R.string.please_select_number)
                    showToast(msg)
                    return
                }
                selectItemClick?.onGiftSelected(giftId, number, giftUrl, giftName, position)
                dismiss()
            }
        })
        binding.tvSelectWishNumber1.setOnClickListener(this)
        binding.tvSelectWishNumber2.setOnClickListener(this)
        binding.tvSelectWishNumber3.setOnClickListener(this)
        binding.llSelectWishNumber4.setOnClickListener(this)
        // This local shadows the constructor's combineBean. Only its gifts map is passed on; the
        // tab list read in bindGifts comes from the constructor argument.
        val combineBean = GiftManager.getGiftCombine()
        if (combineBean != null) {
            bindGifts(combineBean.gifts)
        }
        binding.ivWishGiftBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }

        })
    }

    private fun getPageCount(i: Int): Int {
        // Ceiling division. For 17 gifts, j is 2 and 17 % 8 is 1, so it returns 3; for 16 it
        // returns 2, and for 0 it returns 0.
        val j = i / pageSize
        return if (i % pageSize == 0) j else j + 1
    }

    fun setSelectItemClick(selectItemClick: SelectItemClick) {
        this.selectItemClick = selectItemClick
    }

    private fun showToast(msg: String) {
        showMessageToast(msg)
    }

    private fun bindGifts(gifts: Map<Long, GiftBean?>?) {
        // Shows the load-failure toast and leaves the pager without an adapter when the
        // constructor bean has no tabs or the gifts map is missing.
        if (combineBean?.gift_tabs.isNullOrEmpty() || gifts == null) {
            val msg = context.getString(R.string.gift_load_fail_text)
            showToast(msg)
            return
        }
        val allGifts = arrayListOf<GiftBean>()
        val tabSize = combineBean?.gift_tabs?.size ?: 0
        var tabIndex = 0
        // Every tab is visited in order, but only the two named tabs add gifts, so allGifts keeps
        // tab order first and cell order within each tab.
        while (tabIndex < tabSize) {
            val tabBean = combineBean?.gift_tabs?.get(tabIndex)
            if (tabBean != null && (tabBean.name == "礼物" || tabBean.name == "礼盒")) {
                val tabGifts = tabBean.gifts
                // The index must be advanced here because continue skips the increment at the end
                // of the loop.
                if (tabGifts.isNullOrEmpty()) {
                    tabIndex++
                    continue
                }
                val normalGifts = arrayListOf<GiftBean>()
                if (tabGifts != null && tabGifts.isNotEmpty()) {
                    for (cell in tabGifts) {
                        // Cells that are null, have id 0, or have no entry in the gifts map are
                        // skipped.
                        if (cell == null || cell.id == 0L || !gifts.containsKey(cell.id))
                            continue
                        // The per-cell fields are written to the value returned by
                        // CloneUtils.deepClone, not to the map entry itself. A null result skips
                        // the cell.
                        val giftBean = CloneUtils.deepClone(gifts[cell.id]) as GiftBean? ?: continue
                        giftBean.backPackId = cell.back_pack_id
                        giftBean.giftNum = cell.gift_num
                        giftBean.numShow = cell.num_show
                        normalGifts.add(giftBean)
                    }
                }

                // The gift tab keeps only normal gifts, the box tab only boxes
                val filteredGifts = arrayListOf<GiftBean>()
                // A cell whose type does not match its tab is dropped. For example, a BOX gift
                // listed under the gift tab is dropped.
                normalGifts.forEachIndexed { _, bean ->
                    if ((tabBean.name == "礼物" && bean.type == "NORMAL")
                        || (tabBean.name == "礼盒" && bean.type == "BOX")
                    ) {
                        filteredGifts.add(bean)
                    }
                }
                allGifts.addAll(filteredGifts)
            }
            tabIndex++
        }
        val adapter = GiftPageAdapter(allGifts)
        binding.vpMineWishList.adapter = adapter
        // Stores the tapped gift in the dialog's fields. The count is kept as it is, so the user
        // can pick gift and count in either order.
        adapter.setSelectListener(object : GiftPageAdapter.GiftSelectListener {
            override fun onGiftSelected(giftId: Long, giftUrl: String, giftName: String, position: Int) {
                this@WishListGiftDialog.giftId = giftId
                this@WishListGiftDialog.giftUrl = giftUrl
                this@WishListGiftDialog.giftName = giftName
                this@WishListGiftDialog.position = position
            }

        })
        // The indicator uses the merged list's size, so its page count covers both tabs together.
        setupIndicator(allGifts, binding.vpMineWishList, binding.indicator)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Each preset branch highlights its own button, greys the other three, and sets number
            // to a fixed value of 1, 10 or 100.
            R.id.tv_select_wish_number1 -> {
                binding.tvSelectWishNumber1.setTextColor(context.resources.getColor(R.color.white))
                binding.tvSelectWishNumber1.setBackgroundResource(R.drawable.shape_292637_fd437a_r8)
                binding.tvSelectWishNumber2.setTextColor(context.resources.getColor(R.color.color_b7b7bf))
                binding.tvSelectWishNumber2.setBackgroundResource(R.drawable.shape_292637_r8)
                binding.tvSelectWishNumber3.setTextColor(context.resources.getColor(R.color.color_b7b7bf))
                binding.tvSelectWishNumber3.setBackgroundResource(R.drawable.shape_292637_r8)
                binding.tvSelectWishNumber4.setTextColor(context.resources.getColor(R.color.color_b7b7bf))
                // The fourth option's background is on its container, while its text colour is on
                // the inner text view.
                binding.llSelectWishNumber4.setBackgroundResource(R.drawable.shape_292637_r8)
                // Picking a preset after a custom count only moves the highlight. The custom
                // value's text and icon stay shown.
                number = 1
            }
            R.id.tv_select_wish_number2 -> {
                binding.tvSelectWishNumber1.setTextColor(context.resources.getColor(R.color.color_b7b7bf))
                binding.tvSelectWishNumber1.setBackgroundResource(R.drawable.shape_292637_r8)
                binding.tvSelectWishNumber2.setTextColor(context.resources.getColor(R.color.white))
                binding.tvSelectWishNumber2.setBackgroundResource(R.drawable.shape_292637_fd437a_r8)
                binding.tvSelectWishNumber3.setTextColor(context.resources.getColor(R.color.color_b7b7bf))
                binding.tvSelectWishNumber3.setBackgroundResource(R.drawable.shape_292637_r8)
                binding.tvSelectWishNumber4.setTextColor(context.resources.getColor(R.color.color_b7b7bf))
                binding.llSelectWishNumber4.setBackgroundResource(R.drawable.shape_292637_r8)
                number = 10
            }
            R.id.tv_select_wish_number3 -> {
                binding.tvSelectWishNumber1.setTextColor(context.resources.getColor(R.color.color_b7b7bf))
                binding.tvSelectWishNumber1.setBackgroundResource(R.drawable.shape_292637_r8)
                binding.tvSelectWishNumber2.setTextColor(context.resources.getColor(R.color.color_b7b7bf))
                binding.tvSelectWishNumber2.setBackgroundResource(R.drawable.shape_292637_r8)
                binding.tvSelectWishNumber3.setTextColor(context.resources.getColor(R.color.white))
                binding.tvSelectWishNumber3.setBackgroundResource(R.drawable.shape_292637_fd437a_r8)
                binding.tvSelectWishNumber4.setTextColor(context.resources.getColor(R.color.color_b7b7bf))
                binding.llSelectWishNumber4.setBackgroundResource(R.drawable.shape_292637_r8)
                number = 100
            }
            R.id.ll_select_wish_number4 -> {
                // The custom count arrives through onProgress. onBegin and onComplete do nothing
                // here.
                val callback = object : ActionCallback {
                    override fun onBegin() {

                    }

                    override fun onProgress(value: Int) {
                        binding.tvSelectWishNumber1.setTextColor(activity.resources.getColor(R.color.color_b7b7bf))
                        binding.tvSelectWishNumber1.setBackgroundResource(R.drawable.shape_292637_r8)
                        binding.tvSelectWishNumber2.setTextColor(activity.resources.getColor(R.color.color_b7b7bf))
                        binding.tvSelectWishNumber2.setBackgroundResource(R.drawable.shape_292637_r8)
                        binding.tvSelectWishNumber3.setTextColor(activity.resources.getColor(R.color.color_b7b7bf))
                        binding.tvSelectWishNumber3.setBackgroundResource(R.drawable.shape_292637_r8)
                        binding.tvSelectWishNumber4.setTextColor(activity.resources.getColor(R.color.white))
                        // Highlights the custom option and shows the chosen value with its icon.
                        // number takes whatever value the count dialog passes, including 0, which
                        // the confirm check then rejects.
                        binding.llSelectWishNumber4.setBackgroundResource(R.drawable.shape_292637_fd437a_r8)
                        binding.tvSelectWishNumber4.text = value.toString()
                        binding.ivSelectWishNumber4.visibility = View.VISIBLE
                        number = value
                    }

                    override fun onComplete() {

                    }
                }
                val dialog = GiftCountDialog()
                dialog.setCallback(callback)
                // Shown through the activity's fragment manager, since this dialog is not a
                // fragment.
                dialog.show(activity.supportFragmentManager, GiftCountDialog::class.java.simpleName)
            }
        }
    }

    private fun setupIndicator(treasureBeans: List<GiftBean>?, pager: ViewPager, indicator: MagicIndicator) {
        // A null list leaves the indicator's visibility unchanged.
        if (treasureBeans == null) {
            return
        }
        val pageCount = getPageCount(treasureBeans.size)
        // With one page or none, the indicator is hidden because there is nothing to switch
        // between.
        if (pageCount > 1) {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return pageCount
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    // The selected state comes from the pager's current item when each title view
                    // is built. ViewPagerHelper.bind keeps it in step afterwards.
                    return CommonLinearIndicator(context,
                        pager.currentItem == index,
                        R.drawable.gift_indicator_selected,
                        R.drawable.gift_indicator_normal,
                        true)
                }

                override fun getIndicator(context: Context): IPagerIndicator? {
                    // No separate indicator is drawn; each title view shows the selected and
                    // normal drawables itself.
                    return null
                }
            })
            // Adjust mode is off, so the dots keep their own width instead of stretching across
            // the indicator.
            commonNavigator.isAdjustMode = false
            indicator.navigator = commonNavigator
            ViewPagerHelper.bind(indicator, pager)
            indicator.visibility = View.VISIBLE
        } else {
            indicator.visibility = View.GONE
        }
    }

    interface SelectItemClick {
        /**
         * Called once per successful confirm, with the count and the adapter position of the
         * chosen gift.
         */
        fun onGiftSelected(giftId: Long, number: Int, giftUrl: String, giftName: String, position: Int)
    }
}
