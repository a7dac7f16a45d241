/*
 * Shows a bottom dialog, half the screen tall, that lists the channel categories from the parent's
 * ChannelListViewModel with their channels expanded beneath them, and lets channels be reordered
 * by long-pressing their drag handle. onViewCreated builds the adapter and wires the drag
 * handling. Each finished drag rewrites the categories' sub item lists from the flattened adapter
 * order and marks the order as changed. Save sends the category beans to ChannelSortPresenter, and
 * the result comes back through showTip, which re-enables Save and, on success, logs the new order
 * and dismisses. If nothing was dragged, Save only dismisses.
 */
package app.planet.channel.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.base.fragment.BaseMvpPageFragment
import app.core.common.DensityUtil
import chat.qchat.model.ChannelSortInfo
import app.qchat.presenter.ChannelSortPresenter
import app.qchat.star.view.StarTipView
import app.qchat.starhome.ChannelListViewModel
import app.common.ui.EventLog
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.showFragmentToast
import app.common.ui.showThrowableToast
import cn.mgg.planet.R
import app.ui.binding.DialogSortChannelBinding
import cn.lannenia.peanut.bean.qchat.ChannelSort
import cn.lannenia.peanut.bean.qchat.ListBean
import cn.lannenia.peanut.bean.qchat.TitleBean
import cn.lannenia.peanut.module.qchat.adapter.ChannelListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.DraggableController
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnItemDragListener

