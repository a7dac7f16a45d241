/*
 * Checks the paging and click handling that BaseListFragment2 gives a subclass. Pages records each
 * requestPage call instead of loading anything, and the tests feed pages back through onDataLoaded
 * and onDataLoadedWithFlag. The tests then read the adapter's data, pageIndex, hasMore and the
 * recorded requests.
 */
package app.base.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.qchat.row
import cn.lannenia.base.adapter.DefaultViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseListFragment2Test {

    class Pages : BaseListFragment2<String, DefaultViewHolder>() {
        /**
         * Each entry is (loadMore, page, refresh) in call order, so the assertions can check both
         * how many requests were made and their arguments.
         */
        val requests = mutableListOf<Triple<Boolean, Int, Boolean>>()
        var clicked: String? = null

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            clicked = getItemAt(position)
        }

        override fun requestPage(loadMore: Boolean, page: Int, refresh: Boolean) {
            requests += Triple(loadMore, page, refresh)
        }

        override fun createAdapter(): BaseQuickAdapter<String, DefaultViewHolder> =
            object : BaseQuickAdapter<String, DefaultViewHolder>(android.R.layout.simple_list_item_1) {
                override fun convert(helper: DefaultViewHolder, item: String) {
                    helper.setText(android.R.id.text1, item)
                }
            }
    }

    /**
     * page(20, 5) gives "item 20" to "item 24", so consecutive pages never repeat an item.
     */
    private fun page(from: Int, count: Int) = MutableList(count) { "item ${from + it}" }

    @Test
    fun pagesAdvanceOnlyWhileFullPagesArrive() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = Pages()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // The second onRefresh comes while the first request is still unanswered, and only one
        // request is recorded.
        fragment.onRefresh()
        fragment.onRefresh()
        assertEquals(listOf(Triple(false, 1, true)), fragment.requests)
        fragment.onDataLoaded(page(0, 20), false)
        assertEquals(20, fragment.adapter.data.size)
        // A first page of 20 items moves pageIndex from 1 to 2, the number the next load-more asks
        // for.
        assertEquals(2, fragment.pageIndex)

        fragment.onLoadMore()
        assertEquals(Triple(true, 2, false), fragment.requests.last())
        // A failed load leaves pageIndex at 2, so the next load-more asks for the same page again.
        fragment.onLoadFailed()
        assertEquals(2, fragment.pageIndex)

        fragment.onLoadMore()
        fragment.onDataLoadedWithFlag(page(20, 5), true, false)
        assertEquals(25, fragment.adapter.data.size)
        assertFalse(fragment.hasMore)
        // hasMore is false after the last page, so this load-more records nothing and the count
        // stays at 3.
        fragment.onLoadMore()
        assertEquals(3, fragment.requests.size)
    }

    /** A row tapped under a header gives its own item. */
    @Test
    fun tappedRowUnderAHeaderGivesItsItem() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = Pages()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.adapter.addHeaderView(TextView(activity))
        fragment.onDataLoaded(page(0, 3), false)
        // The header takes row 0, so row 2 holds "item 1". The assertion needs the tapped position
        // to be mapped to the data index with the header left out.
        fragment.recyclerView.row(2).performClick()
        assertEquals("item 1", fragment.clicked)
    }
}
