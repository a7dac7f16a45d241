/*
 * Shows the boxes held by BoxEntranceManager in a bottom dialog as a four-column grid, built on a
 * list fragment base with a no-op presenter. requestData is empty; the list instead comes from
 * observeBoxes, which reloads the whole list on every change. Registered as a BoxObserver, it also
 * refreshes single rows on box events, sending a payload for added or opened boxes and a full
 * rebind otherwise. The observer added in onViewCreated is removed in onDestroyView, and tapping a
 * row's button asks the manager to open that box.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.fragment.BaseMvpAdapterFragment
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.ui.binding.LayoutGameBoxesBinding
import app.gift.box.BoxEntranceManager
import app.gift.box.BoxEntranceManager.BoxObserver
import app.gift.cache.GiftCacheCallback
import app.gift.cache.NoopGiftCache
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.BoxBean
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.voiceroom.module.game.box.BoxAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

class GameBoxDialog :
    BaseMvpAdapterFragment<NoopGiftCache, GiftCacheCallback?, BoxBean, DefaultViewHolder>(),
    GiftCacheCallback, BoxObserver {

    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var mBinding: LayoutGameBoxesBinding

    override fun getLayoutResId(): Int = R.layout.layout_game_boxes

    override fun getTheme(): Int {
        return R.style.dialog_bottom_anim
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager? =
        GridLayoutManager(context, 4)

    override fun createAdapter(): BaseQuickAdapter<BoxBean, DefaultViewHolder> = BoxAdapter()


    /**
     * Spacing between grid items comes from the shared divider helper.
     */
    override fun createItemDecoration(): RecyclerView.ItemDecoration? = createDividerDecoration(
        requireContext(),
        5,
        false
    )

    /**
     * Left empty because the list is filled only by the observeBoxes callback in onViewCreated.
     */
    override fun requestData(refresh: Boolean, page: Int, loadMore: Boolean) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding's root becomes the fragment's view, so every view lookup goes through
        // mBinding.
        mBinding = LayoutGameBoxesBinding.inflate(inflater)
        return mBinding.root
    }

    override fun getPresenterClass(): Class<NoopGiftCache> {
        return NoopGiftCache::class.java
    }

    /**
     * The unchecked cast turns the class object into the nullable generic type the base class
     * expects.
     */
    override fun getViewClass(): Class<GiftCacheCallback?> {
        return GiftCacheCallback::class.java as Class<GiftCacheCallback?>
    }

    /**
     * The row is found with indexOf, which relies on BoxBean equality; a box not in the current
     * list is ignored. The "gift" payload goes with the change notice so the adapter gets a
     * partial update.
     */
    override fun onBoxAdded(box: BoxBean) {
        getListData()?.let {
            val indexOf = it.indexOf(box)
            if (indexOf != -1) notifyItemChangedWithPayload(indexOf, "gift")
        }
    }

    override fun onBoxOpened(box: BoxBean) {
        getListData()?.let {
            val indexOf = it.indexOf(box)
            if (indexOf != -1) notifyItemChangedWithPayload(indexOf, "time")
        }
    }

    /**
     * No payload, so the whole row is bound again.
     */
    override fun onChanged(box: BoxBean) {
        getListData()?.let {
            val indexOf = it.indexOf(box)
            if (indexOf != -1) notifyItemChanged(indexOf)
        }
    }

    override fun onDestroyView() {
        // Unregistered before the view goes away so the manager stops calling into this fragment's
        // list.
        BoxEntranceManager.removeObserver(this)
        super.onDestroyView()
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        super.onItemChildClick(adapter, view, position)
        when (view.id) {
            R.id.button_tv -> {
                // The box at the tapped position is passed to the manager, which does the opening.
                BoxEntranceManager.openBox(getItem(position))
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.aboutIv.setOnClickListener {
            CommonDialog(context!!).apply {
                setTitleText(getString(R.string.declare))
                setMessageText(getString(R.string.box_dec))
                setShowCancel(false)
            }.display()
        }
        BoxEntranceManager.addObserver(this)
        // Reload the whole list whenever the box data changes
        BoxEntranceManager.observeBoxes(this) {
            val boxes = BoxEntranceManager.getBoxes()
            onPageLoaded(boxes, false, false)
        }
    }

}
