package testutil

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A finger put on the middle of the view and moved dy pixels (down when positive) in small steps, then lifted. */
fun drag(view: View, dy: Float) {
    val x = view.width / 2f
    val y = view.height / 2f
    val start = SystemClock.uptimeMillis()
    fun touch(action: Int, step: Int) =
        MotionEvent.obtain(start, start + step * 10L, action, x, y + dy * step / 20, 0).also { view.dispatchTouchEvent(it); it.recycle() }
    touch(MotionEvent.ACTION_DOWN, 0)
    for (step in 1..20) touch(MotionEvent.ACTION_MOVE, step)
    touch(MotionEvent.ACTION_UP, 20)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}
