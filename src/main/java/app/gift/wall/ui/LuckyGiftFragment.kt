/*
 * Shows the lucky_gifts list of the GiftWallViewModel's giftWall value in a three-column grid,
 * spaced by 12, with a hint above it. requestPage is empty, and the list is read once when the
 * view is created. So it shows whatever the activity-scoped model holds at that moment.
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
import app.widget.EmptyErrorView
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.getAppString
import app.gift.wall.viewmodel.GiftWallViewModel
import app.ui.binding.CommGiftBinding
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.LuckyGiftsBean
import cn.lannenia.peanut.module.user.gift.ui.adapter.LuckyGiftAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LuckyGiftFragment : BaseListFragment2<LuckyGiftsBean, BaseViewHolder>() {
    private val binding by AutoClearValues.create {
        CommGiftBinding.inflate(layoutInflater)
    }

    override fun requestPage(isRefresh: Boolean, page: Int, isLoadingMore: Boolean) {

    }

    override fun createAdapter(): BaseQuickAdapter<LuckyGiftsBean, BaseViewHolder> {
        return LuckyGiftAdapter(java.util.ArrayList())
    }

    override fun createEmptyView(): EmptyView2 {
        return EmptyErrorView(
            requireContext(), getAppString(R.string.txt_lucky_pavilion_no),
            R.drawable.default_img_no_people
        )
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return createDividerDecoration(requireContext(), 12)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(requireContext(), 3)
    }

    /**
     * A null giftWall value or a null lucky_gifts list counts as empty. A non-empty list is handed
     * over with onDataLoadedWithFlag, and an empty one calls onLoadFailed, the same split
     * GiftWallFragment2 uses in its initData.
     */
    private fun loadLuckyGifts() {
        binding.commGiftHint.text = getString(R.string.txt_lucky_pavilion_hint)

        val viewModel = ViewModelProvider(requireActivity()).get(
            GiftWallViewModel::class.java
        )
        val giftWall = viewModel.giftWall

        val list = giftWall.value?.lucky_gifts ?: ArrayList<LuckyGiftsBean>()

        if (list.size > 0) {
            onDataLoadedWithFlag(list, false, false)
        } else {
            onLoadFailed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Loading runs after super.onViewCreated, once per view creation, and there is no observer, so
     * later changes to giftWall are not shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadLuckyGifts()
    }
}
