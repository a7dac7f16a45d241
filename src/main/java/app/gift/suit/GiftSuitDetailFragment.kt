/*
 * Shows one gift group's detail screen. It reads a GiftGroupBean from the arguments and closes the
 * host activity if there is none. Otherwise it fills in the reward name and icon, derives the
 * operator button's selected state and text, and fills a ViewPager2 with one preview page per
 * group gift. A click on a selected button asks GiftSuitPresenter to claim the group. The
 * presenter then calls back onRewardsReceived, which deselects the button so later clicks do
 * nothing. groupBean must be read before renderContent and the click handler use it.
 */
package app.gift.suit

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.fragment.BaseMvpFragment
import app.common.ui.EventLog
import app.autoclear.AutoClearValues
import app.common.ui.getAppDimension
import app.image.ImageLoaderHolder
import g.d.e.e0.transform.ZoomOutPageTransformer
import chat.room.layout.LayoutSpec
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.GiftGroupBean
import app.ui.binding.FragmentGiftSuitDetailBinding
import gift.suit.adapter.GiftSuitPagerAdapter
import gift.suit.presenter.GiftSuitPresenter
import gift.suit.view.GiftSuitView

/**
 * 套装详情
 **/
class GiftSuitDetailFragment : BaseMvpFragment<GiftSuitPresenter, GiftSuitView>(),
    GiftSuitView {

    /**
     * Created from the fragment's layoutInflater through AutoClearValues, and its root is what
     * onCreateView returns.
     */
    private val mBinding: FragmentGiftSuitDetailBinding by AutoClearValues.create {
        FragmentGiftSuitDetailBinding.inflate(layoutInflater)
    }

    private var groupBean: GiftGroupBean? = null

    override fun getPresenterClass(): Class<GiftSuitPresenter> {
        return GiftSuitPresenter::class.java
    }

    override fun getViewClass(): Class<GiftSuitView> {
        return GiftSuitView::class.java
    }

    /**
     * No layout id is supplied because onCreateView returns the binding's root instead.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the "gift_suit_info" argument is missing, which makes renderContent finish the
        // activity.
        groupBean = arguments?.getParcelable("gift_suit_info")

        // Content is rendered first; the click handler reads groupBean only when clicked.
        renderContent()
        bindClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun bindClickListeners() = with(mBinding) {
        // A claim is only sent while the button is selected, for reward type 1 with a non-null id.
        // Other states make the click do nothing.
        giftSuitOperatorBtn.setOnClickListener {
            if (giftSuitOperatorBtn.isSelected && groupBean?.reward != null && groupBean?.reward?.type == 1) {
                groupBean?.id?.toLong()?.let {
                    presenter.fetchGiftGroupRewords(it)
                }
            }
        }
    }

    private fun updateCollectButton() = with(mBinding) {
        // Only complete with reward type 1 leaves the button selected, with the receive-rewards
        // text. Complete with type 2 deselects it and shows the received text. Every other case
        // deselects it and shows the collected text filled with amount_tip, e.g. complete=false,
        // or complete=true with reward null or type 3. The click handler relies on this, since it
        // needs isSelected.
        giftSuitOperatorBtn.isSelected = groupBean?.complete ?: false
        if (giftSuitOperatorBtn.isSelected) {
            if (groupBean?.reward != null) {
                val type = groupBean?.reward?.type
                if (type != null && type == 1) {
                    giftSuitOperatorBtn.text =
                        getString(R.string.txt_gift_receive_set_rewards)
                } else if (type != null && type == 2) {
                    giftSuitOperatorBtn.isSelected = false
                    giftSuitOperatorBtn.text =
                        getString(R.string.txt_gift_rewards_received)
                } else {
                    giftSuitOperatorBtn.isSelected = false
                    giftSuitOperatorBtn.text =
                        getString(
                            R.string.txt_gift_suit_collected,
                            groupBean?.amount_tip
                        )
                }
            } else {
                giftSuitOperatorBtn.isSelected = false
                giftSuitOperatorBtn.text =
                    getString(
                        R.string.txt_gift_suit_collected,
                        groupBean?.amount_tip
                    )
            }
        } else {
            giftSuitOperatorBtn.isSelected = false
            giftSuitOperatorBtn.text =
                getString(
                    R.string.txt_gift_suit_collected,
                    groupBean?.amount_tip
                )
        }
    }

    private fun updateRewardName() = with(mBinding) {
        // Text and icon are set only when the reward has a non-empty name, and the icon loads only
        // for a non-empty path. When hidden, the earlier name and icon views are left untouched.
        giftSuitRewordNameBgImg.visibility =
            if (groupBean?.reward != null && !groupBean?.reward?.name.isNullOrEmpty()) {
                giftSuitRewordName.text = groupBean?.reward?.name
                val path = groupBean?.reward?.icon
                if (!TextUtils.isEmpty(path)) {
                    ImageLoaderHolder.getInstance().loadSimple(giftSuitRewordIconImg.context, giftSuitRewordIconImg, groupBean?.reward?.icon)
                }
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    private fun setupPager() = with(mBinding) {
        val suitPager = giftSuitViewPager
        val suitGroupGifts = groupBean?.group_gifts
        // With no group_gifts the pager keeps no adapter and the padding and transformers are
        // skipped.
        if (suitGroupGifts != null) {
            suitPager.adapter = GiftSuitPagerAdapter(this@GiftSuitDetailFragment, suitGroupGifts)
            configurePager(suitPager)
        }
    }

    /**
     * Called after a successful claim; clearing isSelected makes later clicks no-ops because the
     * listener needs it.
     */
    override fun onRewardsReceived() {
        mBinding.giftSuitOperatorBtn.run {
            isSelected = false
            text = getString(R.string.txt_gift_rewards_received)
        }
        EventLog.log(LayoutSpec())
    }

    private fun renderContent() {
        // Returns before any view update so none of them runs with a null bean.
        if (groupBean == null) {
            activity?.finish()
            return
        }
        updateRewardName()
        updateCollectButton()
        setupPager()
    }

    private fun configurePager(pager: ViewPager2) {
        // ViewPager2's first child is its internal RecyclerView. Equal side padding from
        // getAppDimension(36) with clipToPadding off leaves room for neighbouring pages at both
        // edges.
        val recyclerView = pager.getChildAt(0) as RecyclerView
        val padding = getAppDimension(36)
        recyclerView.setPadding(padding, 0, padding, 0)
        recyclerView.clipToPadding = false

        // Pages are scaled by ZoomOutPageTransformer(0.88f) and separated by a 38-pixel
        // MarginPageTransformer, both applied through one composite.
        val compositePageTransformer = androidx.viewpager2.widget.CompositePageTransformer()
        compositePageTransformer.addTransformer(ZoomOutPageTransformer(0.88f))
        val pageMarginPx = androidx.viewpager2.widget.MarginPageTransformer(38)
        compositePageTransformer.addTransformer(pageMarginPx)

        // 应用到ViewPager2上
        pager.setPageTransformer(compositePageTransformer)
    }
}
