/*
 * Child lookup that throws IndexOutOfBoundsException where getChildAt would return null.
 */
package ui.view

import android.view.View
import android.view.ViewGroup

fun ViewGroup.getChildView(index: Int): View {
    return getChildAt(index) ?: throw IndexOutOfBoundsException("Index: $index, Size: $childCount")
}
