/*
 * Sets up ItemTouchHelper dragging for a RecyclerView. Grid and staggered-grid layouts can drag in
 * all four directions, and other layouts can drag only vertically. Swiping is turned off. Each
 * accepted move between items with the same view type goes to the listener as a pair of from and
 * to adapter positions. This callback never reorders data itself, so the listener must do that.
 */
package app.kit.album.core.ui.drag

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import g.d.e.e0.p.listener.PageScrollListener

/**
 * 拖动item的callback
 */
class DragMoveCallback(val moveListener: PageScrollListener?) : ItemTouchHelper.Callback() {
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val flags = when (recyclerView.layoutManager) {
            is GridLayoutManager, is StaggeredGridLayoutManager -> {
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            }
            else -> {
                ItemTouchHelper.UP or ItemTouchHelper.DOWN
            }
        }
        // The swipe flags are 0, which turns swiping off, so onSwiped is left empty.
        return makeMovementFlags(flags, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        if (viewHolder.itemViewType != target.itemViewType) {   //只允许相同布局拖动
            return false
        }
        moveListener?.onScrolled(viewHolder.adapterPosition, target.adapterPosition)    //从指定位置到被拖动的位置。
        // Returning true tells ItemTouchHelper the move was accepted, so the listener must already
        // have updated the adapter by this point.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

}
