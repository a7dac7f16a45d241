/*
 * Builds a RecyclerView with CardLayoutManager and CardSwipeHelper over four strings, then throws
 * the top card left four times. The data source and the layout manager share one CardSwipeOptions,
 * and its listener records each thrown item and the end of the stack. After each throw the list is
 * measured and laid out by hand and the main looper is idled. This way the child count is checked
 * against the data after the card is removed.
 */
package app.swipecard

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.swipecard.helper.CardSwipeHelper
import cn.lannenia.peanut.view.swipecard.CardLayoutManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The small notes' card stack: the top card is item 0, a thrown card leaves the data, the last throw ends the stack. */
@RunWith(RobolectricTestRunner::class)
class CardStackTest {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    @Test
    fun thrownCardsLeaveTheStackTopFirst() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity)
        activity.setContentView(list, ViewGroup.LayoutParams(400, 600))
        val data = mutableListOf("a", "b", "c", "d")
        val thrown = mutableListOf<String?>()
        var finished = false
        val options = CardSwipeOptions().apply {
            swipeListener = object : CardSwipeListener<String> {
                override fun onCardMoved(viewHolder: RecyclerView.ViewHolder?, dX: Float, dY: Float, position: Int) = false
                override fun onCardSwiped(viewHolder: RecyclerView.ViewHolder?, t: String?, position: Int) {
                    thrown += t
                }
                override fun onCardsFinished() {
                    finished = true
                }
            }
        }
        /**
         * CardDataSource holds the same mutable list that the adapter reads, so a card the helper
         * removes from it disappears from the adapter as well.
         */
        val helper = CardSwipeHelper(CardDataSource(list, data, options))
        list.layoutManager = CardLayoutManager(helper, options)
        list.adapter = object : RecyclerView.Adapter<Holder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Holder(TextView(parent.context).apply { layoutParams = FrameLayout.LayoutParams(300, 400) })
            override fun onBindViewHolder(holder: Holder, position: Int) {
                (holder.itemView as TextView).text = data[position]
            }
            override fun getItemCount() = data.size
        }
        helper.attachTo(list)
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 600)
        /**
         * There are four items but three views: at most three cards are laid out at once.
         */
        assertEquals(3, list.childCount)

        fun top() = list.findViewHolderForLayoutPosition(0)!!
        /**
         * Bits 8 to 15 of the movement flags hold the swipe directions, so shr 8 and 0xff extracts
         * them. The top card swipes left or right.
         */
        assertEquals(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, helper.getMovementFlags(list, top()) shr 8 and 0xff)
        /**
         * The card beneath the top one has no swipe directions.
         */
        assertEquals(0, helper.getMovementFlags(list, list.findViewHolderForLayoutPosition(1)!!) shr 8 and 0xff)
        repeat(4) {
            // onSwiped is called directly instead of dragging, which stands for a throw to the
            // left.
            helper.onSwiped(top(), ItemTouchHelper.LEFT)
            list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 400, 600)
            shadowOf(Looper.getMainLooper()).idle()
            // With 3, 2 and then 1 cards left, the child count must be 3, 2 and then 1. After the
            // fourth throw the data is empty, and nothing is checked.
            if (data.isNotEmpty()) assertEquals(minOf(3, data.size), list.childCount)
            else return@repeat
        }
        /**
         * The thrown order a, b, c, d shows that item 0 was on top at each throw.
         */
        assertEquals(listOf("a", "b", "c", "d"), thrown)
        assertTrue(finished)
    }
}
