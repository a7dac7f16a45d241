/*
 * RecyclerView extension that invalidates all item decorations and requests a new layout.
 */
package ui.recycler

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.markDecorationsDirty() {
    invalidateItemDecorations()
}
