/*
 * Moves a view with the finger by changing its translation, along one axis or both, and lets short
 * taps through as clicks. ACTION_DOWN stores the raw pointer position and the view's translation.
 * Each ACTION_MOVE offsets that stored translation by the pointer's travel. Once travel passes a
 * set clickThreshold, dragState latches until the next ACTION_DOWN.
 */
package app.drag

import android.view.MotionEvent
import android.view.View

/**
 * 控件拖动监听
 */
class DragTouchListener : View.OnTouchListener {
    private var downX = 0f
    private var downY = 0f
    private var startX = 0f
    private var startY = 0f
    private var startTranslationX = 0f
    private var startTranslationY = 0f
    private var dragState = false
    /**
     * With any value other than the three DIR_ constants, ACTION_MOVE leaves the view in place,
     * and ACTION_UP measures the larger of the two travels.
     */
    var direction = DIR_DRAG_ALL
    /**
     * -1 turns off the threshold check, so dragState never latches and the view follows the finger
     * for the whole gesture.
     */
    var clickThreshold = -1

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // 获取手指拖动的位置
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                startTranslationX = view.translationX
                startTranslationY = view.translationY
                dragState = false
            }

            MotionEvent.ACTION_MOVE -> {
                // Once latched, later moves return false and no longer change the translation.
                if (dragState) {
                    return false
                }
                startX = event.rawX
                startY = event.rawY
                if (direction == DIR_DRAG_HORIZONTAL) {
                    // Example: translation 5, down at rawX 100, move to rawX 130 gives
                    // translationX 35.
                    view.translationX = startTranslationX + startX - downX
                } else if (direction == DIR_DRAG_VERTICAL) {
                    view.translationY = startTranslationY + startY - downY
                } else if (direction == DIR_DRAG_ALL) {
                    view.translationX = startTranslationX + startX - downX
                    view.translationY = startTranslationY + startY - downY
                }

                if (!isWithinThreshold()) {
                    dragState = true
                }
            }

            MotionEvent.ACTION_UP -> {
                // Only travel under 10 px along the drag axis (vertical for DIR_DRAG_VERTICAL,
                // horizontal for DIR_DRAG_HORIZONTAL, both for DIR_DRAG_ALL) counts as a click;
                // click listeners run and the event is not consumed.
                val travelX = Math.abs(event.rawX - downX)
                val travelY = Math.abs(event.rawY - downY)
                val travel = when (direction) {
                    DIR_DRAG_VERTICAL -> travelY
                    DIR_DRAG_HORIZONTAL -> travelX
                    else -> Math.max(travelX, travelY)
                }
                if (travel < 10) {
                    view.performClick()
                    return false
                }
            }
        }
        // Returning true marks the event consumed, so a release after 10 px or more of travel
        // fires no click.
        return true
    }

    /**
     * 是否为拖动点击事件
     */
    private fun isWithinThreshold(): Boolean {
        if (clickThreshold == -1) {
            return true
        }
        return when (direction) {
            DIR_DRAG_HORIZONTAL -> clickThreshold > Math.abs(startX - downX)
            DIR_DRAG_VERTICAL -> clickThreshold > Math.abs(startY - downY)
            else -> {
                // Example with threshold 20: down at (100,100) and move to (112,116) give a
                // distance of exactly 20, which is not below 20, so the move counts as a drag.
                val diffX = startX - downX
                val diffY = startY - downY
                clickThreshold > Math.sqrt((diffX * diffX + diffY * diffY).toDouble())
            }
        }
    }

    companion object {
        const val DIR_DRAG_HORIZONTAL = 0
        const val DIR_DRAG_VERTICAL = 1
        const val DIR_DRAG_ALL = 2
    }
}
