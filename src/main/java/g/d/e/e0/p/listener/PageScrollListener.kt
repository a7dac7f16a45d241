/*
 * Callback contract that reports a page position together with its scroll offset in pixels.
 */
package g.d.e.e0.p.listener

/**
 * 页面滑动
 */
interface PageScrollListener {
    fun onScrolled(position: Int, positionOffsetPixels: Int)
}