class SortChannelDialog : BaseMvpPageFragment<ChannelSortPresenter, StarTipView>(),
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildLongClickListener,
    StarTipView {
    private lateinit var binding: DialogSortChannelBinding
    private lateinit var itemTouchHelper: ItemTouchHelper
    private lateinit var draggableController: DraggableController
    /**
     * Set after any completed drag, even one that drops the item back where it started. It decides
     * whether Save sends a request or just closes the dialog.
     */
    private var orderChanged: Boolean = false
    override fun getPresenterClass(): Class<ChannelSortPresenter> {
        return ChannelSortPresenter::class.java
    }

    override fun getViewClass(): Class<StarTipView> {
        return StarTipView::class.java
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSortChannelBinding.inflate(inflater)
        return binding.root
    }

    override fun getAnimStyle(): Int {
        return R.style.dialog_bottom_anim
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        // Takes half the screen height, so a screen 2000 px tall gives a dialog 1000 px tall.
        attributes.height = (DensityUtil.getScreenHeight(requireContext()) * 0.5).toInt()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancelTv.setOnClickListener { dismiss() }
        binding.saveTv.setOnClickListener {
            if (orderChanged) {
                // Without a parent fragment there is no view model to read the star id from, so
                // the click does nothing.
                val parent = parentFragment ?: return@setOnClickListener
                // Stays disabled until showTip receives the result, so repeated taps do not send
                // overlapping requests.
                binding.saveTv.isEnabled = false
                // A missing star id is sent as 0.
                val starId =
                    ViewModelProvider(parent).get(ChannelListViewModel::class.java).starId.value
                        ?: 0L
                val data = (binding.channelRv.adapter as ChannelListAdapter).data
                val channelSortList = ArrayList<TitleBean>()
                // Only category beans are sent. The channel order travels in their sub item lists,
                // which syncChannelSubItems keeps in line with what is shown.
                data.forEach { item ->
                    if (item is TitleBean) channelSortList.add(item)
                }
                presenter.sortChannel(starId, channelSortList)
            } else {
                dismiss()
            }
        }
        // If the parent or its channel list is missing, no adapter is attached and the list stays
        // empty.
        val parent = parentFragment ?: return
        val dataList =
            ViewModelProvider(parent).get(ChannelListViewModel::class.java).channelList.value
                ?: return
        val list = ArrayList<MultiItemEntity>(dataList.size)
        dataList.forEach {
            // Each group becomes a title bean that carries its channels as sub items. expandAll
            // then places those channels in the adapter data right after their title, which is the
            // layout that syncChannelSubItems reads back.
            val titleBean = TitleBean(it.category_id, it.title)
            titleBean.setSubItems(it.list)
            list.add(titleBean)
        }
        val adapter = ChannelListAdapter(list).apply {
            expandAll()
            setOnItemClickListener(this@SortChannelDialog)
            setOnItemChildLongClickListener(this@SortChannelDialog)
        }
        binding.channelRv.adapter = adapter
        binding.channelRv.itemAnimator = null
        binding.channelRv.addItemDecoration(
            createDividerDecoration(
                requireContext(),
                5
            )
        )
        val draggableController = DraggableController(adapter)
        draggableController.setOnItemDragListener(object : OnItemDragListener {
            override fun onItemDragStart(viewHolder: ViewHolder, position: Int) {
            }

            override fun onItemDragMoving(
                source: ViewHolder,
                from: Int,
                target: ViewHolder,
                to: Int
            ) {
            }

            override fun onItemDragEnd(viewHolder: ViewHolder, position: Int) {
                // Sub items are synced before the change is flagged, so a later Save sends the
                // order that is shown.
                syncChannelSubItems()
                orderChanged = true
            }
        })
        this.draggableController = draggableController
        itemTouchHelper =
            ItemTouchHelper(object : ItemDragAndSwipeCallback(draggableController) {
                // A drag starts only from onItemChildLongClick on the drag handle, which first
                // checks the channel's category.
                override fun isLongPressDragEnabled(): Boolean {
                    return false
                }
            })
        itemTouchHelper.attachToRecyclerView(binding.channelRv)
        draggableController.enableDragItem(itemTouchHelper)
    }

    /**
     * 同步子类数据
     */
    private fun syncChannelSubItems() {
        // Walks the flat adapter list. Each expandable title closes the previous group and opens a
        // new one, and the channel beans that follow join it. For example, [T1, b, a, T2, c] gives
        // T1 the list [b, a] and T2 the list [c]. Channels that come before the first title are
        // skipped, because children is still null.
        val data = (binding.channelRv.adapter as ChannelListAdapter).data
        var lastTitle: AbstractExpandableItem<ListBean>? = null
        var children: MutableList<ListBean>? = null
        data.forEach {
            if (it is AbstractExpandableItem<*>) {
                updateSubItems(lastTitle, children)
                lastTitle = it as AbstractExpandableItem<ListBean>
                children = ArrayList()
            } else if (it is ListBean && children != null) {
                children?.add(it)
            }
        }
        // Writes the last group, since no later title closes it.
        updateSubItems(lastTitle, children)
    }

    private fun updateSubItems(
        lastTitle: AbstractExpandableItem<ListBean>?,
        children: List<ListBean>?
    ) {
        // Only expanded titles are rewritten. A collapsed title's channels are not in the flat
        // list, so rebuilding its sub items would empty them.
        if (lastTitle != null && children != null && lastTitle.isExpanded) {
            lastTitle.setSubItems(children)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }

    override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        // Only the drag handle in this adapter can start a drag. Any other long click on a child
        // view is left unhandled by returning false.
        if (view.id == R.id.drag_iv && adapter is ChannelListAdapter) {
            val item = adapter.getItem(position)
            if (item != null) {
                // The channel's category is looked up so that a drag is refused, with a tip, when
                // the category holds one channel or none.
                val titlePosition = adapter.getParentPosition(item)
                if (titlePosition != RecyclerView.NO_POSITION) {
                    val titleItem = adapter.getItem(titlePosition)
                    if (titleItem is AbstractExpandableItem<*>) {
                        val length = titleItem.subItems?.size ?: 0
                        if (length <= 1) {
                            showFragmentToast(this, R.string.sort_channel_tip)
                            return true
                        }
                    } else {
                        // When the item, its parent position or an expandable parent is missing,
                        // the long click is consumed without starting a drag.
                        return true
                    }
                } else {
                    return true
                }
            } else {
                return true
            }
            // If the row has no bound view holder, the long click is still consumed and nothing is
            // dragged.
            val holder: ViewHolder = binding.channelRv.findViewHolderForAdapterPosition(position)
                ?: return true
            itemTouchHelper.startDrag(holder)
            return true
        }
        return false
    }

    //region View
    override fun showTip(result: Result<List<ChannelSort>>) {
        // Save is re-enabled on both outcomes, so a failed save can be tried again.
        binding.saveTv.isEnabled = true
        if (result.isSuccess) {
            // The logged sort info pairs the returned list with the parent's star id, or 0 when
            // that id is unknown. Without a parent fragment nothing is logged, but the dialog
            // still closes.
            result.onSuccess { list ->
                parentFragment?.apply {
                    EventLog.log(
                        ChannelSortInfo(
                            ViewModelProvider(this).get(ChannelListViewModel::class.java).starId.value
                                ?: 0L,
                            list
                        )
                    )
                }
            }
            dismiss()
        } else {
            // On failure the dialog stays open with the edited order, so Save can be tapped again.
            showThrowableToast(result.exceptionOrNull())
        }
    }
    //endregion
}
